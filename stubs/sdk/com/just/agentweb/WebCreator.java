package com.just.agentweb;

import android.webkit.WebView;

/** Stand-in for AgentWeb's view holder (see {@link AgentWeb}). */
public interface WebCreator {
    WebView getWebView();
}
