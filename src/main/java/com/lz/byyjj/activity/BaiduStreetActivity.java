/*
 * Street view screen with two entry modes: startWithUrl opens a given page directly, and start
 * passes a latitude and longitude. In coordinate mode the point is converted to Mercator x/y and
 * queried through EventHttpClient. The reply arrives as a BaiduLocationMessageEvent on the main
 * thread, where the first panorama ID is taken from the JSON and appended to the street view page
 * URL, which is then loaded in an AgentWeb view. The activity owns its AgentWeb and AdControl and
 * releases both in onDestroy.
 */
package com.lz.byyjj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calleza.aikan.R;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.lz.byyjj.event.StreetMessageEvent;
import com.lz.byyjj.helper.CoordinateConverter2;
import com.lz.byyjj.helper.EventHttpClient;
import com.lz.byyjj.helper.ToastUtil;
import com.lz.gg.AdControl;
import com.lz.wl.util.SharePreferenceUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduStreetActivity extends Activity implements View.OnClickListener {
    /**
     * Set only when a page is loaded. In coordinate mode it stays null until the query reply
     * arrives, which is why onDestroy checks it for null.
     */
    private AgentWeb agentWeb;
    private AdControl adHelper;

    /**
     * Returns the ID of the first element in the content array. It returns an empty string when
     * the text is not JSON, when the array is missing or empty, or when its first element is not
     * an object; it also returns an empty string when that element has no ID.
     */
    private String parseStreetId(String content) {
        JSONObject jsonResult = null;
        try {
            jsonResult = new JSONObject(content);
            JSONArray jsonArray = jsonResult.optJSONArray("content");
            if (null != jsonArray && jsonArray.length() > 0) {
                JSONObject jsonData = jsonArray.optJSONObject(0);
                if (null != jsonData) {
                    return jsonData.optString("ID");
                }
            }
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Each call builds a new AgentWeb inside web_layout and overwrites agentWeb; url is kept for
     * the link interceptor below.
     */
    private void loadWebPage(final String url) {
        System.out.println("-----" + url);
        LinearLayout webParent = findViewById(R.id.web_layout);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webParent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String urlString = request.getUrl().toString();
                        // Links with the baidumap scheme never reach the WebView. On the first
                        // such link across app runs, the original url is reloaded instead; the
                        // isFirstLoad preference then stays false, so later baidumap links are
                        // simply dropped.
                        if (!TextUtils.isEmpty(urlString) && urlString.startsWith("baidumap")) {
                            if ((boolean) SharePreferenceUtils.get("isFirstLoad", true)) {
                                agentWeb.getUrlLoader().loadUrl(url);
                                SharePreferenceUtils.put("isFirstLoad", false);
                            }
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                        // Applied on top of the default settings: JavaScript and DOM storage on,
                        // images loaded, a wide viewport fitted to the screen, no caching, and a
                        // fixed mobile browser user agent.
                        WebSettings localSettings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();
                        localSettings.setJavaScriptEnabled(true);
                        localSettings.setDomStorageEnabled(true);
                        localSettings.setLoadsImagesAutomatically(true);
                        localSettings.setBlockNetworkImage(false);
                        localSettings.setUseWideViewPort(true);
                        localSettings.setLoadWithOverviewMode(true);
                        localSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        localSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    private void requestStreetView(double lat, double lon) {
        // The converter takes longitude first. The projected values are cut down to ints before
        // they go into the query, so for example 12958000.7 becomes 12958000.
        Map<String, Double> xy = CoordinateConverter2.convertToMercator(lon, lat);
        int x = xy.get("x").intValue(), y = xy.get("y").intValue();
        String url = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1", x, y);
        StreetMessageEvent.BaiduLocationMessageEvent messageEvent = new StreetMessageEvent.BaiduLocationMessageEvent();
        // Nothing is returned here; processBaiduLocationData receives the response later through
        // the event.
        EventHttpClient.getInstance().fetchAndPost(url, messageEvent);
    }

    /**
     * Coordinate mode: no url extra is set, so initFromIntent takes the street view query path.
     */
    public static void start(Context context, double lat, double lon) {
        Intent intent = new Intent(context, BaiduStreetActivity.class);
        intent.putExtra("longitude", lon);
        intent.putExtra("latitude", lat);
        context.startActivity(intent);
    }

    /**
     * Page mode: in initFromIntent a non-empty url wins over any coordinates.
     */
    public static void startWithUrl(Context context, String url, String title, boolean hideTitleBar) {
        Intent intent = new Intent(context, BaiduStreetActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("hideTitleBar", hideTitleBar);
        context.startActivity(intent);
    }

    protected void initFromIntent() {
        Intent intent = getIntent();
        // Missing coordinates default to 0, so a launch with neither a url nor coordinates queries
        // the point 0,0.
        double lat = intent.getDoubleExtra("latitude", 0);
        double lon = intent.getDoubleExtra("longitude", 0);
        String url = intent.getStringExtra("url");
        boolean hideTitleBar = intent.getBooleanExtra("hideTitleBar", false);
        String title = intent.getStringExtra("title");
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        // hideTitleBar only changes the background of the title strip, black when true and
        // transparent otherwise; the strip itself stays visible.
        findViewById(R.id.llTitleContainer).setBackgroundColor(hideTitleBar ? getResources().getColor(R.color.black) : getResources().getColor(R.color.transparent));
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(url)) {
            loadWebPage(url);
        } else {
            requestStreetView(lat, lon);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must exist before onResume, which uses it without a null check.
        adHelper = new AdControl();
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != agentWeb) {
            agentWeb.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != adHelper) {
            adHelper.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHelper.showBanner((LinearLayout) findViewById(R.id.adLinearLayout), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBaiduLocationData(StreetMessageEvent.BaiduLocationMessageEvent messageEvent) {
        // A failed request and an empty body both show the same error toast and load no page.
        if (messageEvent.success) {
            String locationString = messageEvent.result;
            if (TextUtils.isEmpty(locationString)) {
                ToastUtil.showToast("加载街景出错");
            } else {
                // A reply that cannot be parsed still loads the page, with an empty pid.
                String streetId = parseStreetId(locationString);
                String url = "https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&pid=" + streetId;
                loadWebPage(url);
            }
        } else {
            ToastUtil.showToast("加载街景出错");
        }
    }
}
