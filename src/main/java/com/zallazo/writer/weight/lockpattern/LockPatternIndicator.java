/*
 * Draws a small 3x3 grid of circles that mirrors which cells of a LockPatternView pattern are
 * selected. setIndicator marks each cell whose index, numbered 1 to 9 row by row, matches a
 * pattern cell. onDraw then outlines unselected cells and fills selected ones. Circle size and
 * centers depend on the measured size, so the constructor's positions are replaced in onMeasure,
 * which requires a square view.
 */
package com.zallazo.writer.weight.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zallazo.writer.R;

import java.util.List;

public class LockPatternIndicator extends View {

    /**
     * Indexed [row][column]; each Cell's index is row * 3 + column + 1.
     */
    public final Cell[][] cells = new Cell[3][3];

    public int viewWidth;

    public int viewHeight;

    public int cellSpacing;

    public int cellRadius;

    // 每个格子左右的padding值
    public final int padding = 2;

    public Paint normalPaint;

    public Paint selectedPaint;

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs before measuring, while viewWidth and viewHeight are 0, so radius and spacing come
        // out as 0 and -1 and the initial centers are placeholders until onMeasure.
        computeLayoutMetrics();

        // 初始化绘图所需的画笔
        normalPaint = new Paint();
        normalPaint.setColor(getResources().getColor(R.color.text_grey));
        normalPaint.setStrokeWidth(2);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setAntiAlias(true);

        // Same color as normalPaint; the two paints differ only in fill versus stroke.
        selectedPaint = new Paint();
        selectedPaint.setColor(getResources().getColor(R.color.text_grey));
        selectedPaint.setStrokeWidth(3);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAntiAlias(true);

        int cellMargin = (cellSpacing / 2 + cellSpacing) - cellRadius;
        // 初始化9个点的位置
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                cells[i][j] = new Cell(cellRadius + padding + j * cellMargin, cellRadius + padding + i * cellMargin, i * 3 + j + 1);
            }
        }
    }

    /**
     * Describes a touched area.
     */
    public static final class Cell {

        // 居中的x坐标
        public int centerX;

        public int centerY;

        // 按键编号以1开始
        public int index;
        // 按键状态
        public int state = 0;// 0 初始状态 1已选中

        public Cell() {
        }

        public Cell(int centerX, int centerY, int index) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.index = index;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                Cell cell = cells[i][j];
                // State 1 draws a filled circle, state 0 an outline, and any other value draws
                // nothing.
                if (cell.state == 0) {
                    canvas.drawCircle(cell.centerX, cell.centerY, cellRadius, normalPaint);
                } else if (cell.state == 1) {
                    canvas.drawCircle(cell.centerX, cell.centerY, cellRadius, selectedPaint);
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // 宽高必须相等
        if (viewWidth != viewHeight) {
            throw new IllegalArgumentException("the width must be equals height");
        }
        // E.g. a 100 x 100 view: radius (100 - 4) / 4 / 2 = 12, spacing 96 / 3 = 32, step (16 +
        // 32) - 12 = 36. That gives centers 14, 50 and 86 on each axis; the last circle ends at
        // 98, inside the 2 px padding.
        computeLayoutMetrics();
        int cellMargin = (cellSpacing / 2 + cellSpacing) - cellRadius;
        // 重新计算9个点的位置
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                cells[i][j].centerX = cellRadius + padding + j * cellMargin;
                cells[i][j].centerY = cellRadius + padding + i * cellMargin;
            }
        }

        // 使变化生效
        invalidate();
    }

    /**
     * 设置指示器选中
     *
     * @param cells 已选中的格子
     */
    public void setIndicator(List<LockPatternView.Cell> cells) {
        // Marks are only added, never returned to state 0, so a second pattern adds to the cells
        // already marked.
        for (LockPatternView.Cell cell : cells) {
            for (int i = 0; i < this.cells.length; i++) {
                for (int j = 0; j < this.cells[i].length; j++) {
                    if (cell.index == this.cells[i][j].index) {
                        this.cells[i][j].state = 1;
                    }
                }
            }
        }
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }

    public final void computeLayoutMetrics() {
        // 因为圆圈要包含在2个padding之间，4个格子，所以这里要除以4
        cellRadius = (this.viewWidth - 2 * padding) / 4 / 2;

        // The height-based spacing is overwritten by the width-based one. onMeasure only reaches
        // this for square views, where the two agree, while the constructor's call sees both sizes
        // as 0.
        cellSpacing = (viewHeight - 2 * padding) / 3;

        cellSpacing = (viewWidth - 2 * padding) / 3;
    }
}
