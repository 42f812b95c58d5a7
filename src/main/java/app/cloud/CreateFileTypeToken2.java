/*
 * Gson type token that captures AliyunCreateFile for parsing create-file replies.
 */
package app.cloud;

import com.zallazo.writer.bean.cloud.AliyunCreateFile;

public final class CreateFileTypeToken2 extends com.google.gson.reflect.TypeToken<AliyunCreateFile> {
}
