/*
 * Handles a Setting fetched on the launch screen. It caches the price, version and versioninfo
 * values in SettingsStore, then decides whether to offer an update. The update dialog appears only
 * when the remote version, with its dots removed, is a larger integer than the built-in 1.4.8, and
 * that same version was not already declined, as recorded by SaveVersionAction. Confirm opens the
 * release URL through OpenReleaseNotesAction, cancel records the version, and the third action
 * returns null. A null Setting does nothing.
 */
package app.editor.actions;

import android.text.TextUtils;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.bmob.Setting;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import callback.ValueCallback;
import app.dialog.DialogUtils;
import app.media.SettingsStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SettingCheckCallback implements ValueCallback {
    public final LaunchActivity activity;

    public SettingCheckCallback(LaunchActivity act) {
        this.activity = act;

    }

    @Override
    public final void accept(Object value) {
        Setting setting = (Setting) value;
        if (setting != null) {
            LaunchActivity host = this.activity;
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore store = SettingsStore.instance;
            Intrinsics.checkNotNull(store);
            String price = setting.getPrice();
            // checkNotNullExpressionValue throws a NullPointerException if any of these getters
            // returns null, before the later values are stored.
            Intrinsics.checkNotNullExpressionValue(price, "it.price");
            store.putString("price", price);
            String version = setting.getVersion();
            Intrinsics.checkNotNullExpressionValue(version, "it.version");
            store.putString("version", version);
            String versionInfo = setting.getVersioninfo();
            Intrinsics.checkNotNullExpressionValue(versionInfo, "it.versioninfo");
            store.putString("versioninfo", versionInfo);


            long time = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
            String timeStr = format.format(Long.valueOf(time));
            Intrinsics.checkNotNullExpressionValue(timeStr, "SimpleDateFormat(\"yyyy年M…日HH时mm分ss秒\").format(time)");
            // Any exception in this block, including a NumberFormatException from a version string
            // with non-digit parts, is printed and otherwise ignored.
            try {
                host.getWindow().getDecorView().postDelayed(new androidx.activity.h_2(6, host), 2L);
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore();
                }
                SettingsStore updateStore = SettingsStore.instance;
                Intrinsics.checkNotNull(updateStore);
                String old = updateStore.getString("version_update");
                String remoteVersion = setting.getVersion();
                Intrinsics.checkNotNullExpressionValue(remoteVersion, "it.version");
                // Versions are compared as integers once the dots are removed: remote 1.5.0 gives
                // 150, above the local 148, while 1.4.8 gives 148 and is not offered.
                int remoteCode = Integer.parseInt(remoteVersion.replace(".", ""));
                int localCode = Integer.parseInt("1.4.8".replace(".", ""));
                // TextUtils.equals counts two nulls as equal and a null against a string as
                // unequal, so when no version_update is saved, the outcome depends only on the
                // version numbers.
                if (remoteCode > localCode && !TextUtils.equals(old, setting.getVersion())) {
                    SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
                    String title = host.getString(R.string.update_check);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.update_check)");
                    String fmt = host.getString(R.string.check_update_hint);
                    Intrinsics.checkNotNullExpressionValue(fmt, "getString(R.string.check_update_hint)");
                    Object[] fmtArgs = new Object[2];
                    fmtArgs[0] = setting.getVersion();
                    fmtArgs[1] = setting.getVersioninfo();
                    // The check_update_hint format receives the new version first and its notes
                    // second.
                    String msg = String.format(fmt, Arrays.copyOf(fmtArgs, 2));
                    Intrinsics.checkNotNullExpressionValue(msg, "format(format, *args)");
                    String[] buttons = new String[2];
                    buttons[0] = host.getString(R.string.confirm);
                    Intrinsics.checkNotNullExpressionValue(buttons[0], "getString(R.string.confirm)");
                    buttons[1] = host.getString(R.string.cancel);
                    Intrinsics.checkNotNullExpressionValue(buttons[1], "getString(R.string.cancel)");
                    List<String> buttonList = Arrays.asList(buttons);
                    Function0 onConfirm = new OpenReleaseNotesAction(host);
                    Function0 onCancel = new SaveVersionAction(setting.getVersion());
                    Function0 onExtra = NullSupplierSecond.instance;
                    DialogUtils.Dialogs.showListDialog(host, title, msg, buttonList, onConfirm, onCancel, onExtra);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
