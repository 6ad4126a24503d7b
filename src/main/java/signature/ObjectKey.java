package signature;

import androidx.annotation.NonNull;

import e1.k_2;

import java.security.MessageDigest;

import l0.b_2;

/**
 * Wraps any object as a key. Two keys are equal exactly when their objects are equal.
 */
public final class ObjectKey implements b_2 {
    private final Object object;

    public ObjectKey(@NonNull Object o) {
        this.object = k_2.d(o);
    }

    @Override
    public void b(@NonNull MessageDigest messageDigest) {
        // Only toString reaches the digest, while equals and hashCode use the object itself.
        messageDigest.update(object.toString().getBytes(a_4));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + object + "}";
    }
}
