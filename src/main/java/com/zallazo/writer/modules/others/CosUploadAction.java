/*
 * Runs a test upload for the cos host once its four settings rows are filled in. It checks the
 * rows as they are displayed; if any is missing it shows the photobed_check toast and turns the
 * opencos switch back off. Otherwise it decodes the activity's embedded logo into a bitmap and
 * hands it to BitmapCompressor with a fixed output path and a PhotoLinkCallbackMode2 bound to the
 * activity. It always returns Unit, so the caller learns the upload outcome only through that
 * callback.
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

public final class CosUploadAction extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        // Checks the displayed row text, not the stored values; because a set id or secret
        // displays as "******", it passes. A row fails if it is empty or still shows not_setting,
        // e.g. an unset folder shows not_setting and blocks the upload.
        if (TextUtils.isEmpty(((PhotoLinkBinding) this.activity.getActBinding()).cosaddress.getContentt())
                || TextUtils.isEmpty(((PhotoLinkBinding) this.activity.getActBinding()).cosname.getContentt())
                || TextUtils.isEmpty(((PhotoLinkBinding) this.activity.getActBinding()).cosid.getContentt())
                || TextUtils.isEmpty(((PhotoLinkBinding) this.activity.getActBinding()).cossccret.getContentt())
                || TextUtils.equals(this.activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) this.activity.getActBinding()).cosaddress.getContentt())
                || TextUtils.equals(this.activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) this.activity.getActBinding()).cosname.getContentt())
                || TextUtils.equals(this.activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) this.activity.getActBinding()).cosid.getContentt())
                || TextUtils.equals(this.activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) this.activity.getActBinding()).cossccret.getContentt())) {
            // The switch is reset so it does not stay on for a host that cannot be used yet.
            ViewUtils.showToast(this.activity, activity.getString(R.string.photobed_check));
            ((PhotoLinkBinding) this.activity.getActBinding()).opencos.setSwitch(false);
        } else {
            // Decodes the embedded logo, compresses it to a fixed file under the app files
            // directory, and passes the result to PhotoLinkCallbackMode2.
            byte[] decodedString = Base64.decode(activity.logoData, Base64.DEFAULT);
            // The whole decoded byte array, from offset 0, is turned into a bitmap before
            // compression.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // A fixed name under files/photo, so each test overwrites the same file; the oss and
            // qny actions write to the same path.
            final String tempImgPath = activity.getFilesDir().getPath() + "/photo/upload.jpg";
            BitmapCompressor.compressor.compress(decodedByte, tempImgPath,
                    new PhotoLinkCallbackMode2(activity));
        }
        // Unit is returned on both branches; the result of the upload is not reported here.
        return Unit.INSTANCE;
    }

    public CosUploadAction(PhotoLinkActivity photoActivity) {
        super(0);
        this.activity = photoActivity;
    }

    public final PhotoLinkActivity activity;
}
