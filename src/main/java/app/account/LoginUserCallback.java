package app.account;

import android.os.Build;

import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.bean.bmob.UserBean;

import app.binding.AccountBinding;
import callback.ValueCallback;
import app.core.ApplicationHolder;

public final class LoginUserCallback implements ValueCallback<UserBean> {
    public final AccountActivity activity;
    public final UserBean user;

    public LoginUserCallback(UserBean userBean, AccountActivity accountActivity) {
        this.activity = accountActivity;
        this.user = userBean;
    }

    @Override
    public final void onValue(UserBean userBean) {
        if (userBean != null) {
            AccountActivity accountActivity = this.activity;
            ((AccountBinding) accountActivity.getActBinding()).usernameView.setText(this.user.getUsername());
            UserBean loginUser = this.user;
            String device = loginUser.getDevice();
            if (f9.m_2.q0(device, Build.MANUFACTURER + "-" + Build.PRODUCT)) {
                ApplicationHolder.userKeys = loginUser.getKeys();
            }
            String userKeys = ApplicationHolder.userKeys;
            accountActivity.updateUserLabel(userKeys);
            z9.c_2.b().e(new MessBean<>(1, 0));
        }
    }
}
