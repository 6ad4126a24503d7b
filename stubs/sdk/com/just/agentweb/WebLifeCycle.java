package com.just.agentweb;

/** Stand-in for AgentWeb's lifecycle hooks (see {@link AgentWeb}). */
public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
