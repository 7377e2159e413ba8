/*
 * Opens PoiStreetViewActivity and PanoramaActivity with POIs whose coordinates come from a GPS
 * point converted into the AMap system, placed either at a bundled panorama spot or far out at
 * sea. The activity reports the result of its panorama lookup as a PanoramaEvent on the default
 * EventBus. The test registers itself in setUp, and open() polls the volatile answer field for up
 * to 200 × 25 ms = 5 s before draining the main looper. tearDown unregisters, dismisses shown
 * dialogs and destroys the last controller, so every activity a test opens must be recorded in
 * controller.
 */
package com.lz.byyjj.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.calleza.aikan.R;
import com.lz.byyjj.account.dialogs.VipVideoDialog;
import com.lz.byyjj.activity.BaiduStreetActivity;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.event.PanoramaEvent;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.wiget.MapTipsDialog;
import com.lz.wl.CacheUtils;
import com.lz.wl.common.vo.LoginVO;
import com.lz.wl.common.vo.UserFeatureVO;
import com.lz.wl.constants.FeatureEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** POI street view: Baidu map stand-in at the POI, panorama card (bundled spots), VIP gate, go there; PanoramaActivity. */
@RunWith(RobolectricTestRunner.class)
public class PoiStreetViewTest {
    /**
     * volatile so that a write from the posting thread is seen by the polling loop in open(); it
     * stays null until an event arrives and must be reset before a second open().
     */
    private volatile PanoramaEvent answer;
    private ActivityController<?> controller;

    /**
     * With EventBus's default POSTING mode this runs on whichever thread posts the event.
     */
    @Subscribe
    public void onPanorama(PanoramaEvent event) {
        answer = event;
    }

    @Before
    public void setUp() {
        // the map SDK set-up of the start (coordinates in the AMap system)
        MyApplication.getInstance().initMapSdks(RuntimeEnvironment.getApplication());
        // EventBus needs at least one public @Subscribe method on the registered object, which
        // onPanorama provides.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared across tests; without unregistering it would keep delivering
        // to this test instance.
        EventBus.getDefault().unregister(this);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        // Stays null in tests that open no activity.
        if (controller != null) {
            controller.destroy();
        }
    }

    /** a point in the AMap system at the bundled spot "cn01" (WGS-84 39.9163,116.3972), or far out at sea */
    private static PoiBean poi(String name, boolean atSpot) {
        // Converts from GPS coordinates, so the resulting point is in the AMap system that open()
        // declares with isAMapLatLng.
        CoordinateConverter converter = new CoordinateConverter(RuntimeEnvironment.getApplication());
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(atSpot ? new LatLng(39.9163, 116.3972) : new LatLng(30.0, 125.0));
        LatLng point = converter.convert();
        PoiBean poi = new PoiBean();
        poi.setName(name);
        poi.setLatitude(point.latitude);
        poi.setLongitude(point.longitude);
        return poi;
    }

    private PoiStreetViewActivity open(PoiBean poi) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiStreetViewActivity.class);
        intent.putExtra("poiBean", poi);
        // Tells the activity the POI's coordinates are already in the AMap system, which matches
        // how poi() builds them.
        intent.putExtra("isAMapLatLng", true);
        ActivityController<PoiStreetViewActivity> c = Robolectric.buildActivity(PoiStreetViewActivity.class, intent).setup();
        controller = c;
        // Stops early once the event has arrived; after 5 s it goes on with answer still null.
        for (int i = 0; i < 200 && answer == null; i++) {
            Thread.sleep(25);
        }
        // Drained after the event so UI updates posted to the main thread have run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static View view(PoiStreetViewActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void panoramaCardShownAndGatedForUnpaidUsers() throws Exception {
        PoiStreetViewActivity activity = open(poi("故宫", true));
        assertEquals("故宫", ((TextView) view(activity, R.id.tvAddress)).getText().toString());
        View card = view(activity, R.id.panoramaInclude);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("故宫", ((TextView) card.findViewById(R.id.title)).getText().toString());

        // Unpaid: the card opens a VipVideoDialog and starts no activity.
        card.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipVideoDialog);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // a paid user (set by test code only) goes on to the Baidu street view
        LoginVO data = CacheUtils.getLoginData();
        data.setUserFeatures(Collections.singletonList(new UserFeatureVO(FeatureEnum.MAP_VR, false, 0, false, 0)));
        CacheUtils.setLoginData(data);
        card.performClick();
        Intent street = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduStreetActivity.class.getName(), street.getComponent().getClassName());
        // The latitude handed to the street view must be within 0.01 of 39.92, close to the spot.
        assertEquals(39.92, street.getDoubleExtra("latitude", 0), 0.01);
    }

    @Test
    public void noPanoramaCardAwayFromSpots() throws Exception {
        PoiStreetViewActivity activity = open(poi("sea", false));
        // For the sea point the lookup event arrives with success false, and the card stays
        // hidden.
        assertTrue(answer != null && !answer.success);
        assertEquals(View.GONE, view(activity, R.id.panoramaInclude).getVisibility());
    }

    @Test
    public void goThereRoutesDomesticPlacesAndHandsWorldPlacesToMapApps() throws Exception {
        // Names the current position, so the route's start POI can be recognised.
        MyApplication.poiBean.setName("我的位置");
        PoiStreetViewActivity activity = open(poi("故宫", true));
        view(activity, R.id.cardGoThere).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("故宫", ((PoiBean) route.getParcelableExtra("endPoi")).getName());
        assertEquals("我的位置", ((PoiBean) route.getParcelableExtra("startPoi")).getName());
        // The first activity is destroyed before the second open; clearing answer makes open()
        // wait for the new lookup instead of returning at once on the old event.
        controller.destroy();

        answer = null;
        PoiBean world = poi("Tour Eiffel", false);
        // The world flag makes "go there" show a map-app chooser instead of starting
        // RouteActivity.
        world.setWorld(true);
        activity = open(world);
        view(activity, R.id.cardGoThere).performClick();
        MapTipsDialog tips = (MapTipsDialog) ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.tvTencent).performClick();
        // Choosing an app that is not installed only shows a toast.
        assertEquals("未安装腾讯地图", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Once this package is installed in the shadow package manager, the other option hands the
        // route to an external app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        // The chooser is opened again because the earlier dialog has closed.
        view(activity, R.id.cardGoThere).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAmap).performClick();
        Intent handedOn = shadowOf(activity).getNextStartedActivity();
        // The handed-on intent carries an androidamap route URI with the POI's name as dname.
        assertTrue(handedOn.getDataString().startsWith("androidamap://route?"));
        assertTrue(handedOn.getDataString().contains("dname=Tour Eiffel"));
    }

    @Test
    public void panoramaActivityShowsPanoramaOnlyWhereThereIsOne() {
        PoiBean spot = poi("spot", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanoramaActivity.class)
                .putExtra("latLng", new com.baidu.mapapi.model.LatLng(spot.getLatitude(), spot.getLongitude()));
        ActivityController<PanoramaActivity> c = Robolectric.buildActivity(PanoramaActivity.class, intent).setup();
        controller = c;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("街景", ((Toolbar) c.get().findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.panorama).getVisibility());
        // Destroyed before the same intent is reused with the sea point; putExtra replaces the
        // earlier latLng.
        c.destroy();

        PoiBean sea = poi("sea", false);
        intent.putExtra("latLng", new com.baidu.mapapi.model.LatLng(sea.getLatitude(), sea.getLongitude()));
        c = Robolectric.buildActivity(PanoramaActivity.class, intent).setup();
        controller = c;
        shadowOf(Looper.getMainLooper()).idle();
        // Where there is no panorama the view becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, c.get().findViewById(R.id.panorama).getVisibility());
    }
}
