package heatmap

/*
 * The data of the calendar heat map (CalHeatMapView): a period of weeks, each week a column of day
 * cells, each cell with a count. Built by DialogUtils.Dialogs.buildHeatmap.
 */

/** A calendar day; month is zero-based as in java.util.Calendar. */
data class CalendarDate(val day: Int, val month: Int, val year: Int?) {
    /** The day as text, e.g. "2024-01-05". */
    fun formatDate(): String =
        (year?.toString() ?: "") + "-" + (if (month < 9) "0" else "") + (month + 1) + "-" + (if (day < 10) "0" else "") + day
}

/** The value of a day: the count that picks the cell colour. */
data class DayValue(val count: Int)

/** One cell: index is the row (0 = Sunday), label the day's text. */
data class DayCell(val index: Int, val date: CalendarDate, val label: String, val value: DayValue)

/** One column of the map. */
data class Week(val number: Int, val days: List<DayCell>)

/** The span the map shows, first to last day, and its weeks. */
data class Period(val start: CalendarDate, val end: CalendarDate, val weeks: List<Week>)

/** max: the count that gets the full colour; flags: kept as given, not read. */
data class ColorRange(val max: Int, val flags: Int)

data class HeatmapData(val period: Period, val range: ColorRange)

/** What a tap on a cell reports. */
data class HeatmapCellInfo(val date: CalendarDate)
