/*
 * Holds one shared instance of each interpolator used by animations, so callers reuse these static
 * objects instead of allocating new ones.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.interpolator.DecelerateEasingInterpolator;
import app.interpolator.EmphasizedEasingInterpolator;
import app.interpolator.StandardEasingInterpolator;

public final class Interpolators {
  public static final LinearInterpolator linearInterpolator =
      new LinearInterpolator();

  public static final StandardEasingInterpolator standardEasing = new StandardEasingInterpolator();

  public static final EmphasizedEasingInterpolator emphasizedEasing = new EmphasizedEasingInterpolator();

  public static final DecelerateEasingInterpolator decelerateEasing = new DecelerateEasingInterpolator();

  /**
   * The no-argument DecelerateInterpolator uses a factor of 1, which eases out along a quadratic
   * curve.
   */
  public static final DecelerateInterpolator decelerateInterpolator =
      new DecelerateInterpolator();
}
