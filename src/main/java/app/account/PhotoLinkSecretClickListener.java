/*
 * Opens an edit dialog for one of four PhotoLinkActivity rows, chosen by the position given at
 * construction. For qnyname, qnyAddressDomain and cosname, the dialog starts with the row's
 * displayed text. For ossid, it starts with the value stored under oss_id in SettingsStore. In
 * every case, a row showing the not_setting placeholder gives an empty field, and the matching
 * listener handles what the user enters.
 */
package app.account;

import com.zallazo.writer.modules.others.QnyFolderListener;
import com.zallazo.writer.modules.others.QnyAddressDomainListener;
import com.zallazo.writer.modules.others.OssIdListener;
import com.zallazo.writer.modules.others.CosFolderListener;
import android.view.View;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.others.PhotoLinkActivity;

import java.text.SimpleDateFormat;

import app.binding.PhotoLinkBinding;
import app.dialog.DialogUtils;
import app.media.SettingsStore;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every branch only opens a dialog; this class writes nothing to storage or the binding itself.
 */
public final class PhotoLinkSecretClickListener implements View.OnClickListener {

    // Selects which setting item this listener handles
    public final int position;
    /**
     * Provides the binding, cast to PhotoLinkBinding, the string resources and the context passed
     * to each dialog and listener.
     */
    public final PhotoLinkActivity activity;


    public PhotoLinkSecretClickListener(PhotoLinkActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // The empty default that replaces the not_setting placeholder as the dialog's initial
        // text.
        String str = "";
        String content;
        switch (position) {
            case 0:
                int i = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SimpleDateFormat simpleDateFormat = DialogUtils.DATE_FORMAT;
                String title = ((PhotoLinkBinding)activity.getActBinding()).qnyname.getTitle();
                // For example, a qnyname row showing not_setting opens an empty field, while any
                // other text is offered for editing as is.
                content = !Intrinsics.areEqual(activity.getString(R.string.not_setting), ((PhotoLinkBinding)activity.getActBinding()).qnyname.getContentt()) ? ((PhotoLinkBinding)activity.getActBinding()).qnyname.getContentt() : str;
                DialogUtils.Dialogs.showEditDialog(this.activity, title, content, new QnyFolderListener(this.activity));
                return;

            case 1:
                int i2 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SimpleDateFormat simpleDateFormat2 = DialogUtils.DATE_FORMAT;
                String title2 = ((PhotoLinkBinding)activity.getActBinding()).qnyAddressDomain.getTitle();
                // The row text is read twice, once for the check and once for the value, and both
                // reads happen within the same click.
                String contentt = !Intrinsics.areEqual(activity.getString(R.string.not_setting), ((PhotoLinkBinding)activity.getActBinding()).qnyAddressDomain.getContentt()) ? ((PhotoLinkBinding)activity.getActBinding()).qnyAddressDomain.getContentt() : str;
                DialogUtils.Dialogs.showEditDialog(this.activity, title2, contentt, new QnyAddressDomainListener(this.activity));
                return;

            case 2:
                int i3 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SimpleDateFormat simpleDateFormat3 = DialogUtils.DATE_FORMAT;
                // In this branch content holds the row's title, not its text, and becomes the
                // dialog title below.
                content = ((PhotoLinkBinding)activity.getActBinding()).ossid.getTitle();
                // The row text only decides whether to load oss_id. The field is filled from
                // SettingsStore, not from what the row displays.
                if (!Intrinsics.areEqual(activity.getString(R.string.not_setting), ((PhotoLinkBinding)activity.getActBinding()).ossid.getContentt())) {
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore st = SettingsStore.instance;
                    Intrinsics.checkNotNull(st);
                    str = st.getString("oss_id");
                }
                DialogUtils.Dialogs.showEditDialog(this.activity, content, str, new OssIdListener(this.activity));
                return;

            // Covers every position other than 0, 1 and 2, so any unexpected value edits the
            // cosname row.
            default:
                int i5 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SimpleDateFormat simpleDateFormat6 = DialogUtils.DATE_FORMAT;
                String title5 = ((PhotoLinkBinding)activity.getActBinding()).cosname.getTitle();
                String contentt5 = !Intrinsics.areEqual(activity.getString(R.string.not_setting), ((PhotoLinkBinding)activity.getActBinding()).cosname.getContentt()) ? ((PhotoLinkBinding)activity.getActBinding()).cosname.getContentt() : str;
                // CosFolderListener receives the confirmed input for the cosname row.
                DialogUtils.Dialogs.showEditDialog(this.activity, title5, contentt5, new CosFolderListener(this.activity));
                return;
        }
    }
}
