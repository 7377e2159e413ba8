/*
 * Exercises RouteActivity: typing a destination, paging through search results, picking one to
 * show a MapRouteFragment, switching travel modes, swapping the ends, and the route history and
 * favourites lists kept through MapPreferences and SharePreferenceUtils. launch() starts the
 * screen through RouteActivity.startIntent from a plain host activity. It then uses reflection to
 * replace the private searchAPI field with a PoiSearcher that only records "keyword/city/page"
 * strings and keeps the listener. Tests answer a search by calling setSearchResult or onNoData on
 * that listener. setUp fixes the current position, which serves as the default start.
 */
package com.lz.byyjj.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.calleza.aikan.R;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.map.listener.PoiSearchListener;
import com.lz.byyjj.map.model.NavigationType;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.map.model.RouteHistoryBean;
import com.lz.byyjj.map.storage.MapPreferences;
import com.lz.byyjj.map.storage.PoiSearcher;
import com.lz.byyjj.wiget.LoadMoreListView;
import com.lz.wl.util.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/** Route planning screen; AMap's POI server is unreachable, so the searcher's answers are given here. */
@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {
    private RouteActivity activity;
    /**
     * One entry per searchPois call, in the form keyword/city/page, for example "公园/北京/1".
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Each request overwrites this, so an answer always goes to the newest request.
     */
    private PoiSearchListener answer;

    static PoiBean poi(String name, double lat, double lng) {
        PoiBean poi = new PoiBean();
        poi.setName(name);
        poi.setLatitude(lat);
        poi.setLongitude(lng);
        // Every POI gets the same city, which is why the recorded requests carry it.
        poi.setCity("北京");
        return poi;
    }

    @Before
    public void setUp() {
        // Reset before each test; the start hint and any end resolved to the current position come
        // from this POI, for example latitude 39.9 in the history test.
        MyApplication.poiBean = poi("我的位置", 39.9, 116.4);
    }

    /** Starts the screen the way MapFragment does, with a searcher that records requests. */
    private void launch(PoiBean end) throws Exception {
        // The host only serves to capture the intent that startIntent builds; the activity under
        // test is then built from that intent.
        Activity host = Robolectric.setupActivity(Activity.class);
        RouteActivity.startIntent(host, MyApplication.poiBean, end, null);
        activity = Robolectric.buildActivity(RouteActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The field is swapped only after setup(), so only searches triggered after launch()
        // returns are recorded.
        Field field = RouteActivity.class.getDeclaredField("searchAPI");
        field.setAccessible(true);
        field.set(activity, new PoiSearcher(activity) {
            @Override
            public void searchPois(String keyword, String city, int page, PoiSearchListener listener) {
                requests.add(keyword + "/" + city + "/" + page);
                answer = listener;
            }
        });
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first added MapRouteFragment, or null once back has removed it.
     */
    private MapRouteFragment shownRoute() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapRouteFragment && f.isAdded()) {
                return (MapRouteFragment) f;
            }
        }
        return null;
    }

    /**
     * Measuring at an exact 1080×1920 makes the ListView create its child rows; index counts
     * laid-out children, which matches the adapter position only while the list is not scrolled.
     */
    static View row(ViewGroup list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    private static void scrollToEnd(LoadMoreListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static List<PoiBean> page(int size) {
        List<PoiBean> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Names run 公园0, 公园1, …, and latitudes step by 0.001 so every item is distinct.
            list.add(poi("公园" + i, 39.95 + i / 1000.0, 116.3));
        }
        return list;
    }

    @Test
    public void searchAndPickShowsTheRouteFragment() throws Exception {
        launch(null);
        assertEquals("我的位置", activity.viewBinding.etStart.getHint().toString());
        activity.viewBinding.etEnd.requestFocus();
        activity.viewBinding.etEnd.setText("公园");
        // Text typed into the focused end field starts a page-1 search in the current position's
        // city.
        assertEquals(Arrays.asList("公园/北京/1"), requests);

        // A full page of 20 lets the scroll to the end ask for page 2; the count of 20 + 7 = 27
        // below shows that pages are appended.
        answer.setSearchResult(page(20));
        assertEquals(View.VISIBLE, activity.viewBinding.searchListView.getVisibility());
        scrollToEnd(activity.viewBinding.searchListView);
        assertEquals("公园/北京/2", requests.get(1));
        answer.setSearchResult(page(7));
        assertEquals(27, activity.viewBinding.searchListView.getAdapter().getCount());
        scrollToEnd(activity.viewBinding.searchListView); // a short page was the last one
        assertEquals(2, requests.size());

        activity.viewBinding.searchListView.performItemClick(null, 3, 3);
        idle();
        MapRouteFragment fragment = shownRoute();
        PoiBean end = fragment.getArguments().getParcelable("end");
        assertEquals("公园3", end.getName());
        assertEquals("我的位置", ((PoiBean) fragment.getArguments().getParcelable("start")).getName());
        assertEquals(NavigationType.DRIVE, fragment.getArguments().getSerializable("type"));
        // Picking a result also puts that route at the front of the saved history.
        assertEquals("公园3", MapPreferences.getRouteHistory().getFirst().getNameEnd());
    }

    @Test
    public void emptyPageShowsTheEmptyViewAndMyLocationResolvesLocally() throws Exception {
        launch(null);
        activity.viewBinding.etEnd.requestFocus();
        activity.viewBinding.etEnd.setText("无");
        // A no-data answer shows the empty view in place of results.
        answer.onNoData("search");
        assertEquals(View.VISIBLE, activity.viewBinding.emptySearchView.getVisibility());
        activity.viewBinding.etEnd.setText("我的位置");
        // The current position's name resolves locally, so the request count stays at 1 and the
        // name becomes the field's hint instead of its text.
        assertEquals(1, requests.size());
        assertEquals("我的位置", activity.viewBinding.etEnd.getHint().toString());
    }

    @Test
    public void swapExchangesTheEndsWithoutSearching() throws Exception {
        launch(null);
        activity.viewBinding.etEnd.requestFocus();
        activity.viewBinding.etEnd.setText("公园");
        answer.setSearchResult(page(1));
        activity.viewBinding.searchListView.performItemClick(null, 0, 0);
        idle();
        // Back closes the route fragment, and clearing requests means only searches caused by the
        // swap would be counted.
        activity.onBackPressed();
        requests.clear();

        // Swapping moves the picked end into the start field, leaves the end empty with the
        // current-position hint, starts no search and saves the swapped pair as the newest history
        // entry.
        activity.viewBinding.ivQiehuan.performClick();
        assertEquals("公园0", activity.viewBinding.etStart.getText().toString());
        assertEquals("", activity.viewBinding.etEnd.getText().toString());
        assertEquals("我的位置", activity.viewBinding.etEnd.getHint().toString());
        assertTrue(requests.isEmpty());
        RouteHistoryBean top = MapPreferences.getRouteHistory().getFirst();
        assertEquals("公园0", top.getNameStart());
        assertEquals("我的位置", top.getNameEnd());
    }

    @Test
    public void modesMoveTheIndicatorAndGoToTheRoute() throws Exception {
        launch(null);
        activity.viewBinding.ivBusSubway.performClick();
        assertEquals(View.VISIBLE, activity.viewBinding.busIndicator.getVisibility());
        assertEquals(View.GONE, activity.viewBinding.driveIndicator.getVisibility());
        activity.viewBinding.ivWalk.performClick();
        assertEquals(View.VISIBLE, activity.viewBinding.walkIndicator.getVisibility());
        assertEquals(View.GONE, activity.viewBinding.busIndicator.getVisibility());

        // Setting an end opens the route in the mode whose indicator is showing, here WALK.
        activity.setPoiEnd(poi("公园", 39.95, 116.3));
        idle();
        assertEquals(NavigationType.WALK, shownRoute().getArguments().getSerializable("type"));
        activity.viewBinding.ivBusSubway.performClick();
        activity.setPoiEnd(poi("公园", 39.95, 116.3));
        idle();
        assertEquals(NavigationType.BUS, shownRoute().getArguments().getSerializable("type"));
    }

    @Test
    public void historyOpensDeletesOneAndAllAfterConfirm() throws Exception {
        // Three routes with distinct ends; history is newest first, so row 0 shows 终2.
        for (int i = 0; i < 3; i++) {
            RouteHistoryBean bean = new RouteHistoryBean();
            bean.setNameStart("起" + i);
            bean.setNameEnd("终" + i);
            bean.setLatEnd(39 + i);
            MapPreferences.addRouteHistory(bean);
        }
        launch(null);
        ListView list = activity.viewBinding.recordListView;
        assertEquals(3, list.getAdapter().getCount());

        // Closing row 0 removes 终2; the rows are now 终1 and 终0, so row 1 is 终0.
        row(list, 0).findViewById(R.id.btn_close).performClick();
        assertEquals(2, list.getAdapter().getCount());
        // Opening 终0 moves it to the front without adding an entry, so the size stays 2.
        row(list, 1).findViewById(R.id.itemView).performClick();
        idle();
        assertEquals("终0", ((PoiBean) shownRoute().getArguments().getParcelable("end")).getName());
        LinkedList<RouteHistoryBean> history = MapPreferences.getRouteHistory();
        assertEquals(2, history.size());
        assertEquals("终0", history.getFirst().getNameEnd());

        activity.viewBinding.ivDeleteAllHistory.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvCancel).performClick();
        assertEquals(2, MapPreferences.getRouteHistory().size());
        activity.viewBinding.ivDeleteAllHistory.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        // After confirming, getRouteHistory returns null rather than an empty list, and the
        // empty-record text appears.
        assertNull(MapPreferences.getRouteHistory());
        assertEquals(View.VISIBLE, activity.viewBinding.emptyRecordText.getVisibility());
    }

    @Test
    public void historyFromMyLocationStartsAtTheCurrentPosition() throws Exception {
        RouteHistoryBean bean = new RouteHistoryBean();
        bean.setNameStart("我的位置");
        // latStart is stored, but because the start's name is the current position's name, the
        // route starts from poiBean's latitude of 39.9 instead.
        bean.setLatStart(31.2);
        bean.setNameEnd("终");
        bean.setLatEnd(40);
        MapPreferences.addRouteHistory(bean);
        launch(null);
        row(activity.viewBinding.recordListView, 0).findViewById(R.id.itemView).performClick();
        idle();
        assertEquals(39.9, ((PoiBean) shownRoute().getArguments().getParcelable("start")).getLatitude(), 0);
    }

    @Test
    public void favouriteBecomesTheDestination() throws Exception {
        // Favourites are stored as one string of POI JSON joined by "<#>"; the favourites tab
        // lists them, and item 1 is 公司.
        SharePreferenceUtils.put("route_favorite", poi("家", 40.0, 116.5).toJSON() + "<#>" + poi("公司", 40.1, 116.6).toJSON());
        launch(null);
        activity.viewBinding.tvFavorite.performClick();
        assertEquals(View.VISIBLE, activity.viewBinding.favoriteIndicator.getVisibility());
        ListView list = activity.viewBinding.recordListView;
        assertEquals(2, list.getAdapter().getCount());
        activity.viewBinding.recordListView.performItemClick(null, 1, 1);
        idle();
        assertEquals("公司", ((PoiBean) shownRoute().getArguments().getParcelable("end")).getName());
        assertEquals("公司", MapPreferences.getRouteHistory().getFirst().getNameEnd());
    }

    @Test
    public void backClosesRouteThenResultsThenScreen() throws Exception {
        // Launching with an end already set shows the route at once.
        launch(poi("公园", 39.95, 116.3));
        assertTrue(shownRoute() != null);
        activity.viewBinding.etEnd.requestFocus();
        activity.viewBinding.etEnd.setText("公园");
        answer.setSearchResult(page(2));

        // Back first closes the route while leaving the search results in place, so a result can
        // reopen it.
        activity.onBackPressed();
        idle();
        assertNull(shownRoute());
        activity.viewBinding.searchListView.performItemClick(null, 1, 1); // the closed route opens again
        idle();
        assertEquals("公园1", ((PoiBean) shownRoute().getArguments().getParcelable("end")).getName());
        activity.onBackPressed();
        idle();
        assertNull(shownRoute());
        assertEquals(View.VISIBLE, activity.viewBinding.searchListView.getVisibility());
        // With the route closed, back hides the results first; only the next back finishes the
        // screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.viewBinding.searchListView.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** MapPreferences' de-duplication rests on RouteHistoryBean's equality (ends, not time) and its JSON. */
    @Test
    public void historyKeepsOneEntryPerRouteNewestFirst() throws Exception {
        RouteHistoryBean a = new RouteHistoryBean();
        a.setNameStart("甲");
        a.setLatStart(39.1);
        a.setNameEnd("乙");
        a.setLngEnd(116.2);
        a.setTime(1);
        RouteHistoryBean copy = new RouteHistoryBean();
        // copy goes through a JSON string round trip and then gets a later time, so it differs
        // from a only in time.
        copy.fromJSON(new JSONObject(a.toJSON().toString()));
        copy.setTime(2);
        RouteHistoryBean other = new RouteHistoryBean();
        other.fromJSON(a.toJSON());
        // other differs from a only in lngEnd, so it counts as a separate route.
        other.setLngEnd(116.3);

        MapPreferences.addRouteHistory(a);
        MapPreferences.addRouteHistory(other);
        // Adding copy replaces a, because the two match on their ends: two entries remain, with
        // copy (time 2) first and other last, still holding latStart 39.1 carried over through
        // JSON.
        MapPreferences.addRouteHistory(copy);
        LinkedList<RouteHistoryBean> history = MapPreferences.getRouteHistory();
        assertEquals(2, history.size());
        assertEquals(2, history.getFirst().toJSON().getLong("time"));
        assertEquals(116.3, history.getLast().getLngEnd(), 0);
        assertEquals(39.1, history.getLast().getLatStart(), 0);
    }
}
