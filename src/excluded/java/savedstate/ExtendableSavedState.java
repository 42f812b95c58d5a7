/*
 * Parcelable saved state that carries a superclass state plus a set of String-keyed Bundles
 * through a Parcel. writeToParcel writes c, then a count, a key array and a Bundle array. CREATOR
 * sends unparcelling to the Parcel constructor, which runs super(source, loader), reads the count
 * and both arrays, and puts each key into states with the Bundle at the same index. The Parcelable
 * constructor starts with an empty states.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import o.h_2;

public final class ExtendableSavedState extends n0.a_2 {
    /**
     * Set once in either constructor and never replaced; writeToParcel walks it by index from 0 up
     * to, but not including, its e field.
     */
    public final h_2<String, Bundle> states;

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.c, flags);
        int N = this.states.e;
        // The count comes before the arrays so the reader can size them first, because
        // Parcel.readStringArray and readTypedArray throw on a length mismatch.
        parcel.writeInt(N);
        String[] keys = new String[N];
        Bundle[] values = new Bundle[N];

        for(int i = 0; i < N; ++i) {
            keys[i] = this.states.i(i);
            values[i] = this.states.m(i);
        }

        parcel.writeStringArray(keys);
        parcel.writeTypedArray(values, 0);
    }

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        int N = source.readInt();
        String[] keys = new String[N];
        source.readStringArray(keys);
        Bundle[] values = new Bundle[N];
        source.readTypedArray(values, Bundle.CREATOR);
        this.states = new h_2<>(N);

        // Index i pairs keys[i] with values[i], so with N = 2 both keys go in with their own
        // Bundles in written order.
        for(int i = 0; i < N; ++i) {
            this.states.put(keys[i], values[i]);
        }

    }

    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new ExtendableSavedState(source, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel source) {
            // Without a loader, null is passed on to the superclass constructor.
            return new ExtendableSavedState(source, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new h_2<>();
    }
}
