/*
 * Abstract activity that wraps each screen in a shared layout holding a toolbar and a content
 * frame, and adds the screen's own binding. onCreate binds the shared layout view by view and sets
 * it as the content view. Only then does it call createActBinding and initView, so a subclass's
 * binding code can already use getBaseVb. initView wires the back button, which finishes the
 * activity, and applies the theme background with callbacks that adjust the bars.
 */
package app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallazo.writer.R;

import app.binding.BaseActivityBinding;
import app.writer.theme.ThemeBackground;

import kotlin.jvm.internal.Intrinsics;

import callbacks.ThemeCallback;

public abstract class BaseVbActivity<T extends ViewBinding> extends BaseActivity implements View.OnClickListener {
    /**
     * Null until onCreate binds the shared layout. getBaseVb throws before that.
     */
    public BaseActivityBinding baseBinding;
    /**
     * Null until createActBinding returns. getActBinding throws before that.
     */
    public T actBinding;

    public final T getActBinding() {
        T binding = this.actBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actVb");
            throw null;
        } else {
            return binding;
        }
    }

    public final T getWrapperActBinding() {
        return getActBinding();
    }

    public final BaseActivityBinding getBaseVb() {
        BaseActivityBinding binding = this.baseBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseVb");
            throw null;
        } else {
            return binding;
        }
    }

    /**
     * Override point that runs once per onCreate, after both bindings exist. The four theme
     * callbacks either make the bars transparent or call onKeyboardChanged with false for dark and
     * true for light.
     */
    public void initView() {
        getBaseVb().tbBack.setOnClickListener(this);
        ThemeBackground.BackgroundApplier.apply(this, getBaseVb().root, new ThemeCallback() {
            @Override
            public void applyLandscapeStyle() {
                setTransparentBars();
            }

            @Override
            public void applyDefaultStyle() {
                setTransparentBars();
            }

            @Override
            public void applyDarkStyle() {
                BaseVbActivity.this.onKeyboardChanged(false);
            }

            @Override
            public void applyLightStyle() {
                BaseVbActivity.this.onKeyboardChanged(true);
            }
        });

    }

    /**
     * This implementation ignores isVisible. Both values make the bars transparent and clear the
     * content frame's background.
     */
    public void onKeyboardChanged(boolean isVisible) {
        setTransparentBars();
        getBaseVb().content.setBackgroundResource(R.color.transparent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = this.getLayoutInflater().inflate(R.layout.act_base, null, false);
        // id tracks the view being looked up, so the exception names the first one missing.
        // Example: if tb_rimg3 is absent, the message names tb_rimg3.
        int id = R.id.content;
        FrameLayout content = ViewBindings.findChildViewById(root, R.id.content);
        if (content != null) {
            id = R.id.tb_back;
            ImageView tbBack = ViewBindings.findChildViewById(root, R.id.tb_back);
            if (tbBack != null) {
                id = R.id.tb_rimg1;
                ImageView tbRimg1 = ViewBindings.findChildViewById(root, R.id.tb_rimg1);
                if (tbRimg1 != null) {
                    id = R.id.tb_rimg2;
                    ImageView tbRimg2 = ViewBindings.findChildViewById(root, R.id.tb_rimg2);
                    if (tbRimg2 != null) {
                        id = R.id.tb_rimg3;
                        ImageView tbRimg3 = ViewBindings.findChildViewById(root, R.id.tb_rimg3);
                        if (tbRimg3 != null) {
                            id = R.id.tb_rimg4;
                            ImageView tbRimg4 = ViewBindings.findChildViewById(root, R.id.tb_rimg4);
                            if (tbRimg4 != null) {
                                id = R.id.tb_rimg5;
                                ImageView tbRimg5 = ViewBindings.findChildViewById(root, R.id.tb_rimg5);
                                if (tbRimg5 != null) {
                                    id = R.id.tb_rtv1;
                                    TextView tbRtv1 = ViewBindings.findChildViewById(root, R.id.tb_rtv1);
                                    if (tbRtv1 != null) {
                                        id = R.id.tb_title;
                                        TextView tbTitle = ViewBindings.findChildViewById(root, R.id.tb_title);
                                        if (tbTitle != null) {
                                            id = R.id.toolbar;
                                            RelativeLayout tbContainer = ViewBindings.findChildViewById(root, R.id.toolbar);
                                            if (tbContainer != null) {
                                                // The binding takes the root, the content frame, the
                                                // back button, the first two image views, the text
                                                // view, the title and the toolbar.
                                                this.baseBinding = new BaseActivityBinding(
                                                        (LinearLayout) root,
                                                        content,
                                                        tbBack,
                                                        tbRimg1,
                                                        tbRimg2,
                                                        tbRtv1,
                                                        tbTitle,
                                                        tbContainer);
                                                // The content view is set before createActBinding
                                                // runs, so subclasses can place their views into the
                                                // content frame.
                                                this.setContentView(this.getBaseVb().root);
                                                this.actBinding = this.createActBinding();
                                                this.initView();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public abstract T createActBinding();

    @Override
    public void onClick(View view) {
        // Only the back button is handled here.
        if (Intrinsics.areEqual(view, this.getBaseVb().tbBack)) {
            this.finish();
        }
    }
}
