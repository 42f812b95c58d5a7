/*
 * Click handler for two settings rows of SettingsActivity, picked by index. Index 0 opens
 * EditorSettingsSheet with a RefreshSettingsAndPostCode0 callback, and any other value opens the
 * same sheet with RefreshSettingsAndPostCode4. Only the callback passed to the sheet differs
 * between the two rows.
 */
package app.account;

import app.dialog.EditorSettingsSheet;

import com.zallazo.writer.modules.others.RefreshSettingsAndPostCode0;
import com.zallazo.writer.modules.others.RefreshSettingsAndPostCode4;

public final class SettingsClickListener implements android.view.View.OnClickListener {
    
    /**
     * Fixed at construction. Any value other than 0 takes the default branch, so the only
     * distinction made is 0 versus not 0.
     */
    public final int index;
    
    public final com.zallazo.writer.modules.others.SettingsActivity activity;
    
    public SettingsClickListener(com.zallazo.writer.modules.others.SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
    @Override
    public final void onClick(android.view.View view) {
        int i = this.index;
        com.zallazo.writer.modules.others.SettingsActivity settingsActivity = this.activity;
        switch (i) {
            case 0:
                int defaultMode = com.zallazo.writer.modules.others.SettingsActivity.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                EditorSettingsSheet.show(settingsActivity, new RefreshSettingsAndPostCode0(settingsActivity));
                break;
            default:
                int defaultMode2 = com.zallazo.writer.modules.others.SettingsActivity.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                EditorSettingsSheet.show(settingsActivity, new RefreshSettingsAndPostCode4(settingsActivity));
        }
    }
}
