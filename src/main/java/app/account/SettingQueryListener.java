/*
 * Bridges a Bmob query for a Setting to a ValueCallback: on success the result goes to the
 * callback, and on any BmobException the callback is never called.
 */
package app.account;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import callback.ValueCallback;

import com.zallazo.writer.bean.bmob.Setting;

public final class SettingQueryListener extends QueryListener {
    
    public final ValueCallback<Setting> callback;
    
    public SettingQueryListener(ValueCallback<Setting> callback) {
        this.callback = callback;
    }
    @Override
    public final void done(Object obj, BmobException e) {
        Setting setting = (Setting) obj;
        if (e == null) {
            this.callback.accept(setting);
        }
    }

}
