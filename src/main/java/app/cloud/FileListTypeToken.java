/*
 * Subclassing TypeToken captures the list-of-files type so Gson builds typed elements.
 */
package app.cloud;

import com.google.gson.reflect.TypeToken;
import com.zallazo.writer.bean.cloud.AliyunFile;

import java.util.List;

public final class FileListTypeToken extends TypeToken<List<? extends AliyunFile>> {
}
