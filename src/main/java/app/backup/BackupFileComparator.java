package app.backup;

import androidx.documentfile.provider.DocumentFile;

import java.util.Comparator;

// Orders backup files from the newest to the oldest.
public final class BackupFileComparator implements Comparator<DocumentFile> {

    public BackupFileComparator() {
    }

    /**
     * Sorts in descending order of lastModified(), so the larger value comes first.
     */
    @Override
    public final int compare(DocumentFile backupFile, DocumentFile backupFile2) {
        Long firstModified = backupFile != null ? backupFile.lastModified() : null;
        long firstTime = firstModified;
        Long secondModified = backupFile2 != null ? backupFile2.lastModified() : null;
        long secondTime = secondModified;
        if (firstTime == secondTime) {
            return 0;
        }
        // This uses comparisons rather than subtraction, so large long values cannot overflow the
        // int result.
        return firstTime > secondTime ? -1 : 1;
    }
}
