/*
 * Completes a Bmob fetch of the current UserBean. When a user comes back and its device string
 * contains this phone's MANUFACTURER-PRODUCT pair, the user's keys replace BaseApplication.keys. A
 * MessBean(1, 0) is then posted on the default EventBus, and the wrapped callback, if there is
 * one, receives the user, which may be null.
 */
package app.account;

import org.greenrobot.eventbus.EventBus;
import kotlin.text.StringsKt;
import callback.ValueCallback;
import app.core.BaseApplication;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;

import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.bean.bmob.UserBean;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoListener extends FetchUserInfoListener<UserBean> {
    
    public final ValueCallback<UserBean> callback;
    
    public UserInfoListener(LoginUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void done(UserBean user, BmobException e) {
        if (user != null) {
            String device = user.getDevice();
            Intrinsics.checkNotNullExpressionValue(device, "user.device");
            // keys are only taken over on the device they were bound to
            if (StringsKt.contains(device, android.os.Build.MANUFACTURER + "-" + android.os.Build.PRODUCT, false)) {
                String keys = user.getKeys();
                Intrinsics.checkNotNullExpressionValue(keys, "user.keys");
                BaseApplication.Companion.getClass();
                BaseApplication.keys = keys;
            }
        }
        // Posted whether or not a user was returned, so subscribers hear about each completed
        // fetch.
        EventBus.getDefault().post(new MessBean(1, 0));
        ValueCallback<UserBean> userCallback = this.callback;
        if (userCallback != null) {
            userCallback.accept(user);
        }
    }
}
