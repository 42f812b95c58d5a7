package app.account;

import app.binding.CloudBinding;
import app.util.ViewUtils;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.cloud.AliyunCreateFile;
import com.zallazo.writer.modules.others.CloudActivity;

/**
 * Runs on the UI thread after the Aliyun Drive app folder was created (kind 1, the only caller):
 * with a file Aliyun becomes the one backup target, null (creation failed) turns it off.
 */
public final class CreateFileRunnable implements Runnable {
    public final AliyunCreateFile file;
    public final CloudActivity activity;
    public final int kind;

    public CreateFileRunnable(AliyunCreateFile file, CloudActivity activity, int kind) {
        this.file = file;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CloudBinding binding = (CloudBinding) activity.getActBinding();
        if (file != null) {
            ViewUtils.showToast(activity, activity.getString(R.string.confirm_ok));
            binding.aliyunpanBackup.setSwitch(true);
            binding.cloudBackup.setSwitch(false);
            binding.baidupanBackup.setSwitch(false);
        } else {
            ViewUtils.showToast(activity, activity.getString(R.string.confirm_fail));
            binding.aliyunpanBackup.setSwitch(false);
        }
    }
}
