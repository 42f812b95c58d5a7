/*
 * Recomputes matches in the shared content whenever the search field changes, builds one context
 * snippet per match, and pushes the list to the adapter along with a match-count label. Only
 * afterTextChanged does work; the other two callbacks are empty. Results go into the list passed
 * in by the caller, which is cleared on every run.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import app.adapter.SearchResultAdapter;
import app.binding.InputFormBinding;

import com.zallazo.writer.bean.SearchResult;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

public final class SearchTextWatcher implements TextWatcher {

    public final Ref.ObjectRef<String> contentRef;
    public final List<SearchResult> results;
    public final SearchResultAdapter adapter;
    public final InputFormBinding views;

    public SearchTextWatcher(Ref.ObjectRef<String> contentRef, ArrayList<SearchResult> results, SearchResultAdapter adapter, InputFormBinding views) {
        this.contentRef = contentRef;
        this.results = results;
        this.adapter = adapter;
        this.views = views;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = String.valueOf(s);

        // An empty query clears the results and sets the count to 0 without scanning.
        if (!query.isEmpty()) {
            String resolvedContent = contentRef.element;

            results.clear();
            ArrayList<Integer> indices = new ArrayList<>();
            int startIndex = 0;

            while (true) {
                // Case-insensitive scan; resuming at idx + 1 keeps overlapping matches, so "aa" in
                // "aaa" yields 0 and 1.
                int idx = StringsKt.indexOf(resolvedContent, query, startIndex, true);
                if (idx < 0) break;

                indices.add(idx);
                startIndex = idx + 1;
            }

            for (int i = 0; i < indices.size(); i++) {
                int index = indices.get(i);
                // Up to 50 characters of context on each side, bounded by the content's start and
                // end.
                int start = Math.max(0, index - 50);
                int end = Math.min(resolvedContent.length(), index + query.length() + 50);

                // Clip the snippet halfway towards the neighbouring matches
                if (i < indices.size() - 1) {
                    // With a 3-character query at 100 and 120, the first snippet ends at max((103
                    // + 120) / 2, 103) = 111 and the second starts at max(70, 111) = 111, so they
                    // meet without overlapping.
                    int nextIndex = indices.get(i + 1);
                    int midPoint = (index + query.length() + nextIndex) / 2;
                    end = Math.min(end, Math.max(midPoint, index + query.length()));
                }
                if (i > 0) {
                    int prevIndex = indices.get(i - 1);
                    int midPoint = (prevIndex + index + query.length()) / 2;
                    start = Math.max(start, midPoint);
                }
                start = Math.min(start, end);
                String snippet = resolvedContent.substring(start, end);
                // Ellipses are added on both sides even when the snippet touches the content's
                // start or end.
                snippet = "..." + snippet + "...";
                results.add(new SearchResult(query, index, snippet));

                // Every match index is still collected above, but at most 100 results are built,
                // so the label never shows more than 100.
                if (results.size() >= 100) break;
            }
            adapter.setResults(results);
            views.title.setText("匹配项: " + results.size());
        } else {
            results.clear();
            adapter.setResults(results);
            views.title.setText("匹配项: 0");
        }
    }
}
