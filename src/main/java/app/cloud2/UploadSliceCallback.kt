/*
 * Handles the reply that lists upload servers and starts a block-by-block upload to the first one.
 * When error_code is 0 and at least one server is listed, it builds a superfile2 upload URL for
 * /apps/<appFolderName>/<serverFilename>, opens the local file for reading and calls
 * CloudApi.uploadSlice. The end of the upload is reported to a CreateCallback that carries the
 * file name, length, create response and remote path. Any other reply reports
 * "baidupan_getUploadUrl fail", and a failed request forwards its message.
 */
package app.cloud2

import app.callback.ResultCallback
import com.google.gson.JsonParser
import app.media.SettingsStore
import com.google.gson.JsonObject
import com.zallazo.writer.bean.cloud.BaiduCreateFile
import java.io.File
import java.io.RandomAccessFile

class UploadSliceCallback(
    private val serverFilename: String,
    private val createResponseBean: BaiduCreateFile,
    private val localPath: String,
    private val fileLength: Long,
    private val SLICE_SIZE: Int,
    private val callback: ResultCallback,
    private val remotePath: String
) : ResultCallback {
    override fun onResult(result: String, it: Boolean) {
        if (it) {
            val jo = JsonParser.parseString(result) as JsonObject
            // A missing error_code counts as failure, as does an empty servers array; both fall
            // through to the failure report below.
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
                        "$server/rest/2.0/pcs/superfile2?method=upload&access_token=" +
                                settings.getString("baidupan_token") +
                                "&type=tmpfile" +
                                "&path=" + path +
                                "&uploadid=" + createResponseBean.uploadid +
                                "&partseq="
                    // The file opened here is closed by uploadSlice once the block number passes
                    // the end of block_list.
                    CloudApi.uploadSlice(
                        url,
                        createResponseBean.uploadid,
                        createResponseBean.block_list,
                        RandomAccessFile(File(localPath), "r"),
                        fileLength,
                        SLICE_SIZE,
                        createResponseBean.block_list[0],
                        CreateCallback(
                            serverFilename,
                            fileLength,
                            createResponseBean,
                            remotePath,
                            callback
                        )
                    )
                    return
                }
            }
            callback.onResult("baidupan_getUploadUrl fail", false)
        } else {
            callback.onResult(result, false)
        }
    }
}
