package androidx.appcompat.widget;

import android.view.Gravity;

import androidx.core.app.ActivityCompat;

import app.editor.actions.ThemeSettingsActivity;

import app.util.PermissionChecker;
import app.util.ViewUtils;

import com.zallazo.writer.modules.edit.LeftEditActivity;
import com.zallazo.writer.modules.others.BookManagerActivity;
import com.zallazo.writer.modules.others.CloudActivity;
import app.binding.CloudBinding;
import com.zallazo.writer.R;
import com.zallalin.now.modules.insert.InputActivity;

/**
 * Posted runnables of several screens in one class; kind picks the branch and how target is cast.
 */
public final class n1_2 implements Runnable {
    public final int kind;
    public final Object target;

    public n1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                // The page sheet has opened: dim the editor behind it (DismissListener(1) restores it).
                ViewUtils.setWindowAlpha((LeftEditActivity) this.target, 0.8f);
                return;
            }
            case 8: {
                // A new page has the focus: open the soft keyboard for its text, as j1_2(7) does.
                new j1_2(7, this.target).run();
                return;
            }
            case 9: {
                // A pull on the editor or the preview: index 1 (pull) opens the page list, index 2
                // (pull to the second floor) opens the settings drawer.
                ThemeSettingsActivity activity = (ThemeSettingsActivity) this.target;
                activity.getBinding().drawerLayout.openDrawer(activity.index == 1 ? Gravity.START : Gravity.END);
                return;
            }
            case 10: {
                // A chapter of the book manager has moved down: rebind the rows, so each row's
                // listeners hold its new position (as actions.ChapterSaveAction does after a move up).
                BookManagerActivity activity = (BookManagerActivity) this.target;
                if (activity.getChapterAdapter() != null) {
                    activity.getChapterAdapter().notifyDataSetChanged();
                }
                return;
            }
            case 11: {
                // The Baidu Netdisk token works: Baidu becomes the one backup target.
                CloudActivity activity = (CloudActivity) this.target;
                ViewUtils.showToast(activity, activity.getString(R.string.confirm_ok));
                ((CloudBinding) activity.getActBinding()).baidupanBackup.setSwitch(true);
                ((CloudBinding) activity.getActBinding()).cloudBackup.setSwitch(false);
                ((CloudBinding) activity.getActBinding()).aliyunpanBackup.setSwitch(false);
                return;
            }
            case 13: {
                // The import screen lists its folder once storage permission is granted, else asks
                // for it with request code 1 (onRequestPermissionsResult loads it then). Above SDK 29
                // the folder is the document tree, whose access was checked before the screen opened.
                InputActivity activity = (InputActivity) this.target;
                if (android.os.Build.VERSION.SDK_INT > 29 || PermissionChecker.hasPermissions(activity, activity.getPermissionarray())) {
                    activity.getData();
                } else {
                    ActivityCompat.requestPermissions(activity, activity.getPermissionarray(), 1);
                }
                return;
            }
        }
    }
}
