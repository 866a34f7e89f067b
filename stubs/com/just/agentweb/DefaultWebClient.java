/* Stand-in for AgentWeb's DefaultWebClient. */
package com.just.agentweb;

/**
 * Only an enum holding ASK, whereas AgentWeb's DefaultWebClient is itself a WebViewClient.
 */
public class DefaultWebClient {
    public enum OpenOtherPageWays { ASK }
}
