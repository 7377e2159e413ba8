/*
 * Robolectric tests for the street-view list screen and the VR list screen, running against the
 * list service that HttpUtils hands out. Each test opens a screen through launch, which records
 * its controller so that tearDown can destroy it and clear any service a test swapped in. Loading
 * happens off the test thread. The helpers therefore poll the main looper until the adapter count,
 * a row title or the latest toast matches. To get rows they lay the RecyclerView out at a fixed
 * size, and they feed touch events to the refresh layout to pull. Tests that install a proxy
 * CommonApiService rely on tearDown setting it back to null, so later tests see the default
 * service.
 */
package com.lz.byyjj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calleza.aikan.R;
import com.lz.byyjj.account.dialogs.VipVideoDialog;
import com.lz.wl.HttpUtils;
import com.lz.wl.common.CommonApiService;
import com.lz.wl.common.LocalCommonApiService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Street-view list and VR list over the bundled spot data of the list service. */
@RunWith(RobolectricTestRunner.class)
public class StreetListTest {
    /**
     * Holds every controller launched during one test, so tearDown can end each activity.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        // Runs each launched activity through pause, stop and destroy, in that lifecycle order, so
        // no screen outlives its test.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        // Null drops any proxy a test installed. The refresh in
        // failedRequestSaysSoAndLoadsAgainOnRefresh shows that after this the screens load the
        // bundled spots again.
        HttpUtils.getInstance().setService(CommonApiService.class, null);
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so the screen's first
        // request is already under way when this returns.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private StreetViewListActivity streetList(int type) {
        // The "type" extra picks the list. As the tests assert, 1 gives the domestic title and 2
        // the foreign one.
        Intent intent = new Intent().putExtra("type", type);
        return launch(StreetViewListActivity.class, intent);
    }

    /**
     * Polls up to 500 times with a 20 ms sleep, about ten seconds in all. It idles the main looper
     * each round so that results posted from background work get delivered. The final assert fails
     * with "timed out" if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    private static void awaitCount(Activity a, int count) throws InterruptedException {
        await(() -> list(a).getAdapter().getItemCount() == count);
    }

    private static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The search bar must be visible after tapping the search icon, before a keyword is typed and
     * sent.
     */
    private static void search(Activity a, String keyword) {
        a.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_layout).getVisibility());
        ((EditText) a.findViewById(R.id.et_search)).setText(keyword);
        a.findViewById(R.id.btn_search).performClick();
    }

    /** Lays the list out and returns the row at position (null when there is none). */
    private static View row(Activity a, int position) {
        RecyclerView rv = list(a);
        // Robolectric lays nothing out on its own. An exact 480 by 4000 pass binds rows so that
        // view holders exist for the top positions.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // This is null when the position has no bound row, for example past the end of the
        // adapter. titleAt passes that null on so that await keeps polling.
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        return vh == null ? null : vh.itemView;
    }

    private static String titleAt(Activity a, int position) {
        View row = row(a, position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static void clickRow(Activity a, int position) {
        // Clicks the inner item_layout rather than the row view itself. It throws if the row is
        // not laid out.
        row(a, position).findViewById(R.id.item_layout).performClick();
    }

    /** A finger pull on the laid-out list: down from its top refreshes, up at its end loads more. */
    private static void pull(Activity a, float dy) {
        // Laying the list out first gives the refresh layout and the list real sizes, so the pull
        // can decide between refresh and load-more.
        row(a, 0);
        View refresh = a.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger starts at y = 1000 and moves dy in two halves. With dy = -400 it goes 1000,
        // 800, 600, 600: an upward drag, which loads more at the end. With dy = 400 it goes 1000,
        // 1200, 1400, 1400: a downward drag, which refreshes.
        float[] ys = {1000, 1000 + dy / 2, 1000 + dy, 1000 + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0);
            refresh.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void domesticListPagesByTwentyAndRefreshRestarts() throws Exception {
        StreetViewListActivity a = streetList(1);
        assertEquals("国内景点", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        awaitCount(a, 20);
        pull(a, -400);
        awaitCount(a, 22);
        pull(a, -400);
        awaitToast("没有更多街景数据");
        assertEquals(22, list(a).getAdapter().getItemCount());
        pull(a, 400);
        awaitCount(a, 20);
    }

    @Test
    public void searchFiltersByKeywordAndSaysWhenNothingFound() throws Exception {
        StreetViewListActivity a = streetList(2);
        assertEquals("国外景点", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        awaitCount(a, 20);
        // This keyword matches exactly one foreign spot. The clear icon must then be visible; the
        // second keyword matches nothing, so the list must be empty and a toast shown.
        search(a, "铁塔");
        awaitCount(a, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_clear).getVisibility());
        search(a, "故宫");
        awaitToast("没有搜索到街景");
        assertEquals(0, list(a).getAdapter().getItemCount());
    }

    @Test
    public void failedRequestSaysSoAndLoadsAgainOnRefresh() throws Exception {
        // The proxy throws on every method, so every request fails and the screen must show the
        // request-failed toast.
        HttpUtils.getInstance().setService(CommonApiService.class, (CommonApiService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{CommonApiService.class}, (p, m, args) -> {
                    throw new IllegalStateException("offline");
                }));
        StreetViewListActivity a = streetList(1);
        awaitToast("数据请求失败");
        // The service is restored before the pull, so the refresh reaches the bundled data and
        // fills 20 rows.
        HttpUtils.getInstance().setService(CommonApiService.class, null);
        pull(a, 400);
        awaitCount(a, 20);
    }

    /** A search made while the first page is still loading is sent, and the late first page is ignored. */
    @Test
    public void searchWhileLoadingReplacesTheLoad() throws Exception {
        CommonApiService local = new LocalCommonApiService(RuntimeEnvironment.getApplication());
        for (Class<? extends Activity> screen : List.of(StreetViewListActivity.class, VRListActivity.class)) {
            CountDownLatch release = new CountDownLatch(1);
            AtomicBoolean first = new AtomicBoolean(true);
            HttpUtils.getInstance().setService(CommonApiService.class, (CommonApiService) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class[]{CommonApiService.class}, (p, m, args) -> {
                        // getAndSet lets only the first call, the screen's initial page load, wait
                        // on the latch; the search request goes straight through. launch returns
                        // while that call is held, so it runs off the test thread.
                        if (first.getAndSet(false)) release.await();
                        // Forwards each call to the local service, which reads the bundled data.
                        return m.invoke(local, args);
                    }));
            // Both screens get type 2, and the keyword is chosen per screen so that each search
            // finds one spot.
            Activity a = launch(screen, new Intent().putExtra("type", 2));
            search(a, screen == VRListActivity.class ? "泰山" : "铁塔");
            awaitCount(a, 1);
            release.countDown();
            // Releasing the latch lets the held first page arrive late. After the sleep and idle,
            // the list must still show only the single search hit.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, list(a).getAdapter().getItemCount());
        }
    }

    @Test
    public void vipSpotIsGatedForUnpaidUserAndFreeSpotsOpenTheirKind() throws Exception {
        StreetViewListActivity a = streetList(1);
        awaitCount(a, 20);
        // This search hits one VIP spot. Its row shows the VIP mark, a tap must open
        // VipVideoDialog, and no activity may start.
        search(a, "颐和园");
        awaitCount(a, 1);
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.iv_vip).getVisibility());
        clickRow(a, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipVideoDialog && dialog.isShowing());
        assertNull(nextStarted(a));
        dialog.dismiss();

        search(a, "故宫");
        // This waits on the title, not the count, because the previous search also left exactly
        // one row and awaitCount(a, 1) would pass at once.
        await(() -> "故宫".equals(titleAt(a, 0)));
        clickRow(a, 0);
        Intent baidu = nextStarted(a);
        assertEquals(BaiduStreetActivity.class.getName(), baidu.getComponent().getClassName());
        // For the Baidu page the location goes in latitude,longitude order, and the title bar is
        // asked to be hidden.
        assertTrue(baidu.getStringExtra("url").contains("location=39.9163,116.3972"));
        assertTrue(baidu.getBooleanExtra("hideTitleBar", false));

        search(a, "澳门");
        await(() -> "澳门大三巴".equals(titleAt(a, 0)));
        clickRow(a, 0);
        Intent google = nextStarted(a);
        assertEquals(GoogleStreetActivity.class.getName(), google.getComponent().getClassName());
        // The Google asset URL lists longitude first, then latitude; the opposite order to the
        // Baidu location.
        assertEquals("file:///android_asset/web/panorama/google.html?longitude=113.5409&latitude=22.1975",
                google.getStringExtra("url"));
        assertEquals("澳门大三巴", google.getStringExtra("title"));
    }

    @Test
    public void vrListOpensPanoramaPageAndGatesVipOnes() throws Exception {
        // Without extras the VR list still loads 20 spots. Row 0 is free and opens VRWebActivity
        // with its title and the panorama page; row 2 is VIP-gated.
        VRListActivity a = launch(VRListActivity.class, new Intent());
        assertEquals("VR景点", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        awaitCount(a, 20);
        clickRow(a, 0);
        Intent vr = nextStarted(a);
        assertEquals(VRWebActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals("泰山", vr.getStringExtra("title"));
        assertTrue(vr.getStringExtra("url").startsWith("file:///android_asset/web/panorama/google.html"));
        clickRow(a, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipVideoDialog);
        assertNull(nextStarted(a));
    }
}
