/*
 * Glide Key combining the app-version key from AppVersionSignature with the night-mode bits of the
 * current configuration, so images cached in day and night mode are kept apart. create reads both
 * parts, and the digest, equals and hashCode all use both.
 */
package signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * ui模式签名
 */
public final class UiModeSignature implements Key {
    private final int uiMode;
    private final Key key;

    private UiModeSignature(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        Key appSignature = AppVersionSignature.obtain(context);
        // Masking keeps only the night bits, so other uiMode changes such as device type leave the
        // key unchanged.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(currentNightMode, appSignature);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // The mode is added as 4 big-endian bytes after the version key's bytes; for example,
        // UI_MODE_NIGHT_YES (0x20) adds 00 00 00 20.
        ByteBuffer buffer = ByteBuffer.allocate(4).putInt(uiMode);
        messageDigest.update(buffer.array());
    }

    @Override
    public boolean equals(Object o) {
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
        return Util.hashCode(key, uiMode);
    }
}
