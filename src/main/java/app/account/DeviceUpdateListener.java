package app.account;

import android.text.TextUtils;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.bean.bmob.UserBean;

import app.base.PathUtils;
import app.binding.AccountBinding;
import app.core.ApplicationHolder;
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
                if (f9.m_2.q0(this.user.getDevice(), this.deviceInfo)) {
                    ApplicationHolder.userKeys = this.user.getKeys();
                }
                String userKeys = ApplicationHolder.userKeys;
                accountActivity.updateUserLabel(userKeys);
                z9.c_2.b().e(new MessBean<>(1, 0));
            }
            new CustomToast(accountActivity, androidx.activity.e_2.c(accountActivity.getString(R.string.active), accountActivity.getString(R.string.success))).show();
            z9.c_2.b().e(new MessBean<>(1, 1));
            return;
        }
        new CustomToast(accountActivity, PathUtils.concat(accountActivity.getString(R.string.active), accountActivity.getString(R.string.fail), e.getMessage())).show();
    }
}
