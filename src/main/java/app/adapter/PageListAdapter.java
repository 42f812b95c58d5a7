/*
 * Binds PageBean items into page rows, each showing a title, a content preview and a hint line,
 * with the current page tinted and a keyword search mode. When keyword is non-empty, matches in
 * the title and content are highlighted in red through generated HTML, the content becomes joined
 * excerpts around each match, and the hint shows how often the keyword occurs. Otherwise the row
 * shows a trimmed preview of up to 100 characters and a hint with an edit or creation date plus a
 * character count. Changing hideContent, currentPageId or keyword takes effect only when rows are
 * bound again.
 */
package app.adapter;

import android.view.ViewGroup;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;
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

public final class PageListAdapter extends BaseListAdapter {
    /**
     * Stored for other code to use; bindItem itself never invokes these callbacks.
     */
    public ValueCallback<PageBean> onPageSelected;
    public ValueCallback<PageBean> onPageDeleted;
    /**
     * When true, every row hides its content text, leaving the title and hint.
     */
    public boolean hideContent;
    /**
     * The row whose page id equals this gets the primary-container background; every other row
     * gets the plain background.
     */
    public int currentPageId;
    public final Context mContext;
    /**
     * Search keyword; empty means normal mode. All matching below is case-sensitive.
     */
    public String keyword;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_child, parent, false);
        // id follows the child being looked up, so the exception names the first missing view.
        int id = R.id.content;
        TextView content = (TextView) ViewBindings.findChildViewById(view, R.id.content);
        if (content != null) {
            id = R.id.drag;
            ImageView drag = (ImageView) ViewBindings.findChildViewById(view, R.id.drag);
            if (drag != null) {
                id = R.id.hint;
                TextView hint = (TextView) ViewBindings.findChildViewById(view, R.id.hint);
                if (hint != null) {
                    LinearLayout layout = (LinearLayout) view;
                    id = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                    if (title != null) {
                        // The root LinearLayout is passed as both the root and the container of
                        // the binding.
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
    public final void bindItem(BindingViewHolder viewHolder, int position, androidx.viewbinding.ViewBinding viewBinding, Object item) {
        PageChildBinding binding = (PageChildBinding) viewBinding;
        PageBean bean = (PageBean) item;
        // The drag handle is always hidden in this list.
        binding.drag.setVisibility(View.GONE);
        int contentVisibility = !hideContent ? View.VISIBLE : View.GONE;
        TextView content = binding.content;
        content.setVisibility(contentVisibility);
        int resID = bean.getPageId() == currentPageId ? R.color.md_theme_primaryContainer : R.color.md_theme_background;
        binding.container.setBackgroundResource(resID);
        boolean empty = TextUtils.isEmpty(keyword);
        String snippets = "";
        Context context = mContext;
        TextView hint = binding.hint;
        TextView title = binding.title;
        String hintText;
        if (!empty) {
            CharSequence titleText;
            // Case-sensitive test; the title is turned into highlighted HTML only when it contains
            // the keyword.
            if (StringsKt.contains(bean.getTitle(), keyword, false)) {
                String beanTitle = bean.getTitle();
                String word = keyword;
                titleText = Html.fromHtml(highlightHtml(beanTitle, word));
            } else {
                titleText = bean.getTitle();
            }
            title.setText(titleText);
            boolean contentMatches = StringsKt.contains(bean.getContent(), keyword, false);
            int curIndex = -1; //每次出现的位置
            CharSequence contentText;
            if (contentMatches) {
                String text = bean.getContent();
                String word = keyword;
                // Collects a window of up to 10 characters on each side of every match, joined
                // with no separator. For content "abcdefghijklmnopqrstuvwxyz" and keyword "m" at
                // index 12, the window is substring(2, 23), "cdefghijklmnopqrstuvw". Matches less
                // than about 20 characters apart give overlapping windows, so text can repeat.
                while (true) {
                    // Searching from curIndex + 1 steps just past the previous match start, so
                    // overlapping matches are found too.
                    curIndex = StringsKt.indexOf(text, word, curIndex + 1, false);
                    if (curIndex == -1) {
                        break;
                    }
                    String part = text.substring((int) Math.max(curIndex - 10, 0.0),
                            (int) Math.min((double) (word.length() + curIndex + 10), (double) text.length()));
                    snippets = snippets + part;
                }
                String word1 = keyword;
                // The joined excerpts are escaped and each match wrapped in a red font tag before
                // being parsed as HTML.
                contentText = Html.fromHtml(highlightHtml(snippets, word1));
            } else {
                String trimmed = StringsKt.trim(bean.getContent()).toString();
                contentText = trimmed;
                if (trimmed.length() > 100) {
                    contentText = trimmed.substring(0, 100);
                }
            }
            content.setText(contentText);
            String format = context.getString(R.string.keyword_sum_hint);
            Object[] args = new Object[1];
            // Counts occurrences in the title and content joined together, stepping one character
            // past each match start, so overlaps count: "aaa" with keyword "aa" gives 2. A match
            // running across the end of the title into the content is counted as well.
            String combined = bean.getTitle() + bean.getContent();
            String word = keyword;
            int index = 0;
            int count = 0;
            while (true) {
                index = StringsKt.indexOf(combined, word, index, false);
                if (-1 == index) {
                    break;
                }
                index++;
                count++;
            }
            args[0] = String.valueOf(count);
            hintText = String.format(format, args);
            hint.setText(hintText);
        } else {
            title.setText(bean.getTitle());
            String preview = StringsKt.trim(bean.getContent()).toString();
            if (preview.length() > 100) {
                preview = preview.substring(0, 100);
            }
            content.setText(preview);
            // A non-zero theme background variant shows the edit time; zero shows the creation
            // time.
            int bgVariant = ThemeBackground.bgVariant;
            if (bgVariant != 0) {
                String format = context.getString(R.string.page_hint_edit);
                Object[] args = new Object[2];
                String editTime = DateFormatUtils.format(bean.getEditTime());
                int wordCount = 0;
                args[0] = editTime;
                String text = bean.getContent() + bean.getTitle();
                if (!StringsKt.isBlank(text)) {
                    // The count is the number of characters left after removing whitespace, not
                    // words: content "cd" and title "A b" join to "cdA b", which strips to "cdAb",
                    // giving 4.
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
                if (StringsKt.isBlank(text)) {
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
        // Listeners are rebuilt on every bind, so a recycled row always carries its current bean.
        ActionListener clickListener = new ActionListener(1, this, bean);
        View root = binding.root;
        root.setOnClickListener(clickListener);
        root.setOnLongClickListener(new LongClickListener(this, bean, 1));
    }

    /**
     * Builds HTML in which each case-sensitive occurrence of word is wrapped in a red font tag and
     * all other text is escaped, so characters such as < in a page show as text. Example: text
     * "a<b a" with word "a" gives a red "a", then "&lt;b ", then a red "a". It is only called with
     * a non-empty keyword, which the loop needs in order to advance.
     */
    private static String highlightHtml(String text, String word) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int index = text.indexOf(word);
        while (index != -1) {
            builder.append(TextUtils.htmlEncode(text.substring(start, index)));
            builder.append(String.format("<font color=#ff0000>%s</font>", TextUtils.htmlEncode(word)));
            start = index + word.length();
            index = text.indexOf(word, start);
        }
        builder.append(TextUtils.htmlEncode(text.substring(start)));
        return builder.toString();
    }

    public PageListAdapter(Context context, ArrayList<PageBean> list) {
        super();
        mContext = context;
        setItems(list);
        // Starts in normal mode with an empty keyword.
        keyword = "";
    }
}
