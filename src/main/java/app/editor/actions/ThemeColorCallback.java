package app.editor.actions;

import android.graphics.Color;

import callbacks.ThemeCallback;

/**
 * Applies the editor's text and bar colors for each theme mode. textColor 0 means no custom color
 * was chosen.
 */
public final class ThemeColorCallback implements ThemeCallback {
    public final int textColor;
    public final EditActivity activity;

    public ThemeColorCallback(EditActivity act, int color) {
        this.activity = act;
        this.textColor = color;
    }

    /**
     * Light mode uses black text on white top and bottom bars, and leaves the title icon
     * untouched.
     */
    @Override
    public final void applyDefaultStyle() {
        this.activity.getBinding().titleView.setTextColor(Color.BLACK);
        this.activity.getBinding().contentView.setTextColor(Color.BLACK);
        this.activity.getBinding().countView.setTextColor(Color.BLACK);
        this.activity.getBinding().timeView.setTextColor(Color.BLACK);
        this.activity.getBinding().topBar.setBackgroundColor(Color.WHITE);
        this.activity.getBinding().bottomBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public final void applyLandscapeStyle() {
        this.activity.getBinding().titleView.setTextColor(Color.WHITE);
        this.activity.getBinding().contentView.setTextColor(Color.WHITE);
        this.activity.getBinding().countView.setTextColor(Color.WHITE);
        this.activity.getBinding().timeView.setTextColor(Color.WHITE);
        this.activity.getBinding().topBar.setBackgroundColor(Color.BLACK);
        this.activity.getBinding().bottomBar.setBackgroundColor(Color.BLACK);
        this.activity.getSettingBinding().titleIcon.setColorFilter(this.activity.getSettingBinding().titleText.getCurrentTextColor());
    }

    @Override
    public final void applyLightStyle() {
        if (this.textColor == 0) {
            this.activity.getBinding().titleView.setTextColor(Color.BLACK);
            this.activity.getBinding().contentView.setTextColor(Color.BLACK);
            this.activity.getBinding().countView.setTextColor(Color.BLACK);
            this.activity.getBinding().timeView.setTextColor(Color.BLACK);
        } else {
            this.activity.getBinding().titleView.setTextColor(this.textColor);
            this.activity.getBinding().contentView.setTextColor(this.textColor);
            this.activity.getBinding().countView.setTextColor(this.textColor);
            this.activity.getBinding().timeView.setTextColor(this.textColor);
        }
    }

    @Override
    public final void applyDarkStyle() {
        this.activity.getSettingBinding().titleIcon.setColorFilter(this.activity.getSettingBinding().titleText.getCurrentTextColor());
        if (this.textColor == 0) {
            this.activity.getBinding().titleView.setTextColor(Color.WHITE);
            this.activity.getBinding().contentView.setTextColor(Color.WHITE);
            this.activity.getBinding().countView.setTextColor(Color.WHITE);
            this.activity.getBinding().timeView.setTextColor(Color.WHITE);
        } else {
            this.activity.getBinding().titleView.setTextColor(this.textColor);
            this.activity.getBinding().contentView.setTextColor(this.textColor);
            this.activity.getBinding().countView.setTextColor(this.textColor);
            this.activity.getBinding().timeView.setTextColor(this.textColor);
        }
    }
}
