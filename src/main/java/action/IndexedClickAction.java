package action;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import app.dialog.EditorSettingsSheet;
import app.dialog.SortOptionListener;
import app.editor.actions.ThemeSkinCallback;
import app.media.MediaStoreHelper;
import app.media.SettingsStore;

import callback.ValueCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zallazo.writer.R;
import com.zallazo.writer.modules.edit.LeftEditActivity;
import com.zallazo.writer.modules.others.ArticleShareActivity;
import com.zallazo.writer.modules.others.RefreshSettingsAndPostCode3;
import com.zallazo.writer.modules.others.SettingsActivity;
import com.zallalin.now.modules.insert.InputActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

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
            case 9: {
                // Back button of the import screen: up one folder, or out at the start folder.
                ((InputActivity) this.target).onBackPressed();
                return;
            }
            case 4: {
                // Share button of the article card: the card is written as a PNG to the cache
                // folder and handed to the system share sheet.
                ArticleShareActivity activity = (ArticleShareActivity) this.target;
                Bitmap bitmap = activity.createShareBitmap();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                File file = new File(activity.getCacheDir(), "share.png");
                if (MediaStoreHelper.StorageUtils.writeBytes(file, out.toByteArray())) {
                    Uri uri = MediaStoreHelper.StorageUtils.getUriForFile(activity, file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/png");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_article)));
                }
                return;
            }
            case 6:
            case 8: {
                // Back button of the menu settings (6) and trash (8) screens.
                ((Activity) this.target).finish();
                return;
            }
            case 7: {
                // Letter spacing row of the settings screen: the editor settings sheet, then the
                // rows are reloaded and code 6 with 3 is posted.
                SettingsActivity activity = (SettingsActivity) this.target;
                EditorSettingsSheet.show(activity, new RefreshSettingsAndPostCode3(activity));
                return;
            }
        }
    }
}
