/*
 * Builds the row shown at the start of a text input layout: a checkable start icon followed by an
 * optional prefix text, both configured once from a styled attribute set in the constructor. The
 * container's own visibility is derived from its two children, and updateVisibility recomputes it
 * and notifies the owning layout. The prefix spacing depends on the icon's visibility and on the
 * owning layout's edit text, so it is recomputed on each icon visibility change and after every
 * measure pass.
 */
package app.textinput;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.i1_2;
import androidx.appcompat.widget.k0_2;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.zallazo.writer.R;

import h0.e0_2;

@SuppressLint("ViewConstructor")
public final class StartIconView extends LinearLayout {
    @NonNull
    public final TextInputLayout textInputLayout;
    @NonNull
    public final CheckableImageButton startIconView;
    public View.OnLongClickListener longClickListener;
    public ColorStateList iconTint;
    public PorterDuff.Mode iconTintMode;
    public int startIconSize;
    @Nullable
    public CharSequence prefixText;
    @NonNull
    public final k0_2 prefixTextView;
    public boolean inhibitVisibility;
    public ImageView.ScaleType scaleType;

    public StartIconView(@NonNull TextInputLayout textInputLayout, @NonNull i1_2 attributes) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // Starts hidden; updateVisibility at the end of the constructor decides whether it
        // appears.
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        // Create the views
        LayoutInflater inflater = LayoutInflater.from(getContext());
        startIconView = (CheckableImageButton)
                inflater.inflate(R.layout.design_text_input_start_icon, this, false);
        prefixTextView = new k0_2(getContext(), null);

        if (w3.c_2.d(getContext())) {
            h0.k_2.g(
                    (ViewGroup.MarginLayoutParams) startIconView.getLayoutParams(), 0);
        }
        // Detaches both listeners and passes the now-empty listener state to IconHelper;
        // longClickListener is still null here because the field has no initializer.
        View.OnLongClickListener currentLongClickListener = longClickListener;
        startIconView.setOnClickListener(null);
        IconHelper.setIconClickable(startIconView, currentLongClickListener);
        longClickListener = null;
        startIconView.setOnLongClickListener(null);
        IconHelper.setIconClickable(startIconView, null);
        // Tint and tint mode are read before the drawable is set, because setStartIconDrawable
        // applies whatever tint is stored at that moment.
        if (attributes.l(67)) {
            iconTint =
                    w3.c_2.b(getContext(), attributes, 67);
        }
        if (attributes.l(68)) {
            iconTintMode =
                    s3.q_2.b(
                            attributes.h(68, -1), null);
        }
        if (attributes.l(64)) {
            setStartIconDrawable(attributes.e(64));
            if (attributes.l(63)) {
                CharSequence contentDescription = attributes.k(63);
                // Reference comparison; the description is replaced only when it is a different
                // object.
                if (startIconView.getContentDescription() != contentDescription) {
                    startIconView.setContentDescription(contentDescription);
                }
            }
            // Checkability is configured only when a drawable attribute exists, and it defaults to
            // true when index 62 is absent.
            startIconView.setCheckable(attributes.a(62, true));
        }
        // Defaults to the minimum touch target size. The field starts at 0, so an explicit 0
        // matches it and leaves the minimum width and height untouched, while 48 would set both to
        // 48 pixels.
        int startIconSize =
                attributes.d(
                        65,
                        getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (startIconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        if (startIconSize != this.startIconSize) {
            this.startIconSize = startIconSize;
            startIconView.setMinimumWidth(startIconSize);
            startIconView.setMinimumHeight(startIconSize);
        }
        if (attributes.l(66)) {
            scaleType = IconHelper.convertScaleType(attributes.h(66, -1));
            startIconView.setScaleType(scaleType);
        }
        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        e0_2.g_2.f(prefixTextView, 1);
        prefixTextView.setTextAppearance(attributes.i(58, 0));
        if (attributes.l(59)) {
            prefixTextView.setTextColor(attributes.b(59));
        }
        CharSequence prefixText = attributes.k(57);
        // Empty text is stored as null so that updateVisibility hides the prefix, while the view
        // still receives the raw text.
        this.prefixText = TextUtils.isEmpty(prefixText) ? null : prefixText;
        prefixTextView.setText(prefixText);
        updateVisibility();

        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * A non-null drawable gets the stored tint, becomes visible and has its drawable state
     * refreshed. Null hides the icon and strips its listeners and content description.
     */
    public final void setStartIconDrawable(@Nullable Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            IconHelper.applyIconTint(
                    textInputLayout, startIconView, iconTint, iconTintMode);
            setStartIconVisible(true);
            IconHelper.refreshIconDrawableState(textInputLayout, startIconView, iconTint);
        } else {
            setStartIconVisible(false);
            View.OnLongClickListener currentLongClickListener = longClickListener;
            startIconView.setOnClickListener(null);
            IconHelper.setIconClickable(startIconView, currentLongClickListener);
            longClickListener = null;
            startIconView.setOnLongClickListener(null);
            IconHelper.setIconClickable(startIconView, null);
            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(boolean visible) {
        if ((startIconView.getVisibility() == VISIBLE) != visible) {
            startIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The icon's visibility is set first because both the prefix spacing and the container
            // visibility read it.
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updateVisibility() {
        // Example: with prefixText set, inhibitVisibility false and the icon GONE, the container
        // and the prefix are both visible; with prefixText null and the icon GONE, both become
        // GONE.
        boolean prefixVisible = prefixText != null && !inhibitVisibility;
        // The container is shown when either the start icon or the prefix is shown.
        boolean isStartIconVisible = startIconView.getVisibility() == VISIBLE || prefixVisible;
        setVisibility(isStartIconVisible ? View.VISIBLE : View.GONE);
        prefixTextView.setVisibility(prefixVisible ? View.VISIBLE : View.GONE);
        textInputLayout.o();
    }

    public final void updatePrefixPadding() {
        TextView editText = textInputLayout.f_4;
        // Without an edit text in the owning layout there is nothing to align against, so the
        // prefix is left unchanged.
        if (editText == null) {
            return;
        }
        // The first value is 0 when the icon occupies the start edge, and otherwise it is taken
        // from the edit text. Top and bottom copy the edit text's compound paddings, and the third
        // value is the fixed prefix-to-text dimension.
        int startPadding =
                startIconView.getVisibility() == VISIBLE
                        ? 0
                        : e0_2
                        .e_2.f(editText);
        e0_2.e_2.k(
                prefixTextView,
                startPadding,
                editText.getCompoundPaddingTop(),
                getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
                editText.getCompoundPaddingBottom());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed after every measure so the prefix follows changes in the edit text's
        // paddings.
        updatePrefixPadding();
    }
}
