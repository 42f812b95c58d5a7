package app.insert

import androidx.documentfile.provider.DocumentFile
import app.finder.PageSearcher
import com.zallalin.now.modules.insert.InputActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Collections

/**
 * Collects matches for content from the current folder, sorts them, and replaces the contents of
 * the shown list.
 */
suspend fun CoroutineScope.searchKeyWord(device: InputActivity, content: String) {
    try {
        val list = ArrayList<DocumentFile>()
        PageSearcher.collectMatches(list, device.currentFolder, content)
        // Collections.sort is stable, so the last comparator sets the primary order
        Collections.sort(
            list,
            PageSearcher.SecondaryComparator()
        )
        Collections.sort(
            list,
            PageSearcher.PrimaryComparator()
        )
        // The shown list and the views change on Main; the lines above run on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            val list2 = device.fileList
            // The list is cleared and refilled in place rather than replaced.
            list2.clear()
            list2.addAll(list)
            device.selectMode = false
            device.actBinding.tbAll.setSelected(false)
            device.dismissLoading()
            device.rvAdapter.notifyDataSetChanged()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            device.dismissLoading()
            device.rvAdapter.notifyDataSetChanged()
        }
    }
}
