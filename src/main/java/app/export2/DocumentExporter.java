/*
 * Turns editor content into saved files: HTML, Markdown and text are built as UTF-8 strings, PDF
 * and JPEG are rendered from the children of a scroll view, and a folder can be packed into a zip.
 * The text formats all end in saveStream, which hands the bytes to MediaStoreHelper and reports
 * back through SaveResultCallback with a success or failure toast. The PDF and JPEG paths share
 * one composition. They tint the children, stack the child captures into one bitmap, pad it with
 * margins, then reset the backgrounds, and PDF then scales the result onto one A4-wide page.
 * Zipping writes an archive next to the folder and saves it, and ZipCleanupCallback then deletes
 * both paths.
 */
package app.export2;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.print.PrintAttributes;
import android.text.TextUtils;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.edit.LeftEditActivity;
import com.zallazo.writer.weight.NotAutoNestedScrollView;

import app.base.BaseActivity;
import callback.ValueCallback;
import app.cloud.upload.AppGlobals;
import app.cloud.upload.FileUtils;
import common.ByteArrayUtil;
import app.core.BaseApplication;
import kotlin.collections.CollectionsKt;
import app.media.MediaStoreHelper;
import app.util.ScreenUtils;
import app.util.ViewUtils;
import app.writer.theme.ThemeBackground;
import kotlin.text.Charsets;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.zip.ZipOutputStream;

public final class DocumentExporter {

   /**
    * Cleans the title into a file name, then picks the format by exportType: 0 writes HTML, 1
    * writes PDF, and any other value writes a JPEG. Only the PDF and JPEG paths report through
    * saveCallback; HTML goes through saveStream and its own callback.
    */
   public static void exportScrollView(final BaseActivity activity, int exportType, String title, String content, NotAutoNestedScrollView scrollView) {
       // 使用正则表达式过滤掉不允许在文件名中使用的特殊字符
       String regexPattern = "[`~!@#$%^&*+=|':;',\\[\\]<>/?~！@#￥%……&*——+|‘；：”“’。，、？]";
       Pattern pattern = Pattern.compile(regexPattern);
       // Removes ASCII and full-width punctuation, including '/', from the title; for example
       // "Notes: v2?" becomes "Notes v2", with the space kept.
       String cleanTitle = pattern.matcher(title).replaceAll("");

       // Trimming happens after stripping because a title made only of punctuation and spaces,
       // such as "?? ", becomes empty here and then falls back to the current epoch milliseconds
       // as the name.
       cleanTitle = cleanTitle.trim();

       // 如果文件名为空，使用当前时间戳作为文件名
       if (TextUtils.isEmpty(cleanTitle)) {
           cleanTitle = String.valueOf(System.currentTimeMillis());
       }

       final String fileName = cleanTitle;

       // A null Uri means the save produced no file; both outcomes show the save string joined to
       // success or fail.
       final ValueCallback<Uri> saveCallback = uri -> {
           if (uri != null) {
               // 文件保存成功，显示成功提示
               ViewUtils.showToast(activity, activity.getString(R.string.save) + activity.getString(R.string.success));
           } else {
               // 文件保存失败，显示失败提示
               ViewUtils.showToast(activity, activity.getString(R.string.save) + activity.getString(R.string.fail));
           }
       };

       switch (exportType) {
           // The HTML case passes the raw title for the page heading and the cleaned title for the
           // file name.
           case 0:
               // 导出为HTML
               exportHtmlFile(activity, title, cleanTitle, content);
               break;

           case 1:
               exportPdfFile(activity, scrollView, fileName, saveCallback);
               break;

           default:
               exportImageFile(activity, scrollView, fileName, saveCallback);
       }
   }

    /**
     * Escapes the content and title before placing them in the template, so markup typed in the
     * note shows as literal text. Line breaks are turned into <br> only after escaping, so those
     * tags survive; for example "a<b\nc" becomes "a&lt;b<br>c".
     */
    private static void exportHtmlFile(BaseActivity activity, String title, String fileName, String content) {
        String appName = AppGlobals.getAppDirName();

        String processedContent = TextUtils.htmlEncode(content)
                .replace("\n", "<br>")
                .replace("\n", "\n\n");

        // The app directory name becomes the page title, and the escaped note title becomes a
        // centred h3 above a single paragraph.
        String htmlContent = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta charset=\"utf-8\">\n" +
                "<title>" + appName + "</title>\n" +
                "</head>\n" +
                "<body>\n" +
                "<center><h3>" + TextUtils.htmlEncode(title) + "</h3></center>\n" +
                "<p>" + processedContent + "</p>\n" +
                "</body>\n" +
                "</html>";

        String htmlFileName = fileName + ".html";

        byte[] htmlBytes = htmlContent.getBytes(
                Charsets.UTF_8
        );

        ByteArrayInputStream inputStream = new ByteArrayInputStream(htmlBytes);

        // 将输入流保存为文件
        DocumentExporter.saveStream(activity, htmlFileName, inputStream);
    }

    /**
     * Composes the scroll view's children into one padded bitmap, scales it to A4 width on a
     * single PDF page, writes the page to a new document Uri, and reports that Uri or null to
     * saveCallback exactly once.
     */
    private static void exportPdfFile(BaseActivity activity, NotAutoNestedScrollView scrollView, String fileName, ValueCallback<Uri> saveCallback) {
        String bgColor = "#ffffff";

        String textColor = "#000000";

        int totalHeight;
        // Mode 2 switches to the dark background with white text, the same choice the image export
        // makes.
        if (ThemeBackground.orientationMode == 2) {
            bgColor = "#1C1B20";

            textColor = "#ffffff";
        }

        int backgroundColor = Color.parseColor(bgColor);
        int targetTextColor = Color.parseColor(textColor);

        totalHeight = 0;
        // Children are tinted before they are captured so that each capture carries the background
        // colour. The bitmap is also pre-filled with that colour, so the side gaps around narrower
        // children match.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            totalHeight += scrollView.getChildAt(i).getHeight();

            scrollView.getChildAt(i).setBackgroundColor(backgroundColor);
        }
        // The bitmap height is the sum of the child heights, so with no children, or only
        // zero-height children, createBitmap throws IllegalArgumentException. RGB_565 has no alpha
        // channel, which is why the colour fill matters.
        Bitmap captureBitmap = Bitmap.createBitmap(scrollView.getWidth(), totalHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(captureBitmap);
        canvas.drawColor(backgroundColor);

        float top = 0.0f;

        for (int i = 0; i < scrollView.getChildCount(); i++) {
            Bitmap childBitmap = ScreenUtils.captureView(scrollView.getChildAt(i));
            // Each capture is centred horizontally: a 1000 px capture in a 1080 px view is drawn
            // at x = 40. The top offset then advances by the child's layout height.
            canvas.drawBitmap(childBitmap, (scrollView.getWidth() - childBitmap.getWidth()) / 2.0f, top, (Paint) null);
            top += (float) scrollView.getChildAt(i).getHeight();
        }

        BaseApplication holder = BaseApplication.getInstance();

        float left = FileUtils.dpToPx(holder, 10);
        float right = FileUtils.dpToPx(holder, 20);
        float top1 = FileUtils.dpToPx(holder, 30);
        float bottom = FileUtils.dpToPx(holder, 50);

        // The width grows by the 20dp value and the height by the 50dp value, while the capture is
        // drawn at the 10dp, 30dp offset. That leaves the difference as the right margin and about
        // 20dp below the content.
        Bitmap resultBitmap = Bitmap.createBitmap(
                scrollView.getWidth() + (int) right,
                captureBitmap.getHeight() + (int) bottom,
                Bitmap.Config.RGB_565);

        Canvas combinedCanvas = new Canvas(resultBitmap);
        combinedCanvas.drawColor(backgroundColor);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(12.0f);
        textPaint.setTextSize(30.0f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(targetTextColor);

        combinedCanvas.drawBitmap(captureBitmap, left, top1, (Paint) null);

        // Every child's background is set to 0 (transparent) once the composition is done, not
        // back to whatever it was before the export.
        for (int i2 = 0; i2 < scrollView.getChildCount(); i2++) {
            scrollView.getChildAt(i2).setBackgroundColor(0);
        }

        String pdfFileName = fileName + ".pdf";

        // The list holds only the padded bitmap, so the page loop below creates exactly one page.
        ArrayList<Bitmap> bitmapPages = CollectionsKt.arrayListOf(new Bitmap[]{resultBitmap});

        PdfDocument document = new PdfDocument();

        // 定义A4尺寸
        int pageWidth = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72 / 1000;
        int pageHeight;

        // 计算缩放比例
        float ratio = (float) pageWidth / bitmapPages.get(0).getWidth();
        // The page width is A4 in points: 8270 mils * 72 / 1000 = 595. The height follows the
        // bitmap's aspect ratio, so a 1140 x 5000 px bitmap gets a ratio of 595/1140 ≈ 0.522 and
        // one 595 x 2609 page, not several A4 pages.
        pageHeight = (int) (bitmapPages.get(0).getHeight() * ratio);

        // 定义页面缩放矩阵
        Matrix matrix = new Matrix();

        // The bitmap is scaled by the same ratio on both axes, so it fills the page width exactly
        // without distortion.
        matrix.postScale(ratio, ratio);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 遍历每个页面
        for (int i = 0; i < bitmapPages.size(); i++) {
            // 创建页面信息
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();
            // 开始新页面
            PdfDocument.Page page = document.startPage(pageInfo);
            // 将位图绘制到页面的Canvas中
            page.getCanvas().drawBitmap(bitmapPages.get(i), matrix, paint);
            // 结束当前页面编辑
            document.finishPage(page);
        }

        Uri fileUri = MediaStoreHelper.StorageUtils.createDocumentUri(activity, "output", pdfFileName);

        // When no Uri can be created, the write block is skipped and the final callback receives
        // null, so the user sees the failure toast.
        if (fileUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = activity.getContentResolver().openOutputStream(fileUri);

                document.writeTo(outputStream);

                document.close();

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                // On any failure the document and stream are closed, the callback gets null, and
                // the early return keeps the success callback below from running.
                e.printStackTrace();
                document.close();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                // 文件保存失败，调用回调并传递null Uri
                saveCallback.accept(null);
                return;
            }
        }
        document.close();
        // 回调通知保存结果，并传递生成的文件Uri
        saveCallback.accept(fileUri);
    }

    /**
     * Builds the same padded composition as the PDF path, then passes it directly to
     * MediaStoreHelper.saveBitmap as a .jpg, which reports through saveCallback.
     */
    private static void exportImageFile(BaseActivity activity, NotAutoNestedScrollView scrollView, String fileName, ValueCallback<Uri> saveCallback) {
        String textColor;
        ContentResolver contentResolver = activity.getContentResolver();
        String bgColor = "#ffffff";

        textColor = "#000000";

        // 深色主题时使用深色背景和白色文字
        if (ThemeBackground.orientationMode == 2) {
            bgColor = "#1C1B20";
            textColor = "#ffffff";
        }

        int backgroundColor = Color.parseColor(bgColor);

        int targetTextColor = Color.parseColor(textColor);

        int totalHeight = 0;

        // 遍历 ScrollView 的子视图，累计高度并设置背景颜色
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            totalHeight += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(backgroundColor);
        }

        // 创建用于绘制整个 ScrollView 内容的 Bitmap
        Bitmap fullBitmap = Bitmap.createBitmap(scrollView.getWidth(), totalHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(fullBitmap);
        canvas.drawColor(backgroundColor);
        float top = 0.0f;

        // 绘制每个子视图到 Bitmap
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            Bitmap childBitmap = ScreenUtils.captureView(scrollView.getChildAt(i));
            canvas.drawBitmap(childBitmap, (scrollView.getWidth() - childBitmap.getWidth()) / 2.0f, top, null);
            top += (float) scrollView.getChildAt(i).getHeight();
        }

        // 计算边距
        BaseApplication holder = BaseApplication.getInstance();

        float leftMargin = FileUtils.dpToPx(holder, 10);
        float rightMargin = FileUtils.dpToPx(holder, 20);
        float topMargin = FileUtils.dpToPx(holder, 30);
        float bottomMargin = FileUtils.dpToPx(holder, 50);

        Bitmap watermarkBitmap = Bitmap.createBitmap(
                scrollView.getWidth() + (int) rightMargin,
                fullBitmap.getHeight() + (int) bottomMargin,
                Bitmap.Config.RGB_565);

        Canvas watermarkCanvas = new Canvas(watermarkBitmap);
        watermarkCanvas.drawColor(backgroundColor);

        // 设置绘制文本的画笔
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(12.0f);
        textPaint.setTextSize(30.0f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(targetTextColor);

        // 将整个内容的 Bitmap 绘制到带边距的 Bitmap 中
        watermarkCanvas.drawBitmap(fullBitmap, leftMargin, topMargin, null);

        // 重置每个子视图的背景颜色
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            scrollView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }

        fileName = fileName + ".jpg";

        MediaStoreHelper.StorageUtils.saveBitmap(contentResolver, watermarkBitmap, fileName, saveCallback);
    }

    /**
     * Packs outPath into outPath + ".zip", which sits beside the folder rather than inside it, so
     * the archive never lists itself. A plain file is added on its own; for a folder, each direct
     * entry is added with an empty prefix.
     */
    public static final void zipDirectory(LeftEditActivity activity, String outPath, String outFileName) {
        String dest = outPath + ".zip";
        boolean success = false;
        ZipOutputStream zos = null;
        try {
            File zipFile = new File(dest);

            File dir = new File(outPath);
            zos = new ZipOutputStream(new FileOutputStream(zipFile));

            if (dir.isFile()) {
                ByteArrayUtil.addToZip(zos, dir, "");
            } else {
                File[] entries = dir.listFiles();
                // If listFiles returns null, for example when outPath does not exist, no entries
                // are added and an empty archive is still created and saved.
                if (entries != null) {
                    for (File entry : entries) {
                        ByteArrayUtil.addToZip(zos, entry, "");
                    }
                }
            }
            // This flag is set only after every entry is written, so an IOException part way
            // through leaves it false.
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle before the zip is either deleted or
            // reopened for reading below.
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If an IOException occurs, nothing is saved, the failure toast appears, and the partial
        // zip is deleted while the folder is kept.
        if (!success) {
            new File(dest).delete();
            ViewUtils.showToast(activity, activity.getString(R.string.save) + activity.getString(R.string.fail));
        }
        if (success) {
            try {
                // The finished zip is read back and saved as outFileName + ".zip";
                // ZipCleanupCallback then deletes the folder and the zip.
                MediaStoreHelper.StorageUtils.saveStream(activity, new FileInputStream(dest), outFileName + ".zip", new ZipCleanupCallback(activity, outPath, dest));
            } catch (FileNotFoundException e) {
                // A zip that cannot be opened here escapes as the original FileNotFoundException,
                // thrown unchecked through rethrow.
                throw rethrow(e);
            }
        }
    }

    /**
     * Uses the title as given for the file name, without the character filtering of
     * exportScrollView, or a yyyyMMddHHmm stamp of the current minute when the title is null or
     * empty. The body is a level-three heading, a blank line, the content and a trailing blank
     * line.
     */
    public static final void exportMarkdown(LeftEditActivity activity, String title, String content) {
        String fileName;
        if (TextUtils.isEmpty(title)) {
            long time = System.currentTimeMillis();
            fileName = new SimpleDateFormat("yyyyMMddHHmm").format(Long.valueOf(time));
        } else {
            fileName = title;
        }

        fileName = fileName + ".md";

        StringBuilder sb = new StringBuilder();
        // A null title still reaches the body: StringBuilder appends it as the text "null", giving
        // "### null".
        sb.append("### ");
        sb.append(title);
        sb.append("\n\n");
        sb.append(content);
        sb.append("\n\n");
        String html = sb.toString();

        byte[] bytes = html.getBytes(Charsets.UTF_8);

        saveStream(activity, fileName, new ByteArrayInputStream(bytes));
    }

    /**
     * Unlike exportHtmlFile, neither the title nor the content is escaped here, so any markup in
     * them is rendered by the browser; newlines still become <br>.
     */
    public static final void exportHtml(LeftEditActivity activity, String title, String content) {
        String htmlContent;
        String appName = AppGlobals.getAppDirName();

        // 处理内容中的换行符
        String processedContent = content
                .replace("\n", "<br>")
                .replace("\n", "\n\n");

        // The template is built before the empty-title fallback below. The heading therefore keeps
        // the original title (an empty title gives an empty h3), and only the file name gets the
        // timestamp.
        String htmlTemplate = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "\t<head>\n" +
                "\t\t<meta charset=\"utf-8\">\n" +
                "\t\t<title>" + appName + "</title>\n" +
                "\t</head>\n" +
                "\t<body><h3>" + title + "</h3>\n" +
                "<p>" + processedContent + "</p>\n" +
                "</body>\n" +
                "</html>";

        if (TextUtils.isEmpty(title)) {
            long time = System.currentTimeMillis();
            title = new SimpleDateFormat("yyyyMMddHHmm").format(Long.valueOf(time));
        }

        title = title + ".html";

        htmlContent = htmlTemplate;

        byte[] htmlBytes = htmlContent.getBytes(Charsets.UTF_8);

        ByteArrayInputStream inputStream = new ByteArrayInputStream(htmlBytes);

        // 保存文件流
        saveStream(activity, title, inputStream);
    }

    /**
     * Writes the title wrapped in 《》 on the first line, followed by the content, and names the
     * file after the title or a minute stamp with a .txt extension.
     */
    public static final void exportText(LeftEditActivity activity, String title, String content) {
        String fileName;
        if (TextUtils.isEmpty(title)) {
            long time = System.currentTimeMillis();
            fileName = new SimpleDateFormat("yyyyMMddHHmm").format(Long.valueOf(time));
        } else {
            fileName = title;
        }

        fileName = fileName + ".txt";

        StringBuilder sb = new StringBuilder();
        sb.append("《");
        sb.append(title);
        sb.append("》\n");
        sb.append(content);
        String html = sb.toString();

        byte[] bytes = html.getBytes(Charsets.UTF_8);

        saveStream(activity, fileName, new ByteArrayInputStream(bytes));
    }

    /**
     * Shared sink for the HTML, Markdown and text exports: MediaStoreHelper writes the bytes under
     * fileName and passes the resulting Uri, or null, to SaveResultCallback for the toast.
     */
    public static void saveStream(BaseActivity activity, String fileName, ByteArrayInputStream inputStream) {
        SaveResultCallback saveCallback = new SaveResultCallback(activity);

        MediaStoreHelper.StorageUtils.saveStream(
                activity,
                inputStream,
                fileName,
                saveCallback
        );
    }

    // 不声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so the original exception is thrown unchanged.
        // At the call site T is inferred as RuntimeException, and the return type lets callers
        // write throw rethrow(e) so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
