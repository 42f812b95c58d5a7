/*
 * Robolectric tests that drive the editor's drawer menus and the share screen, then read back the
 * files the app wrote. Text, HTML, PDF and zip exports land in the picked tree folder under the
 * app directory's "output" folder, which output() and zipped() read. Images go through the media
 * store, which start() replaces with the Gallery provider, so they land as files in a temporary
 * gallery folder. Each export test first answers the folder request through pickFolder. pageMenu,
 * bookMenu and choose tap through the dialogs and idle the main looper after each step so that
 * posted work has run. PdfPages stands in for PdfDocument's native half so that the PDF export
 * yields a file whose page box can be checked.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.modules.edit.LeftEditActivity;
import com.zallazo.writer.modules.others.ArticleShareActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.account.ShareTemplates;
import app.cloud.upload.AppGlobals;

/** Export of a page, a book and the share card, from the editor's menus to the files written. */
@RunWith(RobolectricTestRunner.class)
public class ExportShareTest {
    /**
     * A fresh temporary folder for each test, removed after it, so exports from one test never
     * satisfy another's asserts.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LeftEditActivity activity;
    private PageBean page;
    private File tree;

    @Before
    public void start() throws IOException {
        // The folder handed back as the picked tree; every export path read below starts here.
        tree = tmp.newFolder("tree");
        // Static because Robolectric creates the provider instance itself; it is set before the
        // provider is registered so that each insert writes into this test's folder.
        Gallery.dir = tmp.newFolder("gallery");
        // Registered under the media store's authority, so the app's image inserts reach
        // Gallery.insert instead of a real gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        activity = (LeftEditActivity) Screens.launchAccepted().get();
        // The expected text of every export below is built from this page's title and content.
        page = activity.getBaseVb().currentPage;
    }

    @Test
    public void pageMenuExportsMarkdownTextAndHtml() throws IOException {
        // Opens the export entry without a second choice, so that pickFolder can answer the folder
        // request before any format is chosen.
        pickFolder(() -> pageMenu(4, -1));
        pageMenu(4, 0);
        pageMenu(4, 1);
        pageMenu(4, 2);
        // Markdown is the title as a level-three heading, a blank line, the content and a blank
        // line: a title "Welcome" with content "Hi" gives "### Welcome\n\nHi\n\n".
        assertEquals("### " + page.getTitle() + "\n\n" + page.getContent() + "\n\n", output(page.getTitle() + ".md"));
        assertEquals("《" + page.getTitle() + "》\n" + page.getContent(), output(page.getTitle() + ".txt"));
        String html = output(page.getTitle() + ".html");
        // The HTML file is only checked for the fragment, with each newline of the content written
        // as <br>.
        assertTrue(html, html.contains("<h3>" + page.getTitle() + "</h3>\n<p>" + page.getContent().replace("\n", "<br>") + "</p>"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PdfPages.class)
    public void pageMenuSavesTheRenderedPageAsJpgAndPdf() throws IOException {
        pickFolder(() -> pageMenu(4, -1));
        pageMenu(3, -1);
        View sheet = Screens.dialog().findViewById(R.id.scrollview);
        // The expected JPG width is the sheet's width plus 20 dp in pixels: a 300 px sheet at
        // density 2 gives 300 + 40 = 340.
        int width = sheet.getWidth() + (int) (20 * activity.getResources().getDisplayMetrics().density);
        Screens.dialog().findViewById(R.id.jpg).performClick();
        // The same entry is opened again for the second format.
        pageMenu(3, -1);
        Screens.dialog().findViewById(R.id.pdf).performClick();

        // The JPG is read from the gallery folder, where Gallery.insert put it; the PDF is read
        // from the output folder.
        byte[] bytes = Files.readAllBytes(new File(Gallery.dir, page.getTitle() + ".jpg").toPath());
        Bitmap jpg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(width, jpg.getWidth());
        assertTrue(hasInk(jpg));
        String pdf = output(page.getTitle() + ".pdf");
        assertTrue(pdf.startsWith("%PDF-"));
        // The PDF page is 595 points wide and its height is scaled by the same factor as its
        // width: a 340 x 680 JPG gives 680 * 595 / 340 = 1190, and the int cast drops any
        // fraction.
        assertTrue(pdf.contains("/MediaBox [0 0 595 " + (int) (jpg.getHeight() * 595f / width) + "]"));
    }

    @Test
    public void bookMenuExportsTheBookAsOneFileAndAsZips() throws IOException {
        // With -1 only the export entry is chosen, so the folder request comes before any format.
        pickFolder(() -> bookMenu(-1));
        activity.getBinding().drawerLayout.openDrawer(Gravity.START);
        ShadowLooper.idleMainLooper();
        ViewGroup list = activity.getPageBinding().chapterList;
        // Taps the add icon of the second-to-last row; the asserts below expect the new page to
        // sit under "Chapter 2".
        list.getChildAt(list.getChildCount() - 2).findViewById(R.id.iv_add).performClick();
        ShadowLooper.idleMainLooper();
        activity.getBinding().titleEdit.setText("Plan");
        activity.getBinding().contentEdit.setText("one\ntwo");
        // Idling lets the typed title and content reach the page before the book is exported.
        ShadowLooper.idleMainLooper();
        // Formats 0 to 5 are exported in turn; the asserts read one .md, .txt and .html file and
        // three zips named -md, -txt and -html.
        for (int format = 0; format < 6; format++) {
            bookMenu(format);
        }

        String book = activity.getPageBinding().bookTitle.getText().toString();
        String welcome = page.getContent();
        // In the book's markdown each chapter is a level-two heading and each page a level-three
        // heading, and every page is followed by three newlines.
        assertTrue(output(book + ".md").contains("## Chapter 1\n\n### Welcome\n\n" + welcome + "\n\n\n## Chapter 2\n\n### Plan\n\none\ntwo\n\n\n"));
        assertTrue(output(book + ".txt").contains("Chapter 2\n\n《Plan》\none\ntwo\n\n\n"));
        assertTrue(output(book + ".html").contains("<h1>Chapter 2</h1>\n\n<h3>Plan</h3>\n<p>one<br>two</p>\n"));
        // Zip entries are named "chapter/title.extension" and hold only the page's content, with
        // no title heading.
        assertEquals("one\ntwo\n\n", zipped(book + "-md.zip").get("Chapter 2/Plan.md"));
        assertEquals("one\ntwo", zipped(book + "-txt.zip").get("Chapter 2/Plan.txt"));
        Map<String, String> html = zipped(book + "-html.zip");
        assertTrue(html.get("Chapter 2/Plan.html").contains("<p>one<br>two</p>"));
        // The regex keeps only the body of the first <p> element; it must equal the welcome text
        // HTML-escaped with newlines as <br>, so the per-page HTML escapes content while the
        // asserts above use plain text.
        assertEquals(TextUtils.htmlEncode(welcome).replace("\n", "<br>"), html.get("Chapter 1/Welcome.html").replaceAll("(?s).*<p>(.*)</p>.*", "$1"));

        activity.getBinding().drawerLayout.openDrawer(Gravity.START);
        ShadowLooper.idleMainLooper();
        // Taps the add icon of every row whose chapter label starts with "Chapter 2", giving a
        // second page in that chapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView chapter = list.getChildAt(i).findViewById(R.id.chapter);
            if (chapter != null && chapter.getText().toString().startsWith("Chapter 2")) {
                list.getChildAt(i).findViewById(R.id.iv_add).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        // The new page gets the same title "Plan" so that two zip entries would share one name.
        activity.getBinding().titleEdit.setText("Plan");
        activity.getBinding().contentEdit.setText("three");
        ShadowLooper.idleMainLooper();
        // Format 4 is exported again and read as the -txt zip: the second "Plan" is stored as
        // "Plan (2).txt" and the first keeps its name.
        bookMenu(4);
        Map<String, String> txt = zipped(book + "-txt.zip");
        assertEquals("one\ntwo", txt.get("Chapter 2/Plan.txt"));
        assertEquals("three", txt.get("Chapter 2/Plan (2).txt"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageSheetSharesTheCardAsImage() throws IOException {
        activity.getBinding().btnAdd.performClick();
        // Waits until the dialog with the save button is both created and showing.
        Screens.waitFor(() -> Screens.dialog().findViewById(R.id.save) != null && Screens.dialog().isShowing());
        Screens.dialog().findViewById(R.id.save).performClick();
        // Saving starts the share screen; its intent is replayed into an activity built here,
        // since Robolectric does not launch started activities on its own.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        ArticleShareActivity share = Robolectric.buildActivity(ArticleShareActivity.class, intent).setup().get();
        RecyclerView templates = share.findViewById(R.id.rv_templates);
        // Scrolling binds position 7, because findViewHolderForAdapterPosition returns null for
        // positions that have no bound holder.
        templates.scrollToPosition(7);
        ShadowLooper.idleMainLooper();
        templates.findViewHolderForAdapterPosition(7).itemView.performClick();
        share.findViewById(R.id.btn_save).performClick();
        share.findViewById(R.id.btn_share).performClick();
        ShadowLooper.idleMainLooper();

        // The background colour of template 7 is expected at pixel (1, 1) of both the saved and
        // the shared image.
        int dark = ShareTemplates.TEMPLATES.get(7).backgroundColor;
        byte[] saved = Files.readAllBytes(new File(Gallery.dir, page.getTitle() + ".png").toPath());
        Bitmap card = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        assertEquals(dark, card.getPixel(1, 1));
        assertTrue(hasInk(card));
        // Sharing starts a chooser, and the actual ACTION_SEND intent is its EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream uri is opened through the content resolver, and the shared image must match
        // the saved card's width and background.
        Bitmap shared = BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream));
        assertEquals(card.getWidth(), shared.getWidth());
        assertEquals(dark, shared.getPixel(1, 1));
    }

    /** The drawer's book menu (its action button): export book, then the format. */
    private void bookMenu(int format) {
        // Item 4 of the menu opened by the action button is the export entry, and format then
        // picks from the dialog that follows; -1 stops after the export entry.
        activity.getPageBinding().actionButton.performClick();
        ShadowLooper.idleMainLooper();
        choose(4);
        if (format >= 0) {
            choose(format);
        }
    }

    /** The page's long-press menu in the drawer, item then the item of the dialog it opens. */
    private void pageMenu(int item, int choice) {
        activity.getBinding().drawerLayout.openDrawer(Gravity.START);
        ShadowLooper.idleMainLooper();
        ViewGroup list = activity.getPageBinding().chapterList;
        // Long-presses every row whose title view shows the page's title; contentEquals compares
        // against the view's CharSequence without converting it to a String first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.title);
            if (title instanceof TextView && page.getTitle().contentEquals(((TextView) title).getText())) {
                list.getChildAt(i).performLongClick();
            }
        }
        // choose then acts on whichever dialog the long-press opened.
        ShadowLooper.idleMainLooper();
        choose(item);
        if (choice >= 0) {
            choose(choice);
        }
    }

    private static void choose(int position) {
        // Screens.dialog() must be an AlertDialog with a list, or the cast fails.
        ListView items = ((AlertDialog) Screens.dialog()).getListView();
        // performItemClick needs a row view, so the adapter builds one for the position, and the
        // position is also passed as the row id.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Export asks for a folder first: agree, pick the test tree, as the system picker answers. */
    private void pickFolder(Runnable menu) {
        menu.run();
        // Answers the folder request as the system picker would, with the test's tree folder.
        TreeFolder.pick(activity, tree);
    }

    /** Whether the image holds anything drawn in another colour than its top left corner's. */
    private static boolean hasInk(Bitmap image) {
        // Every fourth pixel in each direction is compared with the top left corner by which side
        // of 128 its red channel falls on: a black glyph (red 0) on a white card (red 255) counts
        // as ink, but a change that keeps red on the same side does not.
        for (int y = 0; y < image.getHeight(); y += 4) {
            for (int x = 0; x < image.getWidth(); x += 4) {
                if (Color.red(image.getPixel(x, y)) < 128 != Color.red(image.getPixel(0, 0)) < 128) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The entries of a zip written to the output folder, by name. */
    private Map<String, String> zipped(String name) throws IOException {
        Map<String, String> entries = new HashMap<>();
        // Each entry is read to its end with readAllBytes on the zip stream; a repeated entry name
        // would replace the earlier value in the map.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(tree, AppGlobals.getAppDirName() + "/output/" + name)))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                entries.put(entry.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }

    private String output(String name) throws IOException {
        // Exports are read from the app directory's "output" folder inside the picked tree,
        // decoded as UTF-8.
        File file = new File(tree, AppGlobals.getAppDirName() + "/output/" + name);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Android's PDF writer, whose native half Robolectric lacks: the one page is drawn on a bitmap, written as a JPEG page. */
    @Implements(PdfDocument.class)
    public static class PdfPages {
        /**
         * The bitmap of the most recently started page; writeTo encodes this one bitmap, so only a
         * single page is written, and startPage has to run before writeTo.
         */
        private Bitmap page;

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            // The bitmap is one pixel per PDF point of the page's size, so what the app draws on
            // the page canvas lands on it unscaled.
            page = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
            // Page's constructor, taking a Canvas and a PageInfo, is called reflectively so that
            // the app draws into the bitmap-backed canvas.
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class, ReflectionHelpers.ClassParameter.from(Canvas.class,
                    new Canvas(page)), ReflectionHelpers.ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page done) {
        }

        @Implementation
        protected long nativeCreateDocument() {
            // Any nonzero handle will do, since PdfDocument treats a zero native handle as closed.
            return 1;
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            int w = page.getWidth();
            int h = page.getHeight();
            // The content stream saves the graphics state, scales the unit image square to w x h
            // at the origin, paints image /Im and restores the state.
            String draw = "q " + w + " 0 0 " + h + " 0 0 cm /Im Do Q";
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            page.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // Objects 1 to 5 are the catalog, the page tree, the page, the content stream and the
            // image's header; the image's binary body is added in the loop below.
            String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im 5 0 R >> >> /Contents 4 0 R >>",
                    "<< /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream",
                    "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                            + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>\nstream\n"};
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
            // The cross-reference table covers objects 0 to 5, starting with the free entry for
            // object 0; every entry is exactly 20 bytes: a 10-digit offset, a space, a 5-digit
            // generation, a space, "n", a space and a newline.
            StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
            for (int i = 0; i < objects.length; i++) {
                // The offset is taken before the object is written, so it points at the object's
                // "N 0 obj" line.
                xref.append(String.format("%010d 00000 n \n", pdf.size()));
                pdf.write(((i + 1) + " 0 obj\n" + objects[i]).getBytes(StandardCharsets.US_ASCII));
                // Object 5 is the image: its JPEG bytes follow the header, whose /Length was set
                // to jpeg.size(), and the stream is then closed.
                if (i == 4) {
                    jpeg.writeTo(pdf);
                    pdf.write("\nendstream".getBytes(StandardCharsets.US_ASCII));
                }
                pdf.write("\nendobj\n".getBytes(StandardCharsets.US_ASCII));
            }
            // startxref is the byte offset at which the xref table begins, which is the document's
            // size before the table is written.
            String trailer = "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n" + pdf.size() + "\n%%EOF\n";
            pdf.write((xref + trailer).getBytes(StandardCharsets.US_ASCII));
            pdf.writeTo(out);
        }
    }

    /** Streams opened on the uri write the file (a provider's own file descriptors need JVM flags the runner lacks). */
    private static Uri writesTo(ContentProvider provider, Uri uri, File file) {
        // Every output stream opened on this uri through the resolver is a new FileOutputStream on
        // the file, so each open starts the file afresh.
        Shadows.shadowOf(provider.getContext().getContentResolver()).registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                // The supplier cannot throw a checked exception, so a missing folder surfaces as
                // an unchecked one.
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    /** The system's media store: each inserted image is a file of the test. */
    public static class Gallery extends ContentProvider {
        static File dir;
        /**
         * Incremented before use, so the first inserted image gets id 1 and every later one a new
         * id.
         */
        private int images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file is named by the inserted display name, so the test finds the image as
            // "<page title>.png" or ".jpg"; a repeated name overwrites the earlier file.
            return writesTo(this, ContentUris.withAppendedId(uri, ++images),
                    new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
