/*
 * Gathers the last year of pages, totals them, and fills a heat map dialog. The database work runs
 * on whichever dispatcher calls this suspend function, and only the view updates and dialog.show()
 * switch to the main thread. The per-day map it builds is also passed to HeatmapCellClickListener,
 * so taps read the same totals.
 */
package app.dialog

import android.app.Activity
import app.cloud.upload.MarkdownUtils
import com.zallazo.writer.R
import com.zallazo.writer.db.AppDataBase
import android.view.View
import com.zallazo.writer.bean.db.PageBean
import app.binding.HeatMapBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.HashMap

suspend fun pageMenuDialogCoroutine(
    binding: HeatMapBinding,
    activity: Activity,
    dialog: ExpandedSheetDialog
) {
    val bookRepostory= AppDataBase.getInstance().pageDao()
    val calendar = Calendar.getInstance()
    // The range runs from this moment one year ago up to now.
    calendar.add(Calendar.YEAR, -1)
    val startTime = calendar.getTimeInMillis()
    var endTime = System.currentTimeMillis()
    val pageList=bookRepostory.getPagesInRange(startTime, endTime) as ArrayList<PageBean>
    var pageCount=0
    var worldCount=0
    var map= HashMap<String, Int>()
    for (item in pageList) {
        pageCount++
        worldCount+=MarkdownUtils.countNonWhitespace(item.content+item.title)

        //热图数据处理
        val dateString = DialogUtils.DATE_FORMAT.format(item.createTime)
        // Each page adds the non-whitespace character count of its content plus title to its day's
        // entry. Two pages on one day with 120 and 30 characters give 150.
        map[dateString]=if (map.containsKey(dateString))map[dateString]!!+ MarkdownUtils.countNonWhitespace(item.content+item.title)
        else MarkdownUtils.countNonWhitespace(item.content+item.title)
    }
    withContext(Dispatchers.Main){
        binding.title.text = activity.getString(
            R.string.yearformat,
            *arrayOf<String>(pageCount.toString(), worldCount.toString())
        )
        val clickListener=
            HeatmapCellClickListener(
                bookRepostory,
                map,
                activity)
        binding.heatMap.setCellClickListener(clickListener)
        binding.heatMap.setCalHeatMapData(
            DialogUtils.Dialogs.buildHeatmap(
                0,
                map
            )
        )
        // Scrolls the container to its right edge one second after posting, which is after the
        // dialog has been shown below.
        val run = Runnable { binding.scroll.fullScroll(View.FOCUS_RIGHT) }
        binding.root.postDelayed(run, 1000L)
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
