// Stand-in for AgentWeb's com.just.agentweb.WebCreator (AgentWeb is served by no registry):
// gives the AgentWeb's WebView.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
