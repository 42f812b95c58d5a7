/*
 * Click listener whose branches are both empty, so a click has no effect for any type.
 */
package app.editor.actions;

import android.view.View;

/**
 * Click listener that does nothing for either type.
 */
public final class PlaceholderClickListener implements View.OnClickListener {

    private final int type;

    public PlaceholderClickListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0 -> {
            }
            default -> {
            }
        }
    }
}
