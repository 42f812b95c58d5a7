package base.weight.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zallazo.writer.R;

import app.media.SettingsStore;
import callback.ValueCallback;

/**
 * A settings row: the title (android:title) and an on/off switch, whose state is switchOn. A tap
 * flips it and hands the new state to the switch listener; a screen may replace that with its own
 * click listener. With android:key set, the state is loaded from and saved to SettingsStore under
 * that key; setSwitch changes it without calling the listener.
 */
public class SwitchPreference extends LinearLayout {
    public boolean switchOn;
    public final String key;
    public final TextView titleView;
    public final Switch switchView;
    public ValueCallback<Boolean> switchListener;

    public SwitchPreference(Context context) {
        this(context, null);
    }

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchPreference);
        String title = a.getString(R.styleable.SwitchPreference_android_title);
        key = a.getString(R.styleable.SwitchPreference_android_key);
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new Switch(context);
        // Only the row takes taps, so every change goes through its click listener.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (key != null && !isInEditMode()) {
            switchOn = SettingsStore.getInstance().getBoolean(key, false);
        }
        switchView.setChecked(switchOn);
        setOnClickListener(v -> {
            setSwitch(!switchOn);
            if (switchListener != null) {
                switchListener.accept(switchOn);
            }
        });
    }

    public void setSwitch(boolean on) {
        switchOn = on;
        switchView.setChecked(on);
        if (key != null) {
            SettingsStore.getInstance().putBoolean(key, on);
        }
    }

    public void setSwitchListener(ValueCallback<Boolean> listener) {
        this.switchListener = listener;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }
}
