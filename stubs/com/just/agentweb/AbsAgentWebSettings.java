// Stand-in for AgentWeb's com.just.agentweb.AbsAgentWebSettings (AgentWeb is served by no registry):
// toSetting applies AgentWeb's base settings (JavaScript and DOM storage on) to the WebView; subclasses add
// theirs in bindAgentWebSupport, which AgentWeb calls once it is built.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings {
    private WebSettings webSettings;

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
