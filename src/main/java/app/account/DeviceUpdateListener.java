/*
 * Finishes device registration after UserInfoFetchListener has saved the updated user. On success
 * with non-empty keys, it shows the user name and avatar. It adopts the user's keys into
 * BaseApplication.keys only when the stored device list contains this device, then refreshes the
 * label and posts MessBean(1, 0). After that it always toasts success and posts MessBean(1, 1). A
 * failure only toasts the error message.
 */
package app.account;

import org.greenrobot.eventbus.EventBus;
import kotlin.text.StringsKt;
import android.text.TextUtils;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.bean.bmob.UserBean;

import app.binding.AccountBinding;
import app.core.BaseApplication;
import app.media.CustomToast;

public final class DeviceUpdateListener extends UpdateListener {
    public final AccountActivity activity;
    public final String deviceInfo;
    public final UserBean user;

    public DeviceUpdateListener(UserBean userBean, AccountActivity accountActivity, String str) {
        this.user = userBean;
        this.activity = accountActivity;
        this.deviceInfo = str;
    }

    @Override
    public final void done(BmobException e) {
        AccountActivity accountActivity = this.activity;
        if (e == null) {
            if (!TextUtils.isEmpty(this.user.getKeys())) {
                ((AccountBinding) accountActivity.getActBinding()).usernameView.setText(this.user.getUsername());
                ((AccountBinding) accountActivity.getActBinding()).avatarView.setImageResource(R.drawable.more_hor);
                // This is a plain substring match on the semicolon-joined device list. When it
                // fails, updateUserLabel below receives whatever keys were already global.
                if (StringsKt.contains(this.user.getDevice(), this.deviceInfo, false)) {
                    BaseApplication.keys = this.user.getKeys();
                }
                String userKeys = BaseApplication.keys;
                accountActivity.updateUserLabel(userKeys);
                EventBus.getDefault().post(new MessBean<>(1, 0));
            }
            new CustomToast(accountActivity, accountActivity.getString(R.string.active) + accountActivity.getString(R.string.success)).show();
            EventBus.getDefault().post(new MessBean<>(1, 1));
            return;
        }
        new CustomToast(accountActivity, accountActivity.getString(R.string.active) + accountActivity.getString(R.string.fail) + e.getMessage()).show();
    }
}
