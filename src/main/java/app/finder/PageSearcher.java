package app.finder;

import androidx.documentfile.provider.DocumentFile;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Finds the files and folders under a folder whose names contain a keyword, for the import
 * screen's search.
 */
public final class PageSearcher {
    /**
     * Adds every entry under folder, at any depth, whose name contains keyword.
     */
    public static void collectMatches(ArrayList<DocumentFile> out, DocumentFile folder, String keyword) {
        for (DocumentFile file : folder.listFiles()) {
            String name = file.getName();
            if (name != null && name.contains(keyword)) {
                out.add(file);
            }
            if (file.isDirectory()) {
                collectMatches(out, file, keyword);
            }
        }
    }

    /**
     * Folders before files.
     */
    public static final class PrimaryComparator implements Comparator<DocumentFile> {
        @Override
        public int compare(DocumentFile a, DocumentFile b) {
            return Boolean.compare(b.isDirectory(), a.isDirectory());
        }
    }

    /**
     * By name.
     */
    public static final class SecondaryComparator implements Comparator<DocumentFile> {
        @Override
        public int compare(DocumentFile a, DocumentFile b) {
            return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
        }
    }
}
