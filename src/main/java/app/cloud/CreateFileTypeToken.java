/*
 * Subclassing TypeToken captures the create-file reply type, which CreateFileCallback passes to
 * Gson.
 */
package app.cloud;

import com.google.gson.reflect.TypeToken;
import com.zallazo.writer.bean.cloud.AliyunCreateFile;

public final class CreateFileTypeToken extends TypeToken<AliyunCreateFile> {
}
