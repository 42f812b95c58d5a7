/*
 * Handles the reply that lists upload servers and uploads the whole local file in one multipart
 * POST to the first server, with ondup=overwrite in the query. The outcome goes to
 * ResponseCallback together with the URL. A reply without error_code 0 or without servers reports
 * "baidupan_getUploadUrl fail", and a failed request forwards its message unchanged.
 */
package app.cloud2

import app.callback.ResultCallback
import com.google.gson.JsonParser
import app.media.SettingsStore
import com.google.gson.JsonObject
import java.io.File
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class UploadUrlCallback(
    private val listener: ResultCallback,
    private val serverFilename: String,
    private val localPath: String
) : ResultCallback {

    override fun onResult(result: String, it: Boolean) {
        if (it) {
            val jo = JsonParser.parseString(result) as JsonObject
            if (jo.has("error_code") && jo.get("error_code").asInt == 0) {
                val array = jo.get("servers").asJsonArray
                if (array.size() > 0) {
                    val server =
                        (array[0] as JsonObject).get("server").asString
                    val path = "/apps/" + CloudApi.appFolderName + "/" + serverFilename
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = SettingsStore()
                    }
                    val settings = SettingsStore.instance!!
                    val url =
                        "$server/rest/2.0/pcs/file?method=upload&access_token=" +
                                settings.getString("baidupan_token") +
                                "&path=" + path +
                                "&ondup=overwrite"
                    try {
                        val client = OkHttpClient.Builder().build()
                        val builder = MultipartBody.Builder()
                        builder.setType(MultipartBody.FORM)
                        // The part is named "file" with serverFilename as its filename. Its body
                        // is read from localPath when OkHttp writes the request, and it has no
                        // declared media type.
                        builder.addFormDataPart(
                            "file", serverFilename, RequestBody.create(
                                null, File(localPath)
                            )
                        )
                        val request = Request.Builder().url(url).post(builder.build()).build()
                        client.newCall(request).enqueue(
                            ResponseCallback(listener, url)
                        )
                    } catch (e: Exception) {
                        // Catches only errors raised while building or enqueueing the request;
                        // network failures after enqueueing reach ResponseCallback instead.
                        e.printStackTrace()
                        listener.onResult("$url fail：${e.message}", false)
                    }
                    return
                }
            }
            listener.onResult("baidupan_getUploadUrl fail", false)
        } else {
            listener.onResult(result, false)
        }
    }
}
