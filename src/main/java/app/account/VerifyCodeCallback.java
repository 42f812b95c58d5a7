/*
 * Checks an entered verification code for the current user before device binding. It drops the
 * first character and compares the rest with a lowercase hex digest of the user name plus the salt
 * from AppGlobals. A match fetches the user record through UserInfoFetchListener; a mismatch shows
 * the nouser_code toast.
 */
package app.account;

import android.text.TextUtils;

import cn.bmob.v3.BmobUser;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.bmob.UserBean;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import callback.ValueCallback;
import app.cloud.upload.AppGlobals;
import app.media.CustomToast;

public final class VerifyCodeCallback implements ValueCallback<String> {
    public final AccountActivity activity;

    public VerifyCodeCallback(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void accept(String str) {
        // Empty or null input is ignored without any toast.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        UserBean currentUser = (UserBean) BmobUser.getCurrentUser(UserBean.class);
        String username = currentUser.getUsername();
        // For example, "x1f2a" is compared as "1f2a".
        String code = str.substring(1);
        AccountActivity accountActivity = this.activity;
        // The code without its first character must match the hex digest of user name and salt.
        String expected = "";
        if (!TextUtils.isEmpty(username)) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance((String) AppGlobals.digestAlgorithm.getValue());
                Charset charset = kotlin.text.Charsets.UTF_8;
                byte[] bytes = (username + ((String) AppGlobals.digestSalt.getValue())).getBytes(charset);
                byte[] digest = messageDigest.digest(bytes);
                int length = digest.length;
                String hex = "";
                int i = 0;
                while (i < length) {
                    // Masking with 0xFF makes each byte unsigned: -1 becomes 255, giving "ff", and
                    // 10 gives "a", padded to "0a". Each byte therefore adds exactly two
                    // characters.
                    String hexString = Integer.toHexString(digest[i] & 0xFF);
                    if (hexString.length() == 1) {
                        hexString = "0" + hexString;
                    }
                    hex = hex + hexString;
                    i++;
                }
                expected = hex;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.equals(code, expected)) {
            String string = accountActivity.getString(R.string.nouser_code);
            new CustomToast(accountActivity, string).show();
            return;
        }
        BmobUser.fetchUserInfo(new UserInfoFetchListener(currentUser, accountActivity));
    }
}
