/* Stand-in for AgentWeb's DefaultWebClient: only the enum MainActivity names. */
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { ASK }
}
