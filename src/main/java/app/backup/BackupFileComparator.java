package app.backup;

import p0.a_2;

import java.util.Comparator;

// Orders backup files from the newest to the oldest.
public final class BackupFileComparator implements Comparator<a_2> {

    public BackupFileComparator() {
    }

    /**
     * Sorts in descending order of k(), so the larger value comes first.
     */
    @Override
    public final int compare(a_2 backupFile, a_2 backupFile2) {
        Long firstModified = backupFile != null ? backupFile.k() : null;
        long firstTime = firstModified;
        Long secondModified = backupFile2 != null ? backupFile2.k() : null;
        long secondTime = secondModified;
        if (firstTime == secondTime) {
            return 0;
        }
        // This uses comparisons rather than subtraction, so large long values cannot overflow the
        // int result.
        return firstTime > secondTime ? -1 : 1;
    }
}
