/*
 * Opens the last entry of the activity's title list through openRoot; kind 0 and every other kind
 * take the same path.
 */
package app.account;

import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.modules.others.BookManagerActivity;

public final class LastBookRunnable implements Runnable {
    public final int kind;
    public final BookManagerActivity activity;

    public LastBookRunnable(BookManagerActivity bookManagerActivity, int kind) {
        this.kind = kind;
        this.activity = bookManagerActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        BookManagerActivity bookManagerActivity = this.activity;
        switch (kind) {
            case 0:
                // With three titles, index 2 is opened. An empty list makes the index -1, so get
                // throws. Each entry must be a BookBean, or the cast fails.
                Object obj = bookManagerActivity.getTitles().get(bookManagerActivity.getTitles().size() - 1);
                bookManagerActivity.openRoot((BookBean) obj);
                break;
            default:
                Object obj2 = bookManagerActivity.getTitles().get(bookManagerActivity.getTitles().size() - 1);
                bookManagerActivity.openRoot((BookBean) obj2);
                break;
        }
    }
}
