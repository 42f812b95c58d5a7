/*
 * Restores the database from the backup file name passed to accept, showing a loading message
 * first, then calling DbRestoreHelper with the BackupManager's settings, all of which must be
 * non-null.
 */
package app.backup

import app.base.BaseActivity
import callback.ValueCallback
import com.zallazo.writer.R

class RestoreCallback(private val params: BackupManager) : ValueCallback<Any?> {

    override fun accept(value: Any?) {
        val filename = value as String
        val c = params
        (c.rootDocument as BaseActivity).showLoading(
            c.rootDocument!!.getString(R.string.restoreing), false
        )
        DbRestoreHelper.restoreFromBackup(
            c.rootDocument!!, c.backupDir!!,
            filename,
            c.databasePath!!,
            c.listener!!
        )
    }
}
