/*
 * Holds the crop screen's views as final references assigned once in the constructor. It looks
 * nothing up itself, so each field is exactly the view passed in.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yalantis.ucrop.view.UCropView;

/**
 * Views of act_imgcrop (CropActivity): the crop view, and the blurred preview with its tint seek
 * bar, sample text and colour button.
 */
public final class CropBinding implements ViewBinding {
    public final FrameLayout root;
    public final SeekBar blurSeekbar;
    public final FloatingActionButton btnChange;
    public final ImageView imgBlur;
    public final LinearLayout lyContent;
    public final LinearLayout rlBlur;
    public final TextView tvContent;
    public final TextView tvTitle;
    public final UCropView weixinActUcrop;

    /**
     * Takes nine views in a fixed order. tvContent and tvTitle are adjacent TextView parameters,
     * and lyContent and rlBlur are adjacent LinearLayout ones, so a swap compiles unnoticed.
     */
    public CropBinding(FrameLayout root, SeekBar blurSeekbar, FloatingActionButton btnChange, ImageView imgBlur,
                       LinearLayout lyContent, LinearLayout rlBlur, TextView tvContent, TextView tvTitle,
                       UCropView weixinActUcrop) {
        this.root = root;
        this.blurSeekbar = blurSeekbar;
        this.btnChange = btnChange;
        this.imgBlur = imgBlur;
        this.lyContent = lyContent;
        this.rlBlur = rlBlur;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.weixinActUcrop = weixinActUcrop;
    }

    @Override
    public final View getRoot() {
        // root is the outermost FrameLayout of the layout, returned as ViewBinding requires.
        return this.root;
    }
}
