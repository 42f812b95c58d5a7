package actions;

import android.app.Activity;

import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.modules.others.BookManagerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Moves the book at data[1] one row down, the mirror of app.action.BookSwapTask's move up. It only
 * swaps with a book below it, then saves each book's row as its orderNum.
 */
public final class SwapBookDownAction implements Runnable {
    public final int[] data;
    public final Activity activity;
    public final int kind;

    public SwapBookDownAction(int[] data, Activity activity, int kind) {
        this.data = data;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BookManagerActivity act = (BookManagerActivity) activity;
        ArrayList<Serializable> list = act.getList();
        int row = data[1];
        // The last row has nothing below it, and a book never moves below a chapter.
        if (row < list.size() - 1 && list.get(row + 1) instanceof BookBean) {
            Collections.swap(list, row, row + 1);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof BookBean) {
                    BookBean book = (BookBean) list.get(i);
                    book.setOrderNum(i);
                    act.getBookdbDao().updateBook(book);
                }
            }
            if (act.getChapterAdapter() != null) {
                act.getChapterAdapter().notifyItemMoved(row, row + 1);
            }
            act.getActBinding().rvTipmanager.postDelayed(new ChapterSaveAction(act, 0), 500L);
        }
    }
}
