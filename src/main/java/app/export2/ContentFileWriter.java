package app.export2;

import java.io.File;
import java.io.FileOutputStream;

import callback.ValueCallback;
import kotlin.text.Charsets;

/**
 * Behaves the same as StringFileWriter. The argument must be a File, or the cast throws.
 */
public final class ContentFileWriter implements ValueCallback {
  public final String content;

  public ContentFileWriter(String content) {
    this.content = content;
  }

  @Override
  public final void accept(Object file) {
    File targetFile = (File)file;
    byte[] textBytes = this.content.getBytes(Charsets.UTF_8);
    // Directories are ignored, and I/O errors are only printed.
    if (!targetFile.isDirectory())
      try {
        FileOutputStream fos = new FileOutputStream(targetFile);
        fos.write(textBytes);
        fos.close();
      } catch (Exception exception) {
        exception.printStackTrace();
      }
  }
}
