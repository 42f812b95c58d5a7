/*
 * Reports the outcome of a password change as a toast. Success shows the edit_pwd_ok text; failure
 * shows the edit_pwd_fail text followed by the backend error message.
 */
package app.account;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zallazo.writer.R;

import app.media.CustomToast;

public final class PasswordChangeListener extends UpdateListener {
    public final AccountActivity activity;

    public PasswordChangeListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void done(BmobException bmobException) {
        AccountActivity accountActivity = this.activity;
        if (bmobException == null) {
            String string = accountActivity.getString(R.string.edit_pwd_ok);
            new CustomToast(accountActivity, string).show();
            return;
        }
        // The error message is appended directly, with no separator after the localized text.
        String message = accountActivity.getString(R.string.edit_pwd_fail) + bmobException.getMessage();
        new CustomToast(accountActivity, message).show();
    }
}
