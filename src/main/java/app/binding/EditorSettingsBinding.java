/*
 * Gathers the views of the editor-settings sheet so callers reach each one by field instead of
 * looking it up by id. The constructor only stores what it is given: it inflates nothing and sets
 * no listeners. Each SeekBar is paired by name with a TextView: content size, padding, letter
 * space, line space, and title size with titleSizeText. Nothing in this class links a bar to its
 * text view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of bottom_sheet_editor_settings (EditorSettingsSheet).
 */
public final class EditorSettingsBinding implements ViewBinding {
    /**
     * This is the view getRoot returns, so it has to be the sheet's top view, not previewLayout.
     */
    public final LinearLayout root;
    public final LinearLayout previewLayout;
    public final SeekBar contentFontSizeBar;
    public final SeekBar paddingBar;
    public final SeekBar letterSpaceBar;
    public final SeekBar lineSpaceBar;
    public final SeekBar titleFontSizeBar;
    public final Spinner textAlignSpinner;
    public final TextView contentSizeText;
    public final TextView paddingText;
    public final TextView letterSpaceText;
    public final TextView lineSpaceText;
    public final TextView previewContent;
    public final TextView previewTitle;
    public final TextView titleSizeText;

    /**
     * Several arguments share a type: five SeekBars in a row, then six TextViews. Two swapped
     * arguments of the same type still compile and quietly bind the wrong view, so the call site
     * must follow this exact order.
     */
    public EditorSettingsBinding(LinearLayout root, LinearLayout previewLayout, SeekBar contentFontSizeBar,
            SeekBar paddingBar, SeekBar letterSpaceBar, SeekBar lineSpaceBar, SeekBar titleFontSizeBar,
            Spinner textAlignSpinner, TextView contentSizeText, TextView paddingText, TextView letterSpaceText,
            TextView lineSpaceText, TextView previewContent, TextView previewTitle, TextView titleSizeText) {
        this.root = root;
        this.previewLayout = previewLayout;
        this.contentFontSizeBar = contentFontSizeBar;
        this.paddingBar = paddingBar;
        this.letterSpaceBar = letterSpaceBar;
        this.lineSpaceBar = lineSpaceBar;
        this.titleFontSizeBar = titleFontSizeBar;
        this.textAlignSpinner = textAlignSpinner;
        this.contentSizeText = contentSizeText;
        this.paddingText = paddingText;
        this.letterSpaceText = letterSpaceText;
        this.lineSpaceText = lineSpaceText;
        this.previewContent = previewContent;
        this.previewTitle = previewTitle;
        this.titleSizeText = titleSizeText;
    }

    /**
     * Returns the root passed to the constructor; previewLayout is only a child section of the
     * sheet.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
