/*
 * Runs a test upload for the qny host once its five settings rows are filled in. It checks the
 * rows as displayed; if any is missing it shows the photobed_check toast and switches openqny back
 * off. Otherwise it decodes the activity's embedded logo into a bitmap and hands it to
 * BitmapCompressor with the shared output path and a PhotoLinkCallbackMode3 bound to the activity.
 * It always returns Unit, so the upload result arrives only through that callback.
 */
package com.zallazo.writer.modules.others;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.zallazo.writer.R;

import app.binding.PhotoLinkBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.cloud.upload.BitmapCompressor;
import app.util.ViewUtils;

public final class QnyUploadAction extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        // Reads the displayed row text, not stored values, for the folder, id, secret and both
        // domains. A set id or secret shows "******" and passes; any row that is empty or still
        // shows not_setting stops the upload, e.g. an unset address domain alone is enough.
        if (TextUtils.isEmpty(((PhotoLinkBinding) activity.getActBinding()).qnyname.getContentt())
                || TextUtils.isEmpty(((PhotoLinkBinding) activity.getActBinding()).qnyid.getContentt())
                || TextUtils.isEmpty(((PhotoLinkBinding) activity.getActBinding()).qnysccret.getContentt())
                || TextUtils.isEmpty(((PhotoLinkBinding) activity.getActBinding()).qnySystemDomain.getContentt())
                || TextUtils.isEmpty(((PhotoLinkBinding) activity.getActBinding()).qnyAddressDomain.getContentt())
                || TextUtils.equals(activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) activity.getActBinding()).qnyname.getContentt())
                || TextUtils.equals(activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) activity.getActBinding()).qnyid.getContentt())
                || TextUtils.equals(activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) activity.getActBinding()).qnysccret.getContentt())
                || TextUtils.equals(activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) activity.getActBinding()).qnySystemDomain.getContentt())
                || TextUtils.equals(activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) activity.getActBinding()).qnyAddressDomain.getContentt())) {
            // Turning the switch back off keeps it from staying on for a host that is not
            // configured.
            ViewUtils.showToast(activity, activity.getString(R.string.photobed_check));
            ((PhotoLinkBinding) activity.getActBinding()).openqny.setSwitch(false);
        } else {
            // Decodes the embedded logo, compresses it to the shared temp file, and passes the
            // result to PhotoLinkCallbackMode3.
            byte[] decodedString = Base64.decode(activity.logoData, Base64.DEFAULT);
            // The full decoded byte array, from offset 0, becomes the bitmap that is compressed.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // Same fixed file as the cos and oss actions, so every test overwrites it.
            final String tempImgPath = activity.getFilesDir().getPath() + "/photo/upload.jpg";
            BitmapCompressor.compressor.compress(decodedByte, tempImgPath, new PhotoLinkCallbackMode3(this.activity));
        }
        // Unit is returned on both branches; success or failure is not reported from here.
        return Unit.INSTANCE;
    }

    public QnyUploadAction(PhotoLinkActivity photoActivity) {
        super(0);
        this.activity = photoActivity;
    }

    public final PhotoLinkActivity activity;
}
