/*
 * Wraps any object as a key whose equality and hash code delegate to that object, while its digest
 * bytes come from the object's string form.
 */
package app.cache.key;

import d2.f_2;

import screen.ScreenUtils;

import java.security.MessageDigest;

public final class ObjectKey implements f_2 {
    public final Object value;

    public ObjectKey(Object value) {
        ScreenUtils.requireNonNull(value);
        this.value = value;
    }

    public final void a(MessageDigest digest) {
        // Two values that are equal but print differently feed different digest bytes, so the
        // digest follows toString rather than equals.
        digest.update(this.value.toString().getBytes(f_2.a));
    }

    public final boolean equals(Object o) {
        boolean isObjectKey = o instanceof ObjectKey;
        boolean defaultResult = false;
        if (isObjectKey) {
            ObjectKey other = (ObjectKey) o;
            boolean result = defaultResult;
            if (this.value.equals(other.value)) result = true;
            return result;
        }
        return false;
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    /**
     * For a value of 42 the result is ObjectKey{object=42}.
     */
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ObjectKey{object=");
        stringBuilder.append(this.value);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
