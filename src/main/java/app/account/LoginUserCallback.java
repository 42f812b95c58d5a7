/*
 * After login, takes the fetched user record and, when it is not null, shows the name and updates
 * the global keys and label from the user captured at construction. A null record does nothing.
 */
package app.account;

import org.greenrobot.eventbus.EventBus;
import kotlin.text.StringsKt;
import android.os.Build;

import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.bean.bmob.UserBean;

import app.binding.AccountBinding;
import callback.ValueCallback;
import app.core.BaseApplication;

public final class LoginUserCallback implements ValueCallback<UserBean> {
    public final AccountActivity activity;
    public final UserBean user;

    public LoginUserCallback(UserBean userBean, AccountActivity accountActivity) {
        this.activity = accountActivity;
        this.user = userBean;
    }

    @Override
    public final void accept(UserBean userBean) {
        if (userBean != null) {
            AccountActivity accountActivity = this.activity;
            ((AccountBinding) accountActivity.getActBinding()).usernameView.setText(this.user.getUsername());
            UserBean loginUser = this.user;
            String device = loginUser.getDevice();
            // The current device id is the maker, a hyphen and the product, such as "maker-prod".
            // It only needs to appear as a substring of the stored list.
            if (StringsKt.contains(device, Build.MANUFACTURER + "-" + Build.PRODUCT, false)) {
                BaseApplication.keys = loginUser.getKeys();
            }
            String userKeys = BaseApplication.keys;
            accountActivity.updateUserLabel(userKeys);
            EventBus.getDefault().post(new MessBean<>(1, 0));
        }
    }
}
