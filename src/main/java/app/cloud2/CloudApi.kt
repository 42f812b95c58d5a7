/*
 * Groups the HTTP helpers for the remote storage API in a companion object, so callers use them
 * without an instance. Each helper builds a fresh OkHttpClient, enqueues the request
 * asynchronously and reports through a ResultCallback. The access token comes from the
 * SettingsStore singleton, which is created first if it is absent. Uploads go block by block:
 * uploadSlice reads one block into chunkBuffer, posts it and hands the response to
 * ChunkUploadCallback. A call whose block number is past the end closes the file and reports
 * success. chunkBuffer is one shared array, so each slice call overwrites the bytes the previous
 * call read.
 */
package app.cloud2

import app.callback.ResultCallback
import app.cloud.upload.AppGlobals
import app.media.SettingsStore
import cloud.CloudBackup
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.io.RandomAccessFile
import java.net.URL
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class CloudApi {
    companion object CloudRequests {
        /**
         * This is resolved once on first access, so later changes to AppGlobals.getAppDirName() are
         * not seen.
         */
        val appFolderName: String by lazy { AppGlobals.getAppDirName() }

        /**
         * Created on first use and shared by the response callbacks that turn JSON arrays into
         * lists.
         */
        val gson: Gson by lazy { Gson() }

        @JvmField
        val chunkSize = 4194304L
        /**
         * Reused between slice calls; uploadSlice replaces it with an array of the exact block
         * length whenever the next block differs in size, so a short last block sends no leftover
         * bytes.
         */
        var chunkBuffer = ByteArray(chunkSize.toInt())

        /**
         * Asks the locateupload endpoint which servers accept parts for the upload named by
         * uploadid, at /apps/<appFolderName>/<serverFilename>; the reply reaches callback through
         * getRequest.
         */
        fun requestUploadLocate(
            serverFilename: String,
            uploadid: String,
            callback: ResultCallback
        ) {
            if (SettingsStore.instance == null) {
                SettingsStore.instance = SettingsStore()
            }
            val settings = SettingsStore.instance!!
            getRequest(
                callback,
                "https://d.pcs.baidu.com/rest/2.0/pcs/file?method=locateupload" +
                        "&appid=YOUR_APP_ID" +
                        "&access_token=" + settings.getString("baidupan_token") +
                        "&path=/apps/" + appFolderName + "/" + serverFilename +
                        "&uploadid=" + uploadid +
                        "&upload_version=2.0"
            )
        }

        // Posts block [fileNumber] of the file; once every block is sent the file is closed and success is reported
        fun uploadSlice(
            url: String,
            uploadid: String,
            fileMd5s: List<Int>,
            raf: RandomAccessFile,
            fileSize: Long,
            SLICE_SIZE: Int,
            fileNumber: Int,
            callback: ResultCallback
        ) {
            if (fileNumber < fileMd5s.size) {
                System.gc()
                val md5 = fileMd5s[fileNumber]
                // Example with a 10,000,000-byte file: block 2 starts at 2 * 4194304 = 8388608,
                // and size is min(4194304, min(10000000, 12582912) - 8388608) = 1611392, the
                // remainder after two full blocks.
                val offset = fileNumber * chunkSize * 1L
                val size = minOf(
                    chunkSize,
                    minOf(fileSize, offset + chunkSize) - offset
                )
                if (size != chunkBuffer.size.toLong()) chunkBuffer = ByteArray(size.toInt())
                if (size > 0) {
                    raf.seek(offset)
                    raf.read(chunkBuffer)
                    val client = OkHttpClient.Builder().build()
                    val builder = MultipartBody.Builder()
                    builder.setType(MultipartBody.FORM)
                    builder.addFormDataPart(
                        "file",
                        fileNumber.toString(),
                        RequestBody.create(null, chunkBuffer)
                    )
                    // The list entry for this block is appended directly to url, which callers end
                    // with a query parameter still awaiting its value.
                    val request = Request.Builder().url(url + md5).post(builder.build()).build()
                    client.newCall(request).enqueue(
                        ChunkUploadCallback(
                            url,
                            uploadid,
                            fileMd5s,
                            raf,
                            fileSize,
                            SLICE_SIZE,
                            fileNumber,
                            callback
                        )
                    )
                }
            } else {
                // Reached when fileNumber is at or past the end of fileMd5s; an empty string with
                // true is the success signal.
                raf.close()
                callback.onResult("", true)
            }
        }

        /**
         * Sends params as a URL-encoded form to the xpan path in url, converting each value with
         * toString(). The token is appended with '&', so url must already carry its own query,
         * such as a method parameter.
         */
        fun postForm(
            url: String,
            params: Map<String, Any>,
            callback: ResultCallback
        ) {
            val builder = FormBody.Builder()
            for ((key, value) in params) {
                builder.add(key, value.toString())
            }
            val client = OkHttpClient.Builder().build()
            val request = Request.Builder()
            if (SettingsStore.instance == null) {
                SettingsStore.instance = SettingsStore()
            }
            val settings = SettingsStore.instance!!
            request.url(URL(CloudBackup.serverUrl("https://pan.baidu.com/rest/2.0/xpan/$url&access_token=${settings.getString("baidupan_token")}")))
            request.post(builder.build())
            try {
                client.newCall(request.build()).enqueue(
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            callback.onResult(e.message.toString(), false)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            if (response.isSuccessful && response.body != null) {
                                val jObject = JsonParser.parseString(response.body!!.string()) as JsonObject
                                val errno = jObject.get("errno").asInt
                                // errno -8 and 31061 count as success as well as 0
                                if (errno == -8 || errno == 0 || errno == 31061) {
                                    callback.onResult(jObject.toString(), true)
                                } else {
                                    callback.onResult("$url fail：$errno", false)
                                }
                                return
                            }
                            // Reached for a non-2xx status or a missing body; the response is
                            // closed before the failure is reported.
                            response.close()
                            callback.onResult("$url fail", false)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Passes the address through CloudBackup.serverUrl, then sends a GET whose outcome
         * ApiResponseCallback passes to listener; an exception while enqueueing is only printed.
         */
        fun getRequest(listener: ResultCallback, requestUrl: String) {
            val requestUrl = CloudBackup.serverUrl(requestUrl)
            val client =
                OkHttpClient.Builder().build()
            val request = Request.Builder().url(requestUrl).build()
            try {
                client.newCall(request).enqueue(
                    ApiResponseCallback(listener, requestUrl),
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
