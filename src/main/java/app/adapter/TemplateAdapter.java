/*
 * Renders each ArticleShareTemplate as a small preview card. The card background is a rounded
 * drawable in the template's background color. Its outline is a thick theme-primary stroke for the
 * card at selectedPosition and a thin grey stroke for the others. Three placeholder lines and the
 * template name are tinted with the template's text color at reduced opacity. Clicks go to
 * ActionListener with the holder. The view holder's binding is built by hand, failing with the ID
 * of the first missing view.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.ArticleShareTemplate;
import app.binding.ShareTemplateBinding;

import kotlin.ranges.RangesKt;

import androidx.viewbinding.ViewBindings;

import callback.ValueCallback;

import com.zallazo.writer.R;

import java.util.List;

public final class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<ArticleShareTemplate> templates;
    public ValueCallback<Integer> onItemClick;
    /**
     * This position gets the selection stroke, and it starts at 0, so the first card is drawn
     * selected by default.
     */
    public int selectedPosition = 0;

    public final class TemplateHolder extends RecyclerView.ViewHolder {
        public final ShareTemplateBinding binding;

        public TemplateHolder(ShareTemplateBinding shareTemplateBinding) {
            super(shareTemplateBinding.rootView);
            this.binding = shareTemplateBinding;
        }
    }

    public TemplateAdapter(Context mContext, List<ArticleShareTemplate> templates) {
        this.context = mContext;
        this.templates = templates;
    }

    /** Returns {@code color} with its alpha multiplied by {@code factor}, capped at 255. */
    public static int scaleColor(int color, float factor) {
        // Example: with alpha 255 and factor 0.3, 255*0.3 = 76.5, which is truncated to 76 while
        // the RGB channels stay the same. The cap matters only for factors above 1 or colors where
        // the product exceeds 255.
        return Color.argb(RangesKt.coerceAtMost((int) (Color.alpha(color) * factor), 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public final int getItemCount() {
        return this.templates.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TemplateHolder holder = (TemplateHolder) viewHolder;
        ArticleShareTemplate template = this.templates.get(i);
        boolean selected = i == this.selectedPosition;
        ShareTemplateBinding shareTemplateBinding = holder.binding;
        // This plain color is replaced when setBackground installs the rounded drawable further
        // down.
        shareTemplateBinding.templateBg.setBackgroundColor(template.backgroundColor);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // density turns dp into pixels: at density 2 the corner radius is 12px, the selected
        // stroke (int)(5.0) = 5px and the unselected stroke 2px.
        float f = this.context.getResources().getDisplayMetrics().density;
        gradientDrawable.setCornerRadius(6.0f * f);
        gradientDrawable.setColor(template.backgroundColor);
        if (selected) {
            TypedValue typedValue = new TypedValue();
            // With reference resolution on, typedValue.data holds the final colorPrimary value
            // used for the stroke.
            this.context.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
            gradientDrawable.setStroke((int) (f * 2.5f), typedValue.data);
        } else {
            gradientDrawable.setStroke((int) (f * 1.0f), Color.parseColor("#E0E0E0"));
        }
        shareTemplateBinding.templateBg.setBackground(gradientDrawable);
        int m = template.textColor;
        // Opacity falls from line to line (30%, 20%, 15% of the text color's alpha), while the
        // name is drawn at 60%.
        shareTemplateBinding.line1.setBackgroundColor(scaleColor(m, 0.3f));
        shareTemplateBinding.line2.setBackgroundColor(scaleColor(m, 0.2f));
        shareTemplateBinding.line3.setBackgroundColor(scaleColor(m, 0.15f));
        shareTemplateBinding.tvTemplateName.setText(template.name);
        shareTemplateBinding.tvTemplateName.setTextColor(scaleColor(m, 0.6f));
        // The listener gets the holder rather than the bound index i, along with this adapter.
        shareTemplateBinding.rootView.setOnClickListener(new ActionListener(2, this, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_share_template, viewGroup, false);
        // i always holds the ID being looked up, so if line2 is missing the exception names
        // line2's resource rather than line1's.
        int i = R.id.line1;
        View line1 = ViewBindings.findChildViewById(view, R.id.line1);
        if (line1 != null) {
            i = R.id.line2;
            View line2 = ViewBindings.findChildViewById(view, R.id.line2);
            if (line2 != null) {
                i = R.id.line3;
                View line3 = ViewBindings.findChildViewById(view, R.id.line3);
                if (line3 != null) {
                    i = R.id.template_bg;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.template_bg);
                    if (linearLayout != null) {
                        i = R.id.tv_template_name;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_template_name);
                        if (textView != null) {
                            // The inflated root must be a FrameLayout, or this cast throws
                            // ClassCastException.
                            return new TemplateHolder(new ShareTemplateBinding((FrameLayout) view, line1, line2, line3, linearLayout, textView));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
