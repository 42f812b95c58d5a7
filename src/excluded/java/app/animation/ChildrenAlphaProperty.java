/*
 * Provides an animatable alpha for a ViewGroup's children. Set stores the value in a view tag and
 * applies it to each current child, and get reads the tag back, or 1 when none is stored.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.zallazo.writer.R;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
  public static final ChildrenAlphaProperty instance = new ChildrenAlphaProperty();

  public ChildrenAlphaProperty() {
    super(Float.class, "childrenAlpha");
  }

  @Override
  public final Float get(ViewGroup v) {
    Object tag = v.getTag(R.id.mtrl_internal_children_alpha_tag);
    Float ret = (Float) tag;
    return ret != null ? ret : Float.valueOf(1.0F);
  }

  @Override
  public final void set(ViewGroup v, Float alpha) {
    v.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(alpha.floatValue()));
    int i = 0;
    // Only children present now are updated; children added later keep their own alpha.
    int childCount = v.getChildCount();
    while (i < childCount) {
      v.getChildAt(i++).setAlpha(((Number) alpha).floatValue());
    }
  }
}
