/*
 * One click listener shared by several screens. The action code given at construction decides how
 * target is cast and what happens. Code 0 clears a second input field. Code 1 switches an editor
 * mode. Code 2 stores theme settings and sends "night" to a callback. Code 3 opens the URL in the
 * data_manager_url string resource. Code 4 saves a menu split in two and finishes the screen. Any
 * other code clears a keyword field. The caller must pass a target of the type its code expects,
 * or the cast throws ClassCastException.
 */
package app.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.zallazo.writer.R;
import com.zallazo.writer.bean.MenuBean;
import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.modules.edit.LeftEditActivity;
import com.zallazo.writer.modules.others.CloudActivity;
import com.zallazo.writer.modules.others.MenuSettingsActivity;
import com.zallalin.now.modules.insert.InputActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

import app.binding.InputFormBinding;
import app.editor.actions.ThemeSkinCallback;
import app.media.SettingsStore;
import binding.BaseHolder;

public final class MultiClickListener implements View.OnClickListener {
    public final int action;

    public final Object target;

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final Object target = this.target;
        switch (action) {
            default: {
                // Any code other than 0 to 4 lands here and needs an InputActivity. 8 is
                // View.GONE, so ivClose is hidden after the keyword field is cleared.
                final InputActivity activity = (InputActivity) target;
                ((BaseHolder) activity.getActBinding()).etKeyword.setText("");
                ((BaseHolder) activity.getActBinding()).ivClose.setVisibility(8);
                return;
            }
            case 4: {
                final MenuSettingsActivity activity = (MenuSettingsActivity) target;
                final String language = Locale.getDefault().getLanguage();
                // The first seven items are saved as the top group and the rest as the second
                // group. Each group is stored as Gson JSON under a key ending in the device
                // language code, e.g. "menu_setting_topen". A list shorter than seven makes
                // subList throw IndexOutOfBoundsException.
                final List<MenuBean> sublist = activity.getList2().subList(0, 7);
                final List<MenuBean> sublist2 = activity.getList2().subList(7, activity.getList2().size());
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore();
                }
                final SettingsStore store2 = SettingsStore.instance;
                final String string = "menu_setting_top" + language;
                final String json = new Gson().toJson(sublist);
                store2.putString(string, json);
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore();
                }
                final SettingsStore store3 = SettingsStore.instance;
                final String string2 = "menu_setting_one" + language;
                final String json2 = new Gson().toJson(sublist2);
                store3.putString(string2, json2);
                // The event, code 10 with a null payload, is posted only after both keys are
                // written, so anything handling it can read both saved lists.
                EventBus.getDefault().post(new MessBean<>(10, null));
                activity.finish();
                return;
            }
            case 3: {
                final CloudActivity cloudActivity = (CloudActivity) target;
                final String string4 = cloudActivity.getString(R.string.data_manager_url);
                final Intent intent = new Intent();
                // This is a plain ACTION_VIEW intent. If no installed app can handle the URI,
                // startActivity throws ActivityNotFoundException.
                intent.setAction("android.intent.action.VIEW");
                final Uri parse = Uri.parse(string4);
                intent.setData(parse);
                cloudActivity.startActivity(intent);
                return;
            }
            case 2: {
                final ThemeSkinCallback themeSkinCallback = (ThemeSkinCallback) target;
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore();
                }
                final SettingsStore store4 = SettingsStore.instance;
                final SharedPreferences.Editor editor = store4.editor;
                // theme_name and super_theme are both set to 2 and committed synchronously before
                // the callback receives "night", so the callback sees the stored values.
                editor.putInt("theme_name", 2);
                editor.commit();
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore();
                }
                final SettingsStore store5 = SettingsStore.instance;
                final SharedPreferences.Editor editor2 = store5.editor;
                editor2.putInt("super_theme", 2);
                editor2.commit();
                themeSkinCallback.accept("night");
                return;
            }
            case 1: {
                final LeftEditActivity leftEditActivity = (LeftEditActivity) target;
                leftEditActivity.switchMode(0);
                return;
            }
            case 0: {
                final InputFormBinding inputFormBinding = (InputFormBinding) target;
                inputFormBinding.secondInput.setText("");
                return;
            }
        }
    }

    /**
     * target is kept as an untyped Object. onClick casts it according to action, so the pairing is
     * fixed at construction.
     */
    public MultiClickListener(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }
}
