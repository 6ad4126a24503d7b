/*
 * Builds and caches one Glide cache Key per package name from the app's versionCode, so cached
 * images are keyed to the installed version. obtain reads the static map, creates a key on a miss
 * and stores it with putIfAbsent.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

/**
 * App版本签名
 */
public final class AppVersionSignature {
    private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

    @Nullable
    private static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        return null;
    }

    @NonNull
    private static String versionString(@Nullable PackageInfo packageInfo) {
        // Without package info a random UUID is used, so the key differs in every process and
        // entries cached by an earlier run never match.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static Key obtain(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key result = signatureCache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // putIfAbsent settles races: if another thread stored a key first, that key is
            // returned instead, so all callers share one key per package.
            Key currentResult = signatureCache.putIfAbsent(packageName, result);
            if (currentResult != null) {
                result = currentResult;
            }

        }
        return result;
    }

    @NonNull
    private static Key createSignature(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String versionCode = versionString(packageInfo);
        return new ObjectKey(versionCode);
    }

}
