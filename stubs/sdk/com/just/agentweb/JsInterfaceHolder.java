package com.just.agentweb;

/** Stand-in for AgentWeb's JavaScript interface holder (see {@link AgentWeb}). */
public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
