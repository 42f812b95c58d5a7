package app.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Content URI look-ups. */
public final class UriUtils {
    private UriUtils() {
    }

    /** The value of one column of a content URI's first row, or null when there is none. */
    public static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
