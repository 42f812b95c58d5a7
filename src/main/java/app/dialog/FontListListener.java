/*
 * Takes a list of custom font names and shows a single-choice dialog of three built-in fonts
 * followed by those names. The stored "font_type" index is preselected. That index defaults to 1
 * when ThemeBackground.bgEnabled is set and to 0 otherwise. The names, together with the boolean
 * callback given at construction, go to DialogChoiceListener, which handles the selection.
 */
package app.dialog;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zallazo.writer.R;
import com.zallazo.writer.modules.others.ExternalActionSwitchListener;
import com.zallazo.writer.modules.others.SettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.base.BaseActivity;
import callback.ValueCallback;
import app.media.SettingsStore;
import app.writer.theme.ThemeBackground;

public final class FontListListener implements ValueCallback {
    public final BaseActivity context;

    public final ValueCallback<Boolean> listener;

    public FontListListener(SettingsActivity settingsActivity, ExternalActionSwitchListener externalActionSwitchListener)
    {
        context = settingsActivity;
        listener = externalActionSwitchListener;
    }

    @Override
    public final void accept(Object obj)
    {
        ArrayList fonts = (ArrayList) obj;
        if (SettingsStore.instance == null)
        {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settingsstore = SettingsStore.instance;
        int defaultType = ThemeBackground.bgEnabled ? 1 : 0;
        int i1 = settingsstore.prefs.getInt("font_type", defaultType);
        // Three slots for the built-in fonts plus one per custom font. For example, two custom
        // fonts give five names, with the custom ones at indices 3 and 4.
        int count = fonts.size() + 3;
        String[] names = new String[count];
        for (int j = 0; j < count; j++)
        {
            names[j] = "";
        }

        BaseActivity baseactivity = context;
        String s = baseactivity.getString(R.string.fontone);
        names[0] = s;
        s = baseactivity.getString(R.string.fonttwo);
        names[1] = s;
        s = baseactivity.getString(R.string.fontthree);
        names[2] = s;
        // the three built-in fonts come first, then the custom ones
        Iterator iterator = fonts.iterator();
        int j = 0;
        while (iterator.hasNext())
        {
            int k = j + 1;
            String s1 = (String) iterator.next();
            names[j + 3] = s1;
            j = k;
        }
        // A stored index past the end falls back to 0. For example, index 6 with five names checks
        // the first built-in font. A negative stored index is passed on unchanged.
        int checked = i1 >= count ? 0 : i1;
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(baseactivity);
        s = baseactivity.getString(R.string.select_font);
        builder.setTitle(s);
        // The choice listener receives the same names array that is displayed, so item positions
        // match the indices stored under font_type.
        DialogChoiceListener choiceListener = new DialogChoiceListener(names, listener);
        builder.setSingleChoiceItems(names, checked, choiceListener);
        builder.show();
    }
}
