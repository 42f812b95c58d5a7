/*
 * Handles a chosen backup name: names beginning with the localized cloud label are downloaded from
 * the cloud drive, any other name is restored locally through DbRestoreHelper with the
 * DocumentFile handler and target directory. For a cloud name, every listed cloud file that
 * matches triggers a request for its download URL, handled by a DownloadUrlCallback that is given
 * an ImportBackupCallback carrying the target directory and listener.
 */
package app.cloud

import app.core.BaseApplication
import app.backup.DbRestoreHelper
import app.base.BaseActivity
import app.callback.ResultCallback
import callback.ValueCallback
import com.zallazo.writer.R
import com.zallazo.writer.bean.cloud.AliyunFile
import androidx.room.RoomDatabase
import app.media.SettingsStore
import androidx.documentfile.provider.DocumentFile

class CloudRestoreCallback(
    private val activity: BaseActivity,
    private val files: List<AliyunFile>,
    private val downloader: CloudBackupManager,
    private val progress: RoomDatabase?,
    private val targetDir: String,
    private val listener: ResultCallback,
    private val handler: DocumentFile
) : ValueCallback<Any> {

    override fun accept(value: Any) {
        // The value must be a String, or the cast throws ClassCastException.
        val filename = value as String
        val c = activity
        // The loading message is shown before either branch starts and is not dismissed in this
        // method.
        c.showLoading(c.getString(R.string.restoreing), false)
        val cloudLabel = BaseApplication.instance.getString(R.string.cloud)
        val h = listener
        val g1 = targetDir
        // Names starting with the cloud label are cloud backups; the text from the first "202" on
        // must appear in the cloud file's name. Without "202", the restore is reported as failed.
        if (filename.startsWith(cloudLabel)) {
            val startIndex = filename.indexOf("202")
            if (startIndex < 0) {
                listener.onResult("", false)
                return
            }
            val substring = filename.substring(startIndex, filename.length)
            var num = 0
            // Every file whose name contains the substring starts its own download request;
            // matching does not stop at the first hit.
            for (it in files) {
                if (it.name.contains(substring)) {
                    downloader.run {
                        // The database, if given, is closed before each matching download is
                        // requested.
                        progress?.close()
                        val callback = ImportBackupCallback(
                            it,
                            g1, h
                        )
                        val downloadCallback = DownloadUrlCallback(c, it, callback)
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = SettingsStore()
                        }
                        val params = mapOf(
                            "drive_id" to SettingsStore.instance!!.getString("aliyunpan_driveid"),
                            "file_id" to it.file_id
                        )
                        // The request is asynchronous and authorised; its result reaches
                        // DownloadUrlCallback.
                        AliyunApi.AliyunRequests.postJson(
                            downloadCallback,
                            "https://openapi.alipan.com/adrive/v1.0/openFile/getDownloadUrl",
                            params, true
                        )
                    }
                    ++num
                }
            }
            // With no match failure is reported here; otherwise the import callbacks report the
            // result once each download completes.
            if (num == 0) {
                listener.onResult("", false)
            }
        } else DbRestoreHelper.restoreFromBackup(
            c, handler,
            filename, g1, h
        )
    }
}
