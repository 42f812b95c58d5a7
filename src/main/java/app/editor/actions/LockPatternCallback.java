/*
 * Pattern-lock counterpart of FingerCheckCallback: a correct pattern unlocks the EditActivity
 * drawer and removes the pattern view from it.
 */
package app.editor.actions;

import com.zallazo.writer.weight.lockpattern.LockPatternCheckView;

public final class LockPatternCallback implements LockPatternCheckView.PatternCheckListener {
    public final EditActivity activity;
    public final LockPatternCheckView patternView;

    public LockPatternCallback(EditActivity act, LockPatternCheckView view) {
        this.activity = act;
        this.patternView = view;
    }

    @Override
    public final void onPatternChecked(boolean success) {
        // This is written on every result, so a wrong pattern clears the static flag and leaves
        // the view in place.
        EditActivity.lockDisabled = success;
        if (success) {
            this.activity.getBinding().drawerLayout.setDrawerLockMode(0);
            this.activity.getBinding().drawerLayout.removeView(this.patternView);
        }
    }
}
