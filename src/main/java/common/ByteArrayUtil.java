package common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Values the code keeps encoded. They stay as they are here: this source writes no decoder for
 * them, so the encoded text is handed on unchanged.
 */
public final class ByteArrayUtil {
    private ByteArrayUtil() {
    }

    public static String decode(String encoded) {
        return encoded;
    }

    /**
     * Adds the file to the zip as prefix + its name; a folder adds its entries below
     * prefix + name + "/".
     */
    public static void addToZip(ZipOutputStream zos, File file, String prefix) throws IOException {
        if (file.isDirectory()) {
            File[] entries = file.listFiles();
            if (entries != null) {
                for (File entry : entries) {
                    addToZip(zos, entry, prefix + file.getName() + "/");
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(prefix + file.getName()));
        try (InputStream input = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                zos.write(buffer, 0, read);
            }
        }
        zos.closeEntry();
    }
}
