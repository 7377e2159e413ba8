/*
 * Displays a VR panorama page in an AgentWeb view, titled from the launching intent, and
 * repeatedly injects JavaScript that hides chosen elements of that page. When a page starts
 * loading, pageListener runs hideOverlays once and starts a Handler loop. The loop reruns
 * hideOverlays every 50 ms until onDestroy clears it. Each hide method first loads a javascript:
 * URL defining a function, then another that calls it.
 */
package com.lz.byyjj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

/**
 * VR网页
 */
public class VRWebActivity extends Activity implements View.OnClickListener {

    private AgentWeb agentWeb;
    private AdControl adControl;

    /**
     * The url and title extras are read back in initWebView.
     */
    public static void startIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, VRWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        adControl = new AdControl();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed before the WebView is destroyed, so no further injection is
        // scheduled against it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (agentWeb != null) {
            agentWeb.destroy();
        }
        if (adControl != null) {
            adControl.destroy();
        }
        // super.onDestroy runs last, after the handler, web view and ad control are released.
        super.onDestroy();
    }

    private void hideAd() {
        // This first definition goes straight through the WebView; the next line defines the same
        // function again through the URL loader before it is called.
        agentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideAd() {var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');" +
                "adDiv[0].style.display='none'}");
        agentWeb.getUrlLoader().loadUrl("javascript:function hideAd() {var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');if(adDiv != null) {adDiv[0].style.display='none';} else { alert('addiv is null')}document.getElementsByClassName('Button_btn_3I1HLL')[0].style.display = 'none'}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideAd();");
    }

    private void hideBottom() {
        agentWeb.getUrlLoader().loadUrl("javascript:function hideBottom() {var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');btnRight[0].style.display='none'}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideBottom()");
    }

    private void hideLogo() {
        agentWeb.getUrlLoader().loadUrl("javascript:function hideLogo() {var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');btnRight[0].style.display='none'}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");
    }

    private void hideTop() {
        // Unlike the other hide functions, which change only the first matching element, this one
        // loops over every match.
        agentWeb.getUrlLoader().loadUrl("javascript:function hideTop() {var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');" +
                "for(var index = 0; index < btnRight.length; index++) {btnRight[index].style.display = 'none';}}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideTop()");
    }

    // 注入脚本隐藏页面中的广告、标题等元素
    private void hideOverlays() {
        hideAd();
        hideBottom();
        hideLogo();
        hideTop();
    }

    /**
     * Each message reruns hideOverlays and schedules the next, so once started it runs about 20
     * times a second for the life of the activity.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideOverlays();
            sendEmptyMessageDelayed(1, 50);
        }
    };

    private WebViewClient pageListener = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            //页面开始加载
            if (!handler.hasMessages(1)) {
                hideOverlays();
                handler.sendEmptyMessageDelayed(1, 50);
            }

        }


    };

    private void initWebView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView textTitle = findViewById(R.id.tv_title);
        textTitle.setText(title);
        LinearLayout webLayout = findViewById(R.id.web_layout);

        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(pageListener)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb web) {
                        // The base settings come from toSetting first; the lines below then
                        // override them.
                        WebSettings setting = super.toSetting(web.getWebCreator().getWebView()).getWebSettings();
                        setting.setJavaScriptEnabled(true);
                        setting.setDomStorageEnabled(true);
                        setting.setLoadsImagesAutomatically(true);
                        setting.setBlockNetworkImage(false);
                        setting.setUseWideViewPort(true);
                        setting.setLoadWithOverviewMode(true);
                        // LOAD_NO_CACHE makes every load fetch from the network instead of the
                        // cache.
                        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is shown again each time the screen resumes.
        adControl.showBanner((LinearLayout) findViewById(R.id.adLinearLayout), this);
    }
}
