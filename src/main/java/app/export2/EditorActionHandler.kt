/*
 * Handles the Markdown editor's toolbar actions, mapping integer action codes onto dialogs and
 * text edits on the EditText in `binding.content`. `handleAction` is the entry point. Negative
 * codes open colour pickers, insert dialogs, a book/chapter/page picker sheet or the system image
 * picker. Every other code gets a few local edits (indent, copy, quick text, undo/redo) and is
 * then also passed to `MarkdownEditor.applyAction`. `getListType` classifies the list prefix of
 * the cursor's line. `showQuickTextDialog` builds a sheet from saved snippets stored in a page
 * row, date strings and, optionally, the clipboard. All four `lateinit` properties must be set
 * before any of these methods runs.
 */
package app.export2

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BookSelectAdapter
import app.adapter.ChapterSelectAdapter
import app.adapter.PageSelectAdapter
import app.adapter.RestoreAdapter
import app.base.BaseActivity
import app.callback.ItemCallback
import app.binding.EditBinding
import app.binding.InputRecyclerBinding
import app.binding.SwitchableInputBinding
import app.binding.SwitchableLinearBinding
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import callback.ValueCallback
import app.dialog.BookSelectAction
import app.dialog.ChapterPageLoader
import app.dialog.ChapterSelectAction
import app.dialog.ColorPickListener
import app.dialog.DialogDismissListener
import app.dialog.DialogUtils
import app.dialog.ExpandedSheetDialog
import app.dialog.FontItemCallback
import app.dialog.InputDialogClickListener
import app.dialog.PageSelectAction
import app.dialog.ColorPickerDialog
import app.dialog.SaveTextClickListener
import app.dialog.ValidatedSubmitAltListener
import app.dialog.ValidatedSubmitListener
import app.markdown.MarkdownEditor
import app.markdown.TextUndoManager
import app.util.ClipboardUtils
import app.media.CustomToast
import app.util.ScreenUtils
import app.media.SettingsStore
import app.util.ViewUtils
import com.zallazo.writer.R
import com.zallazo.writer.bean.db.BookBean
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.bean.db.PageBean
import com.zallazo.writer.db.AppDataBase
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.internal.Ref

class EditorActionHandler {
    /**
     * Host activity, used for inflating layouts, resources, fragment and system services, and as
     * the parent of every dialog; reading any of these four properties before it is assigned
     * throws `UninitializedPropertyAccessException`.
     */
    lateinit var activity: BaseActivity
    lateinit var binding: EditBinding
    /**
     * Undo/redo stack driven by action codes 4, 5 and 6.
     */
    lateinit var editHistory: TextUndoManager
    /**
     * Receives dialog results and every non-negative action code through `applyAction`; its
     * `editText` is checked for null before forwarding.
     */
    lateinit var editPerform: MarkdownEditor

    /**
     * Returns a code for the list prefix of the line holding the cursor: -3, -2, -1 or -4 for the
     * four bullet and checkbox forms, the number for "N. " or "NN. ", and 0 otherwise. For
     * example, "12. item" fails the one-digit test because char 1 is '2', then passes the
     * two-digit test and returns 12.
     */
    fun getListType(): Int {
        try {
            val end = binding.content.selectionStart
            // `lastIndexOf` gives -1 when there is no newline before the cursor, so the `+ 1` on
            // the next line starts the slice at 0, the first line.
            val lastNewline = binding.content.text.subSequence(0, end).toString().lastIndexOf("\n")
            // Only the text from the line start up to the cursor is examined, so the cursor must
            // sit after the whole prefix for it to be recognised.
            val partEndStr = binding.content.text.subSequence(lastNewline + 1, end).toString()

            return when {
                partEndStr.startsWith("- [ ] ") -> -3
                partEndStr.startsWith("- [x] ") -> -2
                partEndStr.startsWith("* ") -> -1
                partEndStr.startsWith("- ") -> -4
                // A line such as "a. x" passes this test, but `toInt` then throws
                // `NumberFormatException`, which the catch turns into 0.
                partEndStr.length > 2 && TextUtils.equals(partEndStr[1].toString(), ".") &&
                        TextUtils.equals(partEndStr[2].toString(), " ") ->
                    partEndStr.substring(0, 1).toInt()

                partEndStr.length > 3 && TextUtils.equals(partEndStr[2].toString(), ".") &&
                        TextUtils.equals(partEndStr[3].toString(), " ") ->
                    partEndStr.substring(0, 2).toInt()

                else -> 0
            }
        } catch (e: Exception) {
            // Any failure, including an out-of-range selection, counts as "not a list".
            return 0
        }
    }

    /**
     * Dispatches a toolbar code. The negative codes listed here return without touching
     * `editPerform.applyAction`. Any other code, including 1 to 6, falls to the final branch and
     * reaches `applyAction` after its local handling.
     */
    fun handleAction(action: Int) {
        when (action) {
            -9 -> {
                val m = ColorPickerDialog()
                // Codes -9 and -8 differ only in the boolean passed to `ColorPickListener`, and
                // the picked colour string goes to `editPerform`.
                m.listener = ColorPickListener(true, editPerform) as ValueCallback<String>
                m.show(activity.supportFragmentManager)
            }

            -8 -> {
                val m = ColorPickerDialog()
                m.listener = ColorPickListener(false, editPerform) as ValueCallback<String>
                m.show(activity.supportFragmentManager)
            }

            -19 -> {
                val layout = activity.layoutInflater.inflate(R.layout.dialog_insert_img, null, false)
                // `missingId` tracks the view that failed lookup so the exception below names it.
                // It starts at `text` and is switched to `name` only when `name` is absent.
                var missingId = R.id.text
                val name: EditText? = ViewBindings.findChildViewById(layout, R.id.name)
                if (name != null) {
                    val text: EditText? = ViewBindings.findChildViewById(layout, R.id.text)
                    if (text != null) {
                        val root = layout as LinearLayout
                        // `ValidatedSubmitListener` reads both fields from this binding when the
                        // positive button is pressed.
                        val binding = SwitchableInputBinding(root, name, text, 1)
                        AlertDialog.Builder(activity).apply {
                            setTitle(activity.getString(R.string.insert_img))
                            setView(root)
                            setPositiveButton(
                                activity.getString(R.string.confirm),
                                ValidatedSubmitListener(binding, activity, editPerform)
                            )
                            setNegativeButton(activity.getString(R.string.cancel), null)
                            show()
                        }
                        // Returning here skips the throw, which is reached only when a required
                        // child view is absent from the inflated layout.
                        return
                    }
                } else {
                    missingId = R.id.name
                }
                throw NullPointerException(
                    "Missing required view with ID: " + layout.resources.getResourceName(missingId)
                )
            }

            -21 -> {
                val layout = activity.layoutInflater.inflate(R.layout.dialog_input_link_view, null, false)
                var missingId = R.id.text
                val name: EditText? = ViewBindings.findChildViewById(layout, R.id.name)
                if (name != null) {
                    val text: EditText? = ViewBindings.findChildViewById(layout, R.id.text)
                    if (text != null) {
                        val root = layout as LinearLayout
                        // Same construction as the image dialog, but with flag 0 and
                        // `ValidatedSubmitAltListener` as the confirm handler.
                        val binding = SwitchableInputBinding(root, name, text, 0)
                        AlertDialog.Builder(activity).apply {
                            setTitle(activity.getString(R.string.insert_url))
                            setView(root)
                            setPositiveButton(
                                activity.getString(R.string.confirm),
                                ValidatedSubmitAltListener(binding, activity, editPerform)
                            )
                            setNegativeButton(activity.getString(R.string.cancel), null)
                            show()
                        }
                        return
                    }
                } else {
                    missingId = R.id.name
                }
                throw NullPointerException(
                    "Missing required view with ID: " + layout.resources.getResourceName(missingId)
                )
            }

            -20 -> {
                val layout = activity.layoutInflater.inflate(R.layout.dialog_input_table_view, null, false)
                // Each lookup updates `missingId` before it runs, so the exception reports the
                // first view not found.
                var missingId = R.id.columnNumber
                val columnNumber: EditText? = ViewBindings.findChildViewById(layout, R.id.columnNumber)
                if (columnNumber != null) {
                    missingId = R.id.rowNumber
                    val rowNumber: EditText? = ViewBindings.findChildViewById(layout, R.id.rowNumber)
                    if (rowNumber != null) {
                        val root = layout as LinearLayout
                        // Column and row counts are read by `InputDialogClickListener` when the
                        // user confirms.
                        val binding = SwitchableLinearBinding(root, columnNumber, rowNumber, 1)
                        AlertDialog.Builder(activity).apply {
                            setTitle(activity.getString(R.string.insert_grid))
                            setView(root)
                            setPositiveButton(
                                activity.getString(R.string.confirm),
                                InputDialogClickListener(binding, activity, editPerform)
                            )
                            setNegativeButton(activity.getString(R.string.cancel), null)
                            show()
                        }
                        return
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + layout.resources.getResourceName(missingId)
                )
            }

            -26 -> {
                val dialog = ExpandedSheetDialog(activity)
                val layout = activity.layoutInflater.inflate(R.layout.dialog_page_select, null, false)
                var missingId = R.id.rvBooks
                val rvBooks: RecyclerView? = ViewBindings.findChildViewById(layout, R.id.rvBooks)
                if (rvBooks != null) {
                    missingId = R.id.rvChapters
                    val rvChapters: RecyclerView? = ViewBindings.findChildViewById(layout, R.id.rvChapters)
                    if (rvChapters != null) {
                        missingId = R.id.rvPages
                        val rvPages: RecyclerView? = ViewBindings.findChildViewById(layout, R.id.rvPages)
                        if (rvPages != null) {
                            missingId = R.id.tip
                            // The `tip` view is only checked for presence; it is not kept or used
                            // afterwards.
                            if (ViewBindings.findChildViewById<View>(layout, R.id.tip) != null) {
                                val customView = layout as LinearLayout
                                val screenHeight = ScreenUtils.getScreenHeight(activity)
                                // The sheet is as tall as the screen minus 60 dp converted to
                                // pixels. With a 2400 px screen at density 3, that is 2400 - 180 =
                                // 2220 px.
                                var customHeight = screenHeight - (60 * activity.resources.displayMetrics.density).toInt()
                                customView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, customHeight)

                                val bDao = AppDataBase.getInstance().bookDao()
                                val cDao = AppDataBase.getInstance().chapterDao()
                                val pDao = AppDataBase.getInstance().pageDao()

                                val books = ArrayList<BookBean>()
                                val chapters = ArrayList<ChapterBean>()
                                val pages = ArrayList<PageBean>()

                                // Selection holders shared by reference among the three select
                                // actions and the loader. A pick in one column can therefore
                                // update or clear the selections of the columns after it.
                                val mSelectedBook = Ref.ObjectRef<BookBean>()
                                val mSelectedChapter = Ref.ObjectRef<ChapterBean>()
                                val mSelectedPage = Ref.ObjectRef<PageBean>()

                                val bookAdapter = BookSelectAdapter()
                                val chapterAdapter = ChapterSelectAdapter()
                                val pageAdapter = PageSelectAdapter()

                                rvBooks.setLayoutManager(LinearLayoutManager(activity))
                                rvBooks.setHasFixedSize(true)
                                rvBooks.setAdapter(bookAdapter)

                                rvChapters.setLayoutManager(LinearLayoutManager(activity))
                                rvChapters.setHasFixedSize(true)
                                rvChapters.setAdapter(chapterAdapter)

                                rvPages.setLayoutManager(LinearLayoutManager(activity))
                                rvPages.setHasFixedSize(true)
                                rvPages.setAdapter(pageAdapter)

                                // The book action gets the chapter and page lists, adapters and
                                // DAOs so that choosing a book can reload both lower columns.
                                bookAdapter.onItemSelected = BookSelectAction(
                                    mSelectedBook, books, bookAdapter,
                                    chapters, cDao, chapterAdapter,
                                    pages, pageAdapter,
                                    mSelectedChapter, mSelectedPage, pDao
                                ) as (Int) -> Unit

                                chapterAdapter.onItemSelected = ChapterSelectAction(
                                    mSelectedChapter, chapters, chapterAdapter,
                                    pages, pDao, pageAdapter, mSelectedPage
                                ) as (Int) -> Unit

                                // Only the page action gets the dialog and `editPerform`, so
                                // choosing a page is what can act on the editor and close the
                                // sheet.
                                pageAdapter.onItemSelected = PageSelectAction(
                                    mSelectedPage, pages, pageAdapter, dialog,
                                    editPerform
                                ) as (Int) -> Unit

                                // Books are loaded once when the sheet opens. With no books,
                                // nothing is selected and the chapter and page lists stay empty.
                                books.clear()
                                books.addAll(bDao.getAllBooks() as ArrayList<BookBean>)
                                bookAdapter.setItems(books)
                                if (books.isNotEmpty()) {
                                    // The first book is preselected and its row highlighted before
                                    // its chapters load, so the sheet opens with a chosen book.
                                    mSelectedBook.element = books[0]
                                    bookAdapter.selectedPosition = 0
                                    bookAdapter.notifyDataSetChanged()
                                    ChapterPageLoader.loadChapters(
                                        chapters, cDao, chapterAdapter,
                                        pages, pageAdapter,
                                        mSelectedChapter, mSelectedPage, pDao,
                                        mSelectedBook.element!!.id
                                    )
                                }

                                dialog.setContentView(customView)
                                // The integer passed to `DialogDismissListener` is 2 here and 1
                                // for the quick-text sheet.
                                dialog.setOnDismissListener(DialogDismissListener(activity, 2))
                                dialog.show()
                                // Window alpha of the activity is lowered to 0.8 while the sheet
                                // is shown.
                                ViewUtils.setWindowAlpha(activity, 0.8f)
                                return
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + layout.resources.getResourceName(missingId)
                )
            }

            -25 -> {
                // `SettingsStore.instance` is created lazily wherever it is read, so each
                // preference access repeats this null check.
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = SettingsStore()
                }
                // The image picker opens only when the "gitee_open" preference is true; otherwise
                // a toast is shown instead.
                if (SettingsStore.instance!!.prefs.getBoolean("gitee_open", false)) {
                    val intent = Intent().apply {
                        this.action = Intent.ACTION_PICK
                        type = "image/*"
                    }
                    // Request code 2 identifies this pick when the result returns through the
                    // activity's `onActivityResult`.
                    activity.startActivityForResult(intent, 2)
                } else {
                    ViewUtils.showToast(activity, activity.getString(R.string.open_photo))
                }
            }

            else -> {
                when (action) {
                    // Insert a full-width indent in place of the selection
                    1 -> {
                        StringBuilder("\u3000\u3000").also {
                            val start = binding.content.selectionStart
                            val end = binding.content.selectionEnd
                            // `selectionStart` can exceed `selectionEnd` after a backward drag, so
                            // the bounds are ordered first. With start 10 and end 4, chars 4 to 10
                            // are replaced and the cursor lands at 4 + 2 = 6.
                            val first = if (start > end) end else start
                            val second = if (start > end) start else end
                            binding.content.text.replace(first, second, it.toString())
                            binding.content.setSelection(first + it.length)
                        }
                    }

                    2 -> {
                        // The whole document text is copied, not only the selection.
                        ClipboardUtils.copyToClipboard(activity, binding.content.text.toString())
                        CustomToast(activity, activity.getString(R.string.copy_success)).show()
                    }

                    3 -> {
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = SettingsStore()
                        }
                        // Reading the clipboard is gated by the "copy_paste" preference. If it is
                        // not yet set, the user is asked. Allowing stores true and opens the sheet
                        // with clipboard text. Refusing opens it without clipboard text and stores
                        // nothing, so the question is asked again next time. The neutral choice
                        // does nothing.
                        if (SettingsStore.instance!!.prefs.getBoolean("copy_paste", false)) {
                            showQuickTextDialog(true)
                        } else {
                            DialogUtils.Dialogs.showListDialog(
                                activity,
                                activity.getString(R.string.warm_hint),
                                activity.getString(R.string.copypaste_hint),
                                listOf(
                                    activity.getString(R.string.allow),
                                    activity.getString(R.string.refuse)
                                ),
                                pos = {
                                    if (SettingsStore.instance == null) {
                                        SettingsStore.instance = SettingsStore()
                                    }
                                    SettingsStore.instance!!.putBoolean("copy_paste", true)
                                    showQuickTextDialog(true)
                                },
                                neg = {
                                    showQuickTextDialog(false)
                                },
                                neu = { })
                        }
                    }

                    4 -> {
                        editHistory.redo()
                    }

                    5, 6 -> {
                        // Codes 5 and 6 both undo.
                        editHistory.undo()
                    }
                }
                // Every other action is forwarded to the editor once it is attached
                if (editPerform.editText != null) {
                    // Codes 1 to 6 reach this call too, after their local handling above.
                    editPerform.applyAction(action)
                }
            }
        }
    }

    /**
     * Opens the quick-text sheet. The list is built in this order: stored snippets from the page
     * row, then date strings, then the clipboard text at index 0 when `hasRecord` is true and that
     * text is not blank. Tapping an entry hands it to `callback`, which writes it into the editor.
     */
    fun showQuickTextDialog(hasRecord: Boolean) {
        val callback: ValueCallback<String> = object : ValueCallback<String> {
            override fun accept(value: String?) {
                // The cast throws if the item callback delivers null.
                var str = value as String
                val selectionStart = binding.content.selectionStart
                val editableText = binding.content.editableText
                // The text is appended when the cursor is at 0 in an unfocused field, when it is
                // negative, or when it is at or past the end. Otherwise it is inserted at the
                // cursor. In an empty field, 0 >= 0, so the text is appended.
                if ((selectionStart == 0 && !binding.content.hasFocus()) || selectionStart < 0 || selectionStart >= editableText.length) {
                    editableText.append(str)
                } else {
                    editableText.insert(selectionStart, str)
                }
                // Focus is requested after a 200 ms delay rather than at once, while the dialog is
                // still being dismissed.
                binding.content.postDelayed({
                    binding.content.requestFocus()
                }, 200)
            }
        }

        val PageDao = AppDataBase.getInstance().pageDao()
        // The quick-input entries live in a page row with the fixed id -999. When that row is
        // absent, it is created with empty content and inserted.
        val list: List<PageBean> = PageDao.getPageById(-999) as List<PageBean>
        var QuickDataPage: PageBean
        if (list.isEmpty()) {
            // 如果不存在，创建并写入一个新的快速输入页
            QuickDataPage = PageBean(
                -999, -999, "Quick Input", "", 0, 0,
                false, 0, 0
            )
            // The new row is inserted before use, so later saves by the listeners can update an
            // existing row.
            PageDao.insertPage(QuickDataPage)
        } else {
            // 如果存在，使用第一个匹配的页
            QuickDataPage = list.get(0)
        }

        // 创建一个新的 ArrayList<String> 列表
        val lstString = ArrayList<String>()
        // The generated date strings are also kept apart in this list, which is passed to both
        // listeners below.
        val tempSpecData = ArrayList<String>()
        // Stored snippets are joined by ";;". Empty pieces, such as the one `split` returns for
        // empty content, are skipped. For example, "a;;;;b" yields "a" and "b".
        val lstString0: List<String> = QuickDataPage.content.split(";;")
        for (str in lstString0) {
            if (!TextUtils.isEmpty(str)) {
                lstString.add(str)
            }
        }
        // 以斜杠分隔符格式化日期
        val slashFormat = SimpleDateFormat("yyyy/MM/dd")
        tempSpecData.add(slashFormat.format(System.currentTimeMillis()))
        val slashTimeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        tempSpecData.add(slashTimeFormat.format(System.currentTimeMillis()))
        val standardFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        tempSpecData.add(standardFormat.format(System.currentTimeMillis()))
        val chineseFormat = SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒")
        tempSpecData.add(chineseFormat.format(System.currentTimeMillis()))
        val noSeparatorFormat = SimpleDateFormat("yyyyMMddHHmmss")
        tempSpecData.add(noSeparatorFormat.format(System.currentTimeMillis()))

        val mCalendar = Calendar.getInstance()
        // `calculate` fills static fields in `ScreenUtils`, and the reads that follow depend on it
        // having run first.
        ScreenUtils.calculate(mCalendar.getTime())
        val nowStr: String = ScreenUtils.formatPart(ScreenUtils.yearIndex) + "年" + ScreenUtils.formatPart(ScreenUtils.monthIndex) + "月" +
                ScreenUtils.formatPart(ScreenUtils.dayIndex) + "日 "
        // Hours are grouped in pairs into twelve labels. Hour 23 shares the first label with 0, so
        // each label after it covers an odd hour and the next even one. For example, 13 and 14 map
        // to the eighth.
        when (mCalendar[Calendar.HOUR_OF_DAY]) {
            23, 0 -> tempSpecData.add(nowStr + "子时")
            1, 2 -> tempSpecData.add(nowStr + "丑时")
            3, 4 -> tempSpecData.add(nowStr + "寅时")
            5, 6 -> tempSpecData.add(nowStr + "卯时")
            7, 8 -> tempSpecData.add(nowStr + "辰时")
            9, 10 -> tempSpecData.add(nowStr + "巳时")
            11, 12 -> tempSpecData.add(nowStr + "午时")
            13, 14 -> tempSpecData.add(nowStr + "未时")
            15, 16 -> tempSpecData.add(nowStr + "申时")
            17, 18 -> tempSpecData.add(nowStr + "酉时")
            19, 20 -> tempSpecData.add(nowStr + "戌时")
            21, 22 -> tempSpecData.add(nowStr + "亥时")
        }

        val remind_calendar = Calendar.getInstance()
        // Recomputes the same static `ScreenUtils` fields for a fresh `Calendar` before the lunar
        // fields are read.
        ScreenUtils.calculate(remind_calendar.getTime())
        val year = ScreenUtils.lunarYear

        // The zodiac index uses the lunar year, so 2024 gives (2024 - 4) % 12 = 4.
        var dt_str: String = "【" + ScreenUtils.zodiac[(year - 4) % 12] + "】"
        var idt_str = ScreenUtils.lunarYear
        var yearDigits = ""
        // Builds the year digit by digit from the lowest, prepending each mapped digit. 2024 gives
        // `digits[2] + digits[0] + digits[2] + digits[4]`. A year of 0 or less would leave this
        // empty.
        while (idt_str > 0) {
            val t = idt_str % 10
            idt_str = (idt_str - t) / 10
            yearDigits = ScreenUtils.digits[t] + yearDigits
        }
        dt_str += yearDigits + "年"
        dt_str += (if (ScreenUtils.isLeap) "闰" else "") + ScreenUtils.monthNames[ScreenUtils.lunarMonth] + "月"
        // The `lunarInfo` entry for the lunar year is masked with 65536 shifted right by the lunar
        // month. For month 3 the mask is 65536 shr 3 = 8192. A zero result picks 29 and the "小"
        // label; any other result picks 30 and "大".
        dt_str +=
            (if ((if (((ScreenUtils.lunarInfo[ScreenUtils.lunarYear - 1900] and (65536 shr ScreenUtils.lunarMonth)) == 0)) {
                29
            } else {
                30
            }) == 29
                    ) "小" else "大")
        // Days 10, 20 and 30 take fixed strings. Other days index `dayTens` by `day / 10` and
        // `dayUnits` by `day % 10`, so day 15 uses index 1 and index 5.
        dt_str += if (ScreenUtils.lunarDay == 10) {
            "初十"
        } else if (ScreenUtils.lunarDay == 20) {
            "二十"
        } else if (ScreenUtils.lunarDay == 30) {
            "三十"
        } else {
            ScreenUtils.dayTens[ScreenUtils.lunarDay / 10] +
                    ScreenUtils.dayUnits[ScreenUtils.lunarDay % 10]
        }
        tempSpecData.add(dt_str)
        // The date strings follow the stored snippets, so their positions change as snippets are
        // added or removed.
        lstString.addAll(tempSpecData)


        // The clipboard text and its flag are held in `Ref` wrappers so that both listeners share
        // them and can read or change them later.
        val paste_str = Ref.ObjectRef<String>()
        paste_str.element = ""
        val b_paste = Ref.BooleanRef()
        if (hasRecord) {
            var clipText = ""
            val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = cmb.primaryClip
            // Only the text of the first clip item is used. A missing clip, item or text, or an
            // empty string, all leave `clipText` empty.
            if (clipData != null && cmb.hasPrimaryClip()) {
                val count = clipData.itemCount
                if (count > 0) {
                    val item = clipData.getItemAt(0)
                    if (item != null) {
                        val result = item.text
                        if (result != null) {
                            val resultStr = result.toString()
                            if (!TextUtils.isEmpty(resultStr)) {
                                clipText = resultStr
                            }
                        }
                    }
                }
            }
            paste_str.element = clipText
            // Whitespace-only clipboard text is kept in `paste_str` but flagged false and not
            // shown in the list.
            b_paste.element = !TextUtils.isEmpty(clipText.trim())
            if (b_paste.element) {
                lstString.add(0, paste_str.element)
            }
        }


        val dialog = ExpandedSheetDialog(activity)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        val v = activity.layoutInflater.inflate(R.layout.dialog_quicktext, null, false)
        // Required views are checked in order. The first one not found is named in the exception
        // at the end, which is reached only in that case.
        var missingId = R.id.btn_send
        val btnSend: ImageView? = ViewBindings.findChildViewById(v, R.id.btn_send)
        if (btnSend != null) {
            missingId = R.id.et_tag
            val etTag: EditText? = ViewBindings.findChildViewById(v, R.id.et_tag)
            if (etTag != null) {
                missingId = R.id.ly_idea
                if (ViewBindings.findChildViewById<LinearLayout>(v, R.id.ly_idea) != null) {
                    missingId = R.id.rv
                    val rv: RecyclerView? = ViewBindings.findChildViewById(v, R.id.rv)
                    if (rv != null) {
                        missingId = R.id.tip
                        if (ViewBindings.findChildViewById<View>(v, R.id.tip) != null) {
                            val root = v as LinearLayout
                            // This local `binding` hides the class property of the same name for
                            // the rest of this block. The editor is still reached through
                            // `callback`, which captured the property.
                            val binding = InputRecyclerBinding(root, btnSend, etTag, rv)
                            val layParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                ScreenUtils.getScreenHeight(activity) -
                                        (60 * activity.resources.displayMetrics.density).toInt())
                            root.layoutParams = layParams

                            rv.layoutManager = LinearLayoutManager(activity)
                            rv.setHasFixedSize(true)
                            // The adapter holds the same `lstString` instance that the two
                            // listeners receive, so their changes to the list show up once they
                            // notify the adapter.
                            val adapter: RestoreAdapter = RestoreAdapter(lstString)
                            // Gets the dialog, the insert `callback`, the lists, the clipboard
                            // refs and the page row with its DAO, so a tapped entry can be
                            // inserted and the stored snippets can be updated.
                            adapter.itemClickListener = FontItemCallback(
                                dialog, callback, lstString, adapter, tempSpecData,
                                b_paste, paste_str, QuickDataPage, PageDao
                            ) as ItemCallback<Int>
                            rv.adapter = adapter

                            // The send button gets the input binding plus the same shared list,
                            // clipboard refs, adapter and page row as the item callback.
                            btnSend.setOnClickListener(
                                SaveTextClickListener(
                                    binding, lstString, b_paste, paste_str, adapter, tempSpecData, QuickDataPage, PageDao
                                )
                            )

                            dialog.setContentView(root)
                            dialog.setOnDismissListener(DialogDismissListener(activity, 1))
                            dialog.show()
                            // The activity window is dimmed to 0.8 alpha while the sheet is open,
                            // as with the page selector.
                            ViewUtils.setWindowAlpha(activity, 0.8f)
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(missingId)
        )
    }
}
