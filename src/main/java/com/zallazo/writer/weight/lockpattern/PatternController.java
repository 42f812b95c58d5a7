/*
 * Connects LockPatternView to a LockPatternCheckView. When a gesture ends it checks the drawn
 * pattern against the saved one through PatternUtils and reports the result to the check view's
 * listener. On success it hides the layout. On failure it shows the CONFIRMERROR message, marks
 * the cells as failed and schedules the view's delayed reset; a new gesture cancels that reset.
 */
package com.zallazo.writer.weight.lockpattern;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallazo.writer.modules.others.PatternActivity;

import java.util.ArrayList;

public final class PatternController implements LockPatternView.OnPatternListener {
    public final TextView messageView;
    public final LockPatternView view;
    public final LockPatternCheckView mode;
    public final LinearLayout layout;

    @Override
    public final void onPatternDetected(ArrayList pattern) {
        // When getLock() returns true the attempt fails without matchesPattern being evaluated.
        if (!mode.getLock() && PatternUtils.matchesPattern(pattern)) {
            layout.setVisibility(View.GONE);
            LockPatternCheckView.PatternCheckListener listener = mode.getListener();
            if (listener != null) {
                listener.onPatternChecked(true);
            }
        } else {
            messageView.setTextColor(mode.getResources().getColor(PatternActivity.PatternStatus.CONFIRMERROR.getColorId()));
            messageView.setText(PatternActivity.PatternStatus.CONFIRMERROR.getStrId());
            // ERROR is set before clearAfterDelay, so the failed cells stay visible for 600 ms
            // before the reset clears them.
            view.setPattern(LockPatternView.DisplayMode.ERROR);
            view.clearAfterDelay();
            LockPatternCheckView.PatternCheckListener listener = mode.getListener();
            if (listener != null) {
                listener.onPatternChecked(false);
            }
        }
    }

    @Override
    public final void onPatternCleared() {
        view.removeCallbacks(view.clearTask);
        view.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    public PatternController(LockPatternView lockPatternView, LockPatternCheckView lockPatternCheckerView, LinearLayout linearLayout, TextView textView) {
        this.view = lockPatternView;
        this.mode = lockPatternCheckerView;
        this.layout = linearLayout;
        this.messageView = textView;
    }

}
