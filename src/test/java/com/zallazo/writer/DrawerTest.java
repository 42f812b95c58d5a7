/*
 * Robolectric tests of the editor's left page drawer on a 2000 dp tall screen. Helpers write pages
 * straight through the DAO, open the drawer, read the titles of rows prefixed "Page ", choose a
 * sort from the menu dialog and fake finger touches on rows. The tests cover search with
 * highlighted hits, all eight sort choices and how the choice is kept, drag modes that move pages
 * and chapters, and the page sheet's counts, heat map, copy, share, speech and markdown export.
 * Every UI action is followed by idling the main looper, so posted work finishes before the
 * asserts run.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.binding.PageListBinding;
import app.cloud.upload.DateFormatUtils;
import app.media.MediaStoreHelper;
import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.db.AppDataBase;
import com.zallazo.writer.modules.edit.LeftEditActivity;
import com.zallazo.writer.modules.others.ArticleShareActivity;
import com.zallazo.writer.weight.calendarheatmap.framework.CalHeatMapView;
import com.zallazo.writer.weight.listview.DragNDropListView;

/** The editor's page drawer: search, sorting, drag ordering, and the page info sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DrawerTest {
    /**
     * Writes the page through the DAO, bypassing the UI. Tests that insert before open() see the
     * page in the drawer's first load.
     */
    private static void page(int chapter, String title, String content, long created, long edited, int order) {
        AppDataBase.getInstance().getPageDao().insertPage(new PageBean(0, chapter, title, content, created, edited, false, 0L, order));
    }

    /** The app started with the page drawer open. */
    private static LeftEditActivity open() {
        LeftEditActivity activity = (LeftEditActivity) Screens.launchAccepted().get();
        // Passing false opens the drawer without animation, so it is already open when the looper
        // idles.
        activity.getBinding().drawerLayout.openDrawer(Gravity.LEFT, false);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The titles of "Page ..." rows shown in the view, in order. */
    private static List<String> pages(View view) {
        List<String> out = new ArrayList<>();
        for (String text : Screens.texts(view)) {
            // Only test pages use the "Page " prefix, so chapter headers and labels are dropped.
            if (text.startsWith("Page ")) {
                out.add(text);
            }
        }
        return out;
    }

    private static void sortBy(LeftEditActivity activity, int choice) {
        activity.getPageBinding().menuButton.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        // Picks the choice-th item of the sort dialog, using it as both position and id.
        dialog.getListView().performItemClick(null, choice, choice);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchListsMarkedHitsAndClearingRestoresTree() {
        LeftEditActivity activity = open();
        // "Page apple" holds apple once in its title and twice in its content (3 hits). "Page
        // cherry" holds it once (1 hit). "Page plum" has none.
        page(1, "Page apple", "an apple, an apple", 1000L, 1000L, 0);
        page(3, "Page cherry", "one apple a day", 2000L, 2000L, 0);
        page(3, "Page plum", "no fruit here", 3000L, 3000L, 0);
        PageListBinding list = activity.getPageBinding();
        list.searchButton.performClick();
        // The padding must not be part of the query: the title hit "Page apple" has no space after
        // it, yet it is found.
        list.searchInput.setText(" apple ");
        list.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();

        List<String> texts = Screens.texts(list.searchList);
        assertEquals(Arrays.asList("Page apple", "Page cherry"), pages(list.searchList));
        // Hit counts include title matches, so "Page apple" reports 3, not 2.
        assertTrue(texts.contains(activity.getString(R.string.keyword_sum_hint, "3")));
        assertTrue(texts.contains(activity.getString(R.string.keyword_sum_hint, "1")));
        TextView hit = list.searchList.getChildAt(1).findViewById(R.id.content);
        Spanned marked = (Spanned) hit.getText();
        // The first coloured span in that row's content must cover exactly the keyword.
        ForegroundColorSpan span = marked.getSpans(0, marked.length(), ForegroundColorSpan.class)[0];
        assertEquals("apple", marked.subSequence(marked.getSpanStart(span), marked.getSpanEnd(span)).toString());

        // The mode button leaves search: it clears the query, hides the results and brings back
        // the chapter tree.
        list.modeButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", list.searchInput.getText().toString());
        assertEquals(View.GONE, list.searchList.getVisibility());
        assertTrue(Screens.texts(list.chapterList).contains(activity.getString(R.string.chapter_three)));
        list.searchButton.performClick();
        // Pressing the search button again now hides the search bar.
        assertEquals(View.GONE, list.searchBar.getVisibility());
    }

    @Test
    public void eachSortChoiceReordersPagesAndIsKept() {
        // Created 1000/2000/3000, edited 3000/1000/2000 and order numbers 2/0/1 differ in every
        // field, so each sort gives its own sequence.
        page(1, "Page B", "", 1000L, 3000L, 2);
        page(1, "Page C", "", 2000L, 1000L, 0);
        page(1, "Page A", "", 3000L, 2000L, 1);
        LeftEditActivity activity = open();
        DragNDropListView tree = activity.getPageBinding().chapterList;
        // Choices 0-1 sort by creation time up and down, 2-3 by edit time, 4-5 by title, and 6 by
        // order number. Choice 7 lists no page rows, only chapters.
        String[][] orders = {{"Page B", "Page C", "Page A"}, {"Page A", "Page C", "Page B"},
                {"Page C", "Page A", "Page B"}, {"Page B", "Page A", "Page C"},
                {"Page A", "Page B", "Page C"}, {"Page C", "Page B", "Page A"},
                {"Page C", "Page A", "Page B"}, {}};
        for (int choice = 0; choice < 8; choice++) {
            sortBy(activity, choice);
            assertEquals("choice " + choice, Arrays.asList(orders[choice]), pages(tree));
            activity.getPageBinding().menuButton.performClick();
            ShadowLooper.idleMainLooper();
            AlertDialog dialog = (AlertDialog) Screens.dialog();
            // Reopening the menu must show the last choice checked, which shows the choice was
            // kept.
            assertEquals(choice, dialog.getListView().getCheckedItemPosition());
            dialog.dismiss();
        }
        assertTrue(Screens.texts(tree).contains(activity.getString(R.string.chapter_three)));
    }

    /** Touches the row showing the text, at the right of the list, as a finger does. */
    private static void touch(DragNDropListView tree, int action, String text) {
        for (int i = 0; i < tree.getChildCount(); i++) {
            View row = tree.getChildAt(i);
            if (Screens.texts(row).contains(text)) {
                // The point is placed at the vertical middle of the row found, in list
                // coordinates.
                MotionEvent event = MotionEvent.obtain(0, 0, action, tree.getWidth() * 0.8f, (row.getTop() + row.getBottom()) / 2f, 0);
                tree.dispatchTouchEvent(event);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails the test when no laid-out row shows the text.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void dragModesMovePagesAndChaptersAndSaveTheOrder() {
        page(1, "Page one", "", 1000L, 1000L, 0);
        page(1, "Page two", "", 2000L, 2000L, 1);
        LeftEditActivity activity = open();
        DragNDropListView tree = activity.getPageBinding().chapterList;
        // Choice 6 is the order-number mode, where dragging pages is allowed.
        sortBy(activity, 6);
        touch(tree, MotionEvent.ACTION_DOWN, "Page one");
        touch(tree, MotionEvent.ACTION_UP, activity.getString(R.string.chapter_two));
        // The page with id 1 is expected to be the dragged "Page one". Dropped on chapter two's
        // header, it takes order 0 there.
        PageBean moved = AppDataBase.getInstance().getPageDao().getPageById(1).get(0);
        assertEquals(2, moved.getChapterId());
        assertEquals(0, moved.getOrderNum());
        touch(tree, MotionEvent.ACTION_DOWN, "Page two");
        // Dropping "Page two" on "Page one" puts it first, so "Page one" moves to order 1.
        touch(tree, MotionEvent.ACTION_UP, "Page one");
        assertEquals(Arrays.asList("Page two", "Page one"), pages(tree));
        assertEquals(1, AppDataBase.getInstance().getPageDao().getPageById(1).get(0).getOrderNum());

        // Done leaves page dragging. Choice 7 then shows only chapters, so chapters can be
        // dragged.
        activity.getPageBinding().doneButton.performClick();
        sortBy(activity, 7);
        touch(tree, MotionEvent.ACTION_DOWN, activity.getString(R.string.chapter_one));
        touch(tree, MotionEvent.ACTION_UP, activity.getString(R.string.chapter_three));
        List<String> order = new ArrayList<>();
        for (Object chapter : AppDataBase.getInstance().getChapterDao().getChaptersByBookId(1)) {
            order.add(((ChapterBean) chapter).getChapterName());
        }
        // Chapter one, dropped on chapter three, ends up after it.
        assertEquals(Arrays.asList(activity.getString(R.string.chapter_two), activity.getString(R.string.chapter_three),
                activity.getString(R.string.chapter_one)), order);
    }

    /** Opens the page sheet as the user does: the rendered view's "more" button. */
    private static Dialog sheet(LeftEditActivity activity, Dialog before) {
        activity.getBinding().btnAdd.performClick();
        // Waiting for a dialog other than before keeps an earlier sheet that is still open from
        // being returned.
        Screens.waitFor(() -> Screens.dialog() != before && Screens.dialog().isShowing());
        return Screens.dialog();
    }

    @Test
    public void pageSheetShowsCountsAndHeatMapAndCopiesSharesReadsAndExports() throws Exception {
        long now = System.currentTimeMillis();
        page(1, "Page today", "Hello world", now, now, 0);
        LeftEditActivity activity = open();
        DragNDropListView tree = activity.getPageBinding().chapterList;
        for (int i = 0; i < tree.getChildCount(); i++) {
            if (Screens.texts(tree.getChildAt(i)).contains("Page today")) {
                tree.getChildAt(i).performClick();
            }
        }
        activity.getBinding().btnMenu.performClick();
        Dialog sheet = sheet(activity, Screens.dialog());
        PageBean shown = activity.getViewModel().currentPage;
        // 19 is the number of non-whitespace characters in the title and content: 9 in "Page
        // today" plus 10 in "Hello world".
        assertEquals(activity.getString(R.string.pageformat, DateFormatUtils.format(now), DateFormatUtils.format(shown.getEditTime()), "19"),
                ((TextView) sheet.findViewById(R.id.tv_tj)).getText().toString());
        int words = 0;
        for (Object page : AppDataBase.getInstance().getPageDao().getPagesByChapter(1)) {
            // Counts the same way the sheet does, with whitespace removed and titles included,
            // over all of chapter one's pages.
            words += (((PageBean) page).getContent() + ((PageBean) page).getTitle()).replaceAll("\\s", "").length();
        }
        // The book has 3 chapters, and chapter one has 2 pages: the seeded welcome page and "Page
        // today".
        assertEquals(activity.getString(R.string.bookformat, Screens.text(R.string.apk_name), "3", "2", String.valueOf(words)),
                ((TextView) sheet.findViewById(R.id.tv_tj1)).getText().toString());
        assertEquals(activity.getString(R.string.yearformat, "2", String.valueOf(words)),
                ((TextView) sheet.findViewById(R.id.tv_tj2)).getText().toString());

        // today's cell: the last week's column, the weekday's row (cells 12 dp, gaps 3 dp, month labels 16 dp)
        CalHeatMapView map = sheet.findViewById(R.id.heatmap);
        float density = activity.getResources().getDisplayMetrics().density;
        float x = map.getWidth() - 9 * density;
        // DAY_OF_WEEK is 1 on Sunday, so Sunday's row centre sits 16 + 6 = 22 dp below the
        // padding. Wednesday (4) sits at 16 + 3*15 + 6 = 67 dp, with 15 dp as one cell plus one
        // gap.
        float y = map.getPaddingTop() + 16 * density + (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) * 15 * density + 6 * density;
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and up 50 ms apart at the same point form a tap on the cell.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        String toast = Screens.toast();
        assertTrue(toast, toast.contains(activity.getString(R.string.write_dayinfo, "2", String.valueOf(words))));

        sheet.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy joins title and content with one blank line.
        assertEquals("Page today\n\nHello world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        sheet.findViewById(R.id.save).performClick();
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleShareActivity.class.getName(), share.getComponent().getClassName());
        // Building the share screen from the started intent checks that the intent carries enough
        // to show the page's title.
        ArticleShareActivity shareScreen = Robolectric.buildActivity(ArticleShareActivity.class, share).setup().get();
        assertTrue(Screens.texts(shareScreen.getWindow().getDecorView()).contains("Page today"));

        sheet = sheet(activity, sheet);
        sheet.findViewById(R.id.tts).performClick();
        ShadowLooper.idleMainLooper();
        // the engine reports it is ready
        Shadows.shadowOf(activity.getTts()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Only the content is spoken, not the title.
        assertEquals("Hello world", Shadows.shadowOf(activity.getTts()).getLastSpokenText());

        File md = new File(Environment.getExternalStorageDirectory(), "Documents/" + MediaStoreHelper.albumName + "/output/Page today.md");
        // the system's side of the file's content uri
        Shadows.shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                MediaStoreHelper.StorageUtils.getUriForFile(activity, md), () -> {
                    try {
                        return new FileOutputStream(md);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                });
        sheet = sheet(activity, sheet);
        sheet.findViewById(R.id.output).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) Screens.dialog()).getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // The first export choice writes markdown: the title as a level-3 heading, then the
        // content, each followed by a blank line.
        assertEquals("### Page today\n\nHello world\n\n", new String(Files.readAllBytes(md.toPath()), StandardCharsets.UTF_8));
    }
}
