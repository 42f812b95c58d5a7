package scrollsync;

import android.widget.SeekBar;

import androidx.core.widget.NestedScrollView;

import com.zallazo.writer.weight.NotAutoNestedScrollView;
import com.zallazo.writer.weight.scrolbar.VerticalSeekbar;

/**
 * Keeps a scroll view and its vertical seekbar in step: scrolling moves the bar, and while the bar
 * is held (setDragging) its progress scrolls the view.
 */
public final class ScrollSeekbarSync implements NestedScrollView.OnScrollChangeListener, SeekBar.OnSeekBarChangeListener {
    public final NotAutoNestedScrollView scrollView;
    public final VerticalSeekbar seekbar;
    public boolean dragging;

    public ScrollSeekbarSync(NotAutoNestedScrollView scrollView, VerticalSeekbar seekbar) {
        this.scrollView = scrollView;
        this.seekbar = seekbar;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /** How far the view can scroll: its content height minus its own height. */
    private int scrollRange() {
        if (scrollView.getChildCount() == 0) return 0;
        return Math.max(0, scrollView.getChildAt(0).getHeight() - scrollView.getHeight());
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int range = scrollRange();
        if (!dragging && range > 0) {
            seekbar.setProgress((int) ((long) scrollY * seekbar.getMax() / range));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (dragging && seekBar.getMax() > 0) {
            scrollView.scrollTo(0, (int) ((long) progress * scrollRange() / seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
