// Stand-in for AgentWeb's com.just.agentweb.IUrlLoader (AgentWeb is served by no registry):
// loads a URL (or javascript:) into the AgentWeb's WebView.
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);
}
