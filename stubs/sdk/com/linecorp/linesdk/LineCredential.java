package com.linecorp.linesdk;

/** Stand-in for the LINE SDK's credential (see com.linecorp.linesdk.auth.LineLoginApi). */
public class LineCredential {
    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
