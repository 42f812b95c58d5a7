package action;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import app.dialog.EditorSettingsSheet;
import app.media.MediaStoreHelper;

import com.zallazo.writer.R;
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
