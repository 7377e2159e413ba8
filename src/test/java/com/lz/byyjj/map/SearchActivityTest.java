/*
 * Exercises the search screen against a local HTTP server. setUp starts a JDK HttpServer on a free
 * loopback port, which records each request's raw query and replies with the current answer. It
 * also points AdSdkInitializer.publicConfig.searchbaiduworld at that server, so the screen's world
 * search reaches it. launch opens SearchActivity for a city search. Tests then type or tap and
 * poll with waitUntil for results posted back to the main looper. tearDown dismisses shown
 * dialogs, destroys the activity, clears the static config and stops the server.
 */
package com.lz.byyjj.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calleza.aikan.R;
import com.lz.byyjj.map.dialog.ChangeCityDialog;
import com.lz.byyjj.map.dialog.SearchFlagDialog;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.map.model.SearchType;
import com.lz.byyjj.map.storage.MapPreferences;
import com.lz.byyjj.wiget.MapTipsDialog;
import com.lz.gg.bean.PublicConfigBean;
import com.lz.gg.sdk.AdSdkInitializer;
import com.sun.net.httpserver.HttpServer;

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

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Search: AMap's server is unreachable here, so every keyword goes on to the world search, served locally. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The first place has a location and is expected to be listed; the second has none and is
     * expected to be dropped, so one search against this answer shows 1 result.
     */
    private static final String PLACES = "{\"status\":0,\"message\":\"ok\",\"result\":["
            + "{\"name\":\"Tour Eiffel\",\"city\":\"Paris\",\"address\":\"Champ de Mars\",\"location\":{\"lat\":48.8584,\"lng\":2.2945}},"
            + "{\"name\":\"no position\"}]}";
    private HttpServer server;
    /**
     * volatile because the server's handler thread reads this while the test thread may swap it
     * mid-test.
     */
    private volatile String answer = PLACES;
    /**
     * CopyOnWriteArrayList lets the handler thread append while the test thread reads, with no
     * locking.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick any free port; the chosen port is read back from getAddress
        // when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length, so the UTF-8 body goes out at a
            // fixed length instead of chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AdSdkInitializer.publicConfig = new PublicConfigBean();
        // The screen is expected to fill %s with its query string; tests check that the recorded
        // query begins with query= and the keyword.
        AdSdkInitializer.publicConfig.searchbaiduworld = "http://127.0.0.1:" + server.getAddress().getPort() + "/place?%s";
    }

    @After
    public void tearDown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        if (controller != null) {
            controller.destroy();
        }
        // publicConfig is static, so it is reset here to keep this test's server URL from reaching
        // later tests.
        AdSdkInitializer.publicConfig = null;
        server.stop(0);
    }

    /**
     * The show flag controls the home and company shortcuts; launch(false) is expected to hide
     * both.
     */
    private void launch(boolean show) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("type", SearchType.CITY);
        intent.putExtra("from", "MainActivity");
        intent.putExtra("show", show);
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * Polls up to 300 times with 50 ms sleeps, about 15 seconds, idling the main looper each round
     * so posted callbacks run. The final assert fails the test if the condition never held.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * List views create child rows only on layout, so the list is measured and laid out at 1080 by
     * 1920 first. The index must be a row that fits on that screen.
     */
    private static View row(ViewGroup list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    private void search(String keyword) {
        activity.viewBinding.etKeyword.setText(keyword);
        activity.viewBinding.tvSearch.performClick();
    }

    private boolean resultsShown() {
        return activity.viewBinding.recyclerResult.getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchKeepsHistoryAndTakesTagsAndCity() throws Exception {
        launch(true);
        // The expected city is whatever MapPreferences holds on entry, so the test needs no fixed
        // name here.
        String kept = MapPreferences.getSecondaryCity();
        assertEquals(kept, activity.viewBinding.tvCity.getText().toString());

        // cancelling the city prompt switches the city for now without keeping it
        activity.viewBinding.tvCity.performClick();
        ChangeCityDialog cities = (ChangeCityDialog) ShadowDialog.getLatestDialog();
        ExpandableListView cityList = cities.findViewById(R.id.expand_list_city);
        // Group 2, child 1 of the bundled list is expected to be 深圳. Cancelling the confirm dialog
        // that follows shows it without saving it.
        cities.onChildClick(cityList, null, 2, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertEquals("深圳", activity.viewBinding.tvCity.getText().toString());
        assertEquals(kept, MapPreferences.getSecondaryCity());

        // a hot-search tag searches its word and enters the history
        activity.viewBinding.tvFlag.performClick();
        SearchFlagDialog flags = (SearchFlagDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = flags.findViewById(R.id.grid_hot);
        // The hot-search grid is expected to hold 12 tags, with 美食 first.
        assertEquals(12, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        assertFalse(flags.isShowing());
        assertEquals("美食", activity.viewBinding.etKeyword.getText().toString());
        assertEquals("美食", MapPreferences.getSearchHistory().getFirst());
        waitUntil(this::resultsShown);
        // The first recorded query carries the tapped tag word, percent-encoded, as its query
        // parameter.
        assertTrue(queries.get(0).contains("query=%E7%BE%8E%E9%A3%9F"));

        // the city dialog lists the bundled regions; a confirmed city is kept and searched in
        answer = PLACES.replace("{\"name\":\"no position\"}", "{\"name\":\"Louvre\",\"location\":{\"lat\":48.86,\"lng\":2.33}}");
        activity.viewBinding.tvCity.performClick();
        cities = (ChangeCityDialog) ShadowDialog.getLatestDialog();
        cityList = cities.findViewById(R.id.expand_list_city);
        // Group 2, child 0 is 广州, beside the 深圳 at child 1 chosen earlier.
        assertEquals("广州", cityList.getExpandableListAdapter().getChild(2, 0));
        cities.onChildClick(cityList, null, 2, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertEquals("广州", MapPreferences.getSecondaryCity());
        assertEquals("广州", activity.viewBinding.tvCity.getText().toString());
        waitUntil(() -> activity.viewBinding.recyclerResult.getAdapter().getItemCount() == 2);

        // an emptied box shows the history again; its delete button removes a keyword
        activity.viewBinding.etKeyword.setText("");
        assertEquals(View.VISIBLE, activity.viewBinding.listHistory.getVisibility());
        assertEquals(1, activity.viewBinding.listHistory.getAdapter().getCount());
        row(activity.viewBinding.listHistory, 0).findViewById(R.id.btn_close).performClick();
        // Deleting the last keyword leaves no stored history at all, so getSearchHistory returns
        // null rather than an empty list.
        assertNull(MapPreferences.getSearchHistory());
        assertEquals(0, activity.viewBinding.listHistory.getAdapter().getCount());
    }

    @Test
    public void worldResultOpensPoiScreenAndAnswersCaller() throws Exception {
        launch(true);
        search("Eiffel");
        waitUntil(this::resultsShown);
        // AMap's failure is told, then the world search answers; a place without a position is left out
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The raw query begins with the keyword followed by output=json, the form the local JSON
        // answer matches.
        assertTrue(queries.get(0).startsWith("query=Eiffel&output=json"));
        // Of the two served places only the located one counts, giving 1.
        assertEquals(1, activity.viewBinding.recyclerResult.getAdapter().getItemCount());

        View first = row(activity.viewBinding.recyclerResult, 0);
        assertEquals("Tour Eiffel", ((TextView) first.findViewById(R.id.text_name)).getText().toString());
        first.performClick();
        // One tap both starts PoiStreetViewActivity with the place and sets RESULT_OK with the
        // same place under poi for the caller. Reading isAMapLatLng with a default of true shows
        // that false was set explicitly.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoiStreetViewActivity.class.getName(), started.getComponent().getClassName());
        PoiBean poi = started.getParcelableExtra("poiBean");
        assertTrue(poi.isWorld());
        assertFalse(started.getBooleanExtra("isAMapLatLng", true));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Tour Eiffel", ((PoiBean) shadowOf(activity).getResultIntent().getParcelableExtra("poi")).getName());

        // "到这去" on a world place hands on to the other map apps
        first.findViewById(R.id.llDelete).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MapTipsDialog);
    }

    @Test
    public void worldSearchErrorShowsNoResult() throws Exception {
        // The HTTP status is still 200; only the non-zero status inside the body is expected to
        // bring up tvEmpty.
        answer = "{\"status\":2,\"message\":\"Parameter Invalid\"}";
        launch(true);
        search("Eiffel");
        waitUntil(() -> activity.viewBinding.tvEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.viewBinding.recyclerResult.getVisibility());
    }

    @Test
    public void homeOpensSavedPlaceOrAsksForOne() {
        // With no home stored, the first tap asks for one through SelectPoiActivity with
        // selectType 2.
        MapPreferences.setHomePoi(null);
        launch(true);
        activity.viewBinding.tvHome.performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPoiActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(2, select.getIntExtra("selectType", 0));

        PoiBean home = new PoiBean();
        home.setName("Home");
        home.setLatitude(39.9);
        home.setLongitude(116.4);
        // Once a home is stored, the same button opens it directly.
        MapPreferences.setHomePoi(home);
        activity.viewBinding.tvHome.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoiStreetViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Home", ((PoiBean) open.getParcelableExtra("poiBean")).getName());
        // Destroyed here because the next launch replaces the controller field, and tearDown
        // destroys only the last one.
        controller.destroy();

        // started without places (the route screen's search), home and company are hidden
        launch(false);
        assertEquals(View.GONE, activity.viewBinding.tvHome.getVisibility());
        assertEquals(View.GONE, activity.viewBinding.tvCompany.getVisibility());
    }
}
