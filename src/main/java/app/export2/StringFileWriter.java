package app.export2;

import java.io.File;
import java.io.FileOutputStream;

import callback.ValueCallback;
import kotlin.text.Charsets;

/**
 * File callback that overwrites the given file with the content encoded as Charsets.UTF_8.
 */
public final class StringFileWriter implements ValueCallback {
    public final String content;

    public StringFileWriter(String content) {
        this.content = content;
    }

    @Override
    public final void accept(Object file) {
        File targetFile = (File) file;
        byte[] textBytes = content.getBytes(Charsets.UTF_8);
        // 检查文件是否是一个目录，而不是文件
        if (!targetFile.isDirectory()) {
            try {
                // 尝试打开文件输出流
                FileOutputStream fos = new FileOutputStream(targetFile);
                fos.write(textBytes);
                fos.close();
            } catch (Exception e) {
                // 捕获并打印任何异常信息
                e.printStackTrace();
            }
        }
    }
}
