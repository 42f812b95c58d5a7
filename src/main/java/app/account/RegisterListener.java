/*
 * Handles a sign-up reply. On success it toasts and shows the returned user name and the signed-in
 * avatar; on failure it toasts the error message. Unlike LoginListener, it fetches no user record
 * and does not touch keys or device data.
 */
package app.account;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.bmob.UserBean;

import app.binding.AccountBinding;
import app.media.CustomToast;

public final class RegisterListener extends SaveListener<UserBean> {
    public final AccountActivity activity;

    public RegisterListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void done(UserBean userBean, BmobException e) {
        String username;
        AccountActivity accountActivity = this.activity;
        if (e == null) {
            new CustomToast(accountActivity, accountActivity.getString(R.string.register) + accountActivity.getString(R.string.success)).show();
            AccountBinding accountBinding = (AccountBinding) accountActivity.getActBinding();
            // A null bean and a null name both show as an empty name instead of throwing.
            if (userBean == null || (username = userBean.getUsername()) == null) {
                username = "";
            }
            accountBinding.usernameView.setText(username);
            ((AccountBinding) accountActivity.getActBinding()).avatarView.setImageResource(R.drawable.more_hor);
            return;
        }
        new CustomToast(accountActivity, accountActivity.getString(R.string.register) + accountActivity.getString(R.string.fail) + e.getMessage()).show();
    }
}
