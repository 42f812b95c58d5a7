/*
 * Opens another app's QR-code scan screen by starting an explicit component with a launch-type
 * extra, and shows a toast if that start fails.
 */
package app.dialog;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import app.account.AccountActivity;
import app.base.BaseActivity;
import app.media.CustomToast;

import com.zallazo.writer.R;

public final class WeChatScanClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity context;

    /**
     * Takes an AccountActivity but keeps it as its BaseActivity supertype.
     */
    public WeChatScanClickListener(AccountActivity accountBaseActivity) {
        this.context = accountBaseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.Shortcut.LaunchType", "launch_type_scan_qrcode");
            // FLAG_ACTIVITY_NEW_TASK starts the target in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            String message = context.getString(R.string.install_wechat);
            new CustomToast(context, message).show();
            e.printStackTrace();
        }
    }
}
