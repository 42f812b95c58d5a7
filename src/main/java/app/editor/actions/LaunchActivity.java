/*
 * Startup activity that sets up global display and font settings, shows a privacy dialog while the
 * accept_ysxynew preference is false, and initializes Bmob. onCreate registers with EventBus,
 * copies screen and preference values into static ThemeBackground fields, replaces
 * Typeface.MONOSPACE by reflection with the chosen font, and then either shows the dialog or goes
 * straight to Bmob setup. onDestroy unregisters from EventBus. SettingsStore.instance is created
 * lazily before each use, so every step works even if none ran before. For permission request code
 * 1, a toast appears when storage access is missing.
 */
package app.editor.actions;

import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.adapter.ActionClickListener2;
import app.base.TransparentActivity;
import app.cloud.upload.AppGlobals;
import app.core.BaseApplication;
import app.media.FontUtils;
import app.media.SettingsStore;
import app.textinput.ClickHandler;
import app.util.PermissionChecker;
import app.util.ViewUtils;
import app.writer.theme.ThemeBackground;

import cn.bmob.v3.Bmob;

import com.zallazo.writer.R;

import common.ByteArrayUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Locale;

import kotlin.Lazy;

import app.util.ScreenUtils;

import androidx.viewbinding.ViewBindings;

public class LaunchActivity extends TransparentActivity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // 14 is SCREEN_ORIENTATION_LOCKED, which keeps the current orientation.
        this.setRequestedOrientation(14);
        //启用 EventBus
        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        // The check prevents a second registration of the same subscriber, which EventBus rejects
        // with an exception.
        synchronized (eventBus) {
            registered = eventBus.isRegistered(this);
        }
        if (!registered) {
            EventBus.getDefault().register(this);
        }
        try {
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(point);
            // bgDirty is true when the real display width, system decorations included, is greater
            // than the width from ScreenUtils.getScreenWidth.
            ThemeBackground.bgDirty = point.x > ScreenUtils.getScreenWidth(this);
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore sortSettings = SettingsStore.instance;
            ThemeBackground.bgVariant = sortSettings.prefs.getInt("sotttype", 0);
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore orderSettings = SettingsStore.instance;
            ThemeBackground.bgVisible = orderSettings.getBoolean("sort_type", true);
            //判断语言
            ThemeBackground.bgEnabled = Locale.getDefault().getLanguage().equals("zh");
        } catch (Exception e3) {
            // Any failure in this block is only logged, so later steps see whatever
            // ThemeBackground values were already set.
            e3.printStackTrace();
        }
        Lazy lazyInstance = AppGlobals.lazyInstance;
        String a = AppGlobals.Companion.getFontDirectory();
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore fontSettings = SettingsStore.instance;
        String customFont = fontSettings.getString("custom_font");
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore fontTypeSettings = SettingsStore.instance;
        // The default font type follows the language flag: 1 when bgEnabled is true, otherwise 0.
        int defaultFontType = ThemeBackground.bgEnabled ? 1 : 0;
        int fontType = fontTypeSettings.prefs.getInt("font_type", defaultFontType);
        //设置字体：替换系统的 MONOSPACE 字体
        try {
            // Font types map as 0 default, 1 bundled asset, 2 serif, anything else the custom font
            // from the font directory. The face is built before the field is set, so an error such
            // as a missing asset is only logged and leaves MONOSPACE unchanged.
            Field declaredField = Typeface.class.getDeclaredField("MONOSPACE");
            declaredField.setAccessible(true);
            declaredField.set(null,
                    fontType == 0 ? Typeface.DEFAULT
                    : fontType == 1 ? Typeface.createFromAsset(getAssets(), "\u971e\u9e5c\u5b57\u4f53.ttf")
                    : fontType == 2 ? Typeface.SERIF : FontUtils.loadTypeface(this, a, customFont));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore privacySettings = SettingsStore.instance;
        // The dialog path ends with its own Bmob setup and returns early, so each path initializes
        // Bmob once per onCreate.
        if (!privacySettings.prefs.getBoolean("accept_ysxynew", false)) {
            //隐私协议
            AlertDialog bAlertDialog = new AlertDialog.Builder(this).create();
            bAlertDialog.setCancelable(false);
            bAlertDialog.setCanceledOnTouchOutside(false);
            View view = getLayoutInflater().inflate(R.layout.dialog_apphint, null, false);
            // missingId follows the child being looked up, so the error names the first absent
            // view; for example, finding btn_cancel but not btn_confirm reports btn_confirm.
            int missingId = R.id.btn_cancel;
            View btnCancel = (TextView) ViewBindings.findChildViewById(view, R.id.btn_cancel);
            if (btnCancel != null) {
                missingId = R.id.btn_confirm;
                View btnConfirm = (TextView) ViewBindings.findChildViewById(view, R.id.btn_confirm);
                if (btnConfirm != null) {
                    missingId = R.id.content;
                    TextView content = (TextView) ViewBindings.findChildViewById(view, R.id.content);
                    if (content != null) {
                        missingId = R.id.ly_menu;
                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_menu) != null) {
                            LinearLayout root = (LinearLayout) view;
                            content.setMovementMethod(LinkMovementMethod.getInstance());
                            SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.app_about));
                            PrivacyLinkSpan privacyLinkSpan = new PrivacyLinkSpan(this);
                            // Span offsets index into the app_about string and depend on the
                            // language: characters 14 to 18 for Chinese and 45 to 59 otherwise, so
                            // they must change with that text. Flag 18 is
                            // SPAN_INCLUSIVE_INCLUSIVE.
                            if (ThemeBackground.bgEnabled) {
                                style.setSpan(privacyLinkSpan, 14, 18, 18);
                            } else {
                                style.setSpan(privacyLinkSpan, 45, 59, 18);
                            }
                            content.setText(style);
                            btnCancel.setOnClickListener(new ClickHandler(5, this));
                            btnConfirm.setOnClickListener(new ActionClickListener2(5, bAlertDialog, this));
                            bAlertDialog.setView(root);
                            bAlertDialog.setOnDismissListener(new DialogDismissListener(this));
                            bAlertDialog.show();
                            ViewUtils.setWindowAlpha(this, 0.8F);
                            // Bmob gets a domain and an application ID, both kept encoded and
                            // decoded by ByteArrayUtil when run. The same two calls end onCreate
                            // for the path without the dialog.
                            Bmob.resetDomain(ByteArrayUtil.decode("aHR0cDovL2Jtb2Iuemhpc2hpa3UuZnVuLzgv"));
                            Bmob.initialize(BaseApplication.getInstance(),
                                    ByteArrayUtil.decode("MTNjNWY2NWJmM2JmOWNhNjc0ODEyMDVmZjI0NzkxMDM="));
                            return;
                        }
                    }
                }
            }
            // Reached only when a required dialog view is absent from the layout.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        Bmob.resetDomain(ByteArrayUtil.decode("aHR0cDovL2Jtb2Iuemhpc2hpa3UuZnVuLzgv"));
        Bmob.initialize(BaseApplication.getInstance(),
                ByteArrayUtil.decode("MTNjNWY2NWJmM2JmOWNhNjc0ODEyMDVmZjI0NzkxMDM="));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        //注销 EventBus
        EventBus eventBus = EventBus.getDefault();
        // Matches the registration in onCreate.
        eventBus.unregister(this);
    }

    public void setupHook() {
        // 默认空实现，子类可重写
    }


    /**
     * The constant STORAGE_PERMISSIONS.
     */
    public static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * 权限检查，取消或拒绝则弹吐司
     *
     * @param i           requestCode
     * @param strArr      permissions权限组
     * @param iArr        grantResults
     */
    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only request code 1 is handled, and the permissions are queried again instead of read
        // from grantResults, so a toast shows if either storage permission is still missing.
        if (i == 1) {
            if (!PermissionChecker.hasPermissions(this, STORAGE_PERMISSIONS)) {
                String string = getString(R.string.hasnot_permis);
                ViewUtils.showToast(this, string);
            }
        }
        // super runs for every request code, so other results still reach the base handling.
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

}
