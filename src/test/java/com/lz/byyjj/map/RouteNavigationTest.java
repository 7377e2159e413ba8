/*
 * Drives the route screen end to end under Robolectric. showRoute opens RouteActivity through the
 * intent its startIntent builds and returns the MapRouteFragment it hosts. Each test then feeds
 * that fragment a hand-built AMap answer through onDriveRouteSearched, onWalkRouteSearched or
 * onBusRouteSearched. startNavigation follows the fragment's navigation sheet into MapBaseActivity
 * while AMapNavi.getInstance is mocked, so the planning call the screen makes can be verified. The
 * last two tests check the navigation screen's two-press back exit, and that MyRouteActivity stays
 * registered on the default EventBus only from setup to destroy.
 */
package com.lz.byyjj.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.calleza.aikan.R;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.map.amaproute.MapBaseActivity;
import com.lz.byyjj.map.event.SelfLogoEvent;
import com.lz.byyjj.map.model.NavigationType;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentMatchers;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Route display and navigation; AMap's route server is unreachable, so answers are built here. */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigationTest {
    /**
     * A and B repeat the start (39.9, 116.4) and end (39.95, 116.3) places that showRoute opens
     * the screen with, so the hand-built answers join the same two points.
     */
    private static final LatLonPoint A = new LatLonPoint(39.9, 116.4);
    private static final LatLonPoint B = new LatLonPoint(39.95, 116.3);

    /** The map SDKs are set up by the main screen before any route screen can open. */
    @Before
    public void setUp() {
        // Every test below opens a map-backed screen, and this runs before each of them with the
        // Robolectric application as context.
        MyApplication.getInstance().initMapSdks(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens RouteActivity the way a caller would: startIntent runs on a plain host Activity, and
     * the started intent is read back from the host's shadow, so the test sees exactly the extras
     * startIntent packs. MyApplication.poiBean is set first and passed in as the start place.
     */
    private MapRouteFragment showRoute(NavigationType type) {
        MyApplication.poiBean = RouteActivityTest.poi("我的位置", 39.9, 116.4);
        Activity host = Robolectric.setupActivity(Activity.class);
        RouteActivity.startIntent(host, MyApplication.poiBean, RouteActivityTest.poi("公园", 39.95, 116.3), type);
        Intent intent = shadowOf(host).getNextStartedActivity();
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        // Idling runs work the activity posted during setup, so fragments added that way are in
        // the manager before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapRouteFragment) {
                return (MapRouteFragment) f;
            }
        }
        // Reached when no MapRouteFragment is attached; this fails the calling test at once
        // instead of letting it continue with null.
        throw new AssertionError("no route shown");
    }

    /**
     * Builds one drive path of two steps, so the details list is expected to show 2 rows. The
     * first step carries one traffic segment with status 拥堵 over A to B, and the path reports
     * distance 5200 and duration 900.
     */
    private static DriveRouteResult driveResult() {
        TMC tmc = new TMC();
        tmc.setStatus("拥堵");
        tmc.setPolyline(Arrays.asList(A, B));
        DriveStep step1 = new DriveStep();
        step1.setInstruction("向北行驶");
        step1.setPolyline(Arrays.asList(A, B));
        step1.setTMCs(Collections.singletonList(tmc));
        DriveStep step2 = new DriveStep();
        step2.setInstruction("到达终点");
        step2.setPolyline(Collections.singletonList(B));
        DrivePath path = new DrivePath();
        path.setSteps(Arrays.asList(step1, step2));
        path.setDistance(5200);
        path.setDuration(900);
        DriveRouteResult result = new DriveRouteResult();
        result.setPaths(Collections.singletonList(path));
        result.setStartPos(A);
        result.setTargetPos(B);
        return result;
    }

    /** Opens the chosen "开始导航" on a navigator that records what the screen asks it to plan. */
    private static AMapNavi startNavigation(MapRouteFragment fragment) {
        // The first click shows a sheet dialog. Its tvStartNavi entry starts MapBaseActivity, and
        // that intent is read back from the application's shadow.
        fragment.viewBinding.btnNavigation.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvStartNavi).performClick();
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapBaseActivity.class.getName(), navi.getComponent().getClassName());
        // The mock is created outside the static scope so the same instance can be returned by
        // getInstance and verified by the caller after the scope closes.
        AMapNavi mapNavi = mock(AMapNavi.class);
        // The static mock lasts only for this try block, so MapBaseActivity must be built and
        // onInitNaviSuccess called inside it; outside the block, getInstance is the real method
        // again.
        try (MockedStatic<AMapNavi> navis = mockStatic(AMapNavi.class)) {
            navis.when(() -> AMapNavi.getInstance(ArgumentMatchers.any())).thenReturn(mapNavi);
            MapBaseActivity activity = Robolectric.buildActivity(MapBaseActivity.class, navi).setup().get();
            assertEquals(39.95, activity.endLatLng.getLatitude(), 1e-9);
            // Calling onInitNaviSuccess directly plays the navigator's ready callback; the callers
            // then verify which planning call followed.
            activity.onInitNaviSuccess();
        }
        return mapNavi;
    }

    @Test
    public void routeRequestFailsWithoutServerAndShowsNoRoute() throws Exception {
        MapRouteFragment fragment = showRoute(NavigationType.DRIVE);
        // Polls for up to 300 rounds of 50 ms, about 15 seconds. Each round idles the main looper
        // so work posted back from the failed request gets delivered. The loop stops as soon as
        // the loading view is no longer visible.
        for (int i = 0; i < 300 && fragment.viewBinding.loadingView.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // With no server answer, the screen is expected to hide the loader, show route_no_result
        // and hide the navigation button.
        assertEquals(View.GONE, fragment.viewBinding.loadingView.getVisibility());
        assertEquals(fragment.getString(R.string.route_no_result), fragment.viewBinding.tvRouteInfo.getText().toString());
        assertEquals(View.GONE, fragment.viewBinding.btnNavigation.getVisibility());
    }

    @Test
    public void driveAnswerListsStepsAndStartsBothNavigations() {
        MapRouteFragment fragment = showRoute(NavigationType.DRIVE);
        // 1000 is AMap's success code, so the list rows and the navigation button come from the
        // built answer.
        fragment.onDriveRouteSearched(driveResult(), 1000);
        assertEquals(2, fragment.viewBinding.rvDetails.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.viewBinding.btnNavigation.getVisibility());

        AMapNavi mapNavi = startNavigation(fragment);
        // Drive planning is expected with two point lists, null waypoints and strategy 0.
        verify(mapNavi).calculateDriveRoute(ArgumentMatchers.anyList(), ArgumentMatchers.anyList(), ArgumentMatchers.isNull(), ArgumentMatchers.eq(0));

        // AMap's route page (MyRouteActivity) is opened by the SDK only after its native engine
        // answers, which this host lacks: the choice closes the sheet and hands over without a crash.
        fragment.viewBinding.btnNavigation.performClick();
        // The sheet opened by the second click is captured before tapping so its state can be
        // checked afterwards.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvRouteNavi).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void walkAnswerNavigatesOnFoot() {
        MapRouteFragment fragment = showRoute(NavigationType.WALK);
        WalkStep step = new WalkStep();
        step.setInstruction("向北步行");
        step.setPolyline(Arrays.asList(A, B));
        WalkPath path = new WalkPath();
        path.setSteps(Collections.singletonList(step));
        WalkRouteResult result = new WalkRouteResult();
        result.setPaths(Collections.singletonList(path));
        result.setStartPos(A);
        result.setTargetPos(B);
        // A single walk step from A to B is enough for the fragment to offer navigation, which
        // startNavigation relies on.
        fragment.onWalkRouteSearched(result, 1000);

        AMapNavi mapNavi = startNavigation(fragment);
        verify(mapNavi).calculateWalkRoute(ArgumentMatchers.any(NaviLatLng.class), ArgumentMatchers.any(NaviLatLng.class));
        // never() on the drive call shows the walk answer leads to walk planning alone.
        verify(mapNavi, never()).calculateDriveRoute(ArgumentMatchers.anyList(), ArgumentMatchers.anyList(), ArgumentMatchers.any(), ArgumentMatchers.anyInt());
    }

    @Test
    public void busAnswerListsPathsThenTheTappedPathsSteps() {
        MapRouteFragment fragment = showRoute(NavigationType.BUS);
        RouteBusLineItem line = new RouteBusLineItem();
        line.setBusLineName("地铁4号线(安河桥北--天宫院)");
        line.setPolyline(Arrays.asList(A, B));
        BusStep step = new BusStep();
        step.setBusLines(Collections.singletonList(line));
        BusPath path = new BusPath();
        path.setSteps(Collections.singletonList(step));
        BusRouteResult result = new BusRouteResult();
        result.setPaths(Collections.singletonList(path));
        // One path with one step riding one line, so the path list should show 1 row whose
        // llContainer holds 1 leg view.
        fragment.onBusRouteSearched(result, 1000);

        ListView paths = fragment.viewBinding.busListView;
        assertEquals(View.VISIBLE, paths.getVisibility());
        assertEquals(1, paths.getAdapter().getCount());
        ViewGroup legs = RouteActivityTest.row(paths, 0).findViewById(R.id.llContainer);
        assertEquals(1, legs.getChildCount());
        // Tapping the first path swaps the path list for that path's step details; the navigation
        // button stays hidden for bus routes.
        paths.performItemClick(null, 0, 0);
        assertEquals(View.GONE, paths.getVisibility());
        assertEquals(1, fragment.viewBinding.rvDetails.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.viewBinding.btnNavigation.getVisibility());

        // A null result with the non-success code 1802 is expected to fall back to
        // route_no_result, just as the server failure does.
        fragment.onBusRouteSearched(null, 1802);
        assertEquals(fragment.getString(R.string.route_no_result), fragment.viewBinding.tvRouteInfo.getText().toString());
    }

    @Test
    public void navigationScreenStartsAndLeavesOnSecondBack() {
        // The intent is built directly with the EXTRA_START and EXTRA_END keys, skipping the route
        // screen, to check that those extras are read into endLatLng.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapBaseActivity.class);
        intent.putExtra(MapBaseActivity.EXTRA_START, new NaviLatLng(39.9, 116.4));
        intent.putExtra(MapBaseActivity.EXTRA_END, new NaviLatLng(39.95, 116.3));
        ActivityController<MapBaseActivity> controller = Robolectric.buildActivity(MapBaseActivity.class, intent).setup();
        MapBaseActivity activity = controller.get();
        assertEquals(39.95, activity.endLatLng.getLatitude(), 1e-9);
        assertEquals(activity.getString(R.string.app_name), activity.viewBinding.tvAppName.getText().toString());

        // The first back press only shows a toast and keeps the activity open; the second finishes
        // it. The controller then runs pause, stop and destroy on the finishing activity.
        activity.onBackPressed();
        assertEquals("再按一次退出导航", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void routePageListensForLogoEventsWhileAlive() {
        // Registration is expected at setup and removal by destroy. Posting a SelfLogoEvent while
        // registered checks that the handler runs without throwing.
        ActivityController<MyRouteActivity> controller = Robolectric.buildActivity(MyRouteActivity.class).setup();
        MyRouteActivity activity = controller.get();
        assertTrue(EventBus.getDefault().isRegistered(activity));
        EventBus.getDefault().post(new SelfLogoEvent(2));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
