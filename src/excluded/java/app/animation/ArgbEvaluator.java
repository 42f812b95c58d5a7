/*
 * Blends two packed ARGB colors for an animator. It unpacks each color and turns red, green and
 * blue into linear values with a 2.2 power. It then combines the channels by fraction, re-encodes
 * them with the inverse power and repacks the result.
 */
package app.animation;

import android.animation.TypeEvaluator;

public final class ArgbEvaluator implements TypeEvaluator {

  public static final ArgbEvaluator instance = new ArgbEvaluator();

  @Override
  public final Object evaluate(float fraction, Object startValue, Object endValue) {
    // Both values must be boxed Integers, or the cast or the unboxing throws.
    int startArgb = (Integer) startValue;
    int endArgb = (Integer) endValue;

    // 起始颜色的 A、R、G、B 分量
    float startA = ((startArgb >> 24) & 0xff) / 255f;
    // The mask after each shift drops the sign bits copied in when alpha is 128 or more. For a red
    // of 128, 128/255 ≈ 0.502 and 0.502^2.2 ≈ 0.2195, which the 1/2.2 power later takes back to
    // 128.
    float startR = (float) Math.pow(((startArgb >> 16) & 0xff) / 255f, 2.2);
    float startG = (float) Math.pow(((startArgb >> 8) & 0xff) / 255f, 2.2);
    float startB = (float) Math.pow((startArgb & 0xff) / 255f, 2.2);

    // 结束颜色的 A、R、G、B 分量
    float endA = ((endArgb >> 24) & 0xff) / 255f;
    float endR = (float) Math.pow(((endArgb >> 16) & 0xff) / 255f, 2.2);
    float endG = (float) Math.pow(((endArgb >> 8) & 0xff) / 255f, 2.2);
    float endB = (float) Math.pow((endArgb & 0xff) / 255f, 2.2);

    // 计算插值后的 A、R、G、B 值
    float a = androidx.activity.e_2.a(endA, startA, fraction, startA);
    float r = androidx.activity.e_2.a(endR, startR, fraction, startR);
    float g = androidx.activity.e_2.a(endG, startG, fraction, startG);
    float b = androidx.activity.e_2.a(endB, startB, fraction, startB);

    // 将插值后的 R、G、B 值转换回 gamma 空间
    r = (float) Math.pow(r, 1 / 2.2) * 255f;
    g = (float) Math.pow(g, 1 / 2.2) * 255f;
    b = (float) Math.pow(b, 1 / 2.2) * 255f;

    // 返回插值后的颜色值
    return Math.round(a * 255f) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
  }
}
