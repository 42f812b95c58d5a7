package app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PageChildBinding;
import app.cloud.upload.DateFormatUtils;
import app.writer.theme.ThemeBackground;
import callback.ValueCallback;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.PageBean;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Lists pages. With an empty keyword each row shows a preview and a time-and-size hint; otherwise
 * it shows highlighted hits and a hit count.
 */
public final class PageListAdapter extends BaseListAdapter {
    public ValueCallback<PageBean> onPageSelected;
    public ValueCallback<PageBean> onPageDeleted;
    public boolean hideContent;
    public int currentPageId;
    public final Context mContext;
    public String keyword;

    @Override
    public final RecyclerView.ViewHolder f(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_child, parent, false);
        // id moves forward before each lookup, so when a lookup returns null the thrown message
        // names the view that was missing.
        int id = R.id.content;
        TextView content = (TextView) a1.b_2.s(view, R.id.content);
        if (content != null) {
            id = R.id.drag;
            ImageView drag = (ImageView) a1.b_2.s(view, R.id.drag);
            if (drag != null) {
                id = R.id.hint;
                TextView hint = (TextView) a1.b_2.s(view, R.id.hint);
                if (hint != null) {
                    LinearLayout layout = (LinearLayout) view;
                    id = R.id.title;
                    TextView title = (TextView) a1.b_2.s(view, R.id.title);
                    if (title != null) {
                        // The root LinearLayout is passed twice, once as root and once as
                        // container.
                        PageChildBinding binding = new PageChildBinding(layout, content, drag, hint, layout, title);
                        return new BindingViewHolder<>(binding);
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onBindViewHolder(BindingViewHolder viewHolder, int position, androidx.viewbinding.ViewBinding viewBinding, Object item) {
        PageChildBinding binding = (PageChildBinding) viewBinding;
        PageBean bean = (PageBean) item;
        // The drag handle is never shown in this list.
        binding.drag.setVisibility(View.GONE);
        int contentVisibility = !hideContent ? View.VISIBLE : View.GONE;
        TextView content = binding.content;
        content.setVisibility(contentVisibility);
        // Only the row whose id equals currentPageId gets the primary container colour. All other
        // rows are reset to the plain background, because rows are recycled.
        int resID = bean.getPageId() == currentPageId ? R.color.md_theme_primaryContainer : R.color.md_theme_background;
        binding.container.setBackgroundResource(resID);
        // Both null and empty keywords select the plain preview branch.
        boolean empty = TextUtils.isEmpty(keyword);
        String snippets = "";
        Context context = mContext;
        TextView hint = binding.hint;
        TextView title = binding.title;
        String hintText;
        if (!empty) {
            CharSequence titleText;
            if (f9.m_2.q0(bean.getTitle(), keyword)) {
                String beanTitle = bean.getTitle();
                String word = keyword;
                // Hits are wrapped in a red font tag and rendered through Html.fromHtml.
                String highlight = String.format("<font color=#ff0000>%s</font>", word);
                titleText = Html.fromHtml(f9.i_2.l0(beanTitle, word, highlight));
            } else {
                titleText = bean.getTitle();
            }
            title.setText(titleText);
            boolean contentMatches = f9.m_2.q0(bean.getContent(), keyword);
            int curIndex = -1; //每次出现的位置
            CharSequence contentText;
            if (contentMatches) {
                String text = bean.getContent();
                String word = keyword;
                while (true) {
                    // Each call starts one position past the previous result, and a result of -1
                    // ends the loop.
                    curIndex = f9.m_2.v0(text, word, curIndex + 1, false, 4);
                    if (curIndex == -1) {
                        break;
                    }
                    // Takes up to 10 characters on either side of the hit, clamped to the text.
                    // Example: a keyword of length 3 at index 4 in a 50-character text gives
                    // substring(0, 17).
                    String part = text.substring((int) Math.max(curIndex - 10, 0.0),
                            (int) Math.min((double) (word.length() + curIndex + 10), (double) text.length()));
                    // Windows are appended with no separator, so hits close together repeat the
                    // text they share.
                    snippets = snippets + part;
                }
                String word1 = keyword;
                String highlight = String.format("<font color=#ff0000>%s</font>", word1);
                contentText = Html.fromHtml(f9.i_2.l0(snippets, word1, highlight));
            } else {
                // Content without a hit falls back to the first 100 characters of the preview.
                String trimmed = f9.m_2.J0(bean.getContent()).toString();
                contentText = trimmed;
                if (trimmed.length() > 100) {
                    contentText = trimmed.substring(0, 100);
                }
            }
            content.setText(contentText);
            String format = context.getString(R.string.keyword_sum_hint);
            Object[] args = new Object[1];
            // Title and content are combined so the hint counts hits in both.
            String combined = androidx.activity.e_2.c(bean.getTitle(), bean.getContent());
            String word = keyword;
            int index = 0;
            int count = 0;
            while (true) {
                index = f9.m_2.v0(combined, word, index, false, 4);
                if (-1 == index) {
                    break;
                }
                // Moving forward by one rather than by the keyword length means the next search
                // starts right after the previous hit's start.
                index++;
                count++;
            }
            args[0] = String.valueOf(count);
            hintText = String.format(format, args);
            hint.setText(hintText);
        } else {
            title.setText(bean.getTitle());
            String preview = f9.m_2.J0(bean.getContent()).toString();
            if (preview.length() > 100) {
                preview = preview.substring(0, 100);
            }
            content.setText(preview);
            // A bgVariant of 0 shows the creation time; any other value shows the last edit time.
            int bgVariant = ThemeBackground.bgVariant;
            if (bgVariant != 0) {
                String format = context.getString(R.string.page_hint_edit);
                Object[] args = new Object[2];
                String editTime = DateFormatUtils.format(bean.getEditTime());
                int wordCount = 0;
                args[0] = editTime;
                String text = bean.getContent() + bean.getTitle();
                if (!f9.i_2.i0(text)) {
                    // Strips all whitespace (\n is already covered by \s), so the figure is a
                    // character count. Example: "ab c\nd" gives 4.
                    Pattern pattern = Pattern.compile("[\\s\\n]");
                    String stripped = pattern.matcher(text).replaceAll("");
                    wordCount = stripped.length();
                }
                args[1] = String.valueOf(wordCount);
                String editHint = String.format(format, args);
                hint.setText(editHint);
            } else {
                String format = context.getString(R.string.page_hint_create);
                Object[] args = new Object[2];
                args[0] = DateFormatUtils.format(bean.getCreateTime());
                String text = bean.getContent() + bean.getTitle();
                int wordCount;
                if (f9.i_2.i0(text)) {
                    wordCount = 0;
                } else {
                    Pattern pattern = Pattern.compile("[\\s\\n]");
                    String stripped = pattern.matcher(text).replaceAll("");
                    wordCount = stripped.length();
                }
                args[1] = String.valueOf(wordCount);
                hintText = String.format(format, args);
                hint.setText(hintText);
            }
        }
        // Both listeners are rebuilt on every bind so they always carry this row's bean.
        ActionListener clickListener = new ActionListener(1, this, bean);
        View root = binding.root;
        root.setOnClickListener(clickListener);
        root.setOnLongClickListener(new LongClickListener(this, bean, 1));
    }

    public PageListAdapter(Context context, ArrayList<PageBean> list) {
        super();
        mContext = context;
        setItems(list);
        // Starting with an empty keyword keeps rows in preview mode until a search sets one.
        keyword = "";
    }
}
