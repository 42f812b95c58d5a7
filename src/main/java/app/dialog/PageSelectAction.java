/*
 * Handles a tap on a page row. It records and highlights the tapped page, closes the sheet, and
 * asks the markdown editor to run action -21 with a link title and a page link built from the
 * page's id.
 */
package app.dialog;

import app.adapter.PageSelectAdapter;
import app.markdown.MarkdownEditor;

import com.zallazo.writer.bean.db.PageBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class PageSelectAction extends Lambda implements Function1 {
    public final Ref.ObjectRef<PageBean> selectedPage;
    public final ArrayList<PageBean> pages;
    public final PageSelectAdapter pageAdapter;
    public final ExpandedSheetDialog dialog;
    public final MarkdownEditor callback;

    public PageSelectAction(Ref.ObjectRef valueRef, ArrayList arrayList, PageSelectAdapter pageSelectAdapter, ExpandedSheetDialog expandedSheetDialog, MarkdownEditor markdownEditor) {
        super(1);
        this.selectedPage = valueRef;
        this.pages = arrayList;
        this.pageAdapter = pageSelectAdapter;
        this.dialog = expandedSheetDialog;
        this.callback = markdownEditor;
    }

    @Override
    public final Object invoke(Object obj) {
        int position = ((Number) obj).intValue();
        PageBean temp = pages.get(position);

        selectedPage.element = temp;
        pageAdapter.selectedPosition = position;
        pageAdapter.notifyDataSetChanged();
        // The sheet is dismissed before the editor action runs.
        dialog.dismiss();

        Object[] args = new Object[2];
        String title = ((PageBean) selectedPage.element).getTitle();
        // A page with an empty title gets a fixed placeholder, so the link text is not empty.
        if (title.length() == 0) title = "无标题";
        args[0] = title;
        Object obj2 = selectedPage.element;
        Intrinsics.checkNotNull(obj2);

        args[1] = "page://" + ((PageBean) obj2).getPageId();
        callback.applyAction(-21, args);
        return Unit.INSTANCE;
    }
}
