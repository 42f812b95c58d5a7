/*
 * Handles a login reply. On success it toasts, shows the name and avatar, then fetches the full
 * user record through a UserInfoListener that wraps a LoginUserCallback. On failure it toasts the
 * error message.
 */
package app.account;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.bmob.UserBean;

import app.binding.AccountBinding;
import app.media.CustomToast;

public final class LoginListener extends SaveListener<UserBean> {
    public final AccountActivity activity;
    public final UserBean user;

    public LoginListener(UserBean userBean, AccountActivity accountActivity) {
        this.activity = accountActivity;
        this.user = userBean;
    }

    @Override
    public final void done(UserBean userBean, BmobException e) {
        AccountActivity accountActivity = this.activity;
        if (e == null) {
            // The name shown comes from the user given to the constructor, never from the userBean
            // argument.
            new CustomToast(accountActivity, accountActivity.getString(R.string.login) + accountActivity.getString(R.string.success)).show();
            ((AccountBinding) accountActivity.getActBinding()).usernameView.setText(this.user.getUsername());
            ((AccountBinding) accountActivity.getActBinding()).avatarView.setImageResource(R.drawable.more_hor);
            // Key and device handling is left to LoginUserCallback, which receives the same
            // constructor user.
            BmobUser.fetchUserInfo(new UserInfoListener(new LoginUserCallback(this.user, accountActivity)));
            return;
        }
        new CustomToast(accountActivity, accountActivity.getString(R.string.login) + accountActivity.getString(R.string.fail) + e.getMessage()).show();
    }
}
