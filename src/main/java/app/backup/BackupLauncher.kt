/*
 * Starts a database backup in a coroutine, running BackupDbCoroutine on the IO dispatcher with
 * settings taken from BackupManager.
 */
package app.backup

import app.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackupLauncher(
    private val activity: BaseActivity,
    private val config: BackupManager
) {

    fun launch(scope: CoroutineScope) {
        scope.launch {
            withContext(Dispatchers.IO) {
                // The listener, backup folder and database path must be set first; any null one
                // throws NullPointerException inside the coroutine.
                BackupDbCoroutine(
                    activity,
                    config.listener!!,
                    config.backupFolderPath!!,
                    config.databasePath!!,
                    config.isDocumentTree
                ).run()
            }
        }
    }
}
