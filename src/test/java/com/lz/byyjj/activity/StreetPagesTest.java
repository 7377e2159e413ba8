/*
 * Tests the street-view page activities: Google, VR and Baidu, Baidu by coordinates, and the
 * indoor input. Each test builds an intent, launches the page, and inspects the WebView found by a
 * depth-first search of web_layout, along with the title bar and started intents. One test calls
 * the Google page's WebViewClient directly against a loopback HttpServer to check its request
 * proxying. Another posts an EventBus reply to drive the Baidu coordinate path. tearDown destroys
 * every controller that launch recorded.
 */
package com.lz.byyjj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calleza.aikan.R;
import com.lz.byyjj.event.StreetMessageEvent;
import com.lz.byyjj.helper.CoordinateConverter2;
import com.lz.byyjj.helper.UrlHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The street-view pages: Google, VR and Baidu pages, Baidu by coordinates, the indoor input. */
@RunWith(RobolectricTestRunner.class)
public class StreetPagesTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * Depth-first search that returns the first WebView under v, or null if there is none. The
     * Baidu-by-coordinates test relies on that null while no pano has been chosen.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static String loadedUrl(Activity a) {
        // The shadow records the last URL passed to loadUrl. This throws if web_layout holds no
        // WebView.
        return shadowOf(webView(a.findViewById(R.id.web_layout))).getLastLoadedUrl();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void googleAndVrPagesShowTheirUrlAndTitleAndGoBack() {
        // The arguments go latitude, longitude, pano id, but the built URL puts longitude first
        // and adds panoId.
        String url = UrlHelper.getPanoramaUrl(48.8584, 2.2945, "pano1");
        assertEquals("file:///android_asset/web/panorama/google.html?longitude=2.2945&latitude=48.8584&panoId=pano1", url);
        Intent google = new Intent().putExtra("url", url).putExtra("title", "埃菲尔铁塔");
        GoogleStreetActivity g = launch(GoogleStreetActivity.class, google);
        assertEquals(url, loadedUrl(g));
        assertEquals("埃菲尔铁塔", title(g));
        // The back icon must finish the page.
        g.findViewById(R.id.iv_back).performClick();
        assertTrue(g.isFinishing());

        Intent vr = new Intent().putExtra("url", "file:///android_asset/web/panorama/google.html?longitude=117.1&latitude=36.25")
                .putExtra("title", "泰山");
        VRWebActivity v = launch(VRWebActivity.class, vr);
        assertEquals(vr.getStringExtra("url"), loadedUrl(v));
        assertEquals("泰山", title(v));
        // The VR page must run its panorama page with JavaScript enabled.
        assertTrue(webView(v.findViewById(R.id.web_layout)).getSettings().getJavaScriptEnabled());
    }

    private static WebResourceRequest get(String url) {
        // A minimal GET request. Only getUrl feeds the interception checked below; the other
        // answers are fixed.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The Google page fetches matching requests itself (here from a local server) and answers them with CORS headers. */
    @Test
    public void googlePageProxiesMatchingRequestsWithCorsHeaders() throws Exception {
        // Port 0 on the loopback address lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "tile".getBytes();
            ex.getResponseHeaders().add("Content-Type", "text/javascript; charset=utf-8");
            // Paths containing "missing" get a 404, all others a 200; both carry the body "tile".
            ex.sendResponseHeaders(ex.getRequestURI().getPath().contains("missing") ? 404 : 200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        try {
            String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
            // about:blank gives the page nothing external to load; only its WebViewClient is used.
            GoogleStreetActivity g = launch(GoogleStreetActivity.class, new Intent().putExtra("url", "about:blank"));
            WebView web = webView(g.findViewById(R.id.web_layout));
            android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
            // The path contains en90.com, so the client must fetch it itself. It must answer with
            // the upstream status, the bare MIME type without the charset, a wildcard CORS header
            // and the body.
            WebResourceResponse answer = client.shouldInterceptRequest(web, get(base + "/en90.com/tile"));
            assertEquals(200, answer.getStatusCode());
            assertEquals("text/javascript", answer.getMimeType());
            assertEquals("*", answer.getResponseHeaders().get("Access-Control-Allow-Origin"));
            assertEquals("tile", new String(answer.getData().readAllBytes()));
            // A 404 upstream and a URL without the matched part both return null, which leaves the
            // request to the WebView.
            assertNull(client.shouldInterceptRequest(web, get(base + "/en90.com/missing")));
            assertNull(client.shouldInterceptRequest(web, get(base + "/other")));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void baiduStreetByUrlLoadsThePageUnderABlackTitleBar() {
        Intent intent = new Intent().putExtra("url", "https://example.invalid/street").putExtra("title", "故宫")
                .putExtra("hideTitleBar", true);
        BaiduStreetActivity b = launch(BaiduStreetActivity.class, intent);
        assertEquals("https://example.invalid/street", loadedUrl(b));
        assertEquals("故宫", title(b));
        assertEquals(b.getResources().getColor(R.color.black),
                ((ColorDrawable) b.findViewById(R.id.llTitleContainer).getBackground()).getColor());
    }

    /** The street-view service is out of reach here: the coordinate query fails and says so; a reply loads its first pano. */
    @Test
    public void baiduStreetByCoordinatesQueriesThenFailsOrLoadsFirstPano() throws Exception {
        // Clearing earlier toasts stops a stale "加载街景出错" from satisfying the await below.
        ShadowToast.reset();
        Intent intent = new Intent().putExtra("latitude", 39.915).putExtra("longitude", 116.404);
        BaiduStreetActivity b = launch(BaiduStreetActivity.class, intent);
        // Launched with coordinates only, the page must hold no WebView until a pano id is known.
        assertNull(webView(b.findViewById(R.id.web_layout)));
        StreetListTest.await(() -> "加载街景出错".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(webView(b.findViewById(R.id.web_layout)));

        // Stands in for the service's answer by posting the event the page listens for. The page
        // must take the first ID in content and ignore the rest.
        StreetMessageEvent.BaiduLocationMessageEvent reply = new StreetMessageEvent.BaiduLocationMessageEvent();
        reply.success = true;
        reply.result = "{\"content\":[{\"ID\":\"09002200121902\"},{\"ID\":\"other\"}]}";
        EventBus.getDefault().post(reply);
        assertTrue(loadedUrl(b).startsWith("https://map.baidu.com/mobile/webapp/index/streetview/"));
        // The loaded URL must end with the first ID as pid, here 09002200121902.
        assertTrue(loadedUrl(b).endsWith("&pid=09002200121902"));
    }

    /** Baidu Mercator of a point under the keys BaiduStreetActivity reads ("x", "y"); south of the equator y is negative. */
    @Test
    public void converterGivesMercatorXAndY() {
        // The argument order is longitude then latitude. For the test point, 116.404 and 39.915
        // give x of about 12958175 and y of about 4825923.8, within 1.
        Map<String, Double> xy = CoordinateConverter2.convertToMercator(116.404, 39.915);
        assertEquals(12958175.0, xy.get("x"), 1);
        assertEquals(4825923.8, xy.get("y"), 1);
        Map<String, Double> south = CoordinateConverter2.convertToMercator(151.2153, -33.8568);
        // A southern point (latitude -33.8568) keeps a positive x and gets a negative y.
        assertTrue(south.get("x") > 0 && south.get("y") < 0);
        // the south uses the same latitude bands as the north
        assertEquals(-CoordinateConverter2.convertToMercator(151.2153, 50.0).get("y"),
                CoordinateConverter2.convertToMercator(151.2153, -50.0).get("y"), 1);
    }

    @Test
    public void indoorInputOpensBaiduStreetAtLonLat() {
        BaiduIndoorActivity a = launch(BaiduIndoorActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.et_lat)).setText("116.404");
        a.findViewById(R.id.btn_map).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.et_lat)).setText("116.404,39.915");
        a.findViewById(R.id.btn_map).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BaiduStreetActivity.class.getName(), started.getComponent().getClassName());
        // Parsing "116.404,39.915" must give longitude 116.404 and latitude 39.915, sent as double
        // extras.
        assertEquals(116.404, started.getDoubleExtra("longitude", 0), 0);
        assertEquals(39.915, started.getDoubleExtra("latitude", 0), 0);
    }
}
