/*
 * Shows one legal or disclosure page in an AgentWeb view, chosen by the "type" extra. The choices
 * are a bundled user agreement or a remote privacy policy, VIP agreement, personal-data list or
 * SDK-sharing list. initView maps the type to a title and URL, and initAgentWeb builds the web
 * view, exposes AppInfoBridge to page scripts and adjusts the settings. The privacy and VIP pages
 * also receive the app name, company name and support QQ from manifest metadata as query values,
 * the same values the bridge returns.
 */
package com.lz.byyjj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calleza.aikan.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.databinding.ActivityUserAgreementBinding;
import com.lz.wl.util.PublicUtil;

/**
 * 用户协议、隐私政策等页面
 */
public class UserAgreementActivity extends BaseActivity<ActivityUserAgreementBinding, UserAgreementViewModel> {
    /**
     * Values of the "type" extra; initView compares the received type against these.
     */
    public static final int USER_AGREEMENT = 1;
    public static final int PROTOCOL = 2;
    public static final int VIP_AGREEMENT = 3;
    public static final int PERSONAL = 4;//个人信息收集清单
    public static final int OTHER_SDK = 5;//第三方SDK共享清单

    /**
     * Stays USER_AGREEMENT when there is no intent or it carries no type.
     */
    private int type = USER_AGREEMENT;
    private AgentWeb mAgentWeb;

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_user_agreement;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showBanner(viewBinding.adLinearLayout, this);
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", USER_AGREEMENT);
        }
        showBack();
        // A type outside 1 to 5 matches no branch, so no web view is created and no page loads.
        if (type == USER_AGREEMENT) {
            setTitle("用户协议");
            String url = "file:///android_asset/user_agreement.html";
            initAgentWeb(url);
        } else if (type == PROTOCOL) {
            setTitle("隐私政策");
            // App name, company and QQ are appended as the n, gs and qq query values.
            String url = "http://policy.example/earthdq.html?n=" + PublicUtil.getAppName(this) + "&gs="
                    + PublicUtil.metadata(this, "COMPANY_NAME")
                    + "&qq=" + PublicUtil.metadata(this, "KEFU_QQ");
            initAgentWeb(url);
        } else if (type == VIP_AGREEMENT) {
            setTitle("会员服务协议");
            String url = "http://policy.example/vip_agreement.html?n=" + PublicUtil.getAppName(this) + "&gs="
                    + PublicUtil.metadata(this, "COMPANY_NAME")
                    + "&qq=" + PublicUtil.metadata(this, "KEFU_QQ");
            initAgentWeb(url);
        } else if (type == PERSONAL) {
            setTitle("个人信息收集清单");
            String url = "http://policy.example/earthdq_personal.html";
            initAgentWeb(url);
        } else if (type == OTHER_SDK) {
            setTitle("第三方SDK共享清单");
            String url = "http://policy.example/earthdq_other_sdk.html";
            initAgentWeb(url);
        }
    }

    private void initAgentWeb(String url) {
        // The error layout is shown in place of the page when the main frame fails to load.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(viewBinding.webLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

        WebView webView = mAgentWeb.getWebCreator().getWebView();
        WebSettings settings = mAgentWeb.getAgentWebSettings().getWebSettings();

        // 添加 JavaScript 接口
        mAgentWeb.getWebCreator().getWebView().addJavascriptInterface(new AppInfoBridge(UserAgreementActivity.this, PublicUtil.getAppName(this),
                PublicUtil.metadata(this, "COMPANY_NAME"), PublicUtil.metadata(this, "KEFU_QQ")), "DuanZiObject");

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        // JavaScript must be enabled for the page to call the bridge.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Removes any interface registered under these three names; the bridge added above is left
        // in place.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }


    /**
     * Decides, for each navigation, whether this WebView loads the link itself.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url == null) {
                return false;
            }
            // Links with other schemes, such as mailto: or tel:, are cancelled by returning true
            // and open nothing; http and https links load inside this WebView.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                return true;
            }
            return false;
        }
    };

    public static class AppInfoBridge {
        private String appName;
        private String company;
        private String kefuQq;

        public AppInfoBridge(Context context, String appName, String company, String kefuQq) {
            this.kefuQq = kefuQq;
            this.appName = appName;
            this.company = company;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompany() {
            return company;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return this.kefuQq;
        }
    }
}
