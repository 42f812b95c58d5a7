/*
 * Answers a tap on a heat map cell with a toast that summarises that day. The page count comes
 * from the DAO for the day's time range, and the character total comes from the date-keyed map
 * built in pageMenuDialogCoroutine. The map is only read here, and a day missing from it gets a
 * no-writing message instead.
 */
package app.dialog

import android.app.Activity
import android.widget.Toast
import app.database.dao.PageDao
import com.zallazo.writer.R
import callback.ValueCallback
import heatmap.HeatmapCellInfo
import app.media.CustomToast
import java.util.Calendar
import java.util.HashMap

class HeatmapCellClickListener(
    private val pageRepostory: PageDao,
    private val map: HashMap<String, Int>,
    private val activity: Activity,
) : ValueCallback<HeatmapCellInfo> {

    override fun accept(bean: HeatmapCellInfo) {
        val cellInfo=bean.date
        // A cell whose date has no year produces no toast at all.
        val year=cellInfo.year?:return

        // 设置开始时间（自然日的00:00:00.000）
        val startCalendar = Calendar.getInstance().apply {
            set(
                /*year = */year,
                /*month = */ cellInfo.month,
                /*dayOfMonth = */ cellInfo.day,
                /*hourOfDay = */ 0,
                /*minute = */ 0,
                /*second = */ 0
            )
            set(Calendar.MILLISECOND, 0)
        }
        val startTime = startCalendar.timeInMillis

        // The start above is 00:00:00.000 local time and this end is 23:59:59.999, so the query
        // covers exactly one calendar day in the default time zone.
        val endCalendar = Calendar.getInstance().apply {
            set(
                /*year = */ year,
                /*month = */ cellInfo.month,
                /*dayOfMonth = */ cellInfo.day,
                /*hourOfDay = */ 23,
                /*minute = */ 59,
                /*second = */ 59
            )
            set(Calendar.MILLISECOND, 999)
        }
        val endTime = endCalendar.timeInMillis
        // Both bounds are epoch milliseconds, and both ends are inclusive of the day's first and
        // last millisecond.
        val pageSum=pageRepostory.countPages(startTime, endTime);

        // The key is formatted with the same DATE_FORMAT as the map's keys, so it matches in any
        // locale.
        val key=DialogUtils.DATE_FORMAT.format(startCalendar.time)
        var worldSum= map.get(key)
        // A missing key means no page in the map's one-year range was created that day. That toast
        // uses the default duration, while the written-day toast is set to LENGTH_LONG.
        if(worldSum!=null){
            CustomToast(activity,
                cellInfo.formatDate() + (activity.getString(R.string.write_dayinfo,pageSum.toString()
                ,worldSum.toString()))).apply { setDuration(Toast.LENGTH_LONG) }.show();
        }else{
            CustomToast(activity,
                cellInfo.formatDate() + (activity.getString(R.string.notewrite))).show();
        }
    }
}
