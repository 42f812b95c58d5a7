/*
 * Wraps another EditorHolder and handles JSON nulls itself. Reading a null token consumes it and
 * returns null, writing null emits a JSON null, and only non-null values reach the delegate.
 */
package app.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.stream.JsonReader;
import app.stream.JsonToken;
import app.stream.JsonWriter;

public final class NullSafeAdapter extends EditorHolder<Object> {
    public final EditorHolder delegate;

    public NullSafeAdapter(@NonNull EditorHolder delegate) {
        this.delegate = delegate;
    }

    @Nullable @Override public Object read(@NonNull JsonReader in) {
        if (in.peek() == JsonToken.NULL) {
            // Skipping moves the reader past the null token, so the next read starts at the
            // following value.
            in.skipValue();
            return null;
        }
        return delegate.read(in);
    }

    @Override public void write(@NonNull JsonWriter out, @Nullable Object value) {
        if (value == null) {
            out.nullValue();
            return;
        }
        delegate.write(out, value);
    }
}
