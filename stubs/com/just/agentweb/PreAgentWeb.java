// Stand-in for AgentWeb's com.just.agentweb.PreAgentWeb (AgentWeb is served by no registry):
// the built AgentWeb before its first page: ready(), then go(url).
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** applies the settings to the WebView */
    public PreAgentWeb ready() {
        agentWeb.ready();
        return this;
    }

    public AgentWeb go(String url) {
        agentWeb.ready().getUrlLoader().loadUrl(url);
        return agentWeb;
    }
}
