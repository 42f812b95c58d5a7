/*
 * Handles two drawer clicks on the theme settings page. Action 0 opens the trash screen. Any other
 * action closes the drawers, then restores directly when AppGlobals reports the option enabled for
 * this activity. Otherwise it asks for folder-tree access, passing the activity's getFileResult()
 * value.
 */
package app.editor.actions;

import android.content.Intent;
import android.view.View;

import app.cloud.upload.AppGlobals;
import com.zallazo.writer.modules.others.TrashActivity;

/**
 * Handles the trash and folder clicks of the theme settings page.
 */
public final class TrashClickListener implements View.OnClickListener {

    private final ThemeSettingsActivity activity;
    private final int action;

    public TrashClickListener(ThemeSettingsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> {
                activity.startActivity(new Intent(activity, TrashActivity.class));
            }
            default -> {
                activity.getBinding().drawerLayout.closeDrawers();
                if (AppGlobals.Companion.isOriginalEnabled(activity)) {
                    activity.restore();
                } else {
                    activity.requestTreePermission(activity.getFileResult());
                }
            }
        }
    }
}
