package signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import e1.l_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import l0.b_2;

/**
 * ui模式签名
 */
public final class UiModeSignature implements b_2 {
    private final int uiMode;
    private final b_2 key;

    private UiModeSignature(int uiMode, b_2 key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    @NonNull
    public static b_2 create(@NonNull Context context) {
        b_2 appSignature = AppVersionSignature.obtain(context);
        // Only the night-mode bits are kept, so other uiMode flags never change the signature.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(currentNightMode, appSignature);
    }

    @Override
    public void b(@NonNull MessageDigest messageDigest) {
        // The app version key goes in first, then night mode as four big-endian bytes. Changing
        // this order changes every digest.
        key.b(messageDigest);
        ByteBuffer buffer = ByteBuffer.allocate(4).putInt(uiMode);
        messageDigest.update(buffer.array());
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both the night mode and the app version key match.
        if (!(o instanceof UiModeSignature)) {
            return false;
        } else {
            UiModeSignature other = (UiModeSignature) o;
            boolean resultCurrentModel = uiMode == other.uiMode;
            boolean resultAppVersion = key.equals(other.key);
            return resultCurrentModel && resultAppVersion;
        }
    }

    @Override
    public int hashCode() {
        return l_2.p(key, uiMode);
    }
}
