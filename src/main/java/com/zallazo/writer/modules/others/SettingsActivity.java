/*
 * Builds the settings screen and keeps it in step with SettingsStore. createActBinding inflates
 * the act_settting layout into the base activity's content container and binds eighteen child
 * views. initView reads that binding back through getActBinding, shows each stored value with a
 * built-in default, and attaches one listener per row. Switch listeners either force a sibling
 * switch off and post a MessBean on the default EventBus, or, for the pattern and fingerprint
 * locks, check BaseApplication.keys before writing lock flags or opening PatternActivity through a
 * launcher registered in initView. onKeyboardChanged restyles the row groups when the keyboard
 * appears or disappears.
 */
package com.zallazo.writer.modules.others;

import androidx.viewbinding.ViewBindings;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import action.IndexedClickAction;
import app.core.BaseApplication;
import callback.ValueCallback;
import app.media.CustomToast;
import app.media.SettingsStore;
import app.binding.BaseActivityBinding;
import databinding.SettingsBinding;
import app.account.FingerLockResultCallback;
import app.account.FontFolderClickListener;
import app.account.SettingsClickListener;
import app.account.SettingsMenuClickListener;
import result.IndexedResultCallback;
import app.base.BaseVbActivity;

import base.weight.preference.SwitchPreference;
import base.weight.preference.TextPreference;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MessBean;

/**
 * Settings screen. Each row shows a stored value and gets its own click listener; switch changes
 * update other switches, the settings store, or post a MessBean through EventBus.
 */
public final class SettingsActivity extends BaseVbActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Launcher for PatternActivity. It is assigned in initView before the pattern switch listener
     * is attached, and that listener reads it to launch the lock screen.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> patternResult;
    /**
     * Direction of the last pattern launch: true when the switch was turned on (type 1), false
     * when it was turned off (type 2). It starts true before any launch.
     */
    public boolean patternSetting = true;

    /**
     * Inflates with attachToRoot false and then adds the view to the content container explicitly,
     * so the layout is attached exactly once. Children are looked up one at a time, and a
     * SettingsBinding is returned only when all eighteen are found. The inflated root is cast to
     * ScrollView, so the layout's root element must be a ScrollView or this cast throws.
     */
    @Override
    public final androidx.viewbinding.ViewBinding createActBinding() {
        LayoutInflater layoutInflater = this.getLayoutInflater();
        ViewGroup container = this.getBaseVb().content;

        View view = layoutInflater.inflate(R.layout.act_settting, container, false);
        container.addView(view);
        
        // id is advanced before each lookup, so when a lookup returns null it still holds that
        // view's id for the error below.
        int id = R.id.auto_shit;
        SwitchPreference autoShit = (SwitchPreference) ViewBindings.findChildViewById(view, R.id.auto_shit);
        if (autoShit != null) {
            id = R.id.auto_shit_suojin;
            SwitchPreference autoShitSuojin = (SwitchPreference) ViewBindings.findChildViewById(view, R.id.auto_shit_suojin);
            if (autoShitSuojin != null) {
                id = R.id.auto_shit_two;
                SwitchPreference autoShitTwo = (SwitchPreference) ViewBindings.findChildViewById(view, R.id.auto_shit_two);
                if (autoShitTwo != null) {
                    id = R.id.content_algin;
                    TextPreference contentAlgin = (TextPreference) ViewBindings.findChildViewById(view, R.id.content_algin);
                    if (contentAlgin != null) {
                        id = R.id.content_linspace;
                        TextPreference contentLinspace = (TextPreference) ViewBindings.findChildViewById(view, R.id.content_linspace);
                        if (contentLinspace != null) {
                            id = R.id.content_padding;
                            TextPreference contentPadding = (TextPreference) ViewBindings.findChildViewById(view, R.id.content_padding);
                            if (contentPadding != null) {
                                id = R.id.content_size;
                                TextPreference contentSize = (TextPreference) ViewBindings.findChildViewById(view, R.id.content_size);
                                if (contentSize != null) {
                                    id = R.id.finger_check;
                                    SwitchPreference fingerCheck = (SwitchPreference) ViewBindings.findChildViewById(view, R.id.finger_check);
                                    if (fingerCheck != null) {
                                        id = R.id.focus_model;
                                        SwitchPreference focusModel = (SwitchPreference) ViewBindings.findChildViewById(view, R.id.focus_model);
                                        if (focusModel != null) {
                                            id = R.id.input_menu_settings;
                                            TextPreference inputMenuSettings = (TextPreference) ViewBindings.findChildViewById(view, R.id.input_menu_settings);
                                            if (inputMenuSettings != null) {
                                                id = R.id.ly_edit;
                                                LinearLayout lyEdit = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_edit);
                                                if (lyEdit != null) {
                                                    id = R.id.ly_menu;
                                                    LinearLayout lyMenu = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_menu);
                                                    if (lyMenu != null) {
                                                        id = R.id.ly_settings;
                                                        LinearLayout lySettings = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_settings);
                                                        if (lySettings != null) {
                                                            id = R.id.page_only_title;
                                                            SwitchPreference pageOnlyTitle = (SwitchPreference) ViewBindings.findChildViewById(view, R.id.page_only_title);
                                                            if (pageOnlyTitle != null) {
                                                                id = R.id.pattern_lock;
                                                                SwitchPreference patternLock = (SwitchPreference) ViewBindings.findChildViewById(view, R.id.pattern_lock);
                                                                if (patternLock != null) {
                                                                    id = R.id.select_font;
                                                                    TextPreference selectFont = (TextPreference) ViewBindings.findChildViewById(view, R.id.select_font);
                                                                    if (selectFont != null) {
                                                                        id = R.id.title_size;
                                                                        TextPreference titleSize = (TextPreference) ViewBindings.findChildViewById(view, R.id.title_size);
                                                                        if (titleSize != null) {
                                                                            id = R.id.txt_linspace;
                                                                            TextPreference txtLinspace = (TextPreference) ViewBindings.findChildViewById(view, R.id.txt_linspace);
                                                                            if (txtLinspace != null) {
                                                                                // Arguments follow SettingsBinding's constructor
                                                                                // order. Adding a view means adding a lookup, a
                                                                                // nesting level and an argument in the matching
                                                                                // position.
                                                                                return new SettingsBinding((ScrollView) view, autoShit, autoShitSuojin, autoShitTwo, contentAlgin, contentLinspace, contentPadding, contentSize, fingerCheck, focusModel, inputMenuSettings, lyEdit, lyMenu, lySettings, pageOnlyTitle, patternLock, selectFont, titleSize, txtLinspace);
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
                }
            }
        }
        // Reached only when some lookup returned null. For example, a layout without content_size
        // passes contentPadding, sets id to R.id.content_size, gets null, and the message names
        // content_size.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The base handler runs first. The root and menu group are then cleared to transparent, and
     * the edit and settings groups share one card drawable: bg_card_superblack while the keyboard
     * is visible, bg_card_superwhite while it is hidden.
     */
    @Override
    public final void onKeyboardChanged(boolean visible) {
        super.onKeyboardChanged(visible);
        ((SettingsBinding) this.getActBinding()).rootView.setBackgroundResource(R.color.transparent);
        SettingsBinding settings5 = (SettingsBinding) this.getActBinding();
        settings5.lyMenu.setBackgroundResource(R.color.transparent);
        int backgroundColorResource = visible ? R.drawable.bg_card_superblack : R.drawable.bg_card_superwhite;
        (((SettingsBinding) this.getActBinding()).lyEdit).setBackgroundResource(backgroundColorResource);
        (((SettingsBinding) this.getActBinding()).lySettings).setBackgroundResource(backgroundColorResource);
    }

    @Override
    public final void initView() {
        super.initView();
        // 0 is View.VISIBLE, which shows the toolbar back button on this screen.
        this.getBaseVb().tbBack.setVisibility(0);
        BaseActivityBinding baseBinding = this.getBaseVb();
        String text = this.getString(R.string.app_setting);
        baseBinding.tbTitle.setText(text);
        
        SettingsBinding titleSizeSettings = (SettingsBinding) this.getActBinding();
        // title_size falls back to 18 when never stored. The number is shown as plain decimal
        // text, so a stored 22 appears as "22".
        String titleSizeStr = String.valueOf(SettingsStore.Companion.getInstance().preferences.getInt("title_size", 18));
        (titleSizeSettings.titleSize).setContent(titleSizeStr);
        SettingsBinding titleSizeSettings1 = (SettingsBinding) this.getActBinding();
        // The same listener class is used on the content line-space row with 1; the int is the
        // only difference between the two instances.
        SettingsClickListener titleSizeListener = new SettingsClickListener(this, 0);
        (titleSizeSettings1.titleSize).setOnClickListener(titleSizeListener);

        SettingsBinding contentSizeSettings = (SettingsBinding) this.getActBinding();
        String contentSizeStr = String.valueOf(SettingsStore.Companion.getInstance().preferences.getInt("content_size", 16));
        (contentSizeSettings.contentSize).setContent(contentSizeStr);
        SettingsBinding contentSizeSettings1 = (SettingsBinding) this.getActBinding();
        // SettingsMenuClickListener is also attached to content align (1) and the input menu row
        // (2). 0 is used here on content size.
        SettingsMenuClickListener contentSizeListener = new SettingsMenuClickListener(this, 0);
        (contentSizeSettings1.contentSize).setOnClickListener(contentSizeListener);

        SettingsBinding contentPaddingSettings = (SettingsBinding) this.getActBinding();
        // content_padding defaults to 20, the same default used by the RefreshSettingsAndPostCode
        // callbacks, so both places show the same value for an unset key.
        String contentPaddingStr = String.valueOf(SettingsStore.Companion.getInstance().preferences.getInt("content_padding", 20));
        (contentPaddingSettings.contentPadding).setContent(contentPaddingStr);
        SettingsBinding contentPaddingSettings1 = (SettingsBinding) this.getActBinding();
        // FontFolderClickListener 0 handles this padding row; the font row further down gets 1.
        FontFolderClickListener contentPaddingListener = new FontFolderClickListener(this, 0);
        (contentPaddingSettings1.contentPadding).setOnClickListener(contentPaddingListener);

        SettingsBinding txtLineSpaceSettings = (SettingsBinding) this.getActBinding();
        // Unlike the other rows, the text line space comes from a SettingsStore getter rather than
        // a preferences key with an inline default.
        String txtLineSpaceStr = String.valueOf(SettingsStore.Companion.getInstance().getTxtLinespace());
        (txtLineSpaceSettings.txtLinspace).setContent(txtLineSpaceStr);
        SettingsBinding txtLineSpaceSettings1 = (SettingsBinding) this.getActBinding();
        // IndexedClickAction takes the index first and the activity second, the reverse order of
        // the other listener constructors here.
        IndexedClickAction txtLineSpaceListener = new IndexedClickAction(7, this);
        (txtLineSpaceSettings1.txtLinspace).setOnClickListener(txtLineSpaceListener);

        SettingsBinding contentLineSpaceSettings = (SettingsBinding) this.getActBinding();
        // content_linespace defaults to 10 when the key is absent.
        String contentLineSpaceStr = String.valueOf(SettingsStore.Companion.getInstance().preferences.getInt("content_linespace", 10));
        (contentLineSpaceSettings.contentLinspace).setContent(contentLineSpaceStr);
        SettingsBinding contentLineSpaceSettings1 = (SettingsBinding) this.getActBinding();
        SettingsClickListener contentLineSpaceListener = new SettingsClickListener(this, 1);
        (contentLineSpaceSettings1.contentLinspace).setOnClickListener(contentLineSpaceListener);

        // Stored alignment 0, 1 and 2 map to the left, center and right labels. Any other value
        // sets no content, so the row keeps whatever the layout gives it. The
        // RefreshSettingsAndPostCode classes repeat this mapping, so a new alignment must be added
        // there too.
        int contentAlign = SettingsStore.Companion.getInstance().preferences.getInt("content_align", 0);
        String alignStr;
        if (contentAlign != 0) {
            if (contentAlign != 1) {
                if (contentAlign == 2) {
                    SettingsBinding contentAlignSettings = (SettingsBinding) this.getActBinding();
                    alignStr = this.getString(R.string.algin_right);
                    (contentAlignSettings.contentAlgin).setContent(alignStr);
                }
            } else {
                SettingsBinding contentAlignSettings = (SettingsBinding) this.getActBinding();
                alignStr = this.getString(R.string.algin_center);
                (contentAlignSettings.contentAlgin).setContent(alignStr);
            }
        } else {
            SettingsBinding contentAlignSettings = (SettingsBinding) this.getActBinding();
            alignStr = this.getString(R.string.algin_left);
            (contentAlignSettings.contentAlgin).setContent(alignStr);
        }
        SettingsBinding contentAlignSettings1 = (SettingsBinding) this.getActBinding();
        SettingsMenuClickListener contentAlignListener = new SettingsMenuClickListener(this, 1);
        (contentAlignSettings1.contentAlgin).setOnClickListener(contentAlignListener);

        // Turning on one of the two auto switches turns the other one off.
        SettingsBinding settings4_1 = (SettingsBinding) this.getActBinding();
        // The new value is ignored: every change, on or off, sets autoShitTwo off and posts
        // MessBean(6, 6).
        ValueCallback autoShitListener = new ValueCallback() {
            @Override
            public final void accept(Object o) {
                ((SettingsBinding) SettingsActivity.this.getActBinding()).autoShitTwo.setSwitch(false);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessBean<>(6, 6));
            }
        };
        (settings4_1.autoShit).setSwitchListener(autoShitListener);
        SettingsBinding settings5_1 = (SettingsBinding) this.getActBinding();
        // Mirror of the listener above. It forces autoShit off and posts payload 7 on any change.
        ValueCallback autoShitTwoListener = new ValueCallback() {
            @Override
            public final void accept(Object o) {
                ((SettingsBinding) SettingsActivity.this.getActBinding()).autoShit.setSwitch(false);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessBean<>(6, 7));
            }
        };
        (settings5_1.autoShitTwo).setSwitchListener(autoShitTwoListener);

        SettingsBinding settings11 = (SettingsBinding) this.getActBinding();
        // Posts MessBean(6, 8) for any new value, the same event the focus_model switch sends
        // below.
        ValueCallback suojinListener = new SwitchCodeEightListenerAlt();
        (settings11.autoShitSuojin).setSwitchListener(suojinListener);
        
        SettingsBinding settings9_1 = (SettingsBinding) this.getActBinding();
        // Unlike the code-6 switches, this one forwards the switch's Boolean as MessBean(9,
        // value).
        ValueCallback pageOnlyTitleListener = new SwitchCodeSender();
        (settings9_1.pageOnlyTitle).setSwitchListener(pageOnlyTitleListener);
        
        SettingsBinding settings10_1 = (SettingsBinding) this.getActBinding();
        // Also posts MessBean(6, 8) for every change, whatever the new state is.
        ValueCallback focusModelListener = new SwitchCodeEightListener();
        (settings10_1.focusModel).setSwitchListener(focusModelListener);

        SettingsBinding settings1_1 = (SettingsBinding) this.getActBinding();
        // Font selection uses FontFolderClickListener with 1; the padding row uses 0.
        FontFolderClickListener fontFolderListener = new FontFolderClickListener(this, 1);
        (settings1_1.selectFont).setOnClickListener(fontFolderListener);

        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult patternContract = new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult();
        // Registered during setup because AndroidX allows registerForActivityResult only before
        // the activity reaches STARTED; registering from a click handler would throw.
        // IndexedResultCallback gets 5 and this activity.
        androidx.activity.result.ActivityResultLauncher patternResult1 = this.registerForActivityResult(patternContract, new IndexedResultCallback(5, this));
        // The raw launcher is cast to the Intent-typed field that the pattern listener launches
        // through.
        this.patternResult = (androidx.activity.result.ActivityResultLauncher<Intent>) patternResult1;

        SettingsBinding settings13 = (SettingsBinding) this.getActBinding();
        ValueCallback patternLockListener = new ValueCallback() {
            @Override
            public final void accept(Object o) {
                // Unboxes the switch's new state; the value passed by the switch is expected to be
                // a non-null Boolean.
                boolean booleanValue = (Boolean) o;
                // Lock options work only when BaseApplication.keys contains "hi", and the match is
                // case-sensitive because ignoreCase is false. Otherwise a should_active toast is
                // shown and nothing is stored.
                boolean active = kotlin.text.StringsKt.contains(BaseApplication.keys, "hi", false);
                SettingsActivity activity = SettingsActivity.this;
                if (active) {
                    ((SettingsBinding) activity.getActBinding()).fingerCheck.setSwitch(false);
                    // Creates the shared SettingsStore on first use so the write below always has
                    // an instance.
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore store = SettingsStore.instance;
                    store.putBoolean("finger_lock_open", false);
                    androidx.activity.result.ActivityResultLauncher<Intent> launcher = activity.patternResult;
                    Intent intent = new Intent(activity, PatternActivity.class);
                    int type;
                    // Switching on launches with type 1 and sets patternSetting true; switching
                    // off launches with type 2 and sets it false. For example, a user turning the
                    // lock off sends type 2.
                    if (booleanValue) {
                        type = 1;
                        activity.patternSetting = true;
                    } else {
                        activity.patternSetting = false;
                        type = 2;
                    }
                    intent.putExtra("type", type);
                    launcher.launch(intent);
                } else {
                    // Without the key, the change is refused with a toast. The pattern switch is
                    // still reset to off just after this branch.
                    String string = activity.getString(R.string.should_active);
                    new CustomToast(activity, string).show();
                }
                ((SettingsBinding) activity.getActBinding()).patternLock.setSwitch(false);
            }
        };
        (settings13.patternLock).setSwitchListener(patternLockListener);
        // The switch only shows pattern_lock_open; PatternActivity writes it.
        (settings13.patternLock).setSwitch(SettingsStore.Companion.getInstance().preferences.getBoolean("pattern_lock_open", false));
        
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult fingerContract = new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult();
        // A second result launcher is registered alongside the pattern launcher, with
        // FingerLockResultCallback bound to this activity.
        this.registerForActivityResult(fingerContract, new FingerLockResultCallback(this));
        
        SettingsBinding settings14 = (SettingsBinding) this.getActBinding();
        // finger_lock_open defaults to false. The switch is set from it before its listener is
        // attached, so this initial value cannot trigger that listener's write.
        boolean fingerLockOpen = SettingsStore.Companion.getInstance().preferences.getBoolean("finger_lock_open", false);
        (settings14.fingerCheck).setSwitch(fingerLockOpen);
        
        SettingsBinding settings15 = (SettingsBinding) this.getActBinding();
        ValueCallback fingerCheckListener = new ValueCallback() {
            @Override
            public final void accept(Object o) {
                boolean booleanValue = (Boolean) o;
                boolean active = kotlin.text.StringsKt.contains(BaseApplication.keys, "hi", false);
                // enabled stays false on every path except active plus switched on, so it is both
                // the stored value and the final switch state. For example, switching on without
                // the key leaves the switch off and stores nothing.
                boolean enabled = false;
                SettingsActivity activity = SettingsActivity.this;
                if (active) {
                    SettingsStore store;
                    if (booleanValue) {
                        ((SettingsBinding) activity.getActBinding()).patternLock.setSwitch(false);
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        store = SettingsStore.instance;
                        enabled = true;
                    } else {
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        store = SettingsStore.instance;
                    }
                    // Written only on the active path. Switching off stores false and switching on
                    // stores true.
                    store.putBoolean("finger_lock_open", enabled);
                } else {
                    String string = activity.getString(R.string.should_active);
                    new CustomToast(activity, string).show();
                }
                ((SettingsBinding) activity.getActBinding()).fingerCheck.setSwitch(enabled);
            }
        };
        (settings15.fingerCheck).setSwitchListener(fingerCheckListener);

        KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(KeyguardManager.class);
        // getSystemService returns null when the device does not offer fingerprint support, so the
        // check below tests fingerprintManager for null before calling it.
        FingerprintManager fingerprintManager = this.getSystemService(FingerprintManager.class);

        // Hide the fingerprint option when the device has no usable fingerprint setup.
        boolean isFingerPrintAvalable = fingerprintManager != null && fingerprintManager.isHardwareDetected() && keyguardManager.isKeyguardSecure() && fingerprintManager.hasEnrolledFingerprints();
        // 8 is View.GONE, so the row is removed from the layout rather than just made invisible. A
        // stored finger_lock_open value is not touched here.
        if (!isFingerPrintAvalable) {
            ((SettingsBinding) this.getActBinding()).fingerCheck.setVisibility(8);
        }
        SettingsBinding settings17 = (SettingsBinding) this.getActBinding();
        // Index 2 of SettingsMenuClickListener, alongside 0 on content size and 1 on content
        // align.
        SettingsMenuClickListener menuListener = new SettingsMenuClickListener(this, 2);
        settings17.inputMenuSettings.setOnClickListener(menuListener);

    }
}
