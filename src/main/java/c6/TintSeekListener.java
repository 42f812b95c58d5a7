package c6;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import app.binding.CropBinding;

import com.zallazo.writer.weight.imgcrop.CropActivity;

/**
 * The blur bar of the crop screen: shows the cropped bitmap in imgBlur, blurred more the further
 * the bar is moved (0 = sharp), by scaling it down and back up.
 */
public final class TintSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CropActivity activity;
    public final Bitmap bitmap;

    public TintSeekListener(CropActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / (progress + 1)), Math.max(1, h / (progress + 1)), true);
        ((CropBinding) activity.getActBinding()).imgBlur.setImageBitmap(Bitmap.createScaledBitmap(small, w, h, true));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
