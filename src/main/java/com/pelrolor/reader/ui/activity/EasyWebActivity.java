/*
 * Registers one JavaScript bridge on the web page that ALWebViewActivity sets up; nothing else
 * changes.
 */
package com.pelrolor.reader.ui.activity;

import app.ui.WebJsBridge;

/**
 * Web payment page: the in-app web page (extras "url" and "title"), which the page reaches through
 * the JavaScript object "android" (WebJsBridge).
 */
public class EasyWebActivity extends ALWebViewActivity {

    @Override
    public void initViews() {
        // The inherited setup runs first, so agentWeb is configured before its JS interface holder
        // is used.
        super.initViews();
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new WebJsBridge(agentWeb, this));
    }
}
