/*
 * Handles the reply to a logout update. Only after the update succeeds does it end the local
 * session with BmobUser.logOut, clear the name, restore the login avatar, empty the global keys
 * and label, and post MessBean(1, 0). A failed update toasts the error and skips logOut.
 */
package app.account;

import org.greenrobot.eventbus.EventBus;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MessBean;

import app.binding.AccountBinding;
import app.core.BaseApplication;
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
            new CustomToast(accountActivity, accountActivity.getString(R.string.logoff) + accountActivity.getString(R.string.success)).show();
            ((AccountBinding) accountActivity.getActBinding()).usernameView.setText("");
            ((AccountBinding) accountActivity.getActBinding()).avatarView.setImageResource(R.drawable.login);
            // The global is cleared right before the label, so both are empty together.
            BaseApplication.keys = "";
            accountActivity.updateUserLabel("");
            EventBus.getDefault().post(new MessBean<>(1, 0));
            return;
        }
        new CustomToast(accountActivity, accountActivity.getString(R.string.logoff) + accountActivity.getString(R.string.fail) + e.getMessage()).show();
    }
}
