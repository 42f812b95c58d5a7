/*
 * Callback with no arguments, bound to one SettingsActivity. invoke refreshes the title size,
 * content size, padding, both line-space rows and the alignment row from SettingsStore, then posts
 * MessBean(6, 1) on the default EventBus. Every row is written from the store, not from the
 * activity's current text, so a value saved elsewhere shows up once this runs.
 */
package com.zallazo.writer.modules.others;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MessBean;

import app.media.SettingsStore;
import databinding.SettingsBinding;

public final class RefreshSettingsAndPostCode1 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Activity whose binding gets rewritten; it is kept for as long as this callback is
     * referenced.
     */
    public final SettingsActivity activity;
    
    public RefreshSettingsAndPostCode1(SettingsActivity activity) {
        // 0 is the arity passed to the Kotlin Lambda base, because invoke takes no parameters.
        super(0);
        this.activity = activity;
    }

    @Override
    public java.lang.Object invoke() {
        SettingsActivity activity = this.activity;
        (((SettingsBinding) activity.getActBinding()).titleSize).setContent(String.valueOf(SettingsStore.Companion.getInstance().preferences.getInt("title_size", 18)));
        (((SettingsBinding) activity.getActBinding()).contentSize).setContent(String.valueOf(SettingsStore.Companion.getInstance().preferences.getInt("content_size", 16)));
        (((SettingsBinding) activity.getActBinding()).contentPadding).setContent(String.valueOf(SettingsStore.Companion.getInstance().preferences.getInt("content_padding", 20)));
        (((SettingsBinding) activity.getActBinding()).txtLinspace).setContent(String.valueOf(SettingsStore.Companion.getInstance().getTxtLinespace()));
        (((SettingsBinding) activity.getActBinding()).contentLinspace).setContent(String.valueOf(SettingsStore.Companion.getInstance().preferences.getInt("content_linespace", 10)));
        // Same mapping as in initView: 0 left, 1 center, 2 right. Other values fall through with
        // no setContent call.
        switch (SettingsStore.Companion.getInstance().preferences.getInt("content_align", 0)) {
            case 0:
                ((SettingsBinding) activity.getActBinding()).contentAlgin.setContent(activity.getString(R.string.algin_left));
                break;
            case 1:
                ((SettingsBinding) activity.getActBinding()).contentAlgin.setContent(activity.getString(R.string.algin_center));
                break;
            case 2:
                ((SettingsBinding) activity.getActBinding()).contentAlgin.setContent(activity.getString(R.string.algin_right));
                break;
        }
        // Payload 1 sets this callback apart from the otherwise identical siblings; the rows are
        // already updated when subscribers receive it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessBean<Integer>(6, java.lang.Integer.valueOf(1)));
        // Returning Unit.INSTANCE satisfies Function0's object return for a lambda without a
        // result.
        return kotlin.Unit.INSTANCE;
    }
}
