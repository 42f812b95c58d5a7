/*
 * Builds and shows a bottom sheet for searching and replacing text in the editor's content. It
 * inflates the layout, checks that each required child view exists, wraps them in an
 * InputFormBinding, and wires a text watcher and click listeners to them. The content string sits
 * in one shared holder and the search results in one shared list. The holder goes to the watcher
 * and both replace listeners, and the list to the watcher and the replace-current listener, so a
 * change any of them makes to that shared state is visible to the others.
 */
package app.dialog;

import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.adapter.SearchResultAdapter;
import app.binding.InputFormBinding;
import callback.ValueCallback;
import app.util.ScreenUtils;
import app.textinput.ClickHandler;
import app.util.ViewUtils;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.SearchResult;
import com.zallazo.writer.modules.edit.EditPageActivity;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class SearchReplaceDialog {
    /**
     * Shows the dialog and returns, or throws NullPointerException naming the resource of the
     * first required view that the inflated layout lacks.
     */
    public static void show(EditPageActivity activity, String content, ValueCallback callback) {
        ExpandedSheetDialog dialog = new ExpandedSheetDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_search_replace, null, false);
        // Look up every required view; the id of the first missing one is reported below
        int missingId = R.id.btn_clear_replace;
        ImageView btnClearReplace = ViewBindings.findChildViewById(view, R.id.btn_clear_replace);
        if (btnClearReplace != null) {
            // Before each lookup, missingId is set to the id about to be looked up, so when a
            // lookup yields null and the nesting falls through, it still holds that failing id.
            missingId = R.id.btn_clear_search;
            ImageView btnClearSearch = ViewBindings.findChildViewById(view, R.id.btn_clear_search);
            if (btnClearSearch != null) {
                missingId = R.id.btn_replace_all;
                Button btnReplaceAll = ViewBindings.findChildViewById(view, R.id.btn_replace_all);
                if (btnReplaceAll != null) {
                    missingId = R.id.btn_replace_current;
                    Button btnReplaceCurrent = ViewBindings.findChildViewById(view, R.id.btn_replace_current);
                    if (btnReplaceCurrent != null) {
                        missingId = R.id.et_replace;
                        EditText etReplace = ViewBindings.findChildViewById(view, R.id.et_replace);
                        if (etReplace != null) {
                            missingId = R.id.et_search;
                            EditText etSearch = ViewBindings.findChildViewById(view, R.id.et_search);
                            if (etSearch != null) {
                                missingId = R.id.rv_search_results;
                                RecyclerView rvSearchResults = ViewBindings.findChildViewById(view, R.id.rv_search_results);
                                if (rvSearchResults != null) {
                                    missingId = R.id.tip;
                                    // The tip view is only checked for presence; it is not passed
                                    // to the binding.
                                    if (ViewBindings.findChildViewById(view, R.id.tip) != null) {
                                        missingId = R.id.tv_match_count;
                                        TextView tvMatchCount = ViewBindings.findChildViewById(view, R.id.tv_match_count);
                                        if (tvMatchCount != null) {
                                            // The inflated root is cast to LinearLayout, so the
                                            // layout's root must be one or this throws
                                            // ClassCastException.
                                            LinearLayout rootView = (LinearLayout) view;
                                            InputFormBinding views = new InputFormBinding(rootView,
                                                    btnClearReplace, btnClearSearch, btnReplaceAll, btnReplaceCurrent,
                                                    etReplace, etSearch, rvSearchResults, tvMatchCount);
                                            // Height is the screen height minus 60 dp converted to
                                            // pixels; at density 3.0 on a 2400 px screen that
                                            // gives 2400 - 180 = 2220 px.
                                            rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                    ScreenUtils.getScreenHeight(activity) - (int) (60 * activity.getResources().getDisplayMetrics().density)));
                                            // Mutable holder for the content, shared by reference
                                            // with the watcher and both replace listeners so they
                                            // all read the same current text.
                                            Ref.ObjectRef<String> contentRef = new Ref.ObjectRef<>();
                                            contentRef.element = content;
                                            // Filled by the watcher and also handed to the
                                            // replace-current listener; both get this same list
                                            // instance.
                                            ArrayList<SearchResult> results = new ArrayList<>();
                                            rvSearchResults.setLayoutManager(new LinearLayoutManager(activity));
                                            rvSearchResults.setHasFixedSize(true);
                                            SearchResultAdapter adapter = new SearchResultAdapter();
                                            rvSearchResults.setAdapter(adapter);
                                            etSearch.requestFocus();
                                            // Every edit of the search field rebuilds the result
                                            // list and the match-count label.
                                            etSearch.addTextChangedListener(new SearchTextWatcher(contentRef, results, adapter, views));
                                            btnReplaceCurrent.setOnClickListener(new ReplaceClickListener(views, adapter, contentRef, callback, results));
                                            // Replace-all also receives the dialog itself, which
                                            // replace-current does not.
                                            btnReplaceAll.setOnClickListener(new ReplaceAllClickListener(views, contentRef, callback, dialog));
                                            btnClearSearch.setOnClickListener(new MultiClickListener(0, views));
                                            btnClearReplace.setOnClickListener(new ClickHandler(1, views));
                                            dialog.setContentView(rootView);
                                            dialog.setOnDismissListener(new DismissListener2(activity, 0));
                                            Window window = dialog.getWindow();
                                            // getWindow() may return null, so the soft input mode
                                            // is set only when a window exists.
                                            if (window != null) {
                                                window.setSoftInputMode(4);
                                            }
                                            dialog.show();
                                            ViewUtils.setWindowAlpha(activity, 0.8f);
                                            // Returning here means the throw below is reached only
                                            // after a failed lookup.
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
        // Turns the numeric id into its resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
