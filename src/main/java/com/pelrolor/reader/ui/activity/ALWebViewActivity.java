/*
 * Hosts an AgentWeb page inside the web_container layout, ties the web view to the activity
 * lifecycle and lets back walk the page history before the screen closes.
 */
package com.pelrolor.reader.ui.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;

/**
 * In-app web page: shows the page at extra "url" under a toolbar titled with extra "title".
 */
public class ALWebViewActivity extends BaseActivity {
    protected AgentWeb agentWeb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_al_web;
    }

    @Override
    public void initViews() {
        setToolbarTitle(getIntent().getStringExtra("title"));
        FrameLayout container = findViewById(R.id.web_container);
        // agentWeb exists only after initViews; onResume, onPause, onDestroy and onBackPressed all
        // dereference it.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // back() returns false once there is no page history left, and only then does the activity
        // close.
        if (!agentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // The web view is resumed, paused and destroyed before the activity's own step each time.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
