package app.account;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MessBean;

import app.base.PathUtils;
import app.binding.AccountBinding;
import app.core.ApplicationHolder;
import app.media.CustomToast;

public final class LogoutListener extends UpdateListener {
    public final AccountActivity activity;

    public LogoutListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void done(BmobException e) {
        AccountActivity accountActivity = this.activity;
        if (e == null) {
            BmobUser.logOut();
            new CustomToast(accountActivity, androidx.activity.e_2.c(accountActivity.getString(R.string.logoff), accountActivity.getString(R.string.success))).show();
            ((AccountBinding) accountActivity.getActBinding()).usernameView.setText("");
            ((AccountBinding) accountActivity.getActBinding()).avatarView.setImageResource(R.drawable.login);
            ApplicationHolder.userKeys = "";
            accountActivity.updateUserLabel("");
            z9.c_2.b().e(new MessBean<>(1, 0));
            return;
        }
        new CustomToast(accountActivity, PathUtils.concat(accountActivity.getString(R.string.logoff), accountActivity.getString(R.string.fail), e.getMessage())).show();
    }
}
