/*
 * Subclassing TypeToken captures the create-file reply type so Gson can deserialize it.
 */
package app.cloud;

import com.google.gson.reflect.TypeToken;
import com.zallazo.writer.bean.cloud.AliyunCreateFile;

public final class CreateFileResponseTypeToken extends TypeToken<AliyunCreateFile> {
}
