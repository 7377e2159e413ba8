// Stand-in for AgentWeb's com.just.agentweb.WebViewClient (AgentWeb is served by no registry): the platform
// WebViewClient that AgentWeb's callers subclass; a failed main frame tells its AgentWeb to show the error view.
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame() && agentWeb != null) {
            agentWeb.showErrorView();
        }
    }
}
