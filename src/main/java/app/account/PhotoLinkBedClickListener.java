/*
 * Handles clicks on rows of PhotoLinkActivity and picks its behaviour from the position it was
 * built with. Position 0 is a toggle for the opencos switch. When the switch is on, the click
 * turns it off and stores false. When it is off, the click shows a confirm dialog that
 * CosUploadAction handles. Positions 1 and 2, and any other value, open an edit dialog filled with
 * the row's current text, or an empty field when the row shows the not_setting placeholder. The
 * row's listener receives what the user enters.
 */
package app.account;

import kotlin.collections.CollectionsKt;
import com.zallazo.writer.modules.others.QnySystemDomainListener;
import com.zallazo.writer.modules.others.OssFolderListener;
import com.zallazo.writer.modules.others.CosUploadAction;
import com.zallazo.writer.modules.others.CosNullAction;
import com.zallazo.writer.modules.others.CosNoOpAction;
import com.zallazo.writer.modules.others.CosAddressListener;
import android.view.View;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.others.PhotoLinkActivity;

import java.text.SimpleDateFormat;

import app.binding.PhotoLinkBinding;
import app.dialog.DialogUtils;
import app.media.SettingsStore;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps only the activity and the position, so each click reads fresh switch and row state from
 * the activity's binding instead of caching it.
 */
public final class PhotoLinkBedClickListener implements View.OnClickListener {

    // Selects which setting item this listener handles
    public final int position;
    /**
     * Supplies string resources, the dialog context and the binding. Each branch casts
     * getActBinding() to PhotoLinkBinding, so the activity must use that binding type or the cast
     * fails at click time.
     */
    public final PhotoLinkActivity activity;


    public PhotoLinkBedClickListener(PhotoLinkActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Empty fallback used as the initial dialog text whenever a row shows the not_setting
        // placeholder.
        String str = "";
        String content;
        switch (position) {
            case 0:
                int i = PhotoLinkActivity.DEFAULT_FLAG;
                // Throws at once if the listener was built with a null activity, before any
                // binding access.
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // This acts as a one-way toggle. If the switch is on, it is switched off and false
                // is stored. If it is off, only the confirm dialog is shown, and CosUploadAction
                // decides what follows.
                if (((PhotoLinkBinding)activity.getActBinding()).opencos.switchOn) {
                    ((PhotoLinkBinding)activity.getActBinding()).opencos.setSwitch(false);
                    // SettingsStore is a shared singleton created on first use and reused by every
                    // listener in this package.
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore settings = SettingsStore.instance;
                    Intrinsics.checkNotNull(settings);
                    // The key written here is gitee_open, the same key the openqny and openoss
                    // toggles in this package write.
                    settings.putBoolean("gitee_open", false);
                } else {
                    SimpleDateFormat simpleDateFormat = DialogUtils.DATE_FORMAT;
                    String hintTitle = activity.getString(R.string.warm_hint);
                    Intrinsics.checkNotNullExpressionValue(hintTitle, "getString(R.string.warm_hint)");
                    String content2 = activity.getString(R.string.photobed_hint);
                    Intrinsics.checkNotNullExpressionValue(content2, "getString(R.string.photobed_hint)");
                    // The list dialog offers a single entry, the localized confirm label.
                    String[] strArr = new String[1];
                    String confirmText = activity.getString(R.string.confirm);
                    Intrinsics.checkNotNullExpressionValue(confirmText, "getString(R.string.confirm)");
                    strArr[0] = confirmText;

                    // Only CosUploadAction gets the activity. The other two callbacks are the
                    // shared CosNoOpAction and CosNullAction instances, so nothing changes on
                    // screen or in storage until CosUploadAction runs.
                    DialogUtils.Dialogs.showListDialog(activity, hintTitle, content2, CollectionsKt.arrayListOf(strArr), new CosUploadAction(activity), CosNoOpAction.INSTANCE, CosNullAction.INSTANCE);
                }
                return;

            case 1:
                int i2 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SimpleDateFormat simpleDateFormat2 = DialogUtils.DATE_FORMAT;
                String title = ((PhotoLinkBinding)activity.getActBinding()).qnySystemDomain.getTitle();
                // If the row text equals not_setting, the dialog opens empty. Any other text,
                // including an empty string, is passed through unchanged.
                String contentt = !Intrinsics.areEqual(activity.getString(R.string.not_setting), ((PhotoLinkBinding)activity.getActBinding()).qnySystemDomain.getContentt()) ? ((PhotoLinkBinding)activity.getActBinding()).qnySystemDomain.getContentt() : str;
                // This click only opens the dialog. QnySystemDomainListener decides what to do
                // with the entered value.
                DialogUtils.Dialogs.showEditDialog(this.activity, title, contentt, new QnySystemDomainListener(this.activity));
                return;

            case 2:
                int i3 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Reads the row text once and uses it both for the placeholder check and as the
                // initial text.
                content = ((PhotoLinkBinding)activity.getActBinding()).ossname.getContentt();
                SimpleDateFormat simpleDateFormat3 = DialogUtils.DATE_FORMAT;
                DialogUtils.Dialogs.showEditDialog(this.activity, ((PhotoLinkBinding)activity.getActBinding()).ossname.getTitle(), !Intrinsics.areEqual(activity.getString(R.string.not_setting), content) ? content : str, new OssFolderListener(this.activity));
                return;

            // Catches every position other than 0, 1 and 2, including negative ones, so an
            // unexpected position still edits the cosaddress row.
            default:
                int i5 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SimpleDateFormat simpleDateFormat6 = DialogUtils.DATE_FORMAT;
                String title5 = ((PhotoLinkBinding)activity.getActBinding()).cosaddress.getTitle();
                // The same placeholder-to-empty rule as the other edit branches, applied to the
                // cosaddress row.
                String contentt5 = !Intrinsics.areEqual(activity.getString(R.string.not_setting), ((PhotoLinkBinding)activity.getActBinding()).cosaddress.getContentt()) ? ((PhotoLinkBinding)activity.getActBinding()).cosaddress.getContentt() : str;
                DialogUtils.Dialogs.showEditDialog(this.activity, title5, contentt5, new CosAddressListener(this.activity));
                return;
        }
    }
}
