package app.export2

import app.editor.actions.ThemeSettingsActivity
import app.callback.ResultCallback
import com.zallazo.writer.base.BaseActivity

class ResultDispatcher(activity : ThemeSettingsActivity) : ResultCallback {
    val activity: BaseActivity = activity
    override fun onFinished(
        fileName: String,
        canceled: Boolean
    ) {
        // runOnUiThread runs the task at once on the UI thread, otherwise it posts it there.
        activity.runOnUiThread(SaveResultTask(fileName, activity, canceled))
    }

}
