// Stand-in for AgentWeb's com.just.agentweb.IAgentWebSettings (AgentWeb is served by no registry):
// the settings of an AgentWeb's WebView.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
