/*
 * Turns a successful metadata reply into a list of BaiduDetailFile read from its "list" array and
 * passes it to onSuccess. A reply without "list" reports "baidupan_getFileDetail fail", and a
 * failed request forwards its message to onError.
 */
package app.cloud2

import app.callback.ListCallback
import app.callback.ResultCallback
import com.google.gson.JsonParser
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zallazo.writer.bean.cloud.BaiduDetailFile

class FileDetailCallback(private val callback: ListCallback<BaiduDetailFile>) : ResultCallback {
    override fun onResult(result: String, it: Boolean) {
        if (it) {
            // Throws if the top level of the body is not a JSON object.
            val json = JsonParser.parseString(result) as JsonObject
            if (json.has("list")) {
                callback.onSuccess(
                    CloudApi.gson
                        .fromJson<Any>(
                            json.get("list").asJsonArray,
                            object : TypeToken<kotlin.collections.ArrayList<BaiduDetailFile>>() {}.type
                        ) as kotlin.collections.ArrayList<BaiduDetailFile>
                )
            } else {
                callback.onError("baidupan_getFileDetail fail")
            }
        } else {
            callback.onError(result)
        }
    }
}
