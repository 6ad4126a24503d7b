package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

/** Stand-in for the LINE SDK's login parameters (see {@link LineLoginApi}). */
public class LineAuthenticationParams {
    private LineAuthenticationParams() {
    }

    public static class Builder {
        /**
         * The scopes are ignored here.
         */
        public Builder scopes(List<Scope> scopes) {
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams();
        }
    }
}
