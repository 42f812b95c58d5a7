/*
 * Handles taps in a list of saved text entries belonging to a page record. A tap closes the sheet
 * and returns the tapped text. A long press deletes the entry and rewrites the page's stored
 * content. That content is each remaining text followed by ";;", leaving out entries found in
 * skipList and, when the pasted entry sits at index 0, that first entry. SaveTextClickListener
 * builds the same string after an add.
 */
package app.dialog;

import com.zallazo.writer.bean.db.PageBean;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Ref;

import app.adapter.RestoreAdapter;
import app.callback.ItemCallback;
import callback.ValueCallback;
import app.database.dao.PageDao;

public final class FontItemCallback implements ItemCallback {
    public final ValueCallback<String> callback;

    public final ArrayList<String> texts;
    public final Ref.BooleanRef hasPaste;
    public final Ref.ObjectRef<String> paste;
    public final PageBean bean;
    public final PageDao dao;

    public final RestoreAdapter adapter;

    public final ArrayList<String> skipList;
    public final ExpandedSheetDialog dialog;

    public FontItemCallback(ExpandedSheetDialog expandedsheetdialog, ValueCallback<String> exportresultcallback, ArrayList<String> arraylist, RestoreAdapter restoreadapter, ArrayList<String> arraylist1, Ref.BooleanRef booleanref, Ref.ObjectRef<String> valueref, PageBean pagebean,
                            PageDao pagedao)
    {
        dialog = expandedsheetdialog;
        callback = exportresultcallback;
        texts = arraylist;
        adapter = restoreadapter;
        skipList = arraylist1;
        hasPaste = booleanref;
        paste = valueref;
        bean = pagebean;
        dao = pagedao;
    }

    @Override
    public final void onItemLongClick(Object obj)
    {
        // The position arrives as a boxed Number. An index outside texts makes remove throw before
        // anything is saved.
        int position = ((Number) obj).intValue();
        ArrayList<String> arraylist = texts;
        arraylist.remove(position);
        adapter.notifyDataSetChanged();
        Iterator<String> iterator = arraylist.iterator();
        String content = "";
        int i = 0;
        // i counts every entry, skipped ones included, so only index 0 is dropped for a top paste.
        // For example, [P, a, b] with P the paste and hasPaste true saves "a;;b;;". With hasPaste
        // false it saves "P;;a;;b;;".
        while (iterator.hasNext())
        {
            int k = i + 1;
            String s = iterator.next();
            if (!skipList.contains(s))
            {
                // a pasted entry at the top is not stored
                if (hasPaste.element && arraylist.indexOf(paste.element) == 0 && i > 0)
                {
                    content = content + s + ";;";
                } else
                if (hasPaste.element && arraylist.indexOf(paste.element) != 0 || !hasPaste.element)
                {
                    content = content + s + ";;";
                }
            }
            i = k;
        }
        PageBean pagebean = bean;
        pagebean.setContent(content);
        dao.updatePage(pagebean);
    }

    @Override
    public final void onItemClick(Object obj)
    {
        int position = ((Number) obj).intValue();
        // The sheet is dismissed before the callback runs. The text is read from the list, not
        // from a view.
        dialog.dismiss();
        String item = texts.get(position);
        callback.accept(item);
    }
}
