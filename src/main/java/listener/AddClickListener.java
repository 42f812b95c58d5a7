package listener;

import android.view.View;

import app.dialog.DialogUtils;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.modules.others.BookManagerActivity;

import java.util.Arrays;

import kotlin.Unit;

/**
 * Add buttons of several screens in one class; kind picks the branch and how target is cast.
 */
public final class AddClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AddClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 5: {
                // The "+" of the book manager: a new book or chapter in the open folder (the last
                // entry of the trail), placed after the rows already there.
                BookManagerActivity activity = (BookManagerActivity) this.target;
                BookBean folder = activity.getTitles().get(activity.getTitles().size() - 1);
                int order = activity.getList().size();
                DialogUtils.Dialogs.showListDialog(activity, activity.getString(R.string.manager_book), null,
                        Arrays.asList(activity.getString(R.string.add_book), activity.getString(R.string.add_chapter), activity.getString(R.string.cancel)),
                        () -> {
                            activity.editBook(new BookBean(0, "", folder.getId(), order), true);
                            return Unit.INSTANCE;
                        },
                        () -> {
                            activity.editChapter(new ChapterBean(0, folder.getId(), "", order), true);
                            return Unit.INSTANCE;
                        },
                        () -> Unit.INSTANCE);
                return;
            }
        }
    }
}
