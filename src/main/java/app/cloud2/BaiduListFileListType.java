package app.cloud2;

import com.google.gson.reflect.TypeToken;
import com.zallazo.writer.bean.cloud.BaiduListFile;

import java.util.List;

/**
 * Gson TypeToken for a List of BaiduListFile, keeping the element type at runtime.
 */
public final class BaiduListFileListType extends TypeToken<List<? extends BaiduListFile>> {
}
