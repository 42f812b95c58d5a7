/*
 * Routes one view click to one of several handlers, picked by the integer action given at
 * construction, with the two Object slots cast to the types that branch expects. Several branches
 * forward a bean to a callback held by an adapter. Action 3 reports false and closes a dialog,
 * action 4 opens an edit dialog for a URL, and action 5 runs a two-click crop, blur and save flow
 * whose click count lives in a shared Ref.IntRef. The caller must pair each action with matching
 * first and second objects, or the casts in onClick throw ClassCastException.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.core.graphics.drawable.DrawableKt;
import app.binding.CloudBinding;
import app.binding.CropBinding;
import app.dialog.DialogUtils;
import app.reader.adapters.BookListAdapter;
import app.restore.WebDavConfig;
import c6.TintSeekListener;
import app.listener.PageActionListener;
import callback.ValueCallback;
import app.media.SettingsStore;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.modules.others.CloudActivity;
import com.zallazo.writer.modules.others.WebdavUrlCallback;
import com.zallazo.writer.weight.imgcrop.CropActivity;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Click listener shared by several screens; {@code action} selects which one is handled.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 through 5 runs the default book-list
     * branch.
     */
    public final int action;
    /**
     * Payloads whose types depend on action: action 0 takes the bean first and the adapter second,
     * while actions 1, 2 and the default take the adapter first and the bean second.
     */
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object second = this.second;
        Object first = this.first;
        switch (action) {
            case 0:
                {
                    ChapterBean bean = (ChapterBean) first;
                    PageListAdapter2 adapter = (PageListAdapter2) second;
                    // A null chapter is ignored, and so is a missing page listener, so the click
                    // then does nothing.
                    if (bean != null) {
                        PageActionListener listener = adapter.getListener();
                        if (listener != null) {
                            listener.onAddPage(bean);
                        }
                    }
                    return;
                }
            case 1:
                {
                    BookFolderAdapter adapter = (BookFolderAdapter) first;
                    BookBean bean = (BookBean) second;
                    adapter.onItemClick.accept(bean);
                    return;
                }
            case 2:
                {
                    BookChapterAdapter adapter = (BookChapterAdapter) first;
                    Serializable serializable = (Serializable) second;
                    // The cast to BookBean throws if the stored Serializable is of another type.
                    adapter.bookCallback.accept((BookBean) serializable);
                    return;
                }
            case 3:
                {
                    ValueCallback listener = (ValueCallback) first;
                    androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) second;
                    // Reports false to the callback first, so it runs while the dialog is still
                    // showing.
                    listener.accept(Boolean.FALSE);
                    dialog.dismiss();
                    return;
                }
            case 4:
                {
                    CloudActivity activity = (CloudActivity) first;
                    WebDavConfig config = (WebDavConfig) second;
                    String content = ((CloudBinding) activity.getActBinding()).webdavurl.getContentt();
                    String title = activity.getString(R.string.webdavurl);
                    // When the field shows the localized "not set" text, the dialog starts empty
                    // instead of prefilled; the value entered goes to WebdavUrlCallback together
                    // with the config.
                    DialogUtils.Dialogs.showEditDialog(activity, title,
                            activity.getString(R.string.not_setting).equals(content) ? "" : content,
                            new WebdavUrlCallback(activity, config));
                    return;
                }
            case 5:
                {
                    kotlin.jvm.internal.Ref.IntRef count = (kotlin.jvm.internal.Ref.IntRef) first;
                    CropActivity activity = (CropActivity) second;
                    // The count sits in a Ref.IntRef so that each click on this same listener sees
                    // the value the previous click left behind.
                    int clicks = count.element;
                    // Two-step flow. The first click (c == 0) crops the image and shows the blur
                    // panel; once a crop succeeds, every later click saves the result.
                    if (clicks == 0) {
                        try {
                            Bitmap oriBitmap = activity.getCropImageView().cropImage();
                            // A null crop leaves the count at 0, so the next click tries the crop
                            // again instead of saving.
                            if (oriBitmap != null) {
                                count.element = clicks + 1;
                                ((CropBinding) activity.getActBinding()).rlBlur.setVisibility(View.VISIBLE);
                                ((CropBinding) activity.getActBinding()).weixinActUcrop.setVisibility(View.GONE);
                                activity.extractPalette(oriBitmap);
                                ((CropBinding) activity.getActBinding()).imgBlur.setImageBitmap(oriBitmap);
                                ((CropBinding) activity.getActBinding()).blurSeekbar.setOnSeekBarChangeListener(new TintSeekListener(activity, oriBitmap));
                            }
                        } catch (Exception error) {
                            // Any failure while cropping reports the error and closes the screen.
                            activity.sendError(error);
                            activity.finish();
                        }
                    } else {
                        // Creates the shared settings holder on first use.
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore store = SettingsStore.instance;
                        int tintColor = activity.textColor;
                        SharedPreferences.Editor editor = store.editor;
                        // The chosen text colour is stored under custom_textcolor with commit,
                        // which writes synchronously, before the image is saved; it stays stored
                        // even if the save below fails.
                        editor.putInt("custom_textcolor", tintColor);
                        editor.commit();
                        OutputStream outStream = null;
                        try {
                            Drawable drawable = ((CropBinding) activity.getActBinding()).imgBlur.getDrawable();
                            // Rasterises the image currently shown in the blur view at the
                            // drawable's intrinsic width and height.
                            Bitmap bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
                            Uri outputUri = activity.outputUri;
                            if (outputUri != null) {
                                outStream = activity.getContentResolver().openOutputStream(outputUri);
                                if (outStream != null) {
                                    // JPEG at quality 100; the bitmap is recycled only when a
                                    // stream was opened.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                                    bitmap.recycle();
                                }
                                Uri outputUri1 = activity.outputUri;
                                float aspectRatio = activity.getCropImageView().getTargetAspectRatio();
                                // The caller gets the output URI and the crop view's target aspect
                                // ratio back as extras.
                                activity.setResult(Activity.RESULT_OK,
                                        new Intent().putExtra("com.zallazo.writer.OutputUri", outputUri1)
                                        .putExtra("com.zallazo.writer.CropAspectRatio", aspectRatio));
                                activity.finish();
                            } else {
                                // With no output URI the error is reported, but the activity stays
                                // open, unlike the exception path below.
                                activity.sendError(new NullPointerException("CropImageView.cropImage() returned null."));
                            }
                        } catch (Exception exception) {
                            activity.sendError(exception);
                            activity.finish();
                        } finally {
                            // Closes the stream on every path; a failure while closing is ignored.
                            if (outStream instanceof Closeable) {
                                try {
                                    outStream.close();
                                } catch (IOException ignored) {}
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    BookListAdapter adapter = (BookListAdapter) first;
                    BookBean bean = (BookBean) second;
                    // A null books callback turns the click into a no-op.
                    ValueCallback<BookBean> callback = adapter.books;
                    if (callback != null) {
                        callback.accept(bean);
                    }
                    return;
                }
        }
    }

    /**
     * No checks happen here; a wrong pairing of action and payloads shows only when onClick casts
     * them.
     */
    public ActionClickListener3(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }
}
