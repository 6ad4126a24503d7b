package com.pelrolor.reader.ui.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;

import app.ui.WebJsBridge;

/**
 * Web payment page: shows extra "url" under the title from extra "title"; the page reaches the app
 * through the JavaScript object "android" (WebJsBridge).
 */
public class EasyWebActivity extends BaseActivity {
    private AgentWeb agentWeb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_al_web;
    }

    @Override
    public void initViews() {
        setToolbarTitle(getIntent().getStringExtra("title"));
        FrameLayout container = findViewById(R.id.web_container);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new WebJsBridge(agentWeb, this));
    }

    @Override
    public void onBackPressed() {
        if (!agentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
