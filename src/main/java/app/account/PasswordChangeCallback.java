/*
 * Forwards an entered password pair to BmobUser.updateCurrentUserPassword, with
 * PasswordChangeListener reporting the outcome.
 */
package app.account;

import cn.bmob.v3.BmobUser;

import java.util.ArrayList;

import callback.ValueCallback;

public final class PasswordChangeCallback implements ValueCallback<ArrayList<String>> {
    public final AccountActivity activity;

    public PasswordChangeCallback(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void accept(ArrayList<String> passwords) {
        // Index 0 is the old password and index 1 the new one; a list with fewer than two entries
        // throws.
        BmobUser.updateCurrentUserPassword(passwords.get(0), passwords.get(1), new PasswordChangeListener(this.activity));
    }
}
