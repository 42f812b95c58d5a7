/*
 * Holds the views of the settings screen as public final fields, each set once by the constructor
 * and never reassigned, with getRoot handing back the ScrollView root. Callers such as
 * IndexedResultCallback reach it through the activity's getActBinding and cast it, then act on
 * single rows, for example setting the patternLock switch.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import base.weight.preference.SwitchPreference;
import base.weight.preference.TextPreference;

/**
 * The views of act_settting: the editor rows (sizes, spacing, alignment, font, input menu),
 * the typing switches and the lock switches.
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * The only view getRoot returns; every other view is reached through its own field, not looked
     * up from this one.
     */
    public final ScrollView rootView;
    public final SwitchPreference autoShit;
    public final SwitchPreference autoShitSuojin;
    public final SwitchPreference autoShitTwo;
    public final TextPreference contentAlgin;
    public final TextPreference contentLinspace;
    public final TextPreference contentPadding;
    public final TextPreference contentSize;
    public final SwitchPreference fingerCheck;
    public final SwitchPreference focusModel;
    public final TextPreference inputMenuSettings;
    public final LinearLayout lyEdit;
    public final LinearLayout lyMenu;
    public final LinearLayout lySettings;
    public final SwitchPreference pageOnlyTitle;
    public final SwitchPreference patternLock;
    public final TextPreference selectFont;
    public final TextPreference titleSize;
    public final TextPreference txtLinspace;

    /**
     * Takes every view in field order and stores each reference as given. No argument is checked,
     * so a null passed here stays null in its field and only fails when a caller uses that field.
     */
    public SettingsBinding(ScrollView rootView, SwitchPreference autoShit, SwitchPreference autoShitSuojin, SwitchPreference autoShitTwo, TextPreference contentAlgin, TextPreference contentLinspace, TextPreference contentPadding, TextPreference contentSize, SwitchPreference fingerCheck, SwitchPreference focusModel, TextPreference inputMenuSettings, LinearLayout lyEdit, LinearLayout lyMenu, LinearLayout lySettings, SwitchPreference pageOnlyTitle, SwitchPreference patternLock, TextPreference selectFont, TextPreference titleSize, TextPreference txtLinspace) {
        this.rootView = rootView;
        this.autoShit = autoShit;
        this.autoShitSuojin = autoShitSuojin;
        this.autoShitTwo = autoShitTwo;
        this.contentAlgin = contentAlgin;
        this.contentLinspace = contentLinspace;
        this.contentPadding = contentPadding;
        this.contentSize = contentSize;
        this.fingerCheck = fingerCheck;
        this.focusModel = focusModel;
        this.inputMenuSettings = inputMenuSettings;
        this.lyEdit = lyEdit;
        this.lyMenu = lyMenu;
        this.lySettings = lySettings;
        this.pageOnlyTitle = pageOnlyTitle;
        this.patternLock = patternLock;
        this.selectFont = selectFont;
        this.titleSize = titleSize;
        this.txtLinspace = txtLinspace;
    }

    /**
     * Satisfies ViewBinding with the ScrollView, widened to View.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
