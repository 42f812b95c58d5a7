/*
 * Merges a freshly fetched user record into the user being verified, then saves it. It copies the
 * fetched keys with the literal "hi" appended unless they already contain it. It adds this device
 * to a semicolon-separated device list and calls update, whose reply goes to DeviceUpdateListener.
 */
package app.account;

import kotlin.text.StringsKt;
import android.os.Build;
import android.text.TextUtils;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;

import com.zallazo.writer.bean.bmob.UserBean;


public final class UserInfoFetchListener extends FetchUserInfoListener<UserBean> {
    public final AccountActivity activity;
    public final UserBean user;

    public UserInfoFetchListener(UserBean user, AccountActivity accountActivity) {
        this.user = user;
        this.activity = accountActivity;
    }

    @Override
    public final void done(UserBean userBean, BmobException bmobException) {
        String newDevice;
        // A null record leaves the keys unchanged. The fetch error is not checked, so the device
        // step and the update still run.
        if (userBean != null) {
            String keys = userBean.getKeys();
            if (StringsKt.contains(keys, "hi", false)) {
                keys = userBean.getKeys();
            } else {
                keys = userBean.getKeys() + "hi";
            }
            this.user.setKeys(keys);
        }
        String manufacturer = Build.MANUFACTURER;
        String deviceInfo = manufacturer + "-" + Build.PRODUCT;
        String oldDevice = this.user.getDevice();
        if (TextUtils.isEmpty(oldDevice)) {
            this.user.setDevice(deviceInfo);
        } else {
            // A list without separators holds a single entry, and the current device is appended
            // to it.
            if (StringsKt.contains(oldDevice, ";", false)) {
                // When the list already contains this device, nothing changes here, but the update
                // below still runs.
                if (StringsKt.contains(oldDevice, ";", false) && !StringsKt.contains(oldDevice, deviceInfo, false)) {
                    int index = -1;
                    int count = 0;
                    do {
                        index = StringsKt.indexOf(oldDevice, ";", index + 1, false);
                        if (-1 == index) {
                            break;
                        } else {
                            count++;
                        }
                    } while (true);
                    // Once four devices are stored, the oldest one is dropped.
                    if (count >= 3) {
                        // "a;b;c;d" has three separators, so the text up to the first one is
                        // dropped and "b;c;d;new" is stored. "a;b" becomes "a;b;new".
                        String substring = oldDevice.substring(StringsKt.indexOf(oldDevice, ";", 0, false) + 1);
                        newDevice = substring + ";" + deviceInfo;
                    } else {
                        newDevice = oldDevice + ";" + deviceInfo;
                    }
                    this.user.setDevice(newDevice);
                }
            } else {
                this.user.setDevice(oldDevice + ";" + deviceInfo);
            }
        }
        this.user.update(new DeviceUpdateListener(this.user, this.activity, deviceInfo));
    }
}
