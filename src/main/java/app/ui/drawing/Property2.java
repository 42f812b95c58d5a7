/*
 * Wraps one mutable value with null-safe equality, hashing and string form.
 */
package app.ui.drawing;

import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class Property2<T> {
    public T value;

    /**
     * The ViewGroup is cast unchecked to T; because of erasure the cast itself cannot fail here.
     */
    public Property2(ViewGroup initialValue) {
        this.value = (T) initialValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Property2)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, ((Property2) other).value);
    }

    @Override
    public final int hashCode() {
        T t = this.value;
        if (t == null) {
            return 0;
        }
        return t.hashCode();
    }

    @Override
    public final String toString() {
        return "Property(value=" + this.value + ")";
    }
}
