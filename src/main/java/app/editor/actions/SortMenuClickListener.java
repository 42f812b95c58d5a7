/*
 * Type 0 opens a single-choice dialog of eight sort options with the current one pre-checked, and
 * the pick goes to a SortOptionListener wrapping a ModeChangeListener for the activity. Any other
 * type clears the search input. The current choice comes from two stored settings: sort type and
 * direction.
 */
package app.editor.actions;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.dialog.SortOptionListener;
import app.media.SettingsStore;
import com.zallazo.writer.R;
import com.zallazo.writer.modules.edit.LeftEditActivity;
import com.zallazo.writer.modules.edit.LeftEditActivity.ModeChangeListener;

/**
 * 书籍排序的点击
 * Handles the sort menu and search clearing clicks for LeftEditActivity.
 */
public final class SortMenuClickListener implements View.OnClickListener {

    private final LeftEditActivity activity;
    private final int type;

    public SortMenuClickListener(LeftEditActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0 -> {
                // 书籍排序的点击事件
                ModeChangeListener listener = new ModeChangeListener(activity);
                // The shared settings store is created lazily if absent, and this check is
                // repeated before each read.
                if (SettingsStore.instance == null)
                    SettingsStore.instance = new SettingsStore();
                int sortType = SettingsStore.instance.prefs.getInt("sotttype", 0);
                if (SettingsStore.instance == null)
                    SettingsStore.instance = new SettingsStore();
                // Direction defaults to true; the ascending entries sit at the even dialog
                // indexes.
                boolean ascending = SettingsStore.instance.getBoolean("sort_type", true);
                // Maps the stored sort type and direction to the checked item
                int index = sortType == 0 ? (ascending ? 0 : 1)
                        : sortType == 1 ? (ascending ? 2 : 3)
                        : sortType == 2 ? (ascending ? 4 : 5)
                        : sortType == 3 ? 6
                        : sortType == 4 ? 7 : 0;
                // For example, sort type 1 with ascending false checks item 3, edit time
                // descending. Types 3 and 4 ignore direction and pick the two drag-sort items, and
                // any other type checks item 0.
                new MaterialAlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.sort_type))
                    .setSingleChoiceItems(
                        new String[]{activity.getString(R.string.create_time_asc),
                            activity.getString(R.string.create_time_desc),
                            activity.getString(R.string.edit_time_asc),
                            activity.getString(R.string.edit_time_desc),
                            activity.getString(R.string.file_name_asc),
                            activity.getString(R.string.file_name_desc),
                            activity.getString(R.string.drag_sort_page),
                            activity.getString(R.string.drag_sort_chapter)},
                        index, new SortOptionListener(1, listener))
                    .show();
            }
            default -> {
                // The input is emptied and then onMenuToggled(false, false) runs, the same call
                // the search listener makes for an empty keyword.
                activity.getPageBinding().searchInput.setText("");
                activity.onMenuToggled(false, false);
            }
        }
    }
}
