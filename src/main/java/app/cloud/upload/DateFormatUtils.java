package app.cloud.upload;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Formats the create/edit/delete times of pages for the list rows. */
public final class DateFormatUtils {
    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(time);
    }
}
