/*
 * Click handler for three settings rows of SettingsActivity, picked by index. Index 0 opens
 * EditorSettingsSheet with RefreshSettingsAndPostCode1, and index 1 opens it with
 * RefreshSettingsAndPostCode5. Any other index starts MenuSettingsActivity, but only when
 * BaseApplication.keys contains "hi"; otherwise it shows the should_active toast. Nothing is
 * stored by this class itself.
 */
package app.account;

import app.core.BaseApplication;
import kotlin.text.StringsKt;
import app.dialog.EditorSettingsSheet;
import app.media.CustomToast;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.others.MenuSettingsActivity;
import com.zallazo.writer.modules.others.RefreshSettingsAndPostCode1;
import com.zallazo.writer.modules.others.RefreshSettingsAndPostCode5;
import com.zallazo.writer.modules.others.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsMenuClickListener implements android.view.View.OnClickListener {
    
    /**
     * 0 and 1 each pick a sheet callback; every other value reaches the gated menu screen.
     */
    public final int index;
    
    public final com.zallazo.writer.modules.others.SettingsActivity activity;
    
    public SettingsMenuClickListener(com.zallazo.writer.modules.others.SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
    @Override
    public final void onClick(android.view.View view) {
        int i = this.index;
        SettingsActivity settingsActivity = this.activity;
        switch (i) {
            case 0:
                int defaultMode = com.zallazo.writer.modules.others.SettingsActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                EditorSettingsSheet.show(settingsActivity, new RefreshSettingsAndPostCode1(settingsActivity));
                break;
            case 1:
                int defaultMode2 = com.zallazo.writer.modules.others.SettingsActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                EditorSettingsSheet.show(settingsActivity, new RefreshSettingsAndPostCode5(settingsActivity));
                break;
            default:
                int defaultMode3 = com.zallazo.writer.modules.others.SettingsActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                BaseApplication.Companion.getClass();
                // Same key check as the font list in FontFolderClickListener. UserInfoListener
                // fills BaseApplication.keys when the fetched user's device matches this phone,
                // and until the keys contain "hi" this branch shows the toast.
                if (StringsKt.contains(BaseApplication.keys, "hi", false)) {
                    settingsActivity.startActivity(new android.content.Intent(settingsActivity, MenuSettingsActivity.class));
                } else {
                    String message = settingsActivity.getString(R.string.should_active);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.should_active)");
                    new CustomToast(settingsActivity, message).show();
                }
        }
    }
}
