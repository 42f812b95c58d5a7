/*
 * Adds the text typed into the input field to a page's list of saved entries and saves the list.
 * Empty text and text already in the list are ignored. Otherwise the field is cleared and the text
 * goes to the top of the list, or just below a pasted entry that holds the top. The adapter is
 * then refreshed and the page content is rebuilt as each entry followed by ";;" and saved through
 * the DAO. Entries in times, and a pasted entry at index 0, are left out of the saved string, as
 * in FontItemCallback's long-press rewrite.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zallazo.writer.bean.db.PageBean;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Ref;

import app.adapter.RestoreAdapter;
import app.binding.InputRecyclerBinding;
import app.database.dao.PageDao;

public final class SaveTextClickListener implements View.OnClickListener {
    public final InputRecyclerBinding binding;

    public final ArrayList texts;

    public final Ref.BooleanRef hasPaste;

    public final Ref.ObjectRef paste;

    public final RestoreAdapter adapter;

    public final ArrayList times;

    public final PageBean bean;

    public final PageDao dao;

    public SaveTextClickListener(InputRecyclerBinding inputrecyclerbinding, ArrayList arraylist, Ref.BooleanRef booleanref, Ref.ObjectRef valueref, RestoreAdapter restoreadapter, ArrayList arraylist1, PageBean pagebean,
                                 PageDao pagedao)
    {
        binding = inputrecyclerbinding;
        texts = arraylist;
        hasPaste = booleanref;
        paste = valueref;
        adapter = restoreadapter;
        times = arraylist1;
        bean = pagebean;
        dao = pagedao;
    }

    @Override
    public final void onClick(View view)
    {
        ArrayList texts = this.texts;
        Ref.BooleanRef hasPaste = this.hasPaste;
        Ref.ObjectRef paste = this.paste;
        RestoreAdapter adapter = this.adapter;
        ArrayList times = this.times;
        PageBean pagebean = bean;
        PageDao pagedao = dao;
        EditText input = binding.input;
        String text = input.getText().toString();
        // The duplicate check uses equals, so it is exact and case-sensitive: "Note" and "note"
        // are both kept.
        if (!TextUtils.isEmpty(text) && !texts.contains(text))
        {
            String content = "";
            input.setText("");
            int i = 0;
            // a pasted entry at the top stays first
            if (hasPaste.element && texts.indexOf(paste.element) == 0)
            {
                // For example, [P, a] with the paste P on top becomes [P, new, a]. Without a paste
                // on top, add(0) would give [new, P, a].
                texts.add(1, text);
            } else
            {
                texts.add(0, text);
            }
            adapter.notifyDataSetChanged();
            Iterator iterator = texts.iterator();
            // i counts every entry, so only index 0 is dropped when the paste is on top. For
            // example, [P, new, a] saves "new;;a;;".
            while (iterator.hasNext())
            {
                int k = i + 1;
                String item = (String) iterator.next();
                if (!times.contains(item))
                {
                    if (hasPaste.element && texts.indexOf(paste.element) == 0 && i > 0)
                    {
                        content = content + item + ";;";
                    } else
                    if (hasPaste.element && texts.indexOf(paste.element) != 0 || !hasPaste.element)
                    {
                        content = content + item + ";;";
                    }
                }
                i = k;
            }
            // The whole content is rewritten on every add. If every entry is excluded, an empty
            // string is stored.
            pagebean.setContent(content);
            pagedao.updatePage(pagebean);
        }
    }
}
