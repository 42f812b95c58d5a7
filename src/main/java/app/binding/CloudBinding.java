/*
 * Keeps the cloud-backup screen's views as final fields set once in the constructor. The three
 * SwitchPreference fields are the ones CreateFileRunnable and n1_2 flip after a drive check. On
 * success they turn one switch on and the other two off, so a single backup target stays selected.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import base.weight.preference.SwitchPreference;
import base.weight.preference.TextPreference;

/**
 * The views of act_cloud: the WebDAV card (switch, url, user, password) and the Aliyun and
 * Baidu drive cards with their switches.
 */
public final class CloudBinding implements ViewBinding {
    public final ScrollView rootView;
    public final SwitchPreference aliyunpanBackup;
    public final SwitchPreference baidupanBackup;
    public final SwitchPreference cloudBackup;
    public final LinearLayout lyAliyunpan;
    public final LinearLayout lyBaiduyunpan;
    public final LinearLayout lyCloud;
    public final TextPreference webdavurl;
    public final TextPreference wevdavpsd;
    public final TextPreference wevdavuser;

    /**
     * Parameters follow field order, so the WebDAV password (wevdavpsd) comes before the user
     * (wevdavuser). Both are TextPreference, so swapping them still compiles.
     */
    public CloudBinding(ScrollView rootView, SwitchPreference aliyunpanBackup, SwitchPreference baidupanBackup, SwitchPreference cloudBackup, LinearLayout lyAliyunpan, LinearLayout lyBaiduyunpan, LinearLayout lyCloud, TextPreference webdavurl, TextPreference wevdavpsd, TextPreference wevdavuser) {
        this.rootView = rootView;
        this.aliyunpanBackup = aliyunpanBackup;
        this.baidupanBackup = baidupanBackup;
        this.cloudBackup = cloudBackup;
        this.lyAliyunpan = lyAliyunpan;
        this.lyBaiduyunpan = lyBaiduyunpan;
        this.lyCloud = lyCloud;
        this.webdavurl = webdavurl;
        this.wevdavpsd = wevdavpsd;
        this.wevdavuser = wevdavuser;
    }

    @Override
    public View getRoot() {
        // rootView is the ScrollView that wraps the whole screen.
        return rootView;
    }
}
