/*
 * Start listener for the crop screen's fade-in: when the animation begins it makes the crop view
 * visible and asks the image to fit inside the crop bounds, which is why the view is shown at once
 * rather than at the end.
 */
package com.zallazo.writer.weight.imgcrop;

import android.view.View;
import android.view.animation.Animation;

public final class ShowViewAnimationListener implements Animation.AnimationListener {
    public final CropActivity activity;

    @Override
    public void onAnimationStart(Animation animation) {
        View view = this.activity.ucropView;
        view.setVisibility(View.VISIBLE);
        this.activity.getCropImageView().setImageToWrapCropBounds(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public ShowViewAnimationListener(CropActivity activity) {

        this.activity = activity;
    }


}
