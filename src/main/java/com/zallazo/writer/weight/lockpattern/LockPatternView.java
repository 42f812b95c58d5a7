/*
 * Draws a 3×3 pattern-lock grid and turns a touch gesture into an ordered list of selected cells.
 * onTouchEvent finds the cell under the finger with findCell and adds it through selectCell, and
 * on release it hands that list to the OnPatternListener. setPattern resets or re-marks the shared
 * selectedCells list and the cell statuses, then requests a redraw. onDraw paints each cell by its
 * status, then the connecting segments with arrow heads and a trailing line to the finger. Cell
 * positions depend on the measured size, which onMeasure requires to be square; clearAfterDelay
 * posts PatternResetTask to wipe the pattern later.
 */
package com.zallazo.writer.weight.lockpattern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.zallazo.writer.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

public class LockPatternView extends View {
    /**
     * Indexed [row][column] and built once in the constructor; onMeasure only moves these same
     * objects.
     */
    public final Cell[][] cells;
    /**
     * Cells in touch order, each at most once because selectCell checks contains. The list itself
     * is passed to onPatternDetected, so a later DEFAULT reset empties the list a listener
     * received.
     */
    public final ArrayList selectedCells;
    public final PatternResetTask clearTask;
    /**
     * The arrow head is dotRadius wide and dotRadius * cos 30° tall, which makes it an equilateral
     * triangle with side dotRadius.
     */
    public final static double COS30 = Math.cos(Math.toRadians(30.0d));
    public OnPatternListener listener;
    public float touchX;
    public float touchY;
    public Paint dotPaint;
    public Paint ringPaint;
    public Paint errorPaint;
    public final int padding;
    public int viewWidth;
    public int viewHeight;
    public int cellStep;
    public int dotRadius;
    public int cellRadius;
    public Path arrowPath;
    public Matrix arrowMatrix;
    /**
     * touching becomes true only on a move, and released is false between down and up or cancel;
     * onDraw draws the trailing line only while both hold.
     */
    public boolean touching = false;
    public boolean released = true;
    /**
     * When set, setPattern changes state but does not request a redraw.
     */
    public boolean inStealthMode = false;
    public boolean tactileFeedback = false;
    /**
     * clearAfterDelay sets this back to 600 ms on every call.
     */
    public long delayMillis = 600;

    /**
     * DEFAULT clears the selection, ERROR marks the selected cells as failed, and NORMAL changes
     * nothing but the redraw (see setPattern).
     */
    public enum DisplayMode {
        DEFAULT,
        NORMAL,
        ERROR
    }

    public static final class Cell {
        public int row;
        public int column;
        /**
         * Runs 1 to 9 in row-major order (row * 3 + column + 1); PatternUtils stores it minus one.
         */
        public int index;
        public int pixelX;
        public int pixelY;
        /**
         * 0 draws a plain ring, 1 a ring and dot in the normal colour, and 2 the same in the error
         * colour. selectCell and setPattern write it, and onDraw reads it.
         */
        public int status = 0;

        public Cell() {
        }

        public Cell(int pixelX, int pixelY, int row, int column, int index) {
            this.pixelX = pixelX;
            this.pixelY = pixelY;
            this.row = row;
            this.column = column;
            this.index = index;
        }
    }

    public interface OnPatternListener {
        /**
         * Receives the view's own selectedCells list.
         */
        void onPatternDetected(ArrayList<Cell> cellArrayList2);
        void onPatternCleared();
    }

    public void setInStealthMode(boolean z) {
        this.inStealthMode = z;
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.listener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean z) {
        this.tactileFeedback = z;
    }

    // Returns the first cell whose offset point lies within cellRadius plus twice the offset of
    // the touch, or null.
    public final Cell findCell(float x, float y) {
        for (int i = 0; i < this.cells.length; i++) {
            for (int i2 = 0; i2 < this.cells[i].length; i2++) {
                Cell cell = this.cells[i][i2];
                // The integer offset moves the hit centre down and right of the drawn centre. The
                // threshold scales with the ring so the whole ring is covered, and where circles
                // overlap the first cell in row-major order wins.
                float offset = this.cellRadius / 4;
                float dx = cell.pixelX - x + offset;
                float dy = cell.pixelY - y + offset;
                // With cellRadius 37 the offset is 9, so the hit circle is centred 9 px right of
                // and below the cell with radius 55. Two such circles 113 px apart do not touch.
                if (Math.sqrt(dy * dy + dx * dx) < this.cellRadius + 2 * offset) {
                    return cell;
                }
            }
        }
        return null;
    }

    public LockPatternView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.padding = 10;
        this.cells = (Cell[][]) Array.newInstance(Cell.class, 3, 3);
        this.selectedCells = new ArrayList();

        this.clearTask = new PatternResetTask(this);
        // viewWidth is still 0 here, so this yields cellRadius -2, dotRadius 0 and cellStep -6.
        // onMeasure recomputes these and the cell positions from the real size.
        computeDimensions();
        int add = this.cellStep + (this.cellStep / 2) - this.cellRadius;
        for (int i = 0; i < 3; i++) {
            for (int i2 = 0; i2 < 3; i2++) {
                this.cells[i][i2] = new Cell((i2 * add) + this.cellRadius + this.padding, this.padding + (i * add) + this.cellRadius, i, i2, (i * 3) + i2 + 1);
            }
        }
        this.ringPaint = new Paint();
        this.ringPaint.setColor(getResources().getColor(R.color.text_grey));
        this.ringPaint.setStrokeWidth(2.0f);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setAntiAlias(true);
        this.dotPaint = new Paint();
        this.dotPaint.setColor(getResources().getColor(R.color.text_grey));
        this.dotPaint.setStrokeWidth(3.0f);
        this.dotPaint.setAntiAlias(true);
        this.errorPaint = new Paint();
        this.errorPaint.setColor(getResources().getColor(R.color.text_warning));
        this.errorPaint.setStrokeWidth(3.0f);
        this.errorPaint.setAntiAlias(true);
        this.arrowPath = new Path();
        this.arrowMatrix = new Matrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops any pending delayed reset so it cannot wipe the pattern being
                // drawn.
                removeCallbacks(this.clearTask);
                this.touching = false;
                this.released = false;
                // Clears the previous attempt, including error-marked cells, before the first cell
                // of the new one is selected.
                setPattern(DisplayMode.DEFAULT);
                if (this.listener != null) {
                    this.listener.onPatternCleared();
                }
                Cell cell = findCell(x, y);
                if (cell != null) {
                    selectCell(cell);
                }
                break;
            case MotionEvent.ACTION_UP:
                this.touching = false;
                this.released = true;
                // NORMAL keeps the finished pattern on screen; the listener may then switch it to
                // ERROR.
                setPattern(DisplayMode.NORMAL);
                if (this.listener != null) {
                    this.listener.onPatternDetected(this.selectedCells);
                    break;
                }
                break;
            // ACTION_MOVE stores the finger position for the trailing line. Other actions, apart
            // from cancel, change nothing.
            case MotionEvent.ACTION_MOVE:
                this.touching = true;
                this.touchX = x;
                this.touchY = y;
                float f = this.touchX;
                float f2 = this.touchY;
                Cell cell2 = findCell(f, f2);
                if (cell2 != null) {
                    selectCell(cell2);
                }
                setPattern(DisplayMode.NORMAL);
                break;
            // ACTION_CANCEL ends the gesture and clears the unfinished pattern.
            case MotionEvent.ACTION_CANCEL:
                this.touching = false;
                this.released = true;
                setPattern(DisplayMode.DEFAULT);
                if (this.listener != null) {
                    this.listener.onPatternCleared();
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    public final void selectCell(Cell cell) {
        // Passing over a cell again neither re-adds it nor vibrates again, but the redraw is still
        // requested.
        if (!this.selectedCells.contains(cell)) {
            cell.status = 1;
            if (this.tactileFeedback) {
                // The two flags make the vibration happen even when haptics are off for the view
                // or system-wide, as long as tactileFeedback is on.
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
            this.selectedCells.add(cell);
        }
        setPattern(DisplayMode.NORMAL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < this.cells.length; i++) {
            for (int i2 = 0; i2 < this.cells[i].length; i2++) {
                Cell cell = this.cells[i][i2];
                if (cell.status == 1) {
                    // dotPaint is shared between the stroked ring and the filled dot, so its style
                    // is set before each draw; otherwise the FILL left from the previous cell
                    // would fill the ring.
                    this.dotPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(this.cells[i][i2].pixelX, this.cells[i][i2].pixelY, this.cellRadius, this.dotPaint);
                    this.dotPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(this.cells[i][i2].pixelX, this.cells[i][i2].pixelY, this.dotRadius, this.dotPaint);
                } else if (cell.status == 0) {
                    canvas.drawCircle(cell.pixelX, cell.pixelY, this.cellRadius, this.ringPaint);
                } else if (cell.status == 2) {
                    this.errorPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(this.cells[i][i2].pixelX, this.cells[i][i2].pixelY, this.cellRadius, this.errorPaint);
                    this.errorPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(this.cells[i][i2].pixelX, this.cells[i][i2].pixelY, this.dotRadius, this.errorPaint);
                }
            }
        }
        if (this.selectedCells.size() > 0) {
            Cell cell = (Cell) this.selectedCells.get(0);
            for (int i2 = 1; i2 < this.selectedCells.size(); i2++) {
                Cell cell2 = (Cell) this.selectedCells.get(i2);
                // The later cell's status picks the paint, and a status-0 cell draws nothing. The
                // start cell still advances at the end of the loop.
                Paint arrowPaint = cell2.status == 1 ? this.dotPaint : cell2.status == 2 ? this.errorPaint : null;
                if (arrowPaint != null) {
                    drawConnection(cell, cell2, canvas, arrowPaint);
                    float degrees;
                    float degrees2;
                    float dx = ((float) cell2.pixelX) - ((float) cell.pixelX);
                    float dy = ((float) cell2.pixelY) - ((float) cell.pixelY);
                    float abs = (float) Math.sqrt(dy * dy + dx * dx);
                    float f = cell.pixelX;
                    // Before rotation the tip points straight up, 2 * dotRadius above the centre.
                    // With dotRadius 12 the tip is 24 px above, and the base is about 13.6 px
                    // above, 6 px each side.
                    float f2 = (float) (cell.pixelY - (this.dotRadius * 2));
                    float f3 = (float) (this.dotRadius / 2);
                    float f4 = f2 + ((float) (this.dotRadius * COS30));
                    // acos gives 0 to 180 in both cases. degrees is measured from the +x axis and
                    // degrees2 from the +y axis, which points down on screen.
                    degrees = (float) Math.toDegrees(Math.acos((double) ((((float) cell2.pixelX) - f) / abs)));
                    degrees2 = (float) Math.toDegrees(Math.acos((double) ((((float) cell2.pixelY) - ((float) cell.pixelY)) / abs)));
                    // Triangular arrow head at the start cell, rotated towards the next cell
                    this.arrowPath.reset();
                    this.arrowPath.moveTo(f, f2);
                    this.arrowPath.lineTo(f - f3, f4);
                    this.arrowPath.lineTo(f + f3, f4);
                    this.arrowPath.close();
                    // A degrees value of 90 or less means the next cell is not to the left. Next
                    // cell to the right: degrees 0, degrees2 90, rotate 90, so the tip points
                    // right. Directly below: degrees 90, degrees2 0, rotate 180, tip points down.
                    // To the left: degrees 180, degrees2 90, rotate -90, tip points left.
                    if (degrees >= 0.0f && degrees <= 90.0f) {
                        this.arrowMatrix.setRotate(180.0f - degrees2, (float) cell.pixelX, (float) cell.pixelY);
                    } else {
                        this.arrowMatrix.setRotate(degrees2 - 180.0f, (float) cell.pixelX, (float) cell.pixelY);
                    }
                    this.arrowPath.transform(this.arrowMatrix);
                    canvas.drawPath(this.arrowPath, arrowPaint);
                }
                cell = cell2;
            }
            // After the loop, cell is the last selected cell. The line runs from its ring edge to
            // the finger. Cell at (47, 47) and finger at (47, 147): distance 100, scale 0.37, so
            // the line starts at (47, 84). No line is drawn while the finger is inside the ring.
            if (this.touching && !this.released) {
                Paint paint = this.dotPaint;
                float f5 = (float) cell.pixelX;
                float f6 = (float) cell.pixelY;
                float f7 = this.touchX;
                float f8 = this.touchY;
                float dx = f7 - f5;
                float dy = f8 - f6;
                float distance = (float) Math.sqrt(dy * dy + dx * dx);
                if (distance > ((float) this.cellRadius)) {
                    float f9 = ((float) this.cellRadius) / distance;
                    canvas.drawLine(((this.touchX - f5) * f9) + f5, ((this.touchY - f6) * f9) + f6, this.touchX, this.touchY, paint);
                }
            }
        }
    }

    // Routes the line through the skipped middle cell when that cell is already selected.
    public final void drawConnection(Cell cell, Cell cell3, Canvas canvas, Paint paint) {
        Cell cell2;
        // Two cells in one row or one column, two apart, have the middle row or column between
        // them.
        if (cell.row == cell3.row) {
            if (Math.abs(cell3.column - cell.column) > 1) {
                cell2 = this.cells[cell.row][1];
            } else {
                cell2 = null;
            }
        } else if (cell.column == cell3.column) {
            if (Math.abs(cell3.row - cell.row) > 1) {
                cell2 = this.cells[1][cell.column];
            } else {
                cell2 = null;
            }
        } else if (Math.abs(cell3.column - cell.column) > 1 && Math.abs(cell3.row - cell.row) > 1) {
            cell2 = this.cells[1][1];
        } else {
            cell2 = null;
        }
        // contains checks the whole list, so the middle cell counts wherever it was selected. Two
        // segments leave a gap inside its ring instead of crossing it.
        if (cell2 != null && this.selectedCells.contains(cell2)) {
            drawSegment(cell2, cell, canvas, paint);
            drawSegment(cell2, cell3, canvas, paint);
        } else {
            drawSegment(cell, cell3, canvas, paint);
        }
    }

    // Draws the line between two cells, leaving out the part inside their circles.
    public final void drawSegment(Cell start, Cell end, Canvas canvas, Paint paint) {
        float f = (float) start.pixelX;
        float f2 = (float) start.pixelY;
        float f3 = (float) end.pixelX;
        float f4 = (float) end.pixelY;
        float dx = f3 - f;
        float dy = f4 - f2;
        float distance = (float) Math.sqrt(dy * dy + dx * dx);
        // Cells at x 47 and 160 in one row: distance 113 and cellRadius 37, so the line runs from
        // x 84 to x 123.
        float f5 = ((float) this.cellRadius) / distance;
        float f7 = (end.pixelX - start.pixelX) * f5;
        float f8 = f5 * (end.pixelY - start.pixelY);
        float f9 = (distance - ((float) this.cellRadius)) / distance;
        canvas.drawLine(f + f7, f2 + f8, f + ((end.pixelX - start.pixelX) * f9), f2 + ((end.pixelY - start.pixelY) * f9), paint);
    }

    public void setPattern(DisplayMode displayMode) {
        Iterator it;
        // NORMAL has no case and only reaches the redraw.
        switch (displayMode) {
            case DEFAULT:
                Iterator it2 = this.selectedCells.iterator();
                while (it2.hasNext()) {
                    ((Cell) it2.next()).status = 0;
                }
                // Statuses are reset before clear because the cells can no longer be reached
                // through the list after it.
                this.selectedCells.clear();
                break;
            case ERROR:
                for (it = this.selectedCells.iterator(); it.hasNext(); ) {
                    ((Cell) it.next()).status = 2;
                }
                break;
        }
        if (!this.inStealthMode) {
            // postInvalidate may be called off the UI thread.
            postInvalidate();
        }
    }

    public final void computeDimensions() {
        // The ring diameter is a quarter of the padded width. Width 320: padded 300, cellRadius
        // 37, dotRadius 12, cellStep 100.
        this.cellRadius = ((this.viewWidth - (this.padding * 2)) / 4) / 2;
        this.dotRadius = this.cellRadius / 3;
        this.cellStep = (this.viewWidth - (this.padding * 2)) / 3;
        int height = (this.viewHeight - (this.padding * 2)) / 3;
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        getMeasuredHeight();
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
        if (this.viewWidth != this.viewHeight) {
            // Non-square sizes throw, because one spacing value is used for both axes.
            throw new IllegalArgumentException("the width must be equals height");
        }
        computeDimensions();
        // This is the spacing between cell centres. Width 320 gives 100 + 50 - 37 = 113, so
        // centres sit at 47, 160 and 273, and the last ring ends at 310, the width minus padding.
        int add = this.cellStep + (this.cellStep / 2) - this.cellRadius;
        for (int i3 = 0; i3 < 3; i3++) {
            for (int i4 = 0; i4 < 3; i4++) {
                this.cells[i3][i4].pixelX = (i4 * add) + this.cellRadius + this.padding;
                this.cells[i3][i4].pixelY = (i3 * add) + this.cellRadius + this.padding;
            }
        }
        invalidate();
    }

    public final void clearAfterDelay() {
        this.delayMillis = 600;
        // Removing first keeps a single pending reset and restarts the delay if errors repeat.
        removeCallbacks(this.clearTask);
        postDelayed(this.clearTask, this.delayMillis);
    }
}
