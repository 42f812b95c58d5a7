/*
 * Lays out, paints and hit-tests the heat map from one shared grid: each step is a cell plus a
 * gap, columns start after left() and rows after top(), so onMeasure, onDraw and onTap agree on
 * where a week and a weekday sit. Data arrives through setCalHeatMapData, which clears any tapped
 * cell and asks for a new layout because the width follows the week count. Touches go to a
 * GestureDetector built around HeatMapGestureListener, and this view adds itself to heatMapState's
 * touch listeners to receive onTap. While attached, a ScrollChangedListener sharing viewBounds and
 * scrollBounds is registered on the view tree, and it is removed again on detach.
 */
package com.zallazo.writer.weight.calendarheatmap.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.graphics.ColorUtils;

import java.text.DateFormatSymbols;
import java.util.List;

import app.heatmap.listeners.HeatMapGestureListener;
import app.heatmap.listeners.ScrollChangedListener;
import app.heatmap.listeners.ScrollableViewPredicate;
import app.heatmap.state.HeatMapState;
import app.heatmap.touch.TapListener;
import callback.ValueCallback;
import heatmap.DayCell;
import heatmap.HeatmapCellInfo;
import heatmap.HeatmapData;
import heatmap.Week;

/**
 * Calendar heat map: one column per week, one row per weekday (Sunday on top), each day cell coloured
 * from the empty colour through min to max by its count. Month names over the columns, weekday names
 * to the left and a legend below can be shown. A tap on a cell reports its day to the cell listener.
 */
public class CalHeatMapView extends View implements TapListener {
    /** Paint of the cells. */
    public final Paint colorView = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Paint of the labels (months, weekdays, legend, day numbers). */
    public final Paint dateView = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The visible part of this view and of its scroll parent, in the scroll parent's coordinates. */
    public final Rect viewBounds = new Rect();
    /**
     * Filled together with viewBounds by updateBounds.
     */
    public final Rect scrollBounds = new Rect();
    /**
     * Set in onAttachedToWindow: the nearest ancestor the scroll predicate accepts, otherwise the
     * direct parent.
     */
    public ViewParent scrollParent;
    /**
     * The constructor adds this view to its touch listeners, which is how taps reach onTap.
     */
    public final HeatMapState heatMapState = new HeatMapState();
    /** Set after a tap: the tapped cell is outlined. */
    public boolean tapped;

    private final GestureDetector gestureDetector;
    private ScrollChangedListener scrollListener;
    /**
     * Null until data is set; weeks() then yields an empty list and colorOf treats the maximum as
     * 1.
     */
    private HeatmapData data;
    private ValueCallback<HeatmapCellInfo> cellClickListener;
    private DayCell tappedCell;
    /**
     * ARGB colours; a count of zero or less takes cellColorEmpty, and a positive count blends from
     * cellColorMin toward cellColorMax.
     */
    private int cellColorMax = 0xFF216E39, cellColorMin = 0xFF9BE9A8, cellColorEmpty = 0xFFEBEDF0;
    private int monthLabelColor = Color.GRAY, weekDayLabelColor = Color.GRAY, legendLabelColor = Color.GRAY;
    /**
     * Day and month labels start shown; the legend and the per-cell day numbers start hidden.
     */
    private boolean showLegend, showDayLabels = true, showMonthLabels = true, showCellDayText;
    private float cellElevation;
    /**
     * Pixel sizes fixed once in the constructor from 12, 3 and 2 dp.
     */
    private final float cell, gap, radius;
    private final RectF cellRect = new RectF();

    public CalHeatMapView(Context context) {
        this(context, null);
    }

    public CalHeatMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: density 2 gives cell 24 px, gap 6 px, radius 4 px, and at fontScale 1 a label
        // text size of 20 px.
        float density = getResources().getDisplayMetrics().density;
        cell = 12 * density;
        gap = 3 * density;
        radius = 2 * density;
        dateView.setTextSize(10 * density * getResources().getConfiguration().fontScale);
        heatMapState.touchListeners.add(this);
        gestureDetector = new GestureDetector(context, new HeatMapGestureListener(this));
    }

    /**
     * Clears the tap so no outline survives onto new data, and requests layout because the number
     * of weeks sets the width.
     */
    public void setCalHeatMapData(HeatmapData data) {
        this.data = data;
        tapped = false;
        tappedCell = null;
        requestLayout();
        invalidate();
    }

    public void setCellClickListener(ValueCallback<HeatmapCellInfo> listener) {
        cellClickListener = listener;
    }

    /**
     * A value above zero gives the cell paint a shadow of that blur radius shifted down by half of
     * it; zero or less removes the shadow.
     */
    public void setCellElevation(float elevation) {
        cellElevation = elevation;
        invalidate();
    }

    public void setCellColorMax(int color) {
        cellColorMax = color;
        invalidate();
    }

    public void setCellColorMin(int color) {
        cellColorMin = color;
        invalidate();
    }

    public void setCellColorEmpty(int color) {
        cellColorEmpty = color;
        invalidate();
    }

    public void setMonthLabelColor(int color) {
        monthLabelColor = color;
        invalidate();
    }

    public void setWeekDayLabelColor(int color) {
        weekDayLabelColor = color;
        invalidate();
    }

    public void setLegendLabelColor(int color) {
        legendLabelColor = color;
        invalidate();
    }

    /**
     * Needs a layout pass, not just a redraw, because the legend adds a row of height.
     */
    public void setShowLegend(boolean show) {
        showLegend = show;
        requestLayout();
        invalidate();
    }

    /**
     * Changes left(), so the width and every column's x move.
     */
    public void setShowDayLabels(boolean show) {
        showDayLabels = show;
        requestLayout();
        invalidate();
    }

    /**
     * Changes top(), so the height and every row's y move.
     */
    public void setShowMonthLabels(boolean show) {
        showMonthLabels = show;
        requestLayout();
        invalidate();
    }

    /**
     * Only redraws, since the day numbers are drawn inside cells that already exist.
     */
    public void setShowCellDayText(boolean show) {
        showCellDayText = show;
        invalidate();
    }

    /**
     * Fills viewBounds with this view's drawing rect and scrollBounds with the parent's, both in the
     * parent's coordinates; without a parent both are this view's own rect.
     */
    public void updateBounds(Rect viewBounds, Rect scrollBounds, ViewGroup parent, boolean fromTap) {
        // getDrawingRect includes this view's own scroll; offsetDescendantRectToMyCoords then
        // moves the rect into the parent's coordinates so both rects can be compared.
        getDrawingRect(viewBounds);
        if (parent != null) {
            parent.offsetDescendantRectToMyCoords(this, viewBounds);
            parent.getDrawingRect(scrollBounds);
        } else {
            scrollBounds.set(viewBounds);
        }
    }

    /**
     * Any change of visible bounds just triggers a redraw; the rects are not read here.
     */
    public void onBoundsChanged(Rect viewBounds, Rect scrollBounds) {
        invalidate();
    }

    private List<Week> weeks() {
        // With no data every loop runs zero times, so the view measures to labels and padding only
        // and draws and hits nothing.
        return data == null ? java.util.Collections.<Week>emptyList() : data.getPeriod().getWeeks();
    }

    private float left() {
        // Width of the weekday label column, sized from the measured width of "Wed" plus two gaps;
        // 0 when day labels are hidden.
        return showDayLabels ? dateView.measureText("Wed") + gap * 2 : 0;
    }

    private float top() {
        // Height of the month label row: one text height plus two gaps, or 0 when hidden.
        return showMonthLabels ? dateView.getTextSize() + gap * 2 : 0;
    }

    private int colorOf(int count) {
        if (count <= 0) return cellColorEmpty;
        // A missing or non-positive maximum becomes 1, which avoids dividing by zero and gives any
        // positive count the full max colour.
        int max = data == null || data.getRange().getMax() <= 0 ? 1 : data.getRange().getMax();
        // Example: max 10, count 5 blends halfway from min to max; count 20 gives 2.0, clamped to
        // 1, so the max colour.
        return ColorUtils.blendARGB(cellColorMin, cellColorMax, Math.min(1f, count / (float) max));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float step = cell + gap;
        // The legend takes one row of cells plus a text height below the seven day rows.
        float legend = showLegend ? step + dateView.getTextSize() : 0;
        // Example: 53 weeks at density 2 with step 30 px gives 1590 px plus the label column and
        // padding; resolveSize then lets the parent's spec cap or fix it.
        int width = (int) Math.ceil(left() + weeks().size() * step + getPaddingLeft() + getPaddingRight());
        int height = (int) Math.ceil(top() + 7 * step + legend + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = cell + gap;
        float left = getPaddingLeft() + left(), top = getPaddingTop() + top();
        // The shadow is set per draw from cellElevation, so a change made by setCellElevation
        // shows on the next frame.
        if (cellElevation > 0) {
            colorView.setShadowLayer(cellElevation, 0, cellElevation / 2, 0x33000000);
        } else {
            colorView.clearShadowLayer();
        }
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        if (showDayLabels) {
            dateView.setColor(weekDayLabelColor);
            // getShortWeekdays is indexed from 1 = Sunday, so rows 1, 3 and 5 read entries 2, 4
            // and 6: Monday, Wednesday and Friday, matching row 0 as Sunday.
            for (int row = 1; row < 7; row += 2) {
                // The baseline sits inside the row so the text is roughly centred against the cell
                // height.
                canvas.drawText(symbols.getShortWeekdays()[row + 1], getPaddingLeft(),
                        top + row * step + cell - (cell - dateView.getTextSize()) / 2, dateView);
            }
        }
        List<Week> weeks = weeks();
        for (int w = 0; w < weeks.size(); w++) {
            List<DayCell> days = weeks.get(w).getDays();
            float x = left + w * step;
            // Labels a column when its first listed day is among days 1 to 7 of its month; with
            // columns a week apart this picks one column near the start of each month.
            if (showMonthLabels && !days.isEmpty() && days.get(0).getDate().getDay() <= 7) {
                dateView.setColor(monthLabelColor);
                canvas.drawText(symbols.getShortMonths()[days.get(0).getDate().getMonth()], x,
                        getPaddingTop() + dateView.getTextSize(), dateView);
            }
            for (DayCell day : days) {
                // The row comes from the day's own index, so a short first or last week leaves
                // blank rows instead of shifting its days upward.
                float y = top + day.getIndex() * step;
                cellRect.set(x, y, x + cell, y + cell);
                colorView.setStyle(Paint.Style.FILL);
                colorView.setColor(colorOf(day.getValue().getCount()));
                canvas.drawRoundRect(cellRect, radius, radius, colorView);
                // The outline needs both the tapped flag and the very same DayCell instance, drawn
                // as a stroke in the month label colour over the fill.
                if (tapped && day == tappedCell) {
                    colorView.setStyle(Paint.Style.STROKE);
                    colorView.setColor(monthLabelColor);
                    canvas.drawRoundRect(cellRect, radius, radius, colorView);
                }
                if (showCellDayText) {
                    dateView.setColor(weekDayLabelColor);
                    String text = String.valueOf(day.getDate().getDay());
                    // Centred horizontally by the measured text width, with the baseline half a
                    // gap above the cell's vertical centre.
                    canvas.drawText(text, x + (cell - dateView.measureText(text)) / 2,
                            y + (cell + dateView.getTextSize()) / 2 - gap / 2, dateView);
                }
            }
        }
        if (showLegend) {
            // Less → more: the empty colour, then five steps from min to max.
            float y = top + 7 * step;
            float x = left;
            dateView.setColor(legendLabelColor);
            canvas.drawText("0", x, y + cell, dateView);
            x += dateView.measureText("0") + gap;
            // The right-hand legend label shows the data's maximum, or 1 with no data.
            int max = data == null ? 1 : data.getRange().getMax();
            for (int i = 0; i < 6; i++) {
                cellRect.set(x, y, x + cell, y + cell);
                colorView.setStyle(Paint.Style.FILL);
                // Box 0 is the empty colour; boxes 1 to 5 blend at 0, 0.25, 0.5, 0.75 and 1 from
                // min to max.
                colorView.setColor(i == 0 ? cellColorEmpty : ColorUtils.blendARGB(cellColorMin, cellColorMax, (i - 1) / 4f));
                canvas.drawRoundRect(cellRect, radius, radius, colorView);
                x += step;
            }
            // x has advanced past all six boxes, so the maximum is drawn to their right.
            canvas.drawText(String.valueOf(max), x, y + cell, dateView);
        }
    }

    @Override
    public void onTap(MotionEvent event, float x, float y, Rect rect, HeatMapState state) {
        float step = cell + gap;
        // Example: step 30, label column 40, no padding, x = 100 gives floor(60 / 30) = column 2;
        // floor makes taps left of the grid negative so they are rejected below.
        int column = (int) Math.floor((x - getPaddingLeft() - left()) / step);
        int row = (int) Math.floor((y - getPaddingTop() - top()) / step);
        List<Week> weeks = weeks();
        // Taps outside the weeks or the seven rows are ignored.
        if (column < 0 || column >= weeks.size() || row < 0 || row > 6) return;
        // Searches by index because a week may hold fewer than seven days; a tap on a blank row
        // finds nothing and reports nothing.
        for (DayCell day : weeks.get(column).getDays()) {
            if (day.getIndex() == row) {
                tappedCell = day;
                if (cellClickListener != null) {
                    // Only the tapped day's date is passed on.
                    cellClickListener.accept(new HeatmapCellInfo(day.getDate()));
                }
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees the event first; the default handling runs only when it does
        // not consume it.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The nearest ScrollView/NestedScrollView ancestor, else the direct parent.
        ViewParent parent = getParent();
        scrollParent = parent;
        for (ViewParent p = parent; p != null; p = p.getParent()) {
            // The predicate returns a boxed result, hence the cast to Boolean.
            if ((Boolean) ScrollableViewPredicate.INSTANCE.invoke(p)) {
                scrollParent = p;
                break;
            }
        }
        // A scroll parent that is not a ViewGroup is passed as null, which makes updateBounds fall
        // back to this view's own rect for both bounds.
        scrollListener = new ScrollChangedListener(this, viewBounds, scrollBounds,
                scrollParent instanceof ViewGroup ? scrollParent : null);
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the same listener instance added on attach, so a re-attach does not leave a
        // second registration behind.
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }
}
