/*
 * Function0 that builds the crop screen's Markwon by calling EditorFactory.createEditor with the
 * activity, the current ThemeBackground.bgType and fixed remaining arguments.
 */
package com.zallazo.writer.weight.imgcrop;

import app.export2.EditorFactory;

import app.writer.theme.ThemeBackground;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MarkwonFactory extends Lambda implements Function0 {
    public final CropActivity activity;

    @Override
    public final Object invoke() {

        int bgType = ThemeBackground.bgType;

        Object markwon = EditorFactory.createEditor(this.activity, bgType, null, null, 24);
        return markwon;
    }

    public MarkwonFactory(CropActivity activity) {
        // super(0) sets the lambda's arity, since invoke takes no arguments.
        super(0);
        this.activity = activity;
    }
}
