/*
 * Touch listener that clears the activity's keepAwake flag on every event and stores the raw
 * screen Y of a press (action 0, ACTION_DOWN) in pendingPosition. It always returns false, so the
 * event is never consumed.
 */
package app.editor.actions;

import android.view.MotionEvent;
import android.view.View;

import com.zallazo.writer.modules.edit.EditPageActivity;

public final class EditTouchDownListener implements View.OnTouchListener {
    public final EditPageActivity activity;

    public EditTouchDownListener(EditPageActivity editPageActivity) {
        this.activity = editPageActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.keepAwake = false;
        if (event.getAction() == 0) {
            this.activity.pendingPosition = (int) event.getRawY();
            return false;
        }
        return false;
    }
}
