/*
 * Builds the app's dialogs and the data for a heatmap of daily values. The edit, list and restore
 * dialogs each assemble a view or builder, attach listener objects that carry the caller's
 * callbacks, and show the dialog at once without returning it. buildHeatmap only computes: it
 * walks day by day from a Sunday roughly a year back up to the present moment, looks up each day
 * in the caller's map by its formatted date, and groups the cells into weeks. The shared
 * DATE_FORMAT fixes the key format that the map passed to buildHeatmap must use.
 */
package app.dialog

import app.adapter.RestoreAdapter
import androidx.appcompat.app.AlertDialog
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.callback.ItemCallback
import callback.ValueCallback
import com.zallazo.writer.R
import heatmap.CalendarDate
import heatmap.ColorRange
import heatmap.DayCell
import heatmap.DayValue
import heatmap.HeatmapData
import heatmap.Period
import heatmap.Week
import app.util.ViewUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DialogUtils {
	/**
	 * Pattern and default locale used for both the lookup key and the cell label in buildHeatmap,
	 * so map keys must be written with this same pattern and locale.
	 */
	@JvmField
	val DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())

	object Dialogs {
		@JvmStatic
		fun showEditDialog(
			context: Activity,
			title: String,
			content: String,
			listener: ValueCallback<in String>?
		) {
			val view = LayoutInflater.from(context).inflate(R.layout.dialog_editfield, null)
			val editText = view.findViewById<EditText>(R.id.field)!!
			// The current value fills both the text and the hint, so the hint shows the old value
			// if the field is cleared.
			editText.setText(content)
			editText.setHint(content)
			editText.isFocusable = true
			editText.isFocusableInTouchMode = true
			editText.requestFocus()
			val builder = AlertDialog.Builder(context)
			builder.setTitle(title)
			builder.setView(view)
			// The save listener receives the EditText itself, so it has the field at hand when
			// pressed rather than only the initial content.
			builder.setPositiveButton(context.getString(R.string.save), DialogChoiceListener(listener, editText))
			builder.setNegativeButton(context.getString(R.string.cancel), DismissClickListener())
			builder.setOnDismissListener(DismissListener(0, null))
			val dialog: Dialog = builder.create()
			val window = dialog.window
			// Set before show so the keyboard opens for the focused field; if window is null the
			// dialog still shows, just without this input mode.
			window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
			dialog.show()
		}

		@JvmStatic
		fun showListDialog(
			context: Context,
			title: String,
			msg: String?,
			labels: List<String>,
			pos: () -> Unit,
			neg: () -> Unit,
			neu: () -> Unit,
		) {
			val builder = AlertDialog.Builder(context)
			builder.setTitle(title)
			builder.setMessage(msg)
			// labels must hold at least one entry, or this index throws before anything is shown.
			// The second and third labels add the negative and neutral buttons; entries past the
			// third are ignored, and neg or neu go unused when their label is absent.
			builder.setPositiveButton(labels[0], DialogClickListener(0, pos))
			if (labels.size > 1) builder.setNegativeButton(labels[1], CrashClickListener(0, neg))
			if (labels.size > 2) {
				builder.setNeutralButton(labels[2], ResultClickListener(0, neu))
			}
			builder.show()
		}

		@JvmStatic
		fun buildHeatmap(
			currentYear: Int,
			data: Map<String, Number>
		): HeatmapData {
			// currentCal marks the end of the range and supplies lastDate.
			val currentCal = Calendar.getInstance()
			val now = currentCal.time

			// firstYearCal repeats the start computation of calendarFrom from a separate clock
			// reading and only supplies firstDate for the Period; the loop never moves it.
			val firstYearCal = Calendar.getInstance()
			firstYearCal.add(Calendar.YEAR, -1)
			firstYearCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
			firstYearCal.add(
				Calendar.WEEK_OF_YEAR,
				-currentYear
			)
			// Taken from now, so the last day's cell starts no later than now and is drawn.
			val calendarFrom = Calendar.getInstance()
			calendarFrom.time = now
			calendarFrom.add(Calendar.YEAR, -1)
			// One year back, moved to the Sunday of that week, then back currentYear more weeks,
			// so currentYear acts as a count of extra weeks and 0 puts the start about a year
			// before now.
			calendarFrom.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
			calendarFrom.add(Calendar.WEEK_OF_YEAR, -currentYear)
			val weeks: MutableList<Week> = ArrayList()
			// Whole weeks between start and now, truncated by integer division: a start 52 weeks
			// and 3 days back gives 52. The loop runs numOfWeeks + 1 times so the trailing partial
			// week is included.
			val numOfWeeks =
				((currentCal.timeInMillis - calendarFrom.timeInMillis) / (1000 * 60 * 60 * 24 * 7)).toInt()
			if (numOfWeeks > 52) {
				// The excess is taken off currentYear, which moves the start later by that many
				// weeks. For example, 54 weeks gives currentYear - 2.
				return buildHeatmap(currentYear + 52 - numOfWeeks, data)
			} else if (numOfWeeks >= 0) {
				var maxCount = 0
				for (weekNumber in 0..numOfWeeks) {
					// Week number of year
					val week: Int = calendarFrom.get(Calendar.WEEK_OF_YEAR)
					val days: MutableList<DayCell> = ArrayList()
					var day = 0
					// A week closes after seven cells or once the calendar passes now, so the last
					// week may be shorter than seven days.
					while (day < 7 && !calendarFrom.time.after(now)) {
						var count: Int = 0
						val date = CalendarDate(
							calendarFrom.get(Calendar.DATE),
							calendarFrom.get(Calendar.MONTH),
							calendarFrom.get(Calendar.YEAR)
						)
						val key = DATE_FORMAT.format(calendarFrom.time)
						if (data.containsKey(key)) {
							// Stored values are truncated to Int, divided by 60 and capped at 50:
							// 125 gives 2, 3000 gives 60 and then 50. Days absent from the map get
							// 0.
							count = data[key]!!.toInt()
							count = count / 60
							if (count > 50) count = 50 // cap at 50
						}
						if (count > maxCount) maxCount = count
						val content: String = DATE_FORMAT.format(calendarFrom.time)
						val backgroundSet: DayValue = DayValue(count)
						days.add(DayCell(day, date, content, backgroundSet))
						// Adding one DATE keeps the time of day taken from now, so the after-now
						// test compares like times.
						calendarFrom.add(Calendar.DATE, 1)
						day++
					}
					// The week number was read from the week's first day, before the inner loop
					// advanced the calendar.
					weeks.add(Week(week, days))
				}
			} // Else, don't update data

			val monthCount = ColorRange(50, 30719)
			val firstDate: CalendarDate = CalendarDate(
				firstYearCal.get(Calendar.DAY_OF_MONTH),
				firstYearCal.get(Calendar.MONTH),
				firstYearCal.get(Calendar.YEAR)
			)
			val lastDate: CalendarDate = CalendarDate(
				currentCal.get(Calendar.DAY_OF_MONTH),
				currentCal.get(Calendar.MONTH),
				currentCal.get(Calendar.YEAR)
			)

			// When numOfWeeks is negative, weeks stays empty but a Period is still built from
			// firstDate and lastDate.
			val period = Period(
				firstDate,
				lastDate,
				weeks
			)

			val monthSpaceItem: HeatmapData = HeatmapData(period, monthCount)
			return monthSpaceItem
		}

		@JvmStatic
		fun showRestoreDialog(
			act: BaseActivity,
			height: Int,
			format: Boolean,
			data: MutableList<String>,
			callback: ValueCallback<in String>
		) {
			act.dismissLoading()
			// The adapter and both click handlers use this copy, so later changes to the caller's
			// list do not shift positions under the open sheet.
			var restoreData = ArrayList<String>()
			data.forEach { item ->
				restoreData.add(item)
			}
			val dialog = ExpandedSheetDialog(act)
			val root =
				View.inflate(act, R.layout.dialog_restore, null)
			// Full width and the caller's height in pixels for the sheet's root.
			root.layoutParams =
				LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
			dialog.setContentView(root)
			// When format is true the hint view is hidden, if the layout has one.
			if (format) {
				val layoutImg =
					dialog.findViewById<View>(R.id.hint)
				if (layoutImg != null) {
					layoutImg.visibility = View.GONE
				}
			}
			// The cast throws if the layout lacks a RecyclerView with this id.
			val selectRecyclerView = dialog.findViewById<View>(R.id.rv_openres) as RecyclerView
			val imgSelectLayoutManager = LinearLayoutManager(act)
			selectRecyclerView.setLayoutManager(imgSelectLayoutManager)
			selectRecyclerView.setHasFixedSize(true)
			val adapter = RestoreAdapter(restoreData)
			// Tap and long press behave the same: close the sheet, restore full window opacity,
			// and pass the string at that position in restoreData to callback.
			adapter.itemClickListener = object : ItemCallback<Int> {
				override fun onItemClick(holder: Int) {
					val position = (holder as Number).toInt()
					dialog.dismiss()
					ViewUtils.setWindowAlpha(act, 1f)
					val res = restoreData[position]
					callback.accept(res)
				}

				override fun onItemLongClick(holder: Int) {
					val position = (holder as Number).toInt()
					dialog.dismiss()
					ViewUtils.setWindowAlpha(act, 1f)
					val res = restoreData[position]
					callback.accept(res)
				}
			}
			selectRecyclerView.adapter = adapter
			dialog.setOnDismissListener(DialogDismissListener(act, 0))
			dialog.show()
			// Dimming to 0.8 runs 100 ms after show; each selection handler sets alpha back to 1
			// itself.
			root.postDelayed({ ViewUtils.setWindowAlpha(act, 0.8f) }, 100L)
		}
	}
}
