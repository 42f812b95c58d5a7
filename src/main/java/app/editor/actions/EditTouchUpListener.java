/*
 * Counterpart to the press listener: on action 1, ACTION_UP, it resets pendingPosition to 0 and
 * sets keepAwake back to true. Other actions are ignored, and the event is never consumed.
 */
package app.editor.actions;

import android.view.MotionEvent;
import android.view.View;

import com.zallazo.writer.modules.edit.EditPageActivity;

public final class EditTouchUpListener implements View.OnTouchListener {
    public final EditPageActivity activity;

    public EditTouchUpListener(EditPageActivity editPageActivity) {
        this.activity = editPageActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1) {
            this.activity.pendingPosition = 0;
            this.activity.keepAwake = true;
            return false;
        }
        return false;
    }
}
