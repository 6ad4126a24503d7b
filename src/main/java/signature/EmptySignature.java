package signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import l0.b_2;

/**
 * 空签名
 */
public final class EmptySignature implements b_2 {
    /**
     * Singleton that feeds nothing into the digest, so it adds no bytes to any key.
     */
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void b(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
