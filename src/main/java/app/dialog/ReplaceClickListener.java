/*
 * Replaces the selected search match in a shared text with the replacement typed in the form. It
 * finds the match through the result adapter's selected position and checks that the text there
 * still equals the search string, ignoring case. It then splices in the replacement, reports the
 * new text through the callback, drops the match from the results list and refreshes the adapter
 * and the count in the title. An empty search field, no selected match or a mismatch leaves
 * everything unchanged.
 */
package app.dialog;

import android.view.View;

import app.binding.InputFormBinding;
import app.adapter.SearchResultAdapter;
import callback.ValueCallback;

import com.zallazo.writer.bean.SearchResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ReplaceClickListener implements View.OnClickListener {
    public final Ref.ObjectRef<String> currentContent;
    public final ValueCallback<String> onReplaceComplete;
    public final InputFormBinding binding;
    public final SearchResultAdapter adapter;
    public final List<SearchResult> searchResults;

    public ReplaceClickListener(InputFormBinding binding, SearchResultAdapter adapter, Ref.ObjectRef<String> valueRef, ValueCallback<String> valueCallback, ArrayList<SearchResult> arrayList) {
        this.binding = binding;
        this.adapter = adapter;
        this.currentContent = valueRef;
        this.onReplaceComplete = valueCallback;
        this.searchResults = arrayList;
    }

    @Override
    public final void onClick(View view) {
        InputFormBinding binding = this.binding;

        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        SearchResultAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Ref.ObjectRef replacementContent = this.currentContent;
        Intrinsics.checkNotNullParameter(replacementContent, "$currentContent");
        ValueCallback replacementRunnable = this.onReplaceComplete;
        Intrinsics.checkNotNullParameter(replacementRunnable, "$onReplaceComplete");
        List searchResults = this.searchResults;
        Intrinsics.checkNotNullParameter(searchResults, "$searchResults");

        // The second input holds the text searched for, and the first holds its replacement.
        String search = binding.secondInput.getText().toString();
        String firstRep = binding.firstInput.getText().toString();
        if (search.length() > 0) {
            SearchResult target = null;
            int pd = adapter.selectedPosition;
            // Only a selected position within the adapter's results yields a match; -1 or a
            // position past the end leaves target null.
            if (pd >= 0) {
                int size = adapter.results.size();
                int index = adapter.selectedPosition;
                if (pd < size) {
                    target = (SearchResult) adapter.results.get(index);
                }
            }

            if (target != null) {
                int pl = target.getPosition();
                // replace only if the text at the selected match still equals the search text
                String original = ((String) replacementContent.element).substring(pl, search.length() + pl);
                Intrinsics.checkNotNullExpressionValue(original, "this as java.lang.String…ing(startIndex, endIndex)");
                // The comparison ignores case, so "World" in the text still matches a search for
                // "world".
                boolean fullMatch = StringsKt.equals(original, search, true);
                if (fullMatch) {
                    String value = ((String) replacementContent.element).substring(0, pl);
                    Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String…ing(startIndex, endIndex)");
                    String secondSplit = ((String) replacementContent.element).substring(search.length() + pl);
                    Intrinsics.checkNotNullExpressionValue(secondSplit, "this as java.lang.String).substring(startIndex)");
                    // For content "Hello world", search "world" at position 6 and replacement
                    // "there", the parts are "Hello ", "there" and "", giving "Hello there".
                    replacementContent.element = value + firstRep + secondSplit;

                    replacementRunnable.accept(replacementContent.element);
                    // The used match is removed from the caller's list. That list is then given
                    // back to the adapter, and its new size is shown after a fixed label.
                    searchResults.remove(target);
                    adapter.setResults(searchResults);
                    String path = "匹配项: " + searchResults.size();
                    binding.title.setText(path);
                    // The other matches moved with the new text, so the search runs again on it.
                    binding.secondInput.setText(search);
                    return;
                }
                return;
            }
            return;
        }
    }
}
