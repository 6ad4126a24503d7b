package com.linecorp.linesdk;

/** Stand-in for the LINE SDK's access token (see com.linecorp.linesdk.auth.LineLoginApi). */
public class LineAccessToken {
    private final String tokenString;

    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
