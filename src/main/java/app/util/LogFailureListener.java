/*
 * Logs a Play services task failure as a warning under a fixed tag and message, with the exception
 * attached.
 */
package app.util;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public class LogFailureListener implements OnFailureListener {

    private String tag;
    private String message;

    public LogFailureListener(@NonNull String tag, @NonNull String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Passing e makes Log.w print its stack trace.
        Log.w(tag, this.message, e);
    }
}
