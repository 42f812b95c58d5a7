package actions;

import android.app.Activity;

import com.zallazo.writer.modules.others.BookManagerActivity;

/**
 * Posted after a row of the book manager has moved (kind 0): rebinds all rows, so each row's
 * click listeners hold its new position.
 */
public final class ChapterSaveAction implements Runnable {
    public final Activity activity;
    public final int kind;

    public ChapterSaveAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BookManagerActivity act = (BookManagerActivity) activity;
        if (act.getChapterAdapter() != null) {
            act.getChapterAdapter().notifyDataSetChanged();
        }
    }
}
