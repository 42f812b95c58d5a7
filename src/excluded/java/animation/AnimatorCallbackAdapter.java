/*
 * Bridges Android animator events to an AnimationCallback: start and end are forwarded without the
 * Animator argument, while cancel and repeat keep the adapter's empty defaults.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
  public final AnimationCallback callback;

  public AnimatorCallbackAdapter(AnimationCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    callback.onAnimationStart();
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    callback.onAnimationEnd();
  }
}
