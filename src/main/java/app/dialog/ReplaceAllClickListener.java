package app.dialog;

import android.view.View;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import app.binding.InputFormBinding;
import callback.ValueCallback;

public final class ReplaceAllClickListener implements View.OnClickListener {
    public final Ref.ObjectRef currentContent;

    public final InputFormBinding binding;

    public final ValueCallback onReplaceComplete;

    public final ExpandedSheetDialog dialog;

    public ReplaceAllClickListener(InputFormBinding inputformbinding, Ref.ObjectRef valueref, ValueCallback valuecallback, ExpandedSheetDialog expandedsheetdialog)
    {
        binding = inputformbinding;
        currentContent = valueref;
        onReplaceComplete = valuecallback;
        dialog = expandedsheetdialog;
    }

    @Override
    public final void onClick(View view)
    {
        InputFormBinding binding = this.binding;
        Ref.ObjectRef currentContent = this.currentContent;
        ValueCallback onReplaceComplete = this.onReplaceComplete;
        ExpandedSheetDialog dialog = this.dialog;
        // secondInput holds the text to search for and firstInput holds its replacement.
        String search = binding.secondInput.getText().toString();
        String replacement = binding.firstInput.getText().toString();
        // An empty search does nothing and leaves the dialog open. An empty pattern would match at
        // every start index, so the loop would never end.
        if (search.length() > 0)
        {
            // replace every match, ignoring case
            String content = (String) currentContent.element;
            int index = StringsKt.indexOf(content, search, 0, true);
            String result = "";
            int start = 0;
            for (; index >= 0; index = StringsKt.indexOf(content, search, start, true))
            {
                // Match offsets come from a case-insensitive search of the original text, and the
                // slices are cut from it too, so unmatched text keeps its case. For example, "Cat cat" with
                // "cat" replaced by "dog" gives "dog dog".
                String part = ((String) currentContent.element).substring(start, index);
                result = result + part + replacement;
                // Scanning resumes past the match, so the inserted replacement is never searched
                // again.
                start = search.length() + index;
            }
            String tail = ((String) currentContent.element).substring(start);
            // The shared ref gets the new text before the callback runs, so a later click works on
            // the replaced content.
            onReplaceComplete.accept(currentContent.element = result + tail);
            dialog.dismiss();
        }
    }
}
