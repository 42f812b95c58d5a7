/*
 * Holds every view of the image-host settings screen as given, under a ScrollView root. Field
 * prefixes follow the view ids. cos, oss and qny rows sit on the cards lyCos, lyOss and
 * lyQiniuyun, and each open field is that card's SwitchPreference. Qiniu alone has two domain
 * rows, qnyAddressDomain and qnySystemDomain, where the other two cards have a single address row.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import base.weight.preference.SwitchPreference;
import base.weight.preference.TextPreference;

/**
 * The views of act_photo: one card each for Tencent COS, Aliyun OSS and Qiniu, each with its
 * enable switch and its address, folder, id and secret rows.
 */
public final class PhotoLinkBinding implements ViewBinding {
    public final ScrollView rootView;
    public final TextPreference cosaddress;
    public final TextPreference cosid;
    public final TextPreference cosname;
    public final TextPreference cossccret;
    public final LinearLayout lyCos;
    public final LinearLayout lyMenu;
    public final LinearLayout lyOss;
    public final LinearLayout lyQiniuyun;
    public final SwitchPreference opencos;
    public final SwitchPreference openoss;
    public final SwitchPreference openqny;
    public final TextPreference ossaddress;
    public final TextPreference ossid;
    public final TextPreference ossname;
    public final TextPreference osssccret;
    public final TextPreference qnyAddressDomain;
    public final TextPreference qnySystemDomain;
    public final TextPreference qnyid;
    public final TextPreference qnyname;
    public final TextPreference qnysccret;

    /**
     * Takes twenty-one views in the ASCII order of their ids, so uppercase qnyAddressDomain comes
     * before qnyid. Thirteen of them are TextPreferences, and swapping any two still compiles,
     * which would send one card's id or secret to another card's row.
     */
    public PhotoLinkBinding(ScrollView rootView, TextPreference cosaddress, TextPreference cosid, TextPreference cosname, TextPreference cossccret, LinearLayout lyCos, LinearLayout lyMenu, LinearLayout lyOss, LinearLayout lyQiniuyun, SwitchPreference opencos, SwitchPreference openoss, SwitchPreference openqny, TextPreference ossaddress, TextPreference ossid, TextPreference ossname, TextPreference osssccret, TextPreference qnyAddressDomain, TextPreference qnySystemDomain, TextPreference qnyid, TextPreference qnyname, TextPreference qnysccret) {
        this.rootView = rootView;
        this.cosaddress = cosaddress;
        this.cosid = cosid;
        this.cosname = cosname;
        this.cossccret = cossccret;
        this.lyCos = lyCos;
        this.lyMenu = lyMenu;
        this.lyOss = lyOss;
        this.lyQiniuyun = lyQiniuyun;
        this.opencos = opencos;
        this.openoss = openoss;
        this.openqny = openqny;
        this.ossaddress = ossaddress;
        this.ossid = ossid;
        this.ossname = ossname;
        this.osssccret = osssccret;
        this.qnyAddressDomain = qnyAddressDomain;
        this.qnySystemDomain = qnySystemDomain;
        this.qnyid = qnyid;
        this.qnyname = qnyname;
        this.qnysccret = qnysccret;
    }

    /**
     * Returns the ScrollView, the top of the screen, not one of the cards.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
