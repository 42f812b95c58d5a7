/*
 * Gson type token carrying ArrayList<BaiduDetailFile>, so detail replies deserialize with their
 * element type.
 */
package app.cloud2;

import com.google.gson.reflect.TypeToken;
import com.zallazo.writer.bean.cloud.BaiduDetailFile;

import java.util.ArrayList;

public final class BaiduDetailListType extends TypeToken<ArrayList<BaiduDetailFile>> {
}
