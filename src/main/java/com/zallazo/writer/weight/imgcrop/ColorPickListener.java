/*
 * Takes a color string, parses it with Color.parseColor, which throws IllegalArgumentException on
 * an unknown format, and stores the result in the activity's textColor before retinting through
 * applyTint.
 */
package com.zallazo.writer.weight.imgcrop;

import android.graphics.Color;

import callback.ValueCallback;

public final class ColorPickListener implements ValueCallback {
    public final CropActivity activity;

    @Override
    public void accept(Object value) {


        String color = (String) value;

        int parsed = Color.parseColor(color);
        this.activity.textColor = parsed;
        this.activity.applyTint(parsed);
    }

    public ColorPickListener(CropActivity activity) {

        this.activity = activity;
    }
}
