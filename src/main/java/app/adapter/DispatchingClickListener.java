/*
 * A second multi-purpose click listener, which branches on kind. Kind 0 toggles the selection of a
 * file row in FileListAdapter or opens that row. Every other kind closes a bottom sheet and shows
 * a picker for the output format. The constructor takes owner, payload and extra first and kind
 * last, and each branch casts the three objects to the types it needs.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import callback.ValueCallback;
import app.dialog.OffsetListener;
import app.dialog.SortOptionListener;
import androidx.documentfile.provider.DocumentFile;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zallazo.writer.R;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public DispatchingClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        Object fragment = this.extra;
        Object fragmentDialog = this.payload;
        Object boolMap = this.owner;


        switch (i) {
            case 0: {
                FileListAdapter adapter = (FileListAdapter) boolMap;
                DocumentFile item = (DocumentFile) fragmentDialog;
                FileListAdapter.FileViewHolder holder = (FileListAdapter.FileViewHolder) fragment;
                // Only names ending in .md or .txt are selectable; a click on one toggles its
                // membership in selectedItems and flips the checkbox to match. Every other entry,
                // folders included, goes to listener.onItemClick.
                if (item.getName().endsWith(".md") || item.getName().endsWith(".txt") ) {
                    if (adapter.selectedItems.contains(item)) {
                        adapter.selectedItems.remove(item);
                        holder.checkBox.setChecked(false);
                    } else {
                        adapter.selectedItems.add(item);
                        holder.checkBox.setChecked(true);
                    }
                    // Rebinding every row reapplies the checked state from selectedItems, which
                    // keeps visible rows in step with the set.
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.listener.onItemClick(item);
                }
                break;
            }
            default: {
                BottomSheetDialog dialog = (BottomSheetDialog) boolMap;
                Activity context = (Activity) fragmentDialog;
                ValueCallback listener = (ValueCallback) fragment;

                // The sheet is closed before the format dialog opens, so the two are not shown
                // together.
                dialog.dismiss();
                String string2 = context.getString(R.string.output_page);
                OffsetListener offsetListener = new OffsetListener(listener);


                // The labels appear in this order, so a pick arrives as position 0, 1 or 2 at the
                // SortOptionListener of kind 0, which wraps the callback.
                String[] items2 = {"Markdown", "Txt", "Html"};

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                builder.setTitle(string2);
                builder.setItems((CharSequence[])items2, new SortOptionListener(0, offsetListener));
                builder.show();
            }
        }
    }
}
