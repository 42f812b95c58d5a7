package com.zallazo.writer.weight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that does not scroll by itself to bring a focused child (such as the editor's
 * EditText) on screen; the scroll position changes only by the user or by code.
 */
public class NotAutoNestedScrollView extends NestedScrollView {

    public NotAutoNestedScrollView(Context context) {
        super(context);
    }

    public NotAutoNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotAutoNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called with every scroll change of this view.
     */
    public void setScrollViewListener(OnScrollChangeListener listener) {
        setOnScrollChangeListener(listener);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
