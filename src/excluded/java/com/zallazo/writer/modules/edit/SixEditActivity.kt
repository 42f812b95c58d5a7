/*
 * Drives the side drawer of the editing screen. It builds a chapter-and-page tree for the current
 * book from the view model's DAOs, lets the user switch books, and lets the user open, add, copy,
 * delete and export pages and rename, delete or insert chapters. setupViews wires the listeners
 * once and then calls reloadChapters. Each drawer action that changes books, chapters or pages
 * calls reloadChapters again, which rebuilds chapterList, pagesByChapter, the book header and a
 * new adapter from the database. When the selected book, chapter or page changes, its id is copied
 * from the view model into SpUtil under "book_id", "chapter_id" or "page_id". onMessageEvent
 * writes book update, delete and insert events to the database without rebuilding the drawer.
 */
package com.zallazo.writer.modules.edit

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.zallazo.writer.R
import com.zallazo.writer.bean.MessBean
import com.zallazo.writer.bean.db.BookBean
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.bean.db.PageBean
import com.zallazo.writer.weight.NotAutoNestedScrollView

import action.TypedClickListener

import adapter.BookAdapter
import adapter.ChapterAdapter

import base.ActionClickListener
import base.BaseEditActivity

import builder.MenuDialogBuilder

import callback.ChoiceCallback

import click.IndexedClickListener

import config.AppConfig

import databinding.DialogSavepageBinding

import dialog.AddBookClickListener
import dialog.CommonDialog
import dialog.DialogDismissListener
import dialog.DialogUtils
import dialog.ExportClickListener
import dialog.ExportDismissListener
import dialog.ExportPdfClickListener
import dialog.ItemClickListener
import dialog.SelectBookListener

import helper.AppHelper

import listener.ChapterClickListener

import utils.SpUtil

import viewmodel.EditViewModel

import java.util.ArrayList
import java.util.HashMap

/**
 * The class is open so it can be subclassed, but setupViews, reloadChapters and onMessageEvent are
 * final, so subclasses cannot change the drawer wiring or the event handling.
 */
open class SixEditActivity : BaseEditActivity() {

    /**
     * Chapters of the current book, in the order of viewModel.chapterlist. reloadChapters clears
     * and refills it, and it is handed to each new ChapterAdapter as the group list.
     */
    val chapterList = ArrayList<ChapterBean>()
    /**
     * Pages of each chapter, keyed by the ChapterBean itself, so lookups rely on ChapterBean's
     * equals and hashCode. It is rebuilt together with chapterList and passed to the adapter as
     * the child lists.
     */
    val pagesByChapter = HashMap<ChapterBean, ArrayList<PageBean>>()

    companion object {
        // This value is written to the inherited state whenever a page is loaded into the editor
        // or an empty one is started: on book switch, page click and page add.
        const val STATE_IDLE = 0
    }

    final override fun setupViews() {
        menuBinding.layoutHead.setOnClickListener(ActionClickListener(2))

        // A scrim color of 0 is fully transparent in ARGB, so the content beside an open drawer is
        // not dimmed.
        binding.drawerLayout.setScrimColor(0)

        // 读取数据库内的章节
        val listener = object : DrawerLayout.d {
            // Whenever c fires, focus is dropped from both editor fields. The chapter tree is
            // reloaded only when the view passed in is the root of the menu drawer.
            override fun c(drawerView: View) {
                binding.etContent.clearFocus()
                binding.etTitle.clearFocus()
                if (drawerView == binding.drawerMenu.root) {
                    reloadChapters()
                }
            }

            override fun a() {
            }

            override fun b(drawerView: View) {
            }

            override fun d(drawerView: View) {
            }

        }

        val drawerLayout = binding.drawerLayout
        // The listener list t may still be null here, so it is created before the listener is
        // appended to it directly.
        if (drawerLayout.t == null) {
            drawerLayout.t = ArrayList()
        }
        drawerLayout.t.add(listener)

        // Fills the drawer once during setup, so the tree is already built before c ever fires.
        reloadChapters()

        // 选择操作书籍
        val onclickSelect = View.OnClickListener { v ->
            val bookid = viewModel.bookId
            val books = viewModel.booklist
            // Runs with the index of the chosen book in viewModel.booklist. The first chapter and
            // then that chapter's first page become current, and either step finding nothing sets
            // noPage. Example: if a book's first chapter holds pages [p1, p2], SpUtil receives the
            // book's id, the chapter's id and p1's pageId, and p1 is shown in the editor.
            val data = object : ChoiceCallback<Int> {
                override fun onChoice(position: Int) {
                    val bookBean = viewModel.booklist[position]
                    viewModel.bookId = bookBean.id
                    // SpUtil.instance is created on demand. Every write below repeats this null
                    // check before using !! and commits its key right away.
                    if (SpUtil.instance == null) {
                        SpUtil.instance = SpUtil()
                    }
                    val bookSp = SpUtil.instance!!
                    val bookEditor = bookSp.editor
                    bookEditor.putInt("book_id", viewModel.bookId)
                    bookEditor.commit()
                    viewModel.loadChapters()
                    if (viewModel.chapterlist.size > 0) {
                        viewModel.chapterId = viewModel.chapterlist[0].id
                        if (SpUtil.instance == null) {
                            SpUtil.instance = SpUtil()
                        }
                        val chapterSp = SpUtil.instance!!
                        val chapterEditor = chapterSp.editor
                        chapterEditor.putInt("chapter_id", viewModel.chapterId)
                        chapterEditor.commit()
                        // The cast requires queryByChapterId to return an ArrayList instance.
                        val editlist = viewModel.pageDao().queryByChapterId(viewModel.chapterId) as ArrayList<PageBean>
                        if (editlist.size > 0) {
                            viewModel.page = editlist[0]
                            viewModel.pageId = editlist[0].pageId
                            if (SpUtil.instance == null) {
                                SpUtil.instance = SpUtil()
                            }
                            val pageSp = SpUtil.instance!!
                            val pageEditor = pageSp.editor
                            pageEditor.putInt("page_id", viewModel.pageId)
                            pageEditor.commit()
                            viewModel.noPage = false
                        } else {
                            viewModel.noPage = true
                        }
                    } else {
                        viewModel.noPage = true
                    }

                    // With noPage set, the empty placeholder is shown and the editor text is left
                    // unchanged. Otherwise state resets and the page's title and content fill the
                    // editor, and the placeholder is hidden only when viewModel.page is non-null.
                    if (viewModel.noPage) {
                        emptyBinding.layoutEmpty.visibility = View.VISIBLE
                    } else {
                        state = STATE_IDLE
                        viewModel.page?.let {
                            binding.etTitle.setText(it.title)
                            binding.etContent.setText(it.content)
                            emptyBinding.layoutEmpty.visibility = View.GONE
                        }
                    }
                    // Rebuilds the drawer so it shows the chapters and pages of the newly chosen
                    // book.
                    reloadChapters()
                }
            }

            // The dialog can be dismissed by the back key or by touching outside it.
            val dialog = CommonDialog(this)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)

            // 数据初始化
            val view = layoutInflater.inflate(R.layout.dialog_selectbook, null, false)
            // missingId always holds the id about to be looked up, so when any lookup returns null
            // the exception names that first missing view. The check order is add_book, book, tip,
            // tv_name.
            var missingId = R.id.add_book
            val addBook = AppHelper.findChildViewById(view, R.id.add_book) as LinearLayout?
            if (addBook != null) {
                missingId = R.id.book
                val bookList = AppHelper.findChildViewById(view, R.id.book) as RecyclerView?
                if (bookList != null) {
                    missingId = R.id.tip
                    // tip and tv_name are only checked for presence and are not used afterwards.
                    if (AppHelper.findChildViewById(view, R.id.tip) != null) {
                        missingId = R.id.tv_name
                        if (AppHelper.findChildViewById(view, R.id.tv_name) as TextView? != null) {
                            // The inflated root must be a LinearLayout, and this point is reached
                            // only when all four child views were found.
                            val root = view as LinearLayout
                            bookList.layoutManager = LinearLayoutManager(this)
                            bookList.setHasFixedSize(true)

                            // The adapter gets the same booklist reference as SelectBookListener
                            // and AddBookClickListener, so a book added through the dialog changes
                            // the very list the adapter shows.
                            val adapter = BookAdapter(books, 0)
                            adapter.onItemChangeListener = SelectBookListener(this, dialog, data, books, adapter, bookid)
                            bookList.adapter = adapter

                            addBook.setOnClickListener(AddBookClickListener(this, books, adapter))

                            dialog.setContentView(root)
                            dialog.setOnDismissListener(DialogDismissListener(2, this))
                            dialog.show()
                            AppHelper.myWindow(this, 0.8f)
                            // Returning here skips the throw below, which runs only when a lookup
                            // failed.
                            return@OnClickListener
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The same listener opens the book picker from the book name, the page count and the book
        // icon.
        menuBinding.tvBookName.setOnClickListener(onclickSelect)
        menuBinding.tvCount.setOnClickListener(onclickSelect)
        menuBinding.ivBook.setOnClickListener(onclickSelect)

        menuBinding.ivMore.setOnClickListener(IndexedClickListener(5, this))

        menuBinding.ivCollapse.setOnClickListener(TypedClickListener(2, this))

    }

    /**
     * The lint suppression covers the count text, which is built with a string template.
     */
    @SuppressLint("SetTextI18n")
    final override fun reloadChapters() {
        // loadChapters runs once before the lists are cleared and once again before copying, so
        // chapterList takes whatever chapterlist holds after the second call.
        viewModel.loadChapters()
        chapterList.clear()

        pagesByChapter.clear()
        // 目录初始化
        viewModel.loadChapters()
        chapterList.addAll(viewModel.chapterlist)

        // 每个目录下面的章节初始化
        var chapterCount = 0
        for (chapters in chapterList) {
            // The map was just cleared, so this check matters only when two chapters compare
            // equal; both chapters' pages are then appended to one shared entry.
            if (!pagesByChapter.containsKey(chapters)) {
                pagesByChapter[chapters] = ArrayList()
            }
            val list = viewModel.pageDao().queryByChapterId(chapters.id) as ArrayList<PageBean>
            pagesByChapter[chapters]?.addAll(list)
            chapterCount += list.size
        }

        // If no row matches bookId, noPage is set and the header keeps its previous name and
        // count.
        val bookBeans = viewModel.bookDao().queryById(viewModel.bookId)
        var bookBean: BookBean? = null

        if (bookBeans.size > 0) {
            bookBean = bookBeans[0]
        } else {
            viewModel.noPage = true
        }

        bookBean?.let {
            menuBinding.tvBookName.text = it.bookName
            menuBinding.tvCount.text = "($chapterCount)"
        }

        // A fresh adapter over this activity's two collections is built on every reload and
        // replaces the previous one on expandList.
        val adapter = ChapterAdapter(this, chapterList, pagesByChapter)
        val listener = object : ChapterClickListener {
            // 点击添加按钮
            override fun onAddPage(bean: ChapterBean) {
                // Switches to an empty page: the placeholder is hidden, a page with empty title
                // and content is added to the clicked chapter through EditViewModel.addPage, and
                // the tree is rebuilt so it appears. The editor is then cleared and focused, and
                // drawerLayout.b(3) is called.
                state = STATE_IDLE
                emptyBinding.layoutEmpty.visibility = View.GONE
                EditViewModel.addPage(viewModel, "", "", bean.id, 4)
                reloadChapters()
                binding.etTitle.setText("")
                binding.etContent.setText("")
                binding.etContent.requestFocus()
                binding.drawerLayout.b(3)
            }

            // 点击目录，修改删除添加目录，章节
            override fun onChapterMenu(bean: ChapterBean) {
                // The chapter name is captured as the title of the menu dialog.
                val chapter = bean.chapterName
                val data = object : ChoiceCallback<Int> {
                    override fun onChoice(position: Int) {

                        // Positions follow the items array below: 0 renames, 1 deletes, 2 inserts
                        // a chapter above and 3 inserts one below the clicked chapter.
                        when (position) {
                            0 -> {
                                DialogUtils.showInputDialog(
                                    this@SixEditActivity,
                                    getString(R.string.edit_chapter), bean.chapterName,
                                    object : ChoiceCallback<String> {
                                        override fun onChoice(name: String) {
                                            // The bean is changed in place and written back with
                                            // update, and the tree is then rebuilt from the
                                            // database.
                                            bean.chapterName = name
                                            viewModel.chapterDao().update(bean)
                                            reloadChapters()
                                        }
                                    }
                                )
                            }

                            1 -> {
                                DialogUtils.showConfirmDialog(
                                    this@SixEditActivity,
                                    bean.chapterName,
                                    getString(R.string.delete_chapter_hint),
                                    arrayListOf(getString(R.string.confirm), getString(R.string.cancel)),
                                    {
                                        // The chapter row is deleted first and then every page
                                        // with its id, so the rebuilt tree has no pages left for
                                        // it.
                                        viewModel.chapterDao().delete(bean)
                                        viewModel.pageDao().deleteByChapterId(bean.id)
                                        reloadChapters()
                                    },
                                    {},
                                    {}
                                )
                            }

                            2 -> {
                                // 添加章节
                                DialogUtils.showInputDialog(
                                    this@SixEditActivity,
                                    getString(R.string.add_chapter), "",
                                    object : ChoiceCallback<String> {
                                        override fun onChoice(s1: String) {
                                            // 数据库更新
                                            val chapterBean = ChapterBean(
                                                chapterName = s1, progress = 0, bookId = bean.bookId
                                            )
                                            // indexOf returns -1 when bean is not in chapterlist,
                                            // and maxOf turns that into 0, placing the new chapter
                                            // first. Example: index 3 inserts at 3 and pushes the
                                            // clicked chapter to 4.
                                            val index: Int = viewModel.chapterlist.indexOf(bean)
                                            val id = viewModel.chapterDao().insert(chapterBean)
                                            // The row id returned by insert is stored on the bean
                                            // before the bean enters the in-memory list.
                                            chapterBean.id = id
                                            viewModel.chapterlist.add(maxOf(index, 0), chapterBean)
                                            reloadChapters()
                                        }
                                    }
                                )
                            }

                            3 -> {
                                // 添加章节
                                DialogUtils.showInputDialog(
                                    this@SixEditActivity,
                                    getString(R.string.add_chapter), "",
                                    object : ChoiceCallback<String> {
                                        override fun onChoice(s1: String) {
                                            // 数据库更新
                                            val chapterBean = ChapterBean(
                                                chapterName = s1, progress = 0, bookId = bean.bookId
                                            )
                                            val index: Int = viewModel.chapterlist.indexOf(bean)
                                            val id = viewModel.chapterDao().insert(chapterBean)
                                            chapterBean.id = id

                                            // index + 1 places the new chapter after the clicked
                                            // one; if bean is missing, -1 + 1 = 0 puts it first.
                                            // Example: index 3 inserts at 4.
                                            viewModel.chapterlist.add(index + 1, chapterBean)
                                            reloadChapters()
                                        }
                                    }
                                )
                            }
                        }
                    }

                }
                // The order of these labels fixes the positions handled in the callback above.
                val items = arrayOf<CharSequence>(
                    getString(R.string.edit_chapter), getString(R.string.delete_chapter),
                    getString(R.string.add_chapter_top), getString(R.string.add_chapter_bottom)
                )
                val builder = MenuDialogBuilder(this@SixEditActivity)
                builder.params.title = chapter
                builder.setItems(items, ItemClickListener(1, data))
                builder.show()
            }

            // 对页面的操作，如复制，删除，导出
            override fun onPageMenu(bean: PageBean) {
                // For a page menu, the dialog title is the page title.
                val chapter = bean.title
                val callback = object : ChoiceCallback<Int> {
                    override fun onChoice(position: Int) {

                        when (position) {
                            0 -> {
                                // Copies the title and content joined by a newline, then shows a
                                // toast.
                                AppHelper.copyText(
                                    this@SixEditActivity,
                                    bean.title + "\n" + bean.content
                                )
                                AppHelper.showToast(
                                    this@SixEditActivity,
                                    getString(R.string.copy_success)
                                )
                            }

                            // 删除页面
                            1 -> {
                                DialogUtils.showConfirmDialog(
                                    this@SixEditActivity,
                                    bean.title,
                                    getString(R.string.delete_page_hint),
                                    arrayListOf(getString(R.string.confirm), getString(R.string.cancel)),
                                    {
                                        // Deletes only this page, and the reload removes it from
                                        // its chapter in the tree.
                                        viewModel.pageDao().delete(bean)
                                        reloadChapters()
                                    },
                                    {},
                                    {}
                                )
                            }

                            2 -> {
                                // 文字
                                val title2 = bean.title
                                val content = bean.content
                                val dialog = CommonDialog(this@SixEditActivity)
                                dialog.setCanceledOnTouchOutside(true)
                                dialog.setCancelable(true)
                                val view = this@SixEditActivity.layoutInflater.inflate(R.layout.dialog_savepage, null, false)
                                // The same missingId chain is used here in the order html, jpg,
                                // menus, pdf, scrollview, tip, tv_content, tv_title. menus and tip
                                // are only checked for presence and are not passed to the binding.
                                var missingId = R.id.html
                                val html = AppHelper.findChildViewById(view, R.id.html) as MaterialButton?
                                if (html != null) {
                                    missingId = R.id.jpg
                                    val jpg = AppHelper.findChildViewById(view, R.id.jpg) as MaterialButton?
                                    if (jpg != null) {
                                        missingId = R.id.menus
                                        if (AppHelper.findChildViewById(view, R.id.menus) as LinearLayout? != null) {
                                            missingId = R.id.pdf
                                            val pdf = AppHelper.findChildViewById(view, R.id.pdf) as MaterialButton?
                                            if (pdf != null) {
                                                missingId = R.id.scrollview
                                                val scrollview = AppHelper.findChildViewById(view, R.id.scrollview) as NotAutoNestedScrollView?
                                                if (scrollview != null) {
                                                    missingId = R.id.tip
                                                    if (AppHelper.findChildViewById(view, R.id.tip) != null) {
                                                        missingId = R.id.tv_content
                                                        val tvContent = AppHelper.findChildViewById(view, R.id.tv_content) as TextView?
                                                        if (tvContent != null) {
                                                            missingId = R.id.tv_title
                                                            val tvTitle = AppHelper.findChildViewById(view, R.id.tv_title) as TextView?
                                                            if (tvTitle != null) {
                                                                // The root must be a RelativeLayout, and the binding
                                                                // is assembled by hand from the views found.
                                                                val root = view as RelativeLayout
                                                                val bindingDialog = DialogSavepageBinding(
                                                                    root, html, jpg, pdf, scrollview, tvContent, tvTitle
                                                                )
                                                                // Text is white when AppConfig.themeMode equals 2
                                                                // and black for any other value.
                                                                if (AppConfig.themeMode == 2) {
                                                                    bindingDialog.tvTitle.setTextColor(Color.WHITE)
                                                                    bindingDialog.tvContent.setTextColor(Color.WHITE)
                                                                } else {
                                                                    bindingDialog.tvTitle.setTextColor(Color.BLACK)
                                                                    bindingDialog.tvContent.setTextColor(Color.BLACK)
                                                                }
                                                                bindingDialog.tvTitle.text = title2
                                                                bindingDialog.tvContent.text = content

                                                                // html and jpg share ExportClickListener and are
                                                                // told apart by its last argument, 0 or 1, while pdf
                                                                // has its own listener. Each gets the page title,
                                                                // content, binding and dialog.
                                                                bindingDialog.html.setOnClickListener(ExportClickListener(this@SixEditActivity, title2, content, bindingDialog, dialog, 0))
                                                                bindingDialog.pdf.setOnClickListener(ExportPdfClickListener(this@SixEditActivity, title2, content, bindingDialog, dialog))
                                                                bindingDialog.jpg.setOnClickListener(ExportClickListener(this@SixEditActivity, title2, content, bindingDialog, dialog, 1))

                                                                dialog.setContentView(root)
                                                                dialog.setOnDismissListener(ExportDismissListener(this@SixEditActivity, 0))
                                                                dialog.show()
                                                                AppHelper.myWindow(this@SixEditActivity, 0.8f)
                                                                // After the dialog is shown, drawerLayout.d(false)
                                                                // is called, and the return skips the throw below.
                                                                binding.drawerLayout.d(false)
                                                                return
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached only when a lookup failed, and it names the first
                                // missing view.
                                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                            }
                        }
                    }

                }
                // Positions in this array map to the callback cases: 0 copies, 1 deletes and 2
                // exports.
                val items = arrayOf<CharSequence>(getString(R.string.copy_page), getString(R.string.delete_page), getString(R.string.export_page))
                val builder = MenuDialogBuilder(this@SixEditActivity)
                builder.params.title = chapter
                builder.setItems(items, ItemClickListener(1, callback))
                builder.show()
            }

            // 点击之后目录折叠起来，然后删掉textview再写入text
            override fun onPageClick(bean: PageBean) {
                // Makes the clicked page current: state resets, the placeholder is hidden, noPage
                // is cleared, and page, pageId and chapterId are taken from the bean while bookId
                // stays as it is.
                state = STATE_IDLE
                emptyBinding.layoutEmpty.visibility = View.GONE

                viewModel.noPage = false
                viewModel.page = bean
                viewModel.pageId = bean.pageId
                viewModel.chapterId = bean.chapterId
                // All three ids are written, each after its own on-demand SpUtil check, so SpUtil
                // ends up holding the same selection as the view model.
                if (SpUtil.instance == null) {
                    SpUtil.instance = SpUtil()
                }
                val bookSp = SpUtil.instance!!
                val bookEditor = bookSp.editor
                bookEditor.putInt("book_id", viewModel.bookId)
                bookEditor.commit()
                if (SpUtil.instance == null) {
                    SpUtil.instance = SpUtil()
                }
                val chapterSp = SpUtil.instance!!
                val chapterEditor = chapterSp.editor
                chapterEditor.putInt("chapter_id", viewModel.chapterId)
                chapterEditor.commit()
                if (SpUtil.instance == null) {
                    SpUtil.instance = SpUtil()
                }
                val pageSp = SpUtil.instance!!
                val pageEditor = pageSp.editor
                pageEditor.putInt("page_id", viewModel.pageId)
                pageEditor.commit()

                // As in onAddPage, the editor is filled, here with the page's title and content,
                // and drawerLayout.b(3) is called.
                binding.etTitle.setText(bean.title)
                binding.etContent.setText(bean.content)
                binding.drawerLayout.b(3)
            }

        }
        adapter.childClickListener = listener

        // The adapter receives the current pageId as currentUnread before it is refreshed and
        // attached.
        adapter.currentUnread = viewModel.pageId
        adapter.notifyDataSetChanged()

        menuBinding.expandList.setAdapter(adapter)
        // Every group is expanded after setAdapter, so each chapter shows its pages; for a book
        // with no chapters the loop does not run.
        for (i in 0 until adapter.groupCount) {
            menuBinding.expandList.expandGroup(i)
        }


    }

    /**
     * super runs first, then the event type decides the action. Type 3 updates a book and changes
     * the header name only for the current book, type 4 deletes a book together with its chapters
     * and their pages, and type 5 inserts a book. Other types get no extra handling here.
     */
    final override fun onMessageEvent(event: MessBean<Any>) {
        super.onMessageEvent(event)
        when (event.type) {
            3 -> {
                // For types 3 to 5, event.data must be a BookBean, or the cast throws
                // ClassCastException.
                val bookBean = event.data as BookBean
                viewModel.bookDao().update(bookBean)
                if (viewModel.bookId == bookBean.id) {
                    menuBinding.tvBookName.text = bookBean.bookName
                }
            }

            4 -> {
                val bookBean = event.data as BookBean
                viewModel.bookDao().delete(bookBean)
                // This local chapterList hides the field of the same name and holds the deleted
                // book's chapters; each chapter is removed along with all of its pages.
                val chapterList = viewModel.chapterDao().queryByBookId(bookBean.id)
                for (chapterBean in chapterList) {
                    viewModel.chapterDao().delete(chapterBean)
                    viewModel.pageDao().deleteByChapterId(chapterBean.id)
                }
            }

            5 -> {
                val bookBean = event.data as BookBean
                viewModel.bookDao().insert(bookBean)
            }
        }
    }

}
