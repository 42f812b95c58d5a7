/*
 * Orders backup names for the cloud list built in ListResultCallback.
 */
package app.restore;


import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class BackupNameComparator implements Comparator {
    // Orders by the number that follows the first "202" in each name, largest first.
    @Override
    public int compare(Object o1, Object o2) {
        String str1 = (String)o1;
        String str2 = (String)o2;
        int result = 0;
        if (str1 != null && str2 != null) {
            // For example, "x20240105" gives suffix "40105" and "x20231201" gives "31201"; 31201 -
            // 40105 is negative, so the first name sorts first. Without "202", indexOf returns -1
            // and parsing starts at the third character, which must then be digits or parseInt
            // throws NumberFormatException. If either name is null, the result is 0.
            String suffix = str1.substring(str1.indexOf("202") + 3, str1.length());
            Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String…ing(startIndex, endIndex)");
            int first = Integer.parseInt(suffix);
            suffix = str2.substring(str2.indexOf("202") + 3, str2.length());
            Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String…ing(startIndex, endIndex)");
            result = Integer.parseInt(suffix) - first;
        }

        return result;
    }
}
