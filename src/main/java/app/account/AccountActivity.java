/*
 * Builds and runs the account and membership screen. It binds the inflated layout, shows the Bmob
 * user and membership state, and routes taps to login, registration, password change, logout,
 * account deletion, code entry and payment prompts. initView copies a key string into the shared
 * BaseApplication.keys, and updateUserLabel turns that string into the visible state. The logout
 * path clears the same field and calls updateUserLabel again. Login state is read from
 * BmobUser.isLogin() on every tap, so each branch follows the current session. Prices come from
 * SettingsStore as one semicolon-separated string.
 */
package app.account;

import kotlin.collections.CollectionsKt;
import org.greenrobot.eventbus.EventBus;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.base.BaseVbActivity;
import app.binding.AccountBinding;
import callback.ValueCallback;
import app.core.BaseApplication;
import app.dialog.DialogUtils;
import app.dialog.EmailLoginClickListener;
import app.dialog.EmailSignUpClickListener;
import app.dialog.PasswordDialogClickListener;
import app.dialog.SortOptionListener;
import app.dialog.WeChatScanClickListener;
import app.media.SettingsStore;
import app.textinput.ClickHandler;
import app.util.ClipboardUtils;
import app.util.ViewUtils;
import cn.bmob.v3.BmobUser;
import com.zallazo.writer.R;
import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.bean.bmob.UserBean;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountActivity extends BaseVbActivity {

    /**
     * Inflates the layout, attaches it to the base screen's content container, then looks up each
     * required child view in turn. It returns the binding only when every lookup succeeds.
     */
    @Override
    public final androidx.viewbinding.ViewBinding createActBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // The container is passed as parent so the root's layout params resolve against it.
        // Because attachToRoot is false, the view is attached by hand with the addView call below.
        ViewGroup container = getBaseVb().content;
        View viewInflate = layoutInflater.inflate(R.layout.act_activity, container, false);
        // 设置新的 binding 视图到 binding.container 中
        container.addView(viewInflate);

        // i always holds the id currently being checked. When a lookup returns null, control falls
        // out of the nested ifs to the throw, which names that id's resource.
        int i = R.id.btn_s;
        TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.btn_s);
        if (textView != null) {
            i = R.id.ly_pay;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.ly_pay);
            if (linearLayout != null) {
                i = R.id.ly_paybtns;
                // ly_paybtns and ly_price are only required to exist; neither view is passed to
                // the binding.
                if (((LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.ly_paybtns)) != null) {
                    i = R.id.ly_price;
                    if (((LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.ly_price)) != null) {
                        // The inflated root itself is the binding's root, so the layout's top
                        // element must be a LinearLayout or this cast throws.
                        LinearLayout linearLayout2 = (LinearLayout) viewInflate;
                        i = R.id.ly_user;
                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.ly_user);
                        if (linearLayout3 != null) {
                            i = R.id.ly_vp;
                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.ly_vp);
                            if (linearLayout4 != null) {
                                i = R.id.scrollView;
                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(viewInflate, R.id.scrollView);
                                if (scrollView != null) {
                                    i = R.id.tv11;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tv11);
                                    if (textView2 != null) {
                                        i = R.id.tv_account;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tv_account);
                                        if (textView3 != null) {
                                            i = R.id.tv_google;
                                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.tv_google);
                                            if (linearLayout5 != null) {
                                                i = R.id.tvHint;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tvHint);
                                                if (textView4 != null) {
                                                    i = R.id.tv_login;
                                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.tv_login);
                                                    if (imageView != null) {
                                                        i = R.id.tv_paymonth;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tv_paymonth);
                                                        if (textView5 != null) {
                                                            i = R.id.tv_vp;
                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tv_vp);
                                                            if (textView6 != null) {
                                                                i = R.id.tv_zfb;
                                                                LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.tv_zfb);
                                                                if (linearLayout6 != null) {
                                                                    return new AccountBinding(linearLayout2, textView, linearLayout, linearLayout3, linearLayout4, scrollView, textView2, textView3, linearLayout5, textView4, imageView, textView5, textView6, linearLayout6);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the failing id into its
        // full resource name for the message.
        String resourceName = viewInflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets up the toolbar and click routing, shows the current user and membership state, then
     * fills the two price labels from settings.
     */
    @Override
    public final void initView() {
        super.initView();
        getBaseVb().tbBack.setVisibility(View.VISIBLE);
        // The toolbar back button gets its own handler; the action button and the views below all
        // route to this activity's onClick.
        getBaseVb().tbBack.setOnClickListener(new ClickHandler(6, this));
        getBaseVb().tbTitle.setText(getString(R.string.vippro));
        getBaseVb().tbRtv1.setText(getString(R.string.active));
        ((AccountBinding) getActBinding()).tvPaymonth.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The toolbar action button is what onClick receives as tb_rtv1.
        getBaseVb().tbRtv1.setOnClickListener(this);
        ((AccountBinding) getActBinding()).tvGoogle.setOnClickListener(this);
        ((AccountBinding) getActBinding()).tvZfb.setOnClickListener(this);
        ((AccountBinding) getActBinding()).lyUser.setOnClickListener(this);
        ((AccountBinding) getActBinding()).btnS.setOnClickListener(this);
        ((AccountBinding) getActBinding()).tvHint.setOnClickListener(this);
        ((AccountBinding) getActBinding()).avatarView.setOnClickListener(this);
        ((AccountBinding) getActBinding()).btnS.setPaintFlags(8);
        ((AccountBinding) getActBinding()).tvHint.setPaintFlags(8);
        ((AccountBinding) getActBinding()).btnS.setText(getString(R.string.service_email));
        // Stays empty when nobody is logged in, so updateUserLabel then shows the pay section and
        // an empty membership label.
        String str = "";
        if (BmobUser.isLogin()) {
            // Assumes the session returns a user record while isLogin() is true; the username and
            // the more_hor icon mark the signed-in state.
            UserBean userBean = BmobUser.getCurrentUser(UserBean.class);
            ((AccountBinding) getActBinding()).usernameView.setText(userBean.getUsername());
            ((AccountBinding) getActBinding()).avatarView.setImageResource(R.drawable.more_hor);
            String deviceNew = userBean.getDevice();
            // The match is case-sensitive and checks that the stored device string contains this
            // phone's "MANUFACTURER-PRODUCT". Only on a match are the user's keys copied into
            // BaseApplication.keys; otherwise the value already held there is used unchanged.
            if (StringsKt.contains(deviceNew, Build.MANUFACTURER + "-" + Build.PRODUCT, false)) {
                String deviceKeysNew = userBean.getKeys();
                BaseApplication.keys = deviceKeysNew;
            }
            // Whichever keys are now shared are what updateUserLabel tests below.
            str = BaseApplication.keys;
        } else {
            ((AccountBinding) getActBinding()).avatarView.setImageResource(R.drawable.login);
        }
        updateUserLabel(str);
        // Creates the shared SettingsStore on first use so the lookup below has an instance.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settingsStore = SettingsStore.instance;
        // Expected to hold two prices separated by ";", for example "12;30".
        String value = settingsStore.getString("price");
        // 按 ";" 拆分价格配置，并去掉末尾的空项
        Pattern patternCompile = Pattern.compile(";");
        Matcher matcher = patternCompile.matcher(value);
        List list;
        // With no ";" at all, the whole string becomes a single item, so "12" yields a one-item
        // list and the labels are left unchanged.
        if (!matcher.find()) {
            list = CollectionsKt.listOf(value.toString());
        } else {
            // Each match cuts the text between the previous match end and this match start. The
            // final add keeps the tail after the last ";", so "12;30;" gives "12", "30" and "".
            ArrayList arrayList = new ArrayList(10);
            int i = 0;
            do {
                arrayList.add(value.subSequence(i, matcher.start()).toString());
                i = matcher.end();
            } while (matcher.find());
            arrayList.add(value.subSequence(i, value.length()).toString());
            list = arrayList;
        }
        // If every piece is empty, as with ";;", nothing is taken and the result has length 0.
        Collection collection = java.util.Collections.emptyList();
        if (!list.isEmpty()) {
            ListIterator listIterator = list.listIterator(list.size());
            // Walks back from the end to the last non-empty piece. After previous(), nextIndex()
            // is that piece's index, so taking index+1 items drops only trailing empty strings:
            // "12;30;" becomes "12", "30".
            while (listIterator.hasPrevious()) {
                if (((String) listIterator.previous()).length() != 0) {
                    collection = CollectionsKt.take(list, listIterator.nextIndex() + 1);
                    break;
                }
            }
        }
        String[] result = (String[]) collection.toArray(new String[0]);
        // Exactly two prices are required. The first fills tv11 and the second the struck-through
        // tvPaymonth; any other count leaves both labels as they are.
        if (result.length == 2) {
            ((AccountBinding) getActBinding()).tv11.setText(result[0]);
            ((AccountBinding) getActBinding()).tvPaymonth.setText(result[1]);
        }
    }

    /**
     * Opens the email and password dialog. Both buttons hand the two fields and the callback below
     * to their listeners.
     */
    public final void showLoginDialog() {
        ValueCallback callback = new ValueCallback() {
            @Override
            public final void accept(Object obj) {
                // The callback expects a list of three strings: a mode flag, the username and the
                // password. Flag "1" registers a new user; any other value logs in with the same
                // credentials.
                ArrayList arrayList = (ArrayList) obj;
                UserBean userBean = new UserBean();
                userBean.setUsername((String) arrayList.get(1));
                userBean.setPassword((String) arrayList.get(2));
                boolean isSignUp = TextUtils.equals((CharSequence) arrayList.get(0), "1");
                AccountActivity accountActivity = AccountActivity.this;
                if (isSignUp) {
                    userBean.signUp(new RegisterListener(accountActivity));
                } else {
                    userBean.login(new LoginListener(userBean, accountActivity));
                }
            }
        };
        // Inflated without a parent because the dialog supplies the container; focus goes to the
        // first field.
        View viewInflate = LayoutInflater.from(this).inflate(R.layout.dialog_login, (ViewGroup) null);
        EditText editText = viewInflate.findViewById(R.id.field);
        EditText editText2 = viewInflate.findViewById(R.id.field1);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String string = getString(R.string.user_tx);
        builder.setTitle(string);
        builder.setView(viewInflate);
        builder.setPositiveButton(getString(R.string.login), new EmailLoginClickListener(editText, editText2, this, callback));
        builder.setNegativeButton(getString(R.string.register), new EmailSignUpClickListener(editText, editText2, this, callback));
        builder.show();
    }

    /**
     * Dispatches taps by view id. Every action that needs an account first checks the session and
     * opens the login dialog when nobody is logged in.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_s:
                // Copies the service email to the clipboard and confirms with a toast; this works
                // without login.
                String email = getString(R.string.service_email);
                ClipboardUtils.copyToClipboard(this, email);
                String successMessage = getString(R.string.copy_success);
                ViewUtils.showToast(this, successMessage);
                return;
            case R.id.tb_rtv1:
                if (BmobUser.isLogin()) {
                    String string = getString(R.string.active);
                    // Asks for a code in an edit dialog titled with the active string, with an
                    // empty initial text; VerifyCodeCallback receives the input.
                    DialogUtils.Dialogs.showEditDialog(this, string, "", new VerifyCodeCallback(this));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tvHint:
                // Shows the prompt without pay, so only confirm and the WeChat scan button appear,
                // and login is not required.
                showVipPrompt(false, false);
                break;
            case R.id.tv_google:
                if (BmobUser.isLogin()) {
                    // Both pay routes need a logged-in user, because a successful payment
                    // refreshes that user's record; true here selects Google Play.
                    showVipPrompt(true, true);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_login:                                // 登录按钮点击事件
                if (BmobUser.isLogin()) {  // 当前已登录
                    ValueCallback callback = new ValueCallback() {
                        @Override
                        public final void accept(Object obj) {
                            // The branches 0, 1 and 2 match the item order: edit password, logout,
                            // logoff. Any other number does nothing.
                            int iIntValue = ((Number) obj).intValue();
                            AccountActivity accountActivity = AccountActivity.this;
                            if (iIntValue != 0) {
                                if (iIntValue != 1) {
                                    if (iIntValue == 2) {
                                        // Deletes the current user's record; LogoutListener
                                        // handles the result.
                                        BmobUser.getCurrentUser(UserBean.class).delete(new LogoutListener(accountActivity));
                                    }
                                } else {
                                    // Ends the session first, then clears the name, avatar and
                                    // shared keys. The empty keys, with no session, make
                                    // updateUserLabel show the pay section with an empty label.
                                    BmobUser.logOut();
                                    ((AccountBinding) accountActivity.getActBinding()).usernameView.setText(""); // 将用户名文本框设置为空字符串
                                    ((AccountBinding) accountActivity.getActBinding()).avatarView.setImageResource(R.drawable.login);
                                    BaseApplication.keys = "";
                                    accountActivity.updateUserLabel("");
                                    // Tells other EventBus subscribers that the account state
                                    // changed.
                                    EventBus.getDefault().post(new MessBean<>(1, 0));
                                }
                            } else {
                                // Opens the change-password dialog; its listener reads both fields
                                // and passes them on through PasswordChangeCallback.
                                PasswordChangeCallback passwordCallback = new PasswordChangeCallback(accountActivity);
                                View viewInflate = LayoutInflater.from(accountActivity).inflate(R.layout.dialog_edit_pwd, (ViewGroup) null);
                                EditText editText = viewInflate.findViewById(R.id.field);
                                EditText editText2 = viewInflate.findViewById(R.id.field1);
                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                                editText.requestFocus();
                                AlertDialog.Builder builder = new AlertDialog.Builder(accountActivity);
                                String string = accountActivity.getString(R.string.edit_pwd);
                                builder.setTitle(string);
                                builder.setView(viewInflate);
                                builder.setPositiveButton(accountActivity.getString(R.string.confirm), new PasswordDialogClickListener(editText, editText2, accountActivity, passwordCallback));
                                builder.setNegativeButton(accountActivity.getString(R.string.cancel), null);
                                builder.show();
                            }
                        }
                    };
                    // An empty title and three items matching the callback's 0 to 2 branches.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("");
                    CharSequence[] items = new String[]{
                            getString(R.string.edit_pwd),
                            getString(R.string.logout),
                            getString(R.string.logoff)
                    };
                    builder.setItems(items, new SortOptionListener(2, callback));
                    builder.show();
                } else {    // 当前未登录
                    showLoginDialog();
                }
                break;
            case R.id.tv_zfb:
                if (BmobUser.isLogin()) {
                    // Same as the Google route, but false selects the other payment path.
                    showVipPrompt(true, false);
                } else {
                    showLoginDialog();
                }
                break;
        }
    }

    /**
     * The membership prompt: what membership unlocks and, with pay, a button that pays through
     * Google Play (google) or Alipay; without pay, a button that opens WeChat's scanner. A paid
     * purchase unlocks like a valid activation code.
     */
    public final void showVipPrompt(boolean pay, boolean google) {
        // Payment runs only from the pay button. A paid result reloads the user's info from the
        // server so UserInfoFetchListener can pick up the purchase; an unpaid result only shows a
        // toast.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.vippro));
        builder.setMessage(getString(R.string.vip_prompt));
        if (pay) {
            builder.setPositiveButton(getString(google ? R.string.pay_google : R.string.pay_zfb), (dialog, which) ->
                    BillingStandIn.pay(this, google, paid -> {
                        if (paid) {
                            BmobUser.fetchUserInfo(new UserInfoFetchListener(BmobUser.getCurrentUser(UserBean.class), this));
                        } else {
                            ViewUtils.showToast(this, getString(R.string.pay_unpaid));
                        }
                    }));
            // A null listener means cancel just closes the dialog.
            builder.setNegativeButton(getString(R.string.cancel), null);
        } else {
            builder.setPositiveButton(getString(R.string.confirm), null);
            builder.setNeutralButton(getString(R.string.wechat_scan), new WeChatScanClickListener(this));
        }
        builder.show();
    }

    /**
     * z picks the card look: true gives all three cards the superblack background, false the
     * superwhite one. The scroll view is always cleared to transparent.
     */
    @Override
    public final void onKeyboardChanged(boolean z) {
        super.onKeyboardChanged(z);
        setTransparentBars();
        ((AccountBinding) getActBinding()).scrollView.setBackgroundResource(R.color.transparent);
        ((AccountBinding) getActBinding()).lyPay.setBackgroundResource(z ? R.drawable.bg_card_superblack : R.drawable.bg_card_superwhite);
        ((AccountBinding) getActBinding()).lyUser.setBackgroundResource(z ? R.drawable.bg_card_superblack : R.drawable.bg_card_superwhite);
        ((AccountBinding) getActBinding()).lyVp.setBackgroundResource(z ? R.drawable.bg_card_superblack : R.drawable.bg_card_superwhite);
    }

    /**
     * Applies the membership state for a key string. If it contains "hi" (case-sensitive), the
     * activation button and pay section are hidden and tvVp shows the hy text. Otherwise both are
     * shown and tvVp shows the jc text only while logged in, or stays empty.
     */
    public final void updateUserLabel(String str) {
        TextView textView;
        String string;
        if (StringsKt.contains(str, "hi", false)) {
            getBaseVb().tbRtv1.setVisibility(View.GONE);
            ((AccountBinding) getActBinding()).lyPay.setVisibility(View.GONE);
            ((AccountBinding) getActBinding()).tvVp.setText(getString(R.string.hy));
            textView = ((AccountBinding) getActBinding()).tvVp;
            string = getString(R.string.hy);
        } else {
            getBaseVb().tbRtv1.setVisibility(View.VISIBLE);
            ((AccountBinding) getActBinding()).lyPay.setVisibility(View.VISIBLE);
            if (BmobUser.isLogin()) {
                textView = ((AccountBinding) getActBinding()).tvVp;
                string = getString(R.string.jc);
            } else {
                textView = ((AccountBinding) getActBinding()).tvVp;
                string = "";
            }
        }
        // Single write that covers every branch; in the "hi" branch it repeats the text already
        // set.
        textView.setText(string);
    }
}
