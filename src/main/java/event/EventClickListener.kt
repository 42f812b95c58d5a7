package event

import android.view.View
import androidx.documentfile.provider.DocumentFile
import app.dialog.InsertArticleDialog
import app.insert.insertPages
import callback.ValueCallback
import com.zallazo.writer.bean.db.ChapterBean
import com.zallalin.now.modules.insert.InputActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Click listener of several buttons; kind picks the branch and how target is cast. 9: the import
 * screen's import button, which asks for a chapter and adds the checked files to it as pages.
 */
class EventClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            9 -> {
                val activity = target as InputActivity
                @Suppress("UNCHECKED_CAST")
                val files = ArrayList(activity.rvAdapter.selectedItems as List<DocumentFile>)
                val dialog = InsertArticleDialog()
                dialog.bookRepostory = activity.cacheDao
                dialog.pageRepostory = activity.recentDao
                dialog.listener = ValueCallback<ChapterBean> { chapter ->
                    GlobalScope.launch { insertPages(files, activity, chapter) }
                }
                dialog.show(activity.supportFragmentManager)
            }
        }
    }
}
