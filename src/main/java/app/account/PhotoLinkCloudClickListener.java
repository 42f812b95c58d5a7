/*
 * Dispatches clicks on PhotoLinkActivity rows for credentials and one switch, using the position
 * given at construction. Positions 0 and 2, and the default, open edit dialogs for qnysccret,
 * osssccret and cosid. These dialogs are filled from SettingsStore keys, not from the displayed
 * row text, and only when the row isn't showing the not_setting placeholder. Position 1 is a
 * toggle for openqny. If the switch is on, the click turns it off and stores false. If it is off,
 * the click shows a confirm dialog handled by QnyUploadAction. Each click does one thing: it
 * either opens one dialog or switches off and stores false.
 */
package app.account;

import kotlin.collections.CollectionsKt;
import com.zallazo.writer.modules.others.QnyUploadAction;
import com.zallazo.writer.modules.others.QnySecretListener;
import com.zallazo.writer.modules.others.QnyNullAction;
import com.zallazo.writer.modules.others.QnyNoOpAction;
import com.zallazo.writer.modules.others.OssSecretListener;
import com.zallazo.writer.modules.others.CosIdListener;
import android.view.View;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.others.PhotoLinkActivity;

import java.text.SimpleDateFormat;

import app.binding.PhotoLinkBinding;
import app.dialog.DialogUtils;
import app.media.SettingsStore;
import kotlin.jvm.internal.Intrinsics;

/**
 * Carries no state between clicks; every branch reads the binding and SettingsStore at the moment
 * of the click.
 */
public final class PhotoLinkCloudClickListener implements View.OnClickListener {

    // Selects which setting item this listener handles
    public final int position;
    /**
     * Supplies resources, the binding cast to PhotoLinkBinding and the context for every dialog
     * and listener built here.
     */
    public final PhotoLinkActivity activity;


    public PhotoLinkCloudClickListener(PhotoLinkActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Stays empty unless a stored value is loaded below, and is passed as the dialog's initial
        // text.
        String str = "";
        switch (position) {
            case 0:
                int i = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SimpleDateFormat simpleDateFormat = DialogUtils.DATE_FORMAT;
                String title = ((PhotoLinkBinding) activity.getActBinding()).qnysccret.getTitle();
                // The row text only decides whether to load anything. The dialog is filled with
                // the stored qny_secret value, not with what the row displays. For example, a row
                // showing not_setting gives an empty field, and any other row text gives whatever
                // SettingsStore holds for qny_secret.
                if (!Intrinsics.areEqual(activity.getString(R.string.not_setting), ((PhotoLinkBinding) activity.getActBinding()).qnysccret.getContentt())) {
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore st = SettingsStore.instance;
                    Intrinsics.checkNotNull(st);
                    str = st.getString("qny_secret");
                }
                // QnySecretListener receives the user's input. This method never writes qny_secret
                // itself.
                DialogUtils.Dialogs.showEditDialog(this.activity, title, str, new QnySecretListener(this.activity));
                return;

            case 1:
                int i2 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");

                // When the switch is on, this click turns it off. When it is off, this method
                // never sets it on directly and only opens the confirm dialog.
                if (((PhotoLinkBinding)activity.getActBinding()).openqny.switchOn) {
                    ((PhotoLinkBinding)activity.getActBinding()).openqny.setSwitch(false);
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore settings = SettingsStore.instance;
                    Intrinsics.checkNotNull(settings);
                    // Writes gitee_open, the same key used by the opencos and openoss toggles in
                    // this package.
                    settings.putBoolean("gitee_open", false);
                } else {
                    SimpleDateFormat simpleDateFormat2 = DialogUtils.DATE_FORMAT;
                    String title2 = activity.getString(R.string.warm_hint);
                    Intrinsics.checkNotNullExpressionValue(title2, "getString(R.string.warm_hint)");
                    String content2 = activity.getString(R.string.photobed_hint);
                    Intrinsics.checkNotNullExpressionValue(content2, "getString(R.string.photobed_hint)");
                    String[] strArr = new String[1];
                    String confirmText = activity.getString(R.string.confirm);
                    Intrinsics.checkNotNullExpressionValue(confirmText, "getString(R.string.confirm)");
                    // The dialog's only list entry is the localized confirm label.
                    strArr[0] = confirmText;

                    // The two trailing callbacks are shared singletons. QnyUploadAction is the
                    // only callback given the activity.
                    DialogUtils.Dialogs.showListDialog(activity, title2, content2, CollectionsKt.arrayListOf(strArr), new QnyUploadAction(activity), QnyNoOpAction.INSTANCE, QnyNullAction.INSTANCE);
                }
                return;

            case 2:
                int i4 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SimpleDateFormat simpleDateFormat4 = DialogUtils.DATE_FORMAT;
                String title3 = ((PhotoLinkBinding) activity.getActBinding()).osssccret.getTitle();
                // Follows the same rule as position 0: a placeholder row yields an empty field,
                // and otherwise the stored oss_secret value is shown rather than the row text.
                if (!Intrinsics.areEqual(activity.getString(R.string.not_setting), ((PhotoLinkBinding) activity.getActBinding()).osssccret.getContentt())) {
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore st2 = SettingsStore.instance;
                    Intrinsics.checkNotNull(st2);
                    str = st2.getString("oss_secret");
                }
                DialogUtils.Dialogs.showEditDialog(this.activity, title3, str, new OssSecretListener(this.activity));
                return;

            // Handles every position other than 0, 1 and 2, so any unexpected value opens the
            // cosid editor.
            default:
                int i5 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SimpleDateFormat simpleDateFormat6 = DialogUtils.DATE_FORMAT;
                String title5 = ((PhotoLinkBinding) activity.getActBinding()).cosid.getTitle();
                if (!Intrinsics.areEqual(activity.getString(R.string.not_setting), ((PhotoLinkBinding) activity.getActBinding()).cosid.getContentt())) {
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore st5 = SettingsStore.instance;
                    Intrinsics.checkNotNull(st5);
                    // Loads cos_id only after the placeholder check. Otherwise str stays empty.
                    str = st5.getString("cos_id");
                }
                // CosIdListener gets the activity so that it can act on the entered identifier.
                DialogUtils.Dialogs.showEditDialog(this.activity, title5, str, new CosIdListener(this.activity));
                return;
        }
    }
}
