/*
 * Builds a two-column settings row in code, with no layout file. The title goes left and the value
 * goes right, and both columns start from XML attributes. Afterwards only the value changes,
 * through setContent.
 */
package base.weight.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallazo.writer.R;

/**
 * A settings row: the title (android:title) on the left and its current value on the right. The
 * screen sets the value with setContent and handles taps with setOnClickListener.
 */
public class TextPreference extends LinearLayout {
    public final TextView titleView;
    public final TextView contentView;

    public TextPreference(Context context) {
        this(context, null);
    }

    public TextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The starting value is read from android:summary, so a layout can show a default before
        // the screen sets one.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextPreference);
        String title = a.getString(R.styleable.TextPreference_android_title);
        String content = a.getString(R.styleable.TextPreference_android_summary);
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        // The sides get 16 dp and the top and bottom 12 dp; at density 2 that is 32 px and 24 px.
        setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        setClickable(true);
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        // A zero width with weight 1 on both columns splits the width left after padding evenly
        // between title and value.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextSize(14);
        contentView.setGravity(Gravity.END);
        // A long value stays on one line, so it cannot make the row taller.
        contentView.setSingleLine(true);
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * The value shown now: the last setContent text, or the summary if setContent was never
     * called.
     */
    public String getContentt() {
        return contentView.getText().toString();
    }
}
