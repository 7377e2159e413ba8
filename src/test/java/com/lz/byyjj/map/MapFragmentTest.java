/*
 * Runs the real MainActivity and drives its map tab fragment, calling the fragment's map callbacks
 * (onMapLoaded, onCameraChangeFinish, onMyLocationChange) directly. setUp stores the first-entry
 * flag as false before building the activity and finds the fragment by tag; tearDown destroys the
 * activity unless a test has already done so. The location tests share allowLocation, which
 * accepts the explanation dialog and then answers the recorded permission request as granted, and
 * a helper that builds a Location whose extras carry city and adcode. Paid state is simulated by
 * writing a MAP_VR feature into the cached login data.
 */
package com.lz.byyjj.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.calleza.aikan.R;
import com.lz.byyjj.MainActivity;
import com.lz.byyjj.account.dialogs.VipZoomDialog;
import com.lz.byyjj.activity.CompassActivity;
import com.lz.byyjj.activity.StreetViewListActivity;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.map.model.SearchType;
import com.lz.byyjj.map.storage.MapPreferences;
import com.lz.wl.CacheUtils;
import com.lz.wl.common.vo.LoginVO;
import com.lz.wl.common.vo.UserFeatureVO;
import com.lz.wl.constants.FeatureEnum;
import com.lz.wl.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The map tab inside the main screen. There is no map engine here, so the tests give the fragment
 * the engine's callbacks (map loaded, camera stopped, location changed) themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    /**
     * Both location permissions are requested, and later granted, together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MapFragment map;

    @Before
    public void setUp() {
        // Stored before MainActivity is built, so the activity reads it during creation.
        SharePreferenceUtils.put("IS_FIRST_IN_MAIN", false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main = controller.get();
        // If the fragment were added under another tag this would be null and every test would
        // fail with a NullPointerException.
        map = (MapFragment) main.getSupportFragmentManager().findFragmentByTag("MapFragment");
    }

    @After
    public void tearDown() {
        // One test destroys the activity itself; this guard skips a second destroy.
        if (!main.isDestroyed()) controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        map.rootView.findViewById(id).performClick();
        idle();
    }

    private void grantLocation() {
        // Grants at the application shadow, so later permission checks report both permissions as
        // granted.
        shadowOf(MyApplication.getInstance()).grantPermissions(LOCATION);
    }

    /** Confirms the explanation, then allows both permissions in the system request. */
    private void allowLocation() {
        // The positive button of the explanation dialog shown before the system request; this
        // throws if no AlertDialog has been shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The recorded request supplies the request code that the activity compares when the
        // result arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main).clearNextStartedActivities(); // the system's request screen
        // Granted before the result is delivered, so any re-check the fragment makes while
        // handling the result also passes.
        grantLocation();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void mapTypeCyclesDownAndZoomButtonsWork() {
        // The map starts at type 1; each tap lowers the type by one and wraps from 1 back to 3, so
        // three taps return to the start.
        assertEquals(1, map.viewBinding.mapView.getMap().getMapType());
        click(R.id.ivMapType);
        assertEquals(3, map.viewBinding.mapView.getMap().getMapType());
        click(R.id.ivMapType);
        assertEquals(2, map.viewBinding.mapView.getMap().getMapType());
        click(R.id.ivMapType);
        assertEquals(1, map.viewBinding.mapView.getMap().getMapType());
        // the camera stays put without an engine: the buttons only have to pass the zoom limits
        click(R.id.ivZoomIn);
        click(R.id.ivZoomOut);
        // Neither zoom tap made the notice appear.
        assertEquals(View.GONE, map.viewBinding.tvNotice.getVisibility());
    }

    @Test
    public void zoomPast17SendsUnpaidUserToVipDialog() {
        LatLng target = new LatLng(39.9, 116.4);
        // Zoom 17 is still allowed without paying, so no dialog appears.
        map.onCameraChangeFinish(new CameraPosition(target, 17, 0, 0));
        assertNull(ShadowDialog.getLatestDialog());

        map.onCameraChangeFinish(new CameraPosition(target, 18, 0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipZoomDialog);
        assertTrue(dialog.isShowing());
        // A further zoom while the VIP dialog is open does not add a second dialog; the
        // shown-dialog count stays at 1.
        map.onCameraChangeFinish(new CameraPosition(target, 19, 0, 0));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialog.dismiss();

        LoginVO data = CacheUtils.getLoginData();
        data.setUserFeatures(Collections.singletonList(new UserFeatureVO(FeatureEnum.MAP_VR, false, 0, false, 0)));
        CacheUtils.setLoginData(data);
        // With MAP_VR now cached, zoom 18 is checked again; the dismissed dialog has to stay
        // closed.
        map.onCameraChangeFinish(new CameraPosition(target, 18, 0, 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void locateWaitsForMapThenAsksToTurnOnGps() {
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider reported off, locating leads to the settings prompt instead of a
        // permission request.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(R.id.btn_location);
        // Before onMapLoaded the locate button does nothing at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        map.onMapLoaded();
        click(R.id.btn_location);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的GPS未打开，某些功能不能使用，请打开GPS", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button opens the system location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
    }

    @Test
    public void locateAsksPermissionThenKeepsTheFix() {
        map.onMapLoaded();
        click(R.id.btn_location);
        allowLocation();
        // After permission is granted, no dialog from the flow is left showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // A position with a city in its extras is kept in three places: the application's poiBean,
        // MapPreferences and the permission flag in shared preferences.
        map.onMyLocationChange(fix(31.2304, 121.4737, "上海市", "310101"));
        assertEquals("上海市", MyApplication.poiBean.getCity());
        assertEquals(31.2304, MapPreferences.getLatitude(), 1e-9);
        assertTrue((boolean) SharePreferenceUtils.get("IS_GET_LOCATION_PERMISSION", false));
    }

    /** The fragment's own client: a fix whose extras lack the adcode takes the location's; the client stops with the fragment. */
    @Test
    public void ownFixFallsBackToItsAdcodeAndDestroyStopsTheClient() {
        AMapLocationClient client;
        ArgumentCaptor<AMapLocationListener> listener = ArgumentCaptor.forClass(AMapLocationListener.class);
        // mockConstruction replaces the AMapLocationClient that activate builds; deactivate comes
        // first so that activate constructs a new client inside this scope. The mock captured here
        // stays usable after the try block closes.
        try (MockedConstruction<AMapLocationClient> clients = Mockito.mockConstruction(AMapLocationClient.class)) {
            map.deactivate();
            map.activate(null);
            client = clients.constructed().get(0);
        }
        // The listener the fragment registered on its client; calling it simulates a new location
        // from the SDK.
        Mockito.verify(client).setLocationListener(listener.capture());
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAdCode("310101");
        // The extras carry a city but a null adcode, so the fragment has to fall back to the
        // AMapLocation's own adcode.
        fix.setExtras(fix(31.2304, 121.4737, "上海市", null).getExtras());
        listener.getValue().onLocationChanged(fix);
        // From adcode "310101" only the first four digits, "3101", are stored as cityCode.
        assertEquals("3101", SharePreferenceUtils.get("cityCode", ""));
        assertEquals("上海市", MapPreferences.getCity());

        controller.pause().stop().destroy();
        // Destroying the activity takes down the fragment, which must call onDestroy on its
        // client.
        Mockito.verify(client).onDestroy();
    }

    @Test
    public void failedFirstFixSaysSoAndKeepsTheLastPosition() {
        // A reading at 0,0 with no city counts as failed: a toast appears, the permission flag
        // stays false and the position does not move.
        map.onMyLocationChange(fix(0, 0, null, null));
        assertEquals("无法获取到位置信息，请检查网络和定位是否打开", ShadowToast.getTextOfLatestToast());
        // poiBean still holds the latitude already stored in MapPreferences, so the last position
        // is kept.
        assertEquals(MapPreferences.getLatitude(), MyApplication.poiBean.getLatitude(), 1e-9);
        assertFalse((boolean) SharePreferenceUtils.get("IS_GET_LOCATION_PERMISSION", false));
    }

    @Test
    public void entriesOpenStreetViewSearchRouteAndCompass() {
        click(R.id.domestic_street_layout);
        Intent domestic = next();
        assertEquals(StreetViewListActivity.class.getName(), domestic.getComponent().getClassName());
        // The domestic entry passes type 1 and the global entry type 2.
        assertEquals(1, domestic.getIntExtra("type", 0));
        click(R.id.global_street_layout);
        assertEquals(2, next().getIntExtra("type", 0));

        map.onMapLoaded();
        // The search card needs location permission first, so allowLocation must follow the tap
        // before any intent is read.
        click(R.id.searchCard);
        allowLocation();
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen opens in CITY mode.
        assertEquals(SearchType.CITY, search.getSerializableExtra("type"));
        // one tap, one search screen, though two permissions were allowed
        assertNull(next());
        click(R.id.btnRoute);
        // The route and compass taps each start one activity, and next() reads them in order.
        assertEquals(RouteActivity.class.getName(), next().getComponent().getClassName());
        click(R.id.ivCompass);
        assertEquals(CompassActivity.class.getName(), next().getComponent().getClassName());
    }

    private static Location fix(double lat, double lng, String city, String adcode) {
        // Null city or adcode values are stored as null extras, which the fragment treats as
        // missing; coordinates 0,0 with no city give the failure case.
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lng);
        Bundle extras = new Bundle();
        extras.putString("City", city);
        extras.putString("adcode", adcode);
        location.setExtras(extras);
        return location;
    }
}
