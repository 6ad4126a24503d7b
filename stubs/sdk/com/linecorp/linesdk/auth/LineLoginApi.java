package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

/**
 * Stand-in for the LINE SDK's login (com.linecorp.linesdk is not served and LINE can't be reached
 * here). The login intent names the LINE login screen; whatever comes back reads as cancelled,
 * unless a test set the next result with {@link #setNextLoginResult}.
 */
public class LineLoginApi {
    private static LineLoginResult nextResult;

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent("com.linecorp.linesdk.auth.LOGIN").setPackage(context.getPackageName()).putExtra("channel_id", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        // The intent is ignored. A result set by a test is used once, and later calls read as
        // cancelled.
        LineLoginResult result = nextResult;
        nextResult = null;
        return result != null ? result : new LineLoginResult(LineApiResponseCode.CANCEL, null, new LineApiError(null));
    }

    /** Tests only: the result the next login returns. */
    public static void setNextLoginResult(LineLoginResult result) {
        nextResult = result;
    }
}
