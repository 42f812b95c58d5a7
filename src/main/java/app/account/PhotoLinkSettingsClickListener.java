/*
 * Dispatches clicks on five PhotoLinkActivity rows by position. Position 0 hands the
 * img_manager_url string to the system as a VIEW intent. Position 3 is a toggle for openoss. If
 * the switch is on, the click turns it off and stores false. If it is off, the click shows a
 * confirm dialog handled by OssUploadAction. Positions 1 and 2, and the default, open edit
 * dialogs. The qnyid and cossccret editors are filled from SettingsStore keys and the ossaddress
 * editor from the row text. All three start empty when the row shows the not_setting placeholder.
 */
package app.account;

import kotlin.collections.CollectionsKt;
import com.zallazo.writer.modules.others.QnyIdListener;
import com.zallazo.writer.modules.others.OssUploadAction;
import com.zallazo.writer.modules.others.OssNullAction;
import com.zallazo.writer.modules.others.OssNoOpAction;
import com.zallazo.writer.modules.others.OssAddressListener;
import com.zallazo.writer.modules.others.CosSecretListener;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.others.PhotoLinkActivity;

import java.text.SimpleDateFormat;

import app.binding.PhotoLinkBinding;
import app.dialog.DialogUtils;
import app.media.SettingsStore;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps only the activity and the position, so every click works from current binding and store
 * state.
 */
public final class PhotoLinkSettingsClickListener implements View.OnClickListener {

    // Selects which setting item this listener handles
    public final int position;
    /**
     * Used as the Context for startActivity and the dialogs, and as the owner of the
     * PhotoLinkBinding read in each branch.
     */
    public final PhotoLinkActivity activity;


    public PhotoLinkSettingsClickListener(PhotoLinkActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        String str = "";
        String content;
        switch (position) {
            case 0:
                int i = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // The target address comes from string resources, not from user settings.
                String url = activity.getString(R.string.img_manager_url);
                Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.img_manager_url)");
                Intent intent = new Intent();
                // This literal is the standard Intent.ACTION_VIEW action, so the system picks a
                // handler for the parsed URI.
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(url)");
                intent.setData(uri);
                // If no installed activity can handle the intent, startActivity throws
                // ActivityNotFoundException, which is not caught here.
                this.activity.startActivity(intent);

                return;


            case 1:
                int i2 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SimpleDateFormat simpleDateFormat = DialogUtils.DATE_FORMAT;
                String title = ((PhotoLinkBinding) activity.getActBinding()).qnyid.getTitle();
                // The row text only decides whether to load qny_id. For example, not_setting gives
                // an empty field, and any other text gives the stored qny_id value.
                if (!Intrinsics.areEqual(activity.getString(R.string.not_setting), ((PhotoLinkBinding) activity.getActBinding()).qnyid.getContentt())) {
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore st = SettingsStore.instance;
                    Intrinsics.checkNotNull(st);
                    str = st.getString("qny_id");
                }
                DialogUtils.Dialogs.showEditDialog(this.activity, title, str, new QnyIdListener(this.activity));
                return;
            case 2:
                int i3 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Unlike qnyid, this row's own text is the value to edit, so it is read once and
                // reused for the check and the prefill.
                content = ((PhotoLinkBinding) activity.getActBinding()).ossaddress.getContentt();
                SimpleDateFormat simpleDateFormat2 = DialogUtils.DATE_FORMAT;
                DialogUtils.Dialogs.showEditDialog(this.activity, ((PhotoLinkBinding) activity.getActBinding()).ossaddress.getTitle(), !Intrinsics.areEqual(activity.getString(R.string.not_setting), content) ? content : str, new OssAddressListener(this.activity));
                return;

            case 3:
                int i4 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");

                // When the switch is on, this click turns it off. When it is off, this method
                // never sets it on directly.
                if (((PhotoLinkBinding)activity.getActBinding()).openoss.switchOn) {
                    ((PhotoLinkBinding)activity.getActBinding()).openoss.setSwitch(false);
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore settings = SettingsStore.instance;
                    Intrinsics.checkNotNull(settings);
                    // Writes gitee_open, the same key the opencos and openqny toggles in this
                    // package write.
                    settings.putBoolean("gitee_open", false);
                } else {
                    SimpleDateFormat simpleDateFormat4 = DialogUtils.DATE_FORMAT;
                    String hintTitle = activity.getString(R.string.warm_hint);
                    Intrinsics.checkNotNullExpressionValue(hintTitle, "getString(R.string.warm_hint)");
                    String content2 = activity.getString(R.string.photobed_hint);
                    Intrinsics.checkNotNullExpressionValue(content2, "getString(R.string.photobed_hint)");
                    String[] strArr = new String[1];
                    String confirmText = activity.getString(R.string.confirm);
                    Intrinsics.checkNotNullExpressionValue(confirmText, "getString(R.string.confirm)");
                    strArr[0] = confirmText;

                    // OssUploadAction gets the activity. The other two callbacks are the shared
                    // OssNoOpAction and OssNullAction instances.
                    DialogUtils.Dialogs.showListDialog(activity, hintTitle, content2, CollectionsKt.arrayListOf(strArr), new OssUploadAction(activity), OssNoOpAction.INSTANCE, OssNullAction.INSTANCE);
                }
                return;
            // Handles position 4 and every other value outside 0 to 3, so any unexpected position
            // edits the cossccret row.
            default:
                int i5 = PhotoLinkActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SimpleDateFormat simpleDateFormat6 = DialogUtils.DATE_FORMAT;
                String title5 = ((PhotoLinkBinding) activity.getActBinding()).cossccret.getTitle();
                if (!Intrinsics.areEqual(activity.getString(R.string.not_setting), ((PhotoLinkBinding) activity.getActBinding()).cossccret.getContentt())) {
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore st5 = SettingsStore.instance;
                    Intrinsics.checkNotNull(st5);
                    // Loads cos_secret only when the row isn't showing the placeholder. Otherwise
                    // the field opens empty.
                    str = st5.getString("cos_secret");
                }
                // CosSecretListener receives the entered value. This branch never writes
                // cos_secret.
                DialogUtils.Dialogs.showEditDialog(activity, title5, str, new CosSecretListener(activity));
                return;
        }
    }

}
