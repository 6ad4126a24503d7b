package com.linecorp.linesdk;

/** Stand-in for the LINE SDK's permission scope (see com.linecorp.linesdk.auth.LineLoginApi). */
public class Scope {
    public static final Scope PROFILE = new Scope();

    private Scope() {
    }
}
