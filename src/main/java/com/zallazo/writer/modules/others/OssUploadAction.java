/*
 * Runs a test upload for the oss host once its four settings rows are filled in. It checks the
 * rows as displayed; if any is missing it shows the photobed_check toast and switches openoss back
 * off. Otherwise it decodes the activity's embedded logo into a bitmap and hands it to
 * BitmapCompressor with the shared output path and a PhotoLinkCallbackMode1 bound to the activity.
 * It always returns Unit, so the result arrives only through that callback.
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

public final class OssUploadAction extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        // Reads the displayed row text, not stored values; a set id or secret shows "******" and
        // passes. Any row that is empty or still shows not_setting stops the upload.
        if (TextUtils.isEmpty(((PhotoLinkBinding) this.activity.getActBinding()).ossaddress.getContentt())
                || TextUtils.isEmpty(((PhotoLinkBinding) activity.getActBinding()).ossname.getContentt())
                || TextUtils.isEmpty(((PhotoLinkBinding) this.activity.getActBinding()).ossid.getContentt())
                || TextUtils.isEmpty(((PhotoLinkBinding) this.activity.getActBinding()).osssccret.getContentt())
                || TextUtils.equals(activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) activity.getActBinding()).ossaddress.getContentt())
                || TextUtils.equals(activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) activity.getActBinding()).ossname.getContentt())
                || TextUtils.equals(activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) activity.getActBinding()).ossid.getContentt())
                || TextUtils.equals(activity.getString(R.string.not_setting),
                ((PhotoLinkBinding) activity.getActBinding()).osssccret.getContentt())) {
            // Turning the switch back off keeps it from staying on for a host that is not
            // configured.
            ViewUtils.showToast(this.activity, activity.getString(R.string.photobed_check));
            ((PhotoLinkBinding) this.activity.getActBinding()).openoss.setSwitch(false);
        } else {
            // Decodes the embedded logo, compresses it to the shared temp file, and passes the
            // result to PhotoLinkCallbackMode1.
            byte[] decodedString = Base64.decode(this.activity.logoData, Base64.DEFAULT);
            // The full decoded byte array, from offset 0, becomes the bitmap that is compressed.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // Same fixed file as the cos and qny actions, so every test overwrites it.
            final String tempImgPath = activity.getFilesDir().getPath() + "/photo/upload.jpg";
            BitmapCompressor.compressor.compress(decodedByte, tempImgPath, new PhotoLinkCallbackMode1(this.activity));
        }
        // Unit is returned on both branches; success or failure is not reported from here.
        return Unit.INSTANCE;
    }

    public OssUploadAction(PhotoLinkActivity photoActivity) {
        super(0);
        this.activity = photoActivity;
    }

    public final PhotoLinkActivity activity;
}
