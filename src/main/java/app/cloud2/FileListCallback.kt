/*
 * Parses the "list" array of a successful listing reply into BaiduListFile entries and reports
 * only the non-directory ones; a missing "list" or a failed request goes to onError.
 */
package app.cloud2

import app.callback.ListCallback
import app.callback.ResultCallback
import com.google.gson.JsonParser
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zallazo.writer.bean.cloud.BaiduListFile

class FileListCallback(private val callback: ListCallback<BaiduListFile>) : ResultCallback {
    override fun onResult(result: String, it: Boolean) {
        if (it) {
            // The cast throws if the top level of the reply is not a JSON object.
            val list = JsonParser.parseString(result) as JsonObject
            if (list.has("list")) {
                val files = CloudApi.gson
                    .fromJson<Any>(
                        list.get("list").asJsonArray,
                        object : TypeToken<List<BaiduListFile>>() {}.type
                    ) as List<BaiduListFile>
                val zips = ArrayList<BaiduListFile>()
                // isdir == 0 marks a file, so directories are dropped; if none remain, onSuccess
                // still receives an empty list.
                files.forEach { file1 ->
                    if (file1.isdir == 0) {
                        zips.add(file1)
                    }
                }
                callback.onSuccess(zips)
            } else {
                callback.onError("baidupan_getFileList fail")
            }
        } else {
            callback.onError(result)
        }
    }
}
