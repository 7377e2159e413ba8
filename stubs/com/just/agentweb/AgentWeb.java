// Stand-in for AgentWeb's com.just.agentweb.AgentWeb (AgentWeb is served by no registry): hands on to
// android.webkit.WebView. The builder chain puts a real WebView (with a thin progress indicator over it)
// into the given parent, ready() applies the settings, go(url) loads the page; a failed main frame shows the
// main-frame error view, whose click (on clickId, or anywhere when -1) reloads.
package com.just.agentweb;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AgentWeb {
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF1AAD19;
    private static final int DEFAULT_INDICATOR_HEIGHT_DP = 3;

    private final FrameLayout frame;
    private final WebView webView;
    private final IAgentWebSettings settings;
    private final int errorLayout;
    private final int errorClickId;
    private View errorView;
    private boolean ready;

    public enum SecurityType {
        STRICT_CHECK
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private AgentWeb(Builder builder) {
        Activity activity = builder.activity;
        webView = new WebView(activity);
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View indicator = new View(activity);
        indicator.setBackgroundColor(builder.indicatorColor);
        indicator.setPivotX(0);
        indicator.setScaleX(0);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, builder.indicatorHeightDp,
                activity.getResources().getDisplayMetrics());
        frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                indicator.setScaleX(newProgress / 100f);
                indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        WebViewClient client = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        client.agentWeb = this;
        webView.setWebViewClient(client);
        // The fallback settings here only turn on JavaScript and DOM storage, unlike AgentWeb's
        // own default settings, which also set cache, zoom and file-access options on the WebView.
        settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        errorLayout = builder.errorLayout;
        errorClickId = builder.errorClickId;
        builder.parent.addView(frame, builder.layoutParams);
    }

    AgentWeb ready() {
        if (!ready) {
            ready = true;
            settings.toSetting(webView);
            if (settings instanceof AbsAgentWebSettings) {
                ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
            }
        }
        return this;
    }

    void showErrorView() {
        if (errorLayout == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(frame.getContext()).inflate(errorLayout, frame, false);
            View clickView = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            clickView.setOnClickListener(v -> {
                errorView.setVisibility(View.GONE);
                webView.reload();
            });
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public IUrlLoader getUrlLoader() {
        return webView::loadUrl;
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public void destroy() {
        ViewGroup parent = (ViewGroup) frame.getParent();
        if (parent != null) {
            parent.removeView(frame);
        }
        webView.stopLoading();
        webView.destroy();
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = DEFAULT_INDICATOR_COLOR;
        private int indicatorHeightDp = DEFAULT_INDICATOR_HEIGHT_DP;
        private int errorLayout;
        private int errorClickId = -1;
        private WebViewClient webViewClient;
        private IAgentWebSettings settings;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder useDefaultIndicator(int color, int heightDp) {
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public Builder setMainFrameErrorView(int layoutRes, int clickId) {
            errorLayout = layoutRes;
            errorClickId = clickId;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        /**
         * The security type is ignored in this stub, unlike AgentWeb, which keeps it for its
         * checks on JavaScript interfaces added to the WebView.
         */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
