/*
 * Holds the membership screen's views, each set once by the constructor and never changed
 * afterwards. The instance only stores references and does no lookup of its own, so any null
 * passed in stays null in the field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of act_activity, the membership screen: account row (usernameView = tv_account, avatarView =
 * tv_login), membership label, price and pay buttons, service e-mail.
 */
public final class AccountBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView btnS;
    public final LinearLayout lyPay;
    public final LinearLayout lyUser;
    public final LinearLayout lyVp;
    public final ScrollView scrollView;
    public final TextView tv11;
    public final TextView usernameView;
    public final LinearLayout tvGoogle;
    public final TextView tvHint;
    public final ImageView avatarView;
    public final TextView tvPaymonth;
    public final TextView tvVp;
    public final LinearLayout tvZfb;

    /**
     * Arguments are matched by position only. There are six LinearLayout and six TextView
     * parameters among them, so swapping two of the same type still compiles but points a field at
     * the wrong view.
     */
    public AccountBinding(LinearLayout root, TextView btnS, LinearLayout lyPay, LinearLayout lyUser, LinearLayout lyVp, ScrollView scrollView, TextView tv11, TextView usernameView, LinearLayout tvGoogle, TextView tvHint, ImageView avatarView, TextView tvPaymonth, TextView tvVp, LinearLayout tvZfb) {
        this.root = root;
        this.btnS = btnS;
        this.lyPay = lyPay;
        this.lyUser = lyUser;
        this.lyVp = lyVp;
        this.scrollView = scrollView;
        this.tv11 = tv11;
        this.usernameView = usernameView;
        this.tvGoogle = tvGoogle;
        this.tvHint = tvHint;
        this.avatarView = avatarView;
        this.tvPaymonth = tvPaymonth;
        this.tvVp = tvVp;
        this.tvZfb = tvZfb;
    }

    @Override
    public View getRoot() {
        // root is the outermost view of the layout, which the ViewBinding contract expects getRoot
        // to return.
        return root;
    }
}
