/*
 * Shows a list of SearchResult rows in which every case-insensitive occurrence of the result's
 * text inside its snippet gets a red background, and the row at selectedPosition uses the selected
 * background. setResults swaps the list, selects the first row when there is one and rebinds every
 * row. Row clicks go to MenuClickListener with this adapter and the row position.
 */
package app.adapter;

import androidx.core.content.ContextCompat;
import kotlin.text.StringsKt;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.SearchResult;

import java.util.List;
import java.util.Locale;

public final class SearchResultAdapter extends RecyclerView.Adapter {
    public List<SearchResult> results;
    /**
     * Index of the highlighted row, or -1 when there are no results.
     */
    public int selectedPosition;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchResultViewHolder holder = (SearchResultViewHolder) viewHolder;
        SearchResult result = results.get(position);
        String snippet = result.getSnippet();
        String text = result.getText();
        View itemView = holder.itemView;
        Context context = itemView.getContext();
        SpannableString spannableString = new SpannableString(snippet);
        Locale locale = Locale.ROOT;
        // Both strings are lower-cased with Locale.ROOT, so matching ignores case without
        // following language-specific rules.
        String lowerSnippet = snippet.toLowerCase(locale);
        String lowerText = text.toLowerCase(locale);
        int from;
        String nextSnippet;
        String nextText;
        // highlight every occurrence of the keyword, ignoring case
        for (int start = StringsKt.indexOf(lowerSnippet, lowerText, 0, false); start >= 0; start = StringsKt.indexOf(nextSnippet, nextText, from, false)) {
            int color = ContextCompat.getColor(context, R.color.red);
            // The span covers the keyword's length from each match; flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. For snippet "Cat cat" and text "cat", spans cover
            // 0 to 3 and 4 to 7.
            spannableString.setSpan(new BackgroundColorSpan(color), start, text.length() + start, 33);
            // The next search starts at the end of this match, so matches never overlap: "aaaa"
            // with "aa" gives spans at 0 and 2 only.
            from = text.length() + start;
            Locale rootLocale = Locale.ROOT;
            nextSnippet = snippet.toLowerCase(rootLocale);
            nextText = text.toLowerCase(rootLocale);
        }
        holder.textView.setText(spannableString);
        Context itemContext;
        int backgroundId;
        if (position == selectedPosition) {
            itemContext = itemView.getContext();
            backgroundId = R.drawable.bg_search_result_selected;
        } else {
            itemContext = itemView.getContext();
            backgroundId = R.drawable.bg_search_result_normal;
        }
        itemView.setBackground(ContextCompat.getDrawable(itemContext, backgroundId));
        itemView.setOnClickListener(new MenuClickListener(this, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new SearchResultViewHolder(view);
    }

    public SearchResultAdapter() {
        super();
        // The empty list keeps getItemCount at 0 until results arrive.
        this.results = java.util.Collections.emptyList();
        selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return results.size();
    }

    public final void setResults(List<SearchResult> results) {
        this.results = results;
        // Picks the first result when any exist; notifyDataSetChanged rebinds every row so
        // highlights and the selection are redrawn.
        selectedPosition = !results.isEmpty() ? 0 : -1;
        notifyDataSetChanged();
    }

    public static final class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public SearchResultViewHolder(View view) {
            super(view);
            // The item layout must hold tv_item as a TextView, or the cast fails.
            View found = view.findViewById(R.id.tv_item);
            textView = (TextView) found;
        }
    }
}
