/*
 * Shows a web page inside an AgentWeb view and, from the first page start, keeps hiding three
 * kinds of page element about every 50 ms. The same WebViewClient also routes requests for
 * matching URLs through its own HTTP fetch and adds permissive CORS headers to those responses.
 * Callers open it through launch, which passes the page URL and title as intent extras; onCreate
 * reads them and builds the view. The poll runs on pollHandler until onDestroy clears its queue,
 * and an ad is shown in the ad container on every resume.
 */
package com.lz.byyjj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calleza.aikan.R;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.lz.gg.AdControl;
import com.lz.gg.sdk.AdSdkInitializer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 街景
 */
public class GoogleStreetActivity extends Activity implements View.OnClickListener {
    private AdControl adManager;
    private AgentWeb agentWeb;
    /**
     * Hooks page loading: the first page start begins the overlay-hiding poll, and requests that
     * match are served from a direct connection.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The handler posts message 1 to itself in a loop, so this check stops every later
            // page start from adding a second parallel chain.
            if (!pollHandler.hasMessages(1)) {
                pollHandler.sendEmptyMessageDelayed(1, 50);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.i("shouldInterceptRequest", url);
            // Proxies only GET requests for non-localhost URLs that contain "en90.com" or that
            // AdSdkInitializer.shouldIntercept accepts; every other request falls through to the
            // default handling at the end.
            if ("GET".equals(request.getMethod()) && !url.startsWith("http://localhost") && (url.contains("en90.com") || AdSdkInitializer.shouldIntercept(url))) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    // Only a 200 response is wrapped. Any other status closes the connection and,
                    // like every caught exception, reaches the return null below, and WebView then
                    // loads the URL itself.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        // The MIME type is the server's Content-Type without its parameters, and
                        // the stream is handed to WebView as the body.
                        String mime = conn.getContentType() == null ? null : conn.getContentType().split(";")[0].trim();
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Access-Control-Allow-Origin", "*");
                        headers.put("Access-Control-Allow-Headers", "X-Requested-With");
                        headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                        headers.put("Access-Control-Allow-Credentials", "true");
                        return new WebResourceResponse(mime, "UTF-8", 200, "ok", headers, inputStream);
                    }
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return null;
            }
            return super.shouldInterceptRequest(view, request);
        }
    };

    /**
     * Runs the hide step and then re-posts itself, so the hiding repeats about every 50 ms until
     * onDestroy removes all messages.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideMapOverlays();
            sendEmptyMessageDelayed(1, 50);
        }
    };

    /**
     * Each page function is defined and called through its own javascript: load. Because each load
     * runs as a separate script, an error in one, such as btnRight[0] being undefined when no
     * element has that class, does not stop the others.
     */
    private void hideMapOverlays() {
        // hideFooter
        agentWeb.getUrlLoader().loadUrl("javascript:function hideGoogleBottom() {" +
                "var btnRight = document.getElementsByClassName('gm-style-cc');" +
                "for(var i = 0; i < btnRight.length; i++) {" +
                "btnRight[i].style.display='none'" +
                "}}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideGoogleBottom()");

        // hideHeader
        agentWeb.getUrlLoader().loadUrl("javascript:function hideGoogleTop() {" +
                "var btnRight = document.getElementsByClassName('gm-iv-address');" +
                "btnRight[0].style.display='none'" +
                "}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideGoogleTop()");

        // hideQQSearch
        agentWeb.getUrlLoader().loadUrl("javascript:function hideQQSearch() {" +
                "var btnRight = document.getElementsByClassName('searchAround');" +
                "btnRight[0].style.display='none'" +
                "}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideQQSearch()");
    }

    /**
     * The keys "url" and "title" must match the ones initAgentWeb reads back.
     */
    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, GoogleStreetActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Must run after setContentView, because it looks up the back button, title and web_layout
     * views. A missing or empty title leaves the layout's default text unchanged.
     */
    protected void initAgentWeb() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        LinearLayout webLayout = findViewById(R.id.web_layout);
        // The MATCH_PARENT layout params make the web view fill web_layout. The client set here
        // is the one that starts the poll and proxies requests.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb web) {
                        WebSettings settings = super.toSetting(web.getWebCreator().getWebView()).getWebSettings();
                        // JavaScript must be on for the javascript: loads in hideMapOverlays to
                        // run.
                        settings.setJavaScriptEnabled(true);  //支持js
                        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
                        settings.setLoadsImagesAutomatically(true);
                        settings.setBlockNetworkImage(false);
                        settings.setUseWideViewPort(false);
                        settings.setLoadWithOverviewMode(true);
                        settings.setCacheMode(WebSettings.LOAD_NORMAL);

                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view);
        adManager = new AdControl();
        initAgentWeb();
    }

    @Override
    protected void onDestroy() {
        // Queued messages are cleared before agentWeb is destroyed, so no pending poll calls the
        // URL loader on a destroyed view.
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }
        if (agentWeb != null) {
            agentWeb.destroy();
        }
        if (adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adManager is created in onCreate, which always runs before onResume, so it is not null
        // here.
        adManager.showAd((LinearLayout) findViewById(R.id.adLinearLayout), this);
    }
}
