/*
 * On click, exports the save-page dialog's scroll view through DocumentExporter with mode 2,
 * passing the title and content captured at construction, then dismisses the sheet dialog.
 * ShareClickListener does the same but passes mode 1.
 */
package app.dialog;

import android.view.View;

import com.zallazo.writer.modules.edit.LeftEditActivity;
import com.zallazo.writer.weight.NotAutoNestedScrollView;

import app.base.BaseActivity;
import app.binding.SavePageDialogBinding;
import app.export2.DocumentExporter;

public final class ExportClickListener implements View.OnClickListener {
    public final String content;

    public final SavePageDialogBinding binding;

    public final BaseActivity activity;

    public final ExpandedSheetDialog dialog;

    public final String title;

    /**
     * Title and content are fixed when the listener is created, so text changed in the activity
     * afterwards is not exported by this click.
     */
    public ExportClickListener(LeftEditActivity leftEditActivity, String s, String s1, SavePageDialogBinding savepagedialogbinding, ExpandedSheetDialog expandedsheetdialog)
    {
        activity = leftEditActivity;
        title = s;
        content = s1;
        binding = savepagedialogbinding;
        dialog = expandedsheetdialog;
    }

    @Override
    public final void onClick(View view)
    {
        BaseActivity activity = this.activity;
        String title = this.title;
        String content = this.content;
        SavePageDialogBinding binding = this.binding;
        ExpandedSheetDialog dialog = this.dialog;
        NotAutoNestedScrollView scrollView = binding.scrollView;
        DocumentExporter.exportScrollView(activity, 2, title, content, scrollView);
        dialog.dismiss();
    }
}
