package app.click;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zallazo.writer.R;
import com.zallazo.writer.modules.edit.LeftEditActivity;

import app.dialog.SortOptionListener;
import app.editor.actions.ThemeSkinCallback;
import app.media.SettingsStore;
import callback.ValueCallback;

/**
 * Click listeners of several screens in one class; kind picks the branch and how target is cast.
 */
public final class IndexedClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                // Copy row of the page sheet: the page sheet's callback copies on 0.
                ((ValueCallback) this.target).accept(0);
                return;
            }
            case 2: {
                // Menu of the page-list drawer; LeftEditActivity.PageMenuListener runs the item.
                LeftEditActivity activity = (LeftEditActivity) this.target;
                String bookName = activity.getPageBinding().bookTitle.getText().toString();
                String[] items = new String[]{activity.getString(R.string.add_chapter),
                        activity.getString(R.string.expand_all), activity.getString(R.string.collapse_other),
                        activity.getString(R.string.input_folder), activity.getString(R.string.export_book)};
                new MaterialAlertDialogBuilder(activity)
                        .setItems(items, new SortOptionListener(0, new LeftEditActivity.PageMenuListener(activity, bookName)))
                        .show();
                return;
            }
            case 3: {
                // The first preset background: a light one (super_theme 1) on the day theme.
                final ThemeSkinCallback themeSkinCallback = (ThemeSkinCallback) target;
                final SharedPreferences.Editor editor = SettingsStore.getInstance().editor;
                editor.putInt("theme_name", 0);
                editor.commit();
                final SharedPreferences.Editor editor2 = SettingsStore.getInstance().editor;
                editor2.putInt("super_theme", 1);
                editor2.commit();
                themeSkinCallback.accept("day");
                return;
            }
        }
    }
}
