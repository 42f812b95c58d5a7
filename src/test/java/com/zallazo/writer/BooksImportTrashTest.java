/*
 * Robolectric tests that drive the editor's book manager, folder import and trash screens through
 * their views, then check the outcome in the database through the DAOs of AppDataBase. Each test
 * launches the editor with Screens.launchAccepted and builds the next screen from the intent the
 * editor just started. It then clicks rows, row menus and dialog buttons, letting posted work run
 * after each step. titles() lays out a RecyclerView and reads the first text of each row, and row,
 * menu, button and type build on it and on Screens.dialog(). So most checks compare the ordered
 * titles on screen, then look records up by name in the DAOs.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cloud.upload.AppGlobals;
import app.database.dao.BookDao;
import app.database.dao.ChapterDao;
import app.database.dao.PageDao;
import app.media.SettingsStore;
import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.db.AppDataBase;
import com.zallalin.now.modules.insert.InputActivity;
import com.zallazo.writer.modules.edit.LeftEditActivity;
import com.zallazo.writer.modules.others.BookManagerActivity;
import com.zallazo.writer.modules.others.TrashActivity;

/** The book manager, the folder import and the trash, each reached from the editor. */
@RunWith(RobolectricTestRunner.class)
public class BooksImportTrashTest {
    /**
     * Each call fetches the DAO from AppDataBase.getInstance(), so it reaches whatever instance
     * the launched app uses.
     */
    private static BookDao books() {
        return AppDataBase.getInstance().getBookDao();
    }

    private static ChapterDao chapters() {
        return AppDataBase.getInstance().getChapterDao();
    }

    private static PageDao pages() {
        return AppDataBase.getInstance().getPageDao();
    }

    @Test
    public void bookManagerBrowsesEditsMovesDeletesAndPicks() {
        // The editor is launched before the books are inserted; the manager reads them only when
        // it opens below.
        Activity editor = Screens.launchAccepted().get();
        // The id passed is 0 and is read back by name afterwards, so ids come from the insert; the
        // third value is the parent book id and the fourth the order number checked later.
        books().insertBook(new BookBean(0, "Novel", 0, 1));
        int novel = book("Novel").getId();
        books().insertBook(new BookBean(0, "Part A", novel, 0));
        books().insertBook(new BookBean(0, "Part B", novel, 1));
        int partA = book("Part A").getId();
        // Part A1 is a child book of Part A, and the listing at the second level shows it before
        // the chapter Ch X.
        books().insertBook(new BookBean(0, "Part A1", partA, 2));
        chapters().insertChapter(new ChapterBean(0, partA, "Ch X", 0));
        int chX = chapters().getChaptersByBookId(partA).get(0).getId();
        // The page under Ch X lets the delete step check that removal reaches pages two levels
        // down.
        pages().insertPage(new PageBean(0, chX, "P", "text", 1L, 1L, false, 0L, 0));
        int page = pages().getPagesByChapter(chX).get(0).getPageId();

        editor.findViewById(R.id.tv_book_name).performClick();
        // The manager is built from the intent the editor's click started, so it gets the extras
        // the app itself passes.
        Activity manager = Robolectric.buildActivity(BookManagerActivity.class,
                Shadows.shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView rows = manager.findViewById(R.id.rv_tipmanager);
        // "Writer" is a book that exists before this test's inserts, listed ahead of "Novel".
        assertEquals(Arrays.asList("Writer", "Novel"), titles(rows));

        // browse: a book opens as a folder of its child books, then its chapters
        row(rows, "Novel").findViewById(R.id.ly_folder).performClick();
        settle();
        assertEquals(Arrays.asList("Part A", "Part B"), titles(rows));
        RecyclerView trail = manager.findViewById(R.id.rv_title);
        row(rows, "Part A").findViewById(R.id.ly_folder).performClick();
        settle();
        assertEquals(Arrays.asList("Part A1", "Ch X"), titles(rows));
        // The trail starts at "Books" and adds one entry for each folder opened.
        assertEquals(Arrays.asList("Books", "Novel", "Part A"), titles(trail));
        // Tapping a trail entry returns the list to that level.
        row(trail, "Novel").performClick();
        settle();
        assertEquals(Arrays.asList("Part A", "Part B"), titles(rows));

        // move down, then up again
        menu(rows, "Part A", R.id.img_bottom);
        assertEquals(Arrays.asList("Part B", "Part A"), titles(rows));
        // Moving down changes the stored order number of Part A from 0 to 1, and moving up
        // restores 0.
        assertEquals(1, book("Part A").getOrderNum());
        menu(rows, "Part A", R.id.img_top);
        assertEquals(Arrays.asList("Part A", "Part B"), titles(rows));
        assertEquals(0, book("Part A").getOrderNum());

        // rename
        menu(rows, "Part B", R.id.img_edit);
        type("Part Two");
        assertEquals(Arrays.asList("Part A", "Part Two"), titles(rows));

        // add a chapter to the open folder through the toolbar "+"
        manager.findViewById(R.id.tb_rimg1).performClick();
        // The "+" opens a dialog; its negative button leads to the name prompt that adds a
        // chapter, not a book.
        settle();
        button(DialogInterface.BUTTON_NEGATIVE);
        type("Ch New");
        assertEquals(Arrays.asList("Part A", "Part Two", "Ch New"), titles(rows));

        // delete cascades to the book's chapters and their pages; its child book moves up
        menu(rows, "Part A", R.id.img_delete);
        button(DialogInterface.BUTTON_POSITIVE);
        // Once Part A is gone, its child Part A1 is listed at this level, after the remaining book
        // and before the chapter.
        assertEquals(Arrays.asList("Part Two", "Part A1", "Ch New"), titles(rows));
        assertTrue(books().getBookById(partA).isEmpty());
        assertTrue(chapters().getChapterById(chX).isEmpty());
        assertTrue(pages().getPageById(page).isEmpty());
        menu(rows, "Ch New", R.id.img_delete);
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Part Two", "Part A1"), titles(rows));

        // the current book is refused
        row(trail, "Books").performClick();
        settle();
        // The dialog on top is kept, so assertSame proves that deleting "Writer" opens no
        // confirmation and shows only a toast.
        Dialog last = Screens.dialog();
        menu(rows, "Writer", R.id.img_delete);
        assertSame(last, Screens.dialog());
        assertEquals(Screens.text(R.string.connot_delete_book), Screens.toast());

        // pick a book: the editor reopens on it
        row(rows, "Novel").findViewById(R.id.checkbox).performClick();
        // Ticking a book finishes the manager with a result, which Robolectric does not deliver by
        // itself, so receiveResult passes it to the editor.
        assertTrue(manager.isFinishing());
        Shadows.shadowOf(editor).receiveResult(new Intent(editor, BookManagerActivity.class),
                Activity.RESULT_OK, Shadows.shadowOf(manager).getResultIntent());
        settle();
        // The pick is stored under "book_id" in the settings preferences, and the editor's title
        // follows it.
        assertEquals(novel, SettingsStore.getInstance().prefs.getInt("book_id", 0));
        assertEquals("Novel", ((TextView) editor.findViewById(R.id.tv_book_name)).getText().toString());
    }

    @Test
    public void importBrowsesSearchesAndImportsFilesAndFolders() throws Exception {
        // A temporary tree holds two loose files and a folder Saga with two sub-folders, which the
        // folder import turns into one book.
        File docs = Files.createTempDirectory("docs").toFile();
        write(docs, "notes.md", "# Notes\nfirst line");
        write(docs, "todo.txt", "buy milk");
        write(docs, "Saga/Part 1/a.md", "Alpha text");
        write(docs, "Saga/Part 1/b.txt", "Beta text");
        write(docs, "Saga/Part 2/c.md", "Gamma text");

        LeftEditActivity editor = (LeftEditActivity) Screens.launchAccepted().get();
        // the first import asks for the documents folder
        openImport(editor);
        TreeFolder.pick(editor, docs);
        openImport(editor);
        Activity input = Robolectric.buildActivity(InputActivity.class,
                Shadows.shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView files = input.findViewById(R.id.recyclerview);
        View screen = (View) files.getParent();
        // The listing loads asynchronously, so rows are polled; the app's own folder is listed
        // beside the picked folder's contents.
        waitForRows(files, "Saga", AppGlobals.getAppDirName(), "notes.md", "todo.txt");

        // browse into a folder and back
        fileRow(files, "Saga").performClick();
        waitForRows(files, "Part 1", "Part 2");
        screen.findViewById(R.id.tb_back).performClick();
        waitForRows(files, "Saga", AppGlobals.getAppDirName(), "notes.md", "todo.txt");

        // search file names, then clear the search
        EditText keyword = screen.findViewById(R.id.et_keyword);
        keyword.setText(".md");
        // Search matches file names in sub-folders too: a.md and c.md sit under Saga.
        waitForRows(files, "a.md", "c.md", "notes.md");
        keyword.setText("");
        waitForRows(files, "Saga", AppGlobals.getAppDirName(), "notes.md", "todo.txt");

        // select two files and import them into a chapter; "imported" is shown when all is stored
        int toasts = ShadowToast.shownToastCount();
        fileRow(files, "notes.md").performClick();
        fileRow(files, "todo.txt").performClick();
        screen.findViewById(R.id.tb_input).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView chapterRows = Screens.dialog().findViewById(R.id.rv_collects);
        // The dialog's chapter list has no child rows until it is laid out; the second row is the
        // chapter the pages are then found in (id 2).
        layout(chapterRows);
        chapterRows.getChildAt(1).findViewById(R.id.tv_idea).performClick();
        settle();
        Screens.waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals("# Notes\nfirst line", page(2, "notes.md").getContent());
        assertEquals("buy milk", page(2, "todo.txt").getContent());

        // import a whole folder as a book: sub-folders become chapters, files pages
        fileRow(files, "Saga").performLongClick();
        button(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        // The book takes the folder's name, with one chapter for each of Part 1 and Part 2.
        int saga = book("Saga").getId();
        assertEquals(2, chapters().getChaptersByBookId(saga).size());
        assertEquals("Alpha text", page(chapter(saga, "Part 1"), "a.md").getContent());
        assertEquals("Beta text", page(chapter(saga, "Part 1"), "b.txt").getContent());
        assertEquals("Gamma text", page(chapter(saga, "Part 2"), "c.md").getContent());
    }

    @Test
    public void trashListsRestoresDeletesAndClears() {
        long now = System.currentTimeMillis();
        for (String title : new String[]{"Gone", "Kept"}) {
            // Both pages go into chapter 1 with 0 in the second-to-last slot, meaning they are not
            // in the trash.
            pages().insertPage(new PageBean(0, 1, title, title + " text", now, now, false, 0L, 0));
        }
        // Old has a non-zero value in that slot and shows up in the trash without being moved
        // there.
        pages().insertPage(new PageBean(0, 3, "Old", "old text", now, now, false, now - 1000, 0));
        LeftEditActivity editor = (LeftEditActivity) Screens.launchAccepted().get();
        // move two pages to the trash from the page list's menu
        for (String title : new String[]{"Gone", "Kept"}) {
            pageRow(editor, title).findViewById(R.id.item).performLongClick();
            ShadowLooper.idleMainLooper();
            ((AlertDialog) Screens.dialog()).getListView().performItemClick(null, 2, 2);
            settle();
        }
        editor.findViewById(R.id.trash).performClick();
        Activity trash = Robolectric.buildActivity(TrashActivity.class,
                Shadows.shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView rows = trash.findViewById(R.id.rv_delete);
        // The order is newest deletion first: Kept was trashed after Gone, and Old's earlier time
        // puts it last.
        assertEquals(Arrays.asList("Kept", "Gone", "Old"), titles(rows));

        // restore brings the page back to its chapter
        row(rows, "Gone").performClick();
        // In the row's dialog, positive restores the page and negative, used below, deletes it.
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Kept", "Old"), titles(rows));
        assertEquals("Gone text", page(1, "Gone").getContent());
        // pageRow throws if the title is missing, so this call alone checks that Gone is back in
        // the editor's list.
        pageRow(editor, "Gone");

        // delete removes it for good
        int kept = pageId("Kept");
        row(rows, "Kept").performClick();
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Old"), titles(rows));
        assertTrue(pages().getPageById(kept).isEmpty());

        // clear all empties the trash
        int old = pageId("Old");
        trash.findViewById(R.id.tb_rimg1).performClick();
        settle();
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(), titles(rows));
        // getAllPages also returns trashed pages (pageId finds Old through it), so an empty result
        // proves the trash itself was emptied.
        assertTrue(pages().getAllPages().isEmpty() && pages().getPageById(old).isEmpty());
    }

    private static void write(File root, String path, String text) throws IOException {
        File file = new File(root, path);
        // mkdirs creates every missing folder on a nested path such as Saga/Part 1.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The page list's menu, item "import". */
    private static void openImport(LeftEditActivity editor) {
        // Item 3 of the page list's menu is "import"; the looper is idled so the menu dialog
        // exists before it is read.
        editor.findViewById(R.id.iv_menu).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) Screens.dialog()).getListView().performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
    }

    /**
     * On timeout the failure is thrown again with the rows actually shown, which makes a mismatch
     * readable.
     */
    private static void waitForRows(RecyclerView list, String... names) {
        List<String> want = Arrays.asList(names);
        try {
            Screens.waitFor(() -> want.equals(titles(list)));
        } catch (AssertionError e) {
            throw new AssertionError("rows " + titles(list) + ", not " + want);
        }
    }

    private static View fileRow(RecyclerView list, String name) {
        return row(list, name).findViewById(R.id.ly_folder);
    }

    private int chapter(int book, String name) {
        for (ChapterBean c : chapters().getChaptersByBookId(book)) {
            if (c.getChapterName().equals(name)) return c.getId();
        }
        throw new AssertionError("no chapter " + name);
    }

    private PageBean page(int chapter, String title) {
        for (PageBean p : pages().getPagesByChapter(chapter)) {
            if (p.getTitle().equals(title)) return p;
        }
        throw new AssertionError("no page " + title);
    }

    /** The id of the page in the trash. */
    private int pageId(String title) {
        for (PageBean p : pages().getAllPages()) {
            if (p.getTitle().equals(title)) return p.getPageId();
        }
        throw new AssertionError("no page " + title);
    }

    /** The row of the editor's page list (left drawer) that shows the title. */
    private static View pageRow(LeftEditActivity editor, String title) {
        // The drawer opens without animation, so its list can be laid out and read at once.
        editor.getBinding().drawerLayout.openDrawer(android.view.Gravity.START, false);
        ViewGroup list = editor.getPageBinding().chapterList;
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title + " not in " + Screens.texts(list));
    }

    private BookBean book(String name) {
        for (BookBean b : books().getAllBooks()) {
            if (b.getBookName().equals(name)) {
                return b;
            }
        }
        throw new AssertionError("no book " + name);
    }

    /**
     * Runs main-looper tasks, including those posted up to one second ahead, so delayed UI work
     * finishes before the next check.
     */
    private static void settle() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * A RecyclerView that has had no layout pass has no child rows; a fixed 1000 by 4000 pixel
     * size makes it bind the rows that fit.
     */
    private static void layout(View list) {
        settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }

    /** The first text of each row (the name of a book, chapter, file or page). */
    private static List<String> titles(RecyclerView list) {
        // Only rows that fit in the 4000-pixel height are read, which covers the short lists these
        // tests use.
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(Screens.texts(list.getChildAt(i)).get(0));
        }
        return out;
    }

    private static View row(RecyclerView list, String title) {
        // The index in titles() is also the child index, because both walk the children in the
        // same order.
        int at = titles(list).indexOf(title);
        if (at < 0) {
            throw new AssertionError("no row " + title + " in " + titles(list));
        }
        return list.getChildAt(at);
    }

    /** Opens the row's menu and taps one of its buttons. */
    private static void menu(RecyclerView list, String title, int button) {
        // img_arr opens the row's menu, and that must happen before the chosen button is tapped.
        View row = row(list, title);
        row.findViewById(R.id.img_arr).performClick();
        row.findViewById(button).performClick();
        settle();
    }

    private static void button(int which) {
        ((AlertDialog) Screens.dialog()).getButton(which).performClick();
        settle();
    }

    private static void type(String text) {
        ((EditText) Screens.dialog().findViewById(R.id.field)).setText(text);
        button(DialogInterface.BUTTON_POSITIVE);
    }
}
