package app.account;

import android.os.Build;
import android.text.TextUtils;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;

import com.zallazo.writer.bean.bmob.UserBean;

import app.base.PathUtils;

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
        if (userBean != null) {
            String keys = userBean.getKeys();
            if (f9.m_2.q0(keys, "hi")) {
                keys = userBean.getKeys();
            } else {
                keys = androidx.activity.e_2.c(userBean.getKeys(), "hi");
            }
            this.user.setKeys(keys);
        }
        String manufacturer = Build.MANUFACTURER;
        String deviceInfo = PathUtils.concat(manufacturer, "-", Build.PRODUCT);
        String oldDevice = this.user.getDevice();
        if (TextUtils.isEmpty(oldDevice)) {
            this.user.setDevice(deviceInfo);
        } else {
            if (f9.m_2.q0(oldDevice, ";")) {
                if (f9.m_2.q0(oldDevice, ";") && !f9.m_2.q0(oldDevice, deviceInfo)) {
                    int index = -1;
                    int count = 0;
                    do {
                        index = f9.m_2.v0(oldDevice, ";", index + 1, false, 4);
                        if (-1 == index) {
                            break;
                        } else {
                            count++;
                        }
                    } while (true);
                    // Once four devices are stored, the oldest one is dropped.
                    if (count >= 3) {
                        String substring = oldDevice.substring(f9.m_2.v0(oldDevice, ";", 0, false, 6) + 1);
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
