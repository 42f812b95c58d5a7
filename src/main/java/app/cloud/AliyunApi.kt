/*
 * Creates a file on the cloud drive's open API, uploads its bytes in 10 MiB parts and completes
 * it. uploadPart reads each part from a RandomAccessFile into the shared buffer and passes it to
 * putPart, which sends a blocking PUT; the next part starts from that part's callback, so parts go
 * strictly in order. createFile and completeFile send JSON through postJson, which posts
 * asynchronously with a bearer token from SettingsStore.
 */
package app.cloud

import android.util.Log
import app.callback.ResultCallback
import com.zallazo.writer.bean.cloud.AliyunPartInfo
import java.io.RandomAccessFile
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlin.math.min
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import app.media.SettingsStore
import cloud.CloudBackup

object AliyunApi {
    val client = OkHttpClient.Builder().build()
    var request: Request? = null
    var requestBody: RequestBody? = null
    var response: Response? = null

    @JvmField
    var buffer: ByteArray = ByteArray(10485760)

    object AliyunRequests {
        @JvmStatic
        fun createFile(
            name:String,
            type:String,
            parentFileId: String,
            list: ArrayList<AliyunPartInfo>?,
            listener: ResultCallback
        ){
            // SettingsStore.instance is created on demand here, and the same check repeats before
            // every settings read in this file.
            if (SettingsStore.instance == null) {
                SettingsStore.instance = SettingsStore()
            }
            val map = mutableMapOf<String, Any?>(
                "drive_id" to SettingsStore.instance!!.getString("aliyunpan_driveid"),
                "parent_file_id" to parentFileId,
                "name" to name,
                "type" to type,
                "check_name_mode" to "refuse"
            )
            if (list != null) {
                map["part_info_list"] = list
            }
            postJson(
                listener, "https://openapi.alipan.com/adrive/v1.0/openFile/create",
                map, true
            )
        }

        @JvmStatic
        fun uploadPart(
            partInfos: List<AliyunPartInfo>,
            file: RandomAccessFile,
            fileSize:Long,
            desPath: String,
            partCount:Int,
            index: Int,
            listener: ResultCallback
        ){
            // index counts from 0; once it reaches partCount all parts have been sent, so the file
            // is closed and the listener gets success with an empty message.
            if (index < partCount) {
                System.gc()
                // For a 25,000,000-byte file in 3 parts, index 2 gives start 20,971,520, end
                // 25,000,000 and available 4,028,480, so the buffer is resized; the 1L factor
                // keeps the product in Long.
                val currentStart = 1L * index * 10485760L
                val currentEnd = min(fileSize, currentStart + 10485760L)
                val available = min(10485760L, currentEnd - currentStart)
                // The shared buffer must match this part's size
                if (available != buffer.size.toLong()) {
                    buffer = ByteArray(available.toInt())
                }
                if (available > 0L) {
                    file.seek(currentStart)
                    file.read(buffer)
                    // putPart finishes before returning, so this callback runs on the same thread
                    // and each part starts only after the previous one succeeded.
                    putPart(buffer, partInfos[index], object : ResultCallback {
                        override fun onResult(result: String, success: Boolean) {
                            if (success) {
                                uploadPart(
                                    partInfos, file, fileSize,
                                    desPath, partCount, index + 1, listener
                                )
                            } else {
                                // On the first failed part the file is closed and the chain stops,
                                // so later parts are not sent.
                                file.close()
                                listener.onResult("uploadFile fail:$result", false)
                            }
                        }
                    })
                }
            } else {
                file.close()
                listener.onResult("", true)
            }
        }

        @JvmStatic
        fun completeFile(listener: ResultCallback, fileId: String, uploadId: String) {
            if (SettingsStore.instance == null) {
                SettingsStore.instance = SettingsStore()
            }
            val params = mapOf<String, String>(
                "drive_id" to SettingsStore.instance!!.getString("aliyunpan_driveid"),
                "file_id" to fileId, "upload_id" to uploadId
            )

            postJson(
                listener, "https://openapi.alipan.com/adrive/v1.0/openFile/complete",
                params, true
            )
        }

        @JvmStatic
        fun postJson(
            listener: ResultCallback, url: String, map: Map<String, Any?>,
            auto: Boolean
        ) {
            // The url parameter is shadowed by the address returned from CloudBackup.serverUrl,
            // and that rewritten address is also what AliyunPostCallback receives.
            val url = CloudBackup.serverUrl(url)
            val data = JsonObject()
            for ((key, value) in map) {
                // Numbers must be Int, or the cast throws; Strings are wrapped directly; anything
                // else, such as the part list, goes through Gson's toJsonTree.
                when (value) {
                    is Number -> data.add(key,
                        JsonPrimitive(value as Int))

                    is String -> data.add(key,
                        JsonPrimitive(value))

                    else -> {
                        val convertedValue = Gson().toJsonTree(value)
                        data.add(key, convertedValue)
                    }
                }
            }
            // A new client is built for each call instead of using the shared client field.
            val c = OkHttpClient.Builder().build()
            val requestBody = data.toString().toRequestBody(
                "application/json; charset=utf-8".toMediaType()
            )
            val request: Request = Request.Builder().run {
                url(url)
                post(requestBody)
                // Only when auto is true is the token read from settings and sent as a Bearer
                // Authorization header.
                if (auto) {
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = SettingsStore()
                    }
                    addHeader(
                        "Authorization",
                        "Bearer " + SettingsStore.instance!!.getString("aliyunpan_token")
                    )
                }
                build()
            }
            // enqueue returns at once; the response is handled on OkHttp's thread by
            // AliyunPostCallback, which gets the listener, the original map and the auto flag.
            try {
                c.newCall(
                    request
                )
                    .enqueue(
                        AliyunPostCallback(
                            listener,
                            url,
                            map,
                            auto
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

            @JvmStatic
            fun putPart(bytes: ByteArray, info: AliyunPartInfo, listener: ResultCallback) {
                // Keeps its request, body and response in the object's shared fields, so calls
                // must not overlap; uploadPart starts the next call only after this one returns.
                requestBody = bytes.toRequestBody()
                val b = bytes.size.toString()
                request = Request.Builder().run {
                    url(info.upload_url)
                    header("Content-Length", b)
                    put(requestBody!!)
                    build()
                }
                // execute blocks the calling thread until the server answers, so this must not run
                // on the main thread.
                response = client.newCall(request!!).execute()
                val success = response!!.isSuccessful
                // On failure the server's error body is read and logged before the response is
                // closed.
                if (!success) {
                    if(response != null && response!!.body != null){
                        val info = response!!.body!!.string()
                        if (info != null) {
                            Log.i("哈哈",info);
                        }
                    }
                }
                response!!.close()
                listener.onResult(
                    if (success) "upload file success" else "upload file fail",
                    success
                )
            }
    }
}
