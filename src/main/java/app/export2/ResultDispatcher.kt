/*
 * Forwards each save result, the file name and canceled flag, to a SaveResultTask run on the
 * activity's UI thread.
 */
package app.export2

import app.editor.actions.ThemeSettingsActivity
import app.callback.ResultCallback
import app.base.BaseActivity

class ResultDispatcher(activity : ThemeSettingsActivity) : ResultCallback {
    val activity: BaseActivity = activity
    override fun onResult(
        fileName: String,
        canceled: Boolean
    ) {
        activity.runOnUiThread(SaveResultTask(fileName, activity, canceled))
    }

}
