/*
 * Extends the Bmob user with device info, membership end date and settings text. Setters and
 * getters turn a null or empty device or keys into "". The endDate is stored and returned
 * unchanged, so it may be null.
 */
package com.zallazo.writer.bean.bmob;

import android.text.TextUtils;

import cn.bmob.v3.BmobUser;

public class UserBean extends BmobUser {
    private String device;// 登录设备信息
    private String endDate;//会员过期时间
    private String keys;// 配置信息
    public String getDevice() {
        return TextUtils.isEmpty(this.device)?"":this.device;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getKeys() {
        return TextUtils.isEmpty(this.keys)?"":this.keys;
    }

    public void setDevice(String str) {
        this.device = TextUtils.isEmpty(str)?"":str;
    }

    public void setEndDate(String str) {
        this.endDate = str;
    }

    public void setKeys(String str) {
        this.keys = TextUtils.isEmpty(str)?"":str;
    }

}
