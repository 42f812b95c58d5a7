/*
 * Runnable that clearAfterDelay posts on the view; when it runs it clears the selection and
 * redraws through setPattern(DEFAULT).
 */
package com.zallazo.writer.weight.lockpattern;

public final class PatternResetTask implements Runnable {
    public final LockPatternView view;

    public PatternResetTask(LockPatternView lockPatternView) {
        this.view = lockPatternView;
    }

    @Override
    public final void run() {
        this.view.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }
}
