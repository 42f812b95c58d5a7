package app.editor.actions;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * Empty body: the click is accepted and ignored.
     */
    @Override
    public void onClick(View v) {
    }
}
