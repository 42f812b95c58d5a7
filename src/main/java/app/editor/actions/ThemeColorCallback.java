/*
 * Applies one of four colour schemes to the EditActivity's titleEdit, contentEdit, tvTitle and
 * tvContent views in answer to a theme callback. The default and landscape styles use fixed
 * black-on-white or white-on-black colours for text and bars. The light and dark styles use the
 * textColor given at construction, falling back to black or white when it is 0. Only the default
 * and landscape styles change the bar backgrounds.
 */
package app.editor.actions;

import android.graphics.Color;

import callbacks.ThemeCallback;

public final class ThemeColorCallback implements ThemeCallback {
    public final int textColor;
    public final EditActivity activity;

    public ThemeColorCallback(EditActivity act, int color) {
        this.activity = act;
        this.textColor = color;
    }

    @Override
    public final void applyDefaultStyle() {
        // Neither this style nor applyLightStyle changes the settings icon tint.
        this.activity.getBinding().titleEdit.setTextColor(Color.BLACK);
        this.activity.getBinding().contentEdit.setTextColor(Color.BLACK);
        this.activity.getBinding().tvTitle.setTextColor(Color.BLACK);
        this.activity.getBinding().tvContent.setTextColor(Color.BLACK);
        this.activity.getBinding().topBar.setBackgroundColor(Color.WHITE);
        this.activity.getBinding().bottomBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public final void applyLandscapeStyle() {
        this.activity.getBinding().titleEdit.setTextColor(Color.WHITE);
        this.activity.getBinding().contentEdit.setTextColor(Color.WHITE);
        this.activity.getBinding().tvTitle.setTextColor(Color.WHITE);
        this.activity.getBinding().tvContent.setTextColor(Color.WHITE);
        this.activity.getBinding().topBar.setBackgroundColor(Color.BLACK);
        this.activity.getBinding().bottomBar.setBackgroundColor(Color.BLACK);
        // Tints the settings title icon with the title text's current colour so that the two
        // match.
        this.activity.getSettingBinding().titleIcon.setColorFilter(this.activity.getSettingBinding().titleText.getCurrentTextColor());
    }

    @Override
    public final void applyLightStyle() {
        // A textColor of 0 means no custom colour: black is used here, and white in
        // applyDarkStyle.
        if (this.textColor == 0) {
            this.activity.getBinding().titleEdit.setTextColor(Color.BLACK);
            this.activity.getBinding().contentEdit.setTextColor(Color.BLACK);
            this.activity.getBinding().tvTitle.setTextColor(Color.BLACK);
            this.activity.getBinding().tvContent.setTextColor(Color.BLACK);
        } else {
            this.activity.getBinding().titleEdit.setTextColor(this.textColor);
            this.activity.getBinding().contentEdit.setTextColor(this.textColor);
            this.activity.getBinding().tvTitle.setTextColor(this.textColor);
            this.activity.getBinding().tvContent.setTextColor(this.textColor);
        }
    }

    @Override
    public final void applyDarkStyle() {
        // Here the icon tint is set before the text colours change, whereas applyLandscapeStyle
        // sets it last.
        this.activity.getSettingBinding().titleIcon.setColorFilter(this.activity.getSettingBinding().titleText.getCurrentTextColor());
        if (this.textColor == 0) {
            this.activity.getBinding().titleEdit.setTextColor(Color.WHITE);
            this.activity.getBinding().contentEdit.setTextColor(Color.WHITE);
            this.activity.getBinding().tvTitle.setTextColor(Color.WHITE);
            this.activity.getBinding().tvContent.setTextColor(Color.WHITE);
        } else {
            this.activity.getBinding().titleEdit.setTextColor(this.textColor);
            this.activity.getBinding().contentEdit.setTextColor(this.textColor);
            this.activity.getBinding().tvTitle.setTextColor(this.textColor);
            this.activity.getBinding().tvContent.setTextColor(this.textColor);
        }
    }
}
