/*
 * Restores data from a user-chosen value, which must be a String. A value beginning with the
 * localized cloud label selects remote files by name. Each matching file has its metadata fetched
 * with a download link and is then downloaded into filesDir/download, and FileCheckCallback
 * receives the outcome. Any other value is treated as a local backup and handed to
 * DbRestoreHelper.restoreFromBackup with the document file and parent path.
 */
package app.cloud2

import com.google.gson.Gson
import com.zallazo.writer.R
import app.base.BaseActivity
import com.zallazo.writer.bean.cloud.BaiduListFile
import androidx.room.RoomDatabase
import app.core.BaseApplication
import app.backup.DbRestoreHelper
import androidx.documentfile.provider.DocumentFile
import app.callback.ResultCallback
import callback.ValueCallback
import app.media.SettingsStore
import java.io.File

class CloudRestoreCallback(
    private val context: BaseActivity,
    private val files: List<BaiduListFile>,
    private val downloader: BaiduCloudService,
    private val progressDialog: RoomDatabase?,
    private val parentPath: String,
    private val resultListener: ResultCallback,
    private val activityHelper: DocumentFile
) : ValueCallback<Any> {

    override fun accept(value: Any) {
        // Throws ClassCastException if the value is not a String.
        value as String
        context.showLoading(context.getString(R.string.restoreing), false)
        val cloud = BaseApplication.instance.getString(R.string.cloud)
        if (value.startsWith(cloud)) {
            // This keeps the text from the first "202" to the end and matches remote names
            // containing it. Without "202", the restore is reported as failed.
            val start = value.indexOf("202")
            if (start < 0) {
                resultListener.onResult("", false)
                return
            }
            // Example: a value ending in "x202ab" gives filterStr "202ab", so every remote name
            // containing "202ab" is restored.
            val filterStr = value.substring(start, value.length)
            var finded = 0
            files.forEach {
                if (it.server_filename.contains(filterStr)) {
                    // progressDialog is closed once for each matching file, not just the first.
                    progressDialog?.close()
                    val callback = FileCheckCallback(it, parentPath, resultListener)
                    val localPath = context.filesDir.path +
                            File.separator +
                            "download" +
                            File.separator +
                            it.server_filename
                    // Serialized as a JSON array holding the single fs_id, e.g. [123], for the
                    // fsids query parameter.
                    val fsIds = Gson().toJson(listOf(it.fs_id))
                    val downloadCallback = BaiduDownloader(ForwardingListener(callback), localPath)
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = SettingsStore()
                    }
                    val settings = SettingsStore.instance!!
                    val requestUrl =
                        "" +
                                "https://pan.baidu.com/rest/2.0/xpan/multimedia?method=filemetas&access_token=" +
                                settings.getString("baidupan_token") +
                                "&dlink=1" +
                                "&fsids=" + fsIds
                    // FileDetailCallback parses the metadata reply and hands it to
                    // downloadCallback. downloadCallback was built with localPath and with a
                    // ForwardingListener wrapped around FileCheckCallback.
                    CloudApi.getRequest(FileDetailCallback(downloadCallback), requestUrl)
                    finded++
                }
            }
            // Failure is reported here only when no remote name matched; matched files report
            // through their own callbacks.
            if (finded == 0) {
                resultListener.onResult("", false)
            }
        } else {
            DbRestoreHelper.restoreFromBackup(
                context,
                activityHelper,
                value,
                parentPath,
                resultListener
            )
        }
    }
}
