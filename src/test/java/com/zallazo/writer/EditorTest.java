/*
 * Robolectric tests of the main editor screen: the first-run welcome page, edits saved as they are
 * typed, the left drawer's chapter tree, the chapter and page long-press menus, the settings
 * drawer's links, and switching books. Helpers open the left drawer and lay out its tree at a
 * fixed 600 by 2000 px, find rows by the text they show, and read chapters and pages straight from
 * the DAOs to check what the UI stored. Navigation is checked by taking the next started intent
 * from the activity's shadow and building the target activity from that intent.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.db.AppDataBase;
import com.zallazo.writer.modules.edit.LeftEditActivity;
import com.zallazo.writer.modules.others.BookManagerActivity;
import com.zallazo.writer.modules.others.CloudActivity;
import com.zallazo.writer.modules.others.MainActivity;
import com.zallazo.writer.modules.others.PhotoLinkActivity;
import com.zallazo.writer.modules.others.SettingsActivity;
import com.zallazo.writer.modules.others.TrashActivity;
import com.zallazo.writer.modules.others.WebActivity;

/** The main screen: the editor with its page-list and settings drawers. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /** The row of the left drawer's chapter tree that shows the text (a chapter or a page title). */
    static View row(LeftEditActivity a, String text) {
        // Only child views that exist after tree()'s layout are searched.
        ViewGroup list = tree(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every text in the tree to help diagnose a failure.
        throw new AssertionError(text + " not in " + Screens.texts(list));
    }

    /** The left drawer opened, with its chapter tree laid out. */
    static ViewGroup tree(LeftEditActivity a) {
        a.getBinding().drawerLayout.openDrawer(Gravity.LEFT, false);
        ShadowLooper.idleMainLooper();
        ViewGroup list = a.getPageBinding().chapterList;
        // Measuring and laying out the list by hand gives it child rows at this size, so the tests
        // can search them.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        return list;
    }

    /** Long-presses the view of the row showing the text and picks the menu's item. */
    static void menu(LeftEditActivity a, String text, int viewId, int item) {
        // viewId picks the part of the row that owns the menu: R.id.chapter for chapter headers,
        // R.id.item for pages.
        row(a, text).findViewById(viewId).performLongClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) Screens.dialog()).getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    static List<String> chapterNames() {
        List<String> names = new ArrayList<>();
        // Reads book 1, the seeded book.
        for (ChapterBean c : AppDataBase.getInstance().getChapterDao().getChaptersByBookId(1)) {
            names.add(c.getChapterName());
        }
        return names;
    }

    static List<PageBean> pages(int chapter) {
        return AppDataBase.getInstance().getPageDao().getPagesByChapter(chapter);
    }

    @Test
    public void firstStartOpensWelcomePage() {
        Activity a = Screens.launchAccepted().get();
        TextView title = a.findViewById(R.id.preview_title);
        TextView content = a.findViewById(R.id.preview_content);
        assertEquals(Screens.text(R.string.article_title), title.getText().toString());
        assertTrue(title.isShown() && content.isShown());
        // The content must open with the seeded welcome text.
        assertTrue(content.getText().toString().startsWith("欢迎使用只是写作App"));
    }

    @Test
    public void editsAreSavedAsTypedAndKeptOverRestart() {
        ActivityController<? extends Activity> c = Screens.launchAccepted();
        LeftEditActivity a = (LeftEditActivity) c.get();
        // Clicking the preview switches to the source editor, where the title and content fields
        // are shown.
        a.findViewById(R.id.preview).performClick();
        EditText title = a.findViewById(R.id.title);
        EditText content = a.findViewById(R.id.content);
        assertTrue(content.isShown());
        title.setText("My title");
        content.getText().append(" and more");
        // The database is read right after typing, with no save step, so every text change is
        // stored at once.
        PageBean saved = AppDataBase.getInstance().getPageDao().getPageById(a.getViewModel().pageId).get(0);
        assertEquals("My title", saved.getTitle());
        assertTrue(saved.getContent().endsWith(" and more"));

        c.pause().stop().destroy();
        // After a full destroy, a fresh launch must show the saved title and content again.
        a = (LeftEditActivity) Screens.launch().get();
        title = a.findViewById(R.id.title);
        assertEquals("My title", title.getText().toString());
        assertTrue(((EditText) a.findViewById(R.id.content)).getText().toString().endsWith(" and more"));

        // on a later start, one change and then another page opened (add) keeps the change
        int first = a.getViewModel().pageId;
        title.setText("Later");
        a.findViewById(R.id.preview).performClick();
        a.findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Later", AppDataBase.getInstance().getPageDao().getPageById(first).get(0).getTitle());
        // Reopening the earlier page from the tree must show the title changed just before the
        // add.
        row(a, "Later").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Later", title.getText().toString());
    }

    @Test
    public void drawerListsChaptersAndPagesOpensAndAddsPages() {
        LeftEditActivity a = (LeftEditActivity) Screens.launchAccepted().get();
        EditText title = a.findViewById(R.id.title);
        // the seeded book's three chapters, the current one opened on the welcome page
        assertTrue(Screens.texts(tree(a)).containsAll(Arrays.asList(Screens.text(R.string.chapter_one), Screens.text(R.string.article_title),
                Screens.text(R.string.chapter_two), Screens.text(R.string.chapter_three))));

        // The add icon on chapter two's header creates a page there and opens it at once.
        row(a, Screens.text(R.string.chapter_two)).findViewById(R.id.iv_add).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pages(2).size());
        assertEquals(pages(2).get(0).getPageId(), a.getViewModel().pageId);
        assertEquals("", title.getText().toString());
        title.setText("Second");
        // The new title shows up in the tree while it is typed.
        assertTrue(Screens.texts(tree(a)).contains("Second"));

        // chapter 1 is folded now: open it, then its page
        View chapterOne = row(a, Screens.text(R.string.chapter_one));
        ExpandableListView list = a.getPageBinding().chapterList;
        // The flat position is the first visible position plus the row's child index, and clicking
        // a group row this way unfolds it.
        list.performItemClick(chapterOne, list.getFirstVisiblePosition() + list.indexOfChild(chapterOne), 0);
        row(a, Screens.text(R.string.article_title)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Screens.text(R.string.article_title), title.getText().toString());
        assertEquals(1, a.getViewModel().chapterId);

        // the toolbar's add (in the source editor) adds a page to the current chapter
        a.findViewById(R.id.preview).performClick();
        a.findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper();
        // Chapter one now holds the welcome page plus the new one.
        assertEquals(2, pages(1).size());
        assertEquals("", title.getText().toString());
    }

    @Test
    public void chapterMenuRenamesAddsAndDeletes() {
        LeftEditActivity a = (LeftEditActivity) Screens.launchAccepted().get();
        // Menu items as used here: 0 renames, 1 deletes, 2 inserts a chapter before this one, 3
        // inserts one after it.
        menu(a, Screens.text(R.string.chapter_two), R.id.chapter, 0);
        Screens.enter("Middle");
        menu(a, Screens.text(R.string.chapter_one), R.id.chapter, 2);
        Screens.enter("Prologue");
        menu(a, "Middle", R.id.chapter, 3);
        Screens.enter("Interlude");
        assertEquals(Arrays.asList("Prologue", Screens.text(R.string.chapter_one), "Middle", "Interlude",
                Screens.text(R.string.chapter_three)), chapterNames());
        assertTrue(Screens.texts(tree(a)).containsAll(chapterNames()));

        menu(a, Screens.text(R.string.chapter_one), R.id.chapter, 1);
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Prologue", "Middle", "Interlude", Screens.text(R.string.chapter_three)), chapterNames());
        // Chapter one had id 1, and its pages go with it.
        assertTrue(pages(1).isEmpty());
        // The open page was in the deleted chapter, so the empty view takes its place.
        assertTrue(a.getEmptyBinding().getRoot().isShown());
    }

    @Test
    public void pageMenuCopiesMovesAndTrashes() {
        ActivityController<? extends Activity> c = Screens.launchAccepted();
        LeftEditActivity a = (LeftEditActivity) c.get();
        String welcome = Screens.text(R.string.article_title);
        PageBean page = pages(1).get(0);
        // Page menu items: 0 moves the page, 1 copies it, 2 trashes it.
        menu(a, welcome, R.id.item, 1);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(welcome + "\n\n" + page.getContent(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu(a, welcome, R.id.item, 0);
        RecyclerView chapters = Screens.dialog().findViewById(R.id.rv_collects);
        // The third chapter in the move dialog is chapter three, the target checked below.
        chapters.getChildAt(2).findViewById(R.id.tv_idea).performClick();
        // The move runs after a short delay, so the looper is idled past 200 ms.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // leaving the app saves the open page: it stays in the chapter it was moved to
        c.pause().stop().start().resume();
        assertTrue(pages(1).isEmpty());
        assertEquals(page.getPageId(), pages(3).get(0).getPageId());

        menu(a, welcome, R.id.item, 2);
        assertTrue(a.getEmptyBinding().getRoot().isShown());
        assertFalse(Screens.texts(tree(a)).contains(welcome));
        c.pause().stop().destroy();
        LeftEditActivity next = (LeftEditActivity) Screens.launch().get();
        assertTrue(pages(3).isEmpty());
        // The trashed page keeps its row with a delete time set, so it stays fetchable by id.
        assertTrue(AppDataBase.getInstance().getPageDao().getPageById(page.getPageId()).get(0).getDeleteTime() > 0);
        assertTrue(next.getEmptyBinding().getRoot().isShown());
    }

    @Test
    public void settingsDrawerRowsOpenTheirScreens() {
        LeftEditActivity a = (LeftEditActivity) Screens.launchAccepted().get();
        a.getBinding().drawerLayout.openDrawer(Gravity.RIGHT, false);
        ShadowLooper.idleMainLooper();
        int[] rows = {R.id.webdav, R.id.aliyun, R.id.baiduyun, R.id.trash, R.id.settings, R.id.ly_account, R.id.photobed, R.id.pravicy};
        // Matched by index to rows: all three cloud rows open CloudActivity.
        Class<?>[] screens = {CloudActivity.class, CloudActivity.class, CloudActivity.class, TrashActivity.class,
                SettingsActivity.class, MainActivity.class, PhotoLinkActivity.class, WebActivity.class};
        for (int i = 0; i < rows.length; i++) {
            View row = a.getSettingBinding().getRoot().findViewById(rows[i]);
            assertTrue(row.isShown());
            row.performClick();
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == WebActivity.class) {
                assertEquals(Screens.text(R.string.pravicy), next.getStringExtra("url"));
            }
            // Building each target from its intent checks that it accepts what the drawer sends
            // and does not finish at once.
            assertFalse(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get().isFinishing());
        }

        a.findViewById(R.id.feedback).performClick();
        Intent qq = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("mqqopensdkapi", qq.getData().getScheme());
        // Feedback opens a link on the mqqopensdkapi scheme that ends with the configured code.
        assertTrue(qq.getData().toString().endsWith(Screens.text(R.string.qq_code)));
        a.findViewById(R.id.pc).performClick();
        Intent pc = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pc.getAction());
        assertEquals(Screens.text(R.string.pc_release), pc.getDataString());
    }

    /** The book manager row showing the name, laid out. */
    static View bookRow(Activity manager, int listId, String name) {
        RecyclerView list = manager.findViewById(listId);
        // Uses the same fixed layout as tree(), so the manager's rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + Screens.texts(list));
    }

    /** Opens the book manager through the drawer's book title. */
    static Activity bookManager(LeftEditActivity editor) {
        // Opens the left drawer, where the book title sits.
        tree(editor);
        editor.getPageBinding().bookTitle.performClick();
        Intent intent = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(BookManagerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BookManagerActivity.class, intent).setup().get();
    }

    /** Picks the book in the manager and hands its result back to the editor. */
    static void pick(LeftEditActivity editor, Activity manager, String name) {
        // Ticking a book's checkbox sets the manager's result.
        bookRow(manager, R.id.rv_tipmanager, name).findViewById(R.id.checkbox).performClick();
        ShadowLooper.idleMainLooper();
        // The request intent names the manager, the same component the editor started, so the
        // shadow can hand the result back to that earlier request.
        Shadows.shadowOf(editor).receiveResult(new Intent(editor, BookManagerActivity.class), Activity.RESULT_OK, Shadows.shadowOf(manager).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bookTitleSwitchesTheEditorsBook() {
        LeftEditActivity a = (LeftEditActivity) Screens.launchAccepted().get();
        Activity manager = bookManager(a);
        manager.findViewById(R.id.tb_rimg1).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Screens.enter("Novel");
        // Opening the "Novel" row makes the next add work inside that book.
        bookRow(manager, R.id.rv_tipmanager, "Novel").findViewById(R.id.ly_folder).performClick();
        ShadowLooper.idleMainLooper();
        manager.findViewById(R.id.tb_rimg1).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Screens.enter("Part 1");
        // The "books" row in the title list returns to the list of books, where "Novel" can be
        // picked.
        bookRow(manager, R.id.rv_title, Screens.text(R.string.books)).performClick();
        ShadowLooper.idleMainLooper();
        pick(a, manager, "Novel");
        assertEquals("Novel", a.getPageBinding().bookTitle.getText().toString());
        // The new book shows only its one chapter, and since it has no pages the empty view is
        // shown.
        assertEquals(Arrays.asList("Part 1"), Screens.texts(tree(a)));
        assertTrue(a.getEmptyBinding().getRoot().isShown());

        pick(a, bookManager(a), Screens.text(R.string.apk_name));
        assertEquals(Screens.text(R.string.apk_name), a.getPageBinding().bookTitle.getText().toString());
        // Switching back reopens the seeded book on its welcome page.
        assertEquals(Screens.text(R.string.article_title), a.getBinding().titleEdit.getText().toString());
        assertFalse(a.getEmptyBinding().getRoot().isShown());
        assertTrue(Screens.texts(tree(a)).contains(Screens.text(R.string.chapter_one)));
    }
}
