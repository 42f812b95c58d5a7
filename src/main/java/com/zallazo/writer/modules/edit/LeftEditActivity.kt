/*
 * Hosts the editor with a left drawer that lists the current book's chapters and pages, plus a
 * sheet of page statistics and actions. onMenuToggled is the central rebuild. It resets the
 * counters and cached lists and reloads baseVb. It then fills either the chapter-to-pages map for
 * the expandable chapterList or the flat keyword hits for searchList, creating a fresh adapter
 * each time. Adapter callbacks open, add, reorder and long-press pages and chapters, passing
 * changes to baseVb or the DAOs; adding a page or choosing another book ends in a further rebuild.
 * searchMode, set by the two page-opening callbacks, tells onPageSaved which cached list to patch
 * after an edit, and dragMode, changed through switchMode, alters how the tree is filled and
 * expanded.
 */
package com.zallazo.writer.modules.edit

import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.n1_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.adapter.ActionClickListener2
import app.adapter.DispatchingClickListener
import app.adapter.PageListAdapter
import app.adapter.PageListAdapter2
import app.binding.HeatMapBinding
import callback.ValueCallback
import action.IndexedClickAction
import app.cloud.upload.AppGlobals
import app.cloud.upload.DateFormatUtils
import app.common.IndexedAction
import app.dialog.DialogUtils
import app.dialog.DismissListener
import app.dialog.MenuItemClick
import app.dialog.SortOptionListener
import app.dialog.MultiClickListener
import app.dialog.pageMenuDialogCoroutine
import app.util.ScreenUtils
import app.editor.actions.PageMenuHandler
import app.editor.actions.PlaceholderClickListener
import app.editor.actions.SearchEditorActionListener
import app.editor.actions.SelectTabAction
import app.editor.actions.SortMenuClickListener
import app.editor.actions.SpeechInitListener
import app.editor.actions.TtsProgressListener
import app.export2.DocumentExporter
import app.listener.PageActionListener
import app.media.SettingsStore
import app.dialog.ExpandedSheetDialog
import app.util.ClipboardUtils
import app.util.ViewUtils
import app.writer.theme.ThemeBackground
import com.zallazo.writer.R
import com.zallazo.writer.bean.MessBean
import com.zallazo.writer.bean.db.BookBean
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.bean.db.PageBean
import com.zallazo.writer.modules.others.ArticleShareActivity
import com.zallazo.writer.modules.others.BookManagerActivity
import com.zallazo.writer.weight.calendarheatmap.framework.CalHeatMapView
import com.zallalin.now.modules.insert.InputActivity
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LeftEditActivity : EditPageActivity() {

    /**
     * Expandable chapter-tree adapter, replaced by a new instance on every non-search rebuild;
     * onPageSaved, PageMenuListener and message type 9 act on whichever instance is current.
     */
    var chapterAdapter: PageListAdapter2? = null
    /**
     * Flat adapter over searchPages, replaced by a new instance on every search rebuild and left
     * in place while the tree is shown.
     */
    var pageAdapter: PageListAdapter? = null
    /**
     * 0 is the normal mode; switchMode sets it. With 4, onMenuToggled leaves the page lists empty
     * and skips the character count but still adds to pageCount. With 3, every chapter group is
     * expanded. Any value above 0 locks the drawer open.
     */
    var dragMode: Int = 0
    /**
     * Total pages over all chapters, recomputed from zero by each onMenuToggled; shown as "(n)"
     * after the book title and in the page sheet's book statistics.
     */
    var pageCount: Int = 0
    /**
     * Sum of non-whitespace characters over every page's content plus title, recomputed by each
     * onMenuToggled; stays 0 when dragMode is 4 because that loop is skipped.
     */
    var wordCount: Int = 0
    /**
     * Created on the first read-aloud click in the page sheet; later clicks reuse it to stop or
     * start speaking.
     */
    var tts: TextToSpeech? = null

    /**
     * Group index i of the chapter adapter is chapters[i]; PageMenuListener's collapse branch
     * indexes this list with adapter group positions and depends on that match.
     */
    val chapters: ArrayList<ChapterBean> = ArrayList()
    /**
     * Per-chapter page lists for the tree; the same map is handed to PageListAdapter2, and
     * onPageSaved edits its beans in place so the list reflects edits without a reload. Cleared
     * only by non-search rebuilds.
     */
    val chapterPages: HashMap<ChapterBean, ArrayList<PageBean>> = HashMap()
    /**
     * Search text read by search rebuilds; it goes to findPageByTitle, to the search adapter for
     * highlighting and to go() when a hit is opened.
     */
    var keyword: String = ""
    /**
     * Search hits grouped by chapter, filled alongside searchPages and cleared only by search
     * rebuilds.
     */
    val searchResults: HashMap<ChapterBean, ArrayList<PageBean>> = HashMap()
    /**
     * All search hits in chapter order; list positions of the search adapter are indices into this
     * list, which the scroll to the current page relies on.
     */
    val searchPages: ArrayList<PageBean> = ArrayList()

    companion object {
        // Shows the operations menu for a page of the list
        @JvmStatic
        fun showPageOperations(bean: PageBean, activity: LeftEditActivity, fromSearch: Boolean) {
            val title = bean.title
            // fromSearch is true when the menu comes from the search list and false from the
            // chapter tree; the order of items below fixes the index each entry has in the dialog.
            val handler = PageMenuHandler(bean, activity, fromSearch)
            val items = arrayOf<CharSequence>(
                activity.getString(R.string.move_page),
                activity.getString(R.string.copy_page),
                activity.getString(R.string.delete_page),
                activity.getString(R.string.export_page),
                activity.getString(R.string.output_page)
            )
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(title)
            builder.setItems(items, SortOptionListener(0, handler))
            builder.show()
        }
    }

    override fun setupHook() {
        // SettingsStore.instance is created on demand; each access in this file repeats this guard
        // before using the non-null assertion.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = SettingsStore()
        }
        // One-time hint: the flag is written before the dialog appears, so it is not shown again
        // even if the user dismisses it without confirming. Confirming opens the left drawer.
        if (!SettingsStore.instance!!.prefs.getBoolean("show_case_view_left", false)) {
            if (SettingsStore.instance == null) {
                SettingsStore.instance = SettingsStore()
            }
            SettingsStore.instance!!.putBoolean("show_case_view_left", true)

            DialogUtils.Dialogs.showListDialog(
                this,
                getString(R.string.page_list),
                getString(R.string.pagel_list_hint),
                listOf(getString(R.string.know)),
                { binding.drawerLayout.openDrawer(Gravity.LEFT) },
                { null },
                { null }
            )
        }
    }

    override fun setupData() {
        // Wires the drawer listener and the header buttons, then builds the initial chapter tree.
        pageBinding.root.setOnClickListener(PlaceholderClickListener(0))

        // A scrim colour of 0 is fully transparent, so the editor behind an open drawer is not
        // dimmed.
        binding.drawer.setScrimColor(0)
        val drawer = binding.drawerLayout
        val drawerListener = object : DrawerLayout.DrawerListener {
            // Clears focus from both edit fields when the drawer opens; the keyboard is hidden
            // only while the search bar is visible.
            override fun onDrawerOpened(drawerView: View) {
                binding.contentEdit.clearFocus()
                binding.titleEdit.clearFocus()
                if (pageBinding.searchBar.visibility == View.VISIBLE) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val view: View? = this@LeftEditActivity.window.peekDecorView()
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            }

            // Second one-time hint, shown only when the closed drawer is drawer_pagelist and
            // "show_case_view_right" is still false; like the first one, the flag is stored before
            // the dialog shows.
            override fun onDrawerClosed(drawerView: View) {
                val id = drawerView.id
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = SettingsStore()
                }
                if (!SettingsStore.instance!!.prefs.getBoolean("show_case_view_right", false)) {
                    if (id == R.id.drawer_pagelist) {
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = SettingsStore()
                        }
                        SettingsStore.instance!!.putBoolean("show_case_view_right", true)

                        DialogUtils.Dialogs.showListDialog(
                            this@LeftEditActivity,
                            this@LeftEditActivity.getString(R.string.page_setting),
                            this@LeftEditActivity.getString(R.string.page_setting_hint),
                            listOf(this@LeftEditActivity.getString(R.string.know)),
                            SelectTabAction(this@LeftEditActivity),
                            { null },
                            { null }
                        )
                    }
                }
            }

            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }
        }
        drawer.addDrawerListener(drawerListener)

        // Initial build: the chapter tree, with the current page scrolled into view.
        onMenuToggled(true, false)

        // Title, page count and switch icon all open the book manager with request code 3, which
        // onActivityResult handles by switching to the chosen book.
        val bookSelectListener = View.OnClickListener {
            startActivityForResult(Intent(this, BookManagerActivity::class.java), 3)
        }
        pageBinding.bookTitle.setOnClickListener(bookSelectListener)
        pageBinding.pageTotal.setOnClickListener(bookSelectListener)
        pageBinding.bookSwitch.setOnClickListener(bookSelectListener)

        pageBinding.menuButton.setOnClickListener(SortMenuClickListener(this, 0))

        pageBinding.actionButton.setOnClickListener(IndexedClickAction(2, this))

        pageBinding.doneButton.setOnClickListener(MultiClickListener(1, this))

        pageBinding.searchButton.setOnClickListener(IndexedAction(4, this))

        pageBinding.modeButton.setOnClickListener(SortMenuClickListener(this, 1))

        pageBinding.searchInput.setOnEditorActionListener(SearchEditorActionListener(this))
    }

    /**
     * Reloads the view model and rebuilds the drawer from it. isSearch picks the keyword search over all
     * chapters instead of the chapter tree. openDrawer makes the list scroll to the current page.
     * In search mode the method returns early only after that scroll step.
     */
    override fun onMenuToggled(openDrawer: Boolean, isSearch: Boolean) {
        // Counters and the shared chapter list are reset each call, but only the map for the
        // requested mode is cleared; the other keeps its previous contents.
        pageCount = 0
        wordCount = 0
        chapters.clear()
        if (isSearch) {
            searchResults.clear()
            searchPages.clear()
        } else {
            chapterPages.clear()
        }
        baseVb.reload()
        // Chapters are copied after reload, so group positions match viewModel.chapters and the
        // adapter built below.
        chapters.addAll(viewModel.chapters)
        // Group and child of the current page in the tree; they stay 0 and 0, the first page of
        // the first chapter, when the current page is not found or dragMode is 4.
        var listSelectedGroup = 0
        var listSelectedChild = 0
        // Every chapter gets an entry, even one with no pages, so the adapter finds a list for
        // each group.
        for (c in chapters) {
            if (isSearch) {
                if (!searchResults.containsKey(c)) {
                    searchResults[c] = ArrayList()
                }
            } else {
                if (!chapterPages.containsKey(c)) {
                    chapterPages[c] = ArrayList()
                }
            }

            // Search asks pageDao for pages of chapter c matching keyword; the tree takes baseVb's
            // pages for the chapter.
            val pages = if (isSearch) {
                viewModel.pageDao.findPageByTitle(c.id, keyword) as ArrayList<PageBean>
            } else {
                baseVb.pagesOf(c.id)
            }

            // With dragMode 4 the lists stay empty and nothing is counted or selected here, while
            // pageCount below still includes these pages.
            if (dragMode != 4) {
                if (isSearch) {
                    val sr = searchResults[c]
                    sr?.addAll(pages)
                    searchPages.addAll(pages)
                } else {
                    val cp = chapterPages[c]
                    cp?.addAll(pages)
                }
                for ((pageIdx, p) in pages.withIndex()) {
                    // Counts the characters without whitespace
                    val text = p.content + p.title
                    // Example: title "Hi" and content "a b\nc" give text "a b\ncHi"; removing
                    // whitespace leaves "abcHi", so 5 is added. Blank text adds 0.
                    wordCount += if (text.isBlank()) 0 else Regex("[\\s\\n]").replace(text, "").length
                    // Records the current page's position within its chapter and that chapter's
                    // index; if several pages matched, the last one would win.
                    if (p.pageId == viewModel.pageId) {
                        listSelectedChild = pageIdx
                        listSelectedGroup = chapters.indexOf(c)
                    }
                }
            }
            pageCount += pages.size
        }

        val y = baseVb

        // If the book is not found, noPages is set and the header keeps its old text.
        val books = y.bookDao.getBookById(y.bookId)
        val book = if (books.isNotEmpty()) {
            books[0] as BookBean
        } else {
            y.noPages = true
            null
        }
        book?.let { pb ->
            pageBinding.bookTitle.text = pb.bookName
            // Example: 12 pages across all chapters show as "(12)".
            pageBinding.pageTotal.text = "($pageCount)"
        }
        if (isSearch) {
            pageBinding.chapterList.visibility = View.GONE
            pageBinding.searchList.visibility = View.VISIBLE
            // A fresh adapter per search; hideContent follows the "page_only_title" setting.
            val newAdapter = PageListAdapter(this, searchPages)
            pageAdapter = newAdapter
            newAdapter.keyword = keyword
            pageAdapter?.let {
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = SettingsStore()
                }
                it.hideContent = SettingsStore.instance!!.prefs.getBoolean("page_only_title", false)
                it.notifyDataSetChanged()
            }
            val adapter = pageAdapter
            if (adapter != null) {
                adapter.onPageSelected = object : ValueCallback<PageBean> {
                    override fun accept(bean: PageBean) {
                        // searchMode makes onPageSaved update searchPages instead of the chapter
                        // lists. The bean is flagged as preview and the keyword is highlighted in
                        // the opened page.
                        this@LeftEditActivity.searchMode = true
                        this@LeftEditActivity.scrollOffset = 0
                        binding.editPanel.visibility = View.VISIBLE
                        emptyBinding.emptyView.visibility = View.GONE
                        // The opened bean becomes the current page in baseVb before its text is
                        // copied into the two edit fields.
                        baseVb.openPage(bean)
                        binding.scrollView.scrollTo(0, 0)
                        binding.contentScroll.scrollTo(0, 0)
                        binding.titleEdit.setText(bean.title)
                        binding.contentEdit.setText(bean.content)
                        bean.isPreview = true
                        go(keyword)
                        binding.drawerLayout.closeDrawer(Gravity.LEFT)

                        // Moves the adapter's highlight to the opened hit.
                        adapter.currentPageId = bean.pageId
                        adapter.notifyDataSetChanged()
                    }
                }

                // This callback opens the page operations menu with fromSearch set to true.
                adapter.onPageDeleted = object : ValueCallback<PageBean> {
                    override fun accept(bean: PageBean) {
                        showPageOperations(bean, this@LeftEditActivity, true)
                    }
                }
                // Highlights the page that is current when the list is built.
                adapter.currentPageId = viewModel.pageId
                adapter.notifyDataSetChanged()
                pageBinding.searchList.setLayoutManager(LinearLayoutManager(this))
                pageBinding.searchList.setAdapter(adapter)
                if (openDrawer) {
                    // Linear search for the current page's position in searchPages; for hits [A,
                    // B, C] with B current, sp1 becomes 1. When absent sp1 stays -1 and no scroll
                    // happens.
                    var sp1 = -1
                    var spStart = 0
                    for (sp in searchPages) {
                        if (sp.pageId == viewModel.pageId) {
                            sp1 = spStart
                            break
                        }
                        spStart++
                    }
                    if (sp1 >= 0) {
                        pageBinding.searchList.scrollToPosition(sp1)
                    }
                    return
                }
            }
        } else {
            pageBinding.searchList.visibility = View.GONE
            pageBinding.chapterList.visibility = View.VISIBLE
            // The list receives the drag mode before the new adapter is attached.
            pageBinding.chapterList.setmDragMode(dragMode)
            // A fresh tree adapter per rebuild, built over the chapters list and chapterPages map
            // shared with this activity.
            val newAdapter = PageListAdapter2(this, chapters, chapterPages, dragMode)
            chapterAdapter = newAdapter
            if (SettingsStore.instance == null) {
                SettingsStore.instance = SettingsStore()
            }
            newAdapter.hideContent = SettingsStore.instance!!.prefs.getBoolean("page_only_title", false)
            newAdapter.notifyDataSetChanged()
            val adapter = chapterAdapter
            if (adapter != null) {
                adapter.listener = object : PageActionListener {
                    override fun onAddPage(c: ChapterBean) {
                        // onEditResumed hides the search bar and search list and shows the tree
                        // again before the new page is opened.
                        showPreview()
                        onEditResumed()
                        this@LeftEditActivity.scrollOffset = 0
                        binding.editPanel.visibility = View.VISIBLE
                        emptyBinding.emptyView.visibility = View.GONE
                        val id = c.id
                        val position = ThemeBackground.bgVariant
                        // New pages go to the end of the chapter unless the setting puts them on top
                        val size = if (position != 0 && position != 1 && chapterPages.containsKey(c)) {
                            chapterPages[c]!!.size
                        } else {
                            0
                        }
                        // The page is created with an empty title and content, then the tree is
                        // rebuilt so the new page appears and is selected; the editor fields are
                        // then cleared and the content field focused.
                        baseVb.addPage("", "", id, false, size)
                        onMenuToggled(true, false)
                        binding.scrollView.scrollTo(0, 0)
                        binding.contentScroll.scrollTo(0, 0)
                        binding.titleEdit.setText("")
                        binding.contentEdit.setText("")
                        binding.contentEdit.requestFocus()
                        binding.drawerLayout.closeDrawer(Gravity.LEFT)
                    }

                    override fun onPageClick(p: PageBean) {
                        // Clearing searchMode sends later saves to the chapter lists in
                        // onPageSaved.
                        this@LeftEditActivity.searchMode = false
                        this@LeftEditActivity.scrollOffset = 0
                        emptyBinding.emptyView.visibility = View.GONE
                        binding.editPanel.visibility = View.VISIBLE
                        baseVb.openPage(p)
                        binding.scrollView.scrollTo(0, 0)
                        binding.contentScroll.scrollTo(0, 0)
                        binding.titleEdit.setText(p.title)
                        binding.contentEdit.setText(p.content)
                        // Beans flagged isPreview are shown through go with an empty keyword,
                        // others through showPreview.
                        if (p.isPreview) {
                            go("")
                        } else {
                            showPreview()
                        }
                        binding.drawerLayout.closeDrawer(Gravity.LEFT)
                        // Moves the tree's highlight to the clicked page.
                        adapter.selectedPageId = p.pageId
                        adapter.notifyDataSetChanged()
                    }

                    override fun onPagesMoved(c: ChapterBean, modified: ArrayList<PageBean>) {
                        // Renumbers the moved chapter's pages from 0 in list order and assigns
                        // them to it, saving each. Example: [P3, P1] dropped into chapter 7 gives
                        // P3 order 0 and P1 order 1, both in chapter 7. The tree is not rebuilt
                        // here.
                        var oIndex = 0
                        for (p in modified) {
                            p.chapterId = c.id
                            p.orderNum = oIndex
                            baseVb.savePage(p)
                            oIndex++
                        }
                    }

                    override fun onChaptersMoved(modified: ArrayList<ChapterBean>) {
                        // Same renumbering for chapters: list position becomes orderNum, written
                        // through chapterDao.
                        var oIndex = 0
                        for (c in modified) {
                            c.orderNum = oIndex
                            viewModel.chapterDao.updateChapter(c)
                            oIndex++
                        }
                    }

                    override fun onPageLongClick(p: PageBean) {
                        showPageOperations(p, this@LeftEditActivity, false)
                    }

                    override fun onChapterLongClick(c: ChapterBean) {
                        // Menu entries by index: 0 rename, 1 delete after a confirm/cancel dialog,
                        // 2 add a chapter before this one, 3 add one after; the index in items
                        // selects the branch of callback.
                        val chapterName = c.chapterName
                        val callback = ValueCallback<Any> { `object` ->
                            when ((`object` as Number).toInt()) {
                                0 ->
                                    DialogUtils.Dialogs.showEditDialog(
                                        this@LeftEditActivity,
                                        getString(R.string.edit_chapter),
                                        c.chapterName,
                                        RenameChapterCallback(
                                            c,
                                            this@LeftEditActivity
                                        )
                                    )

                                1 ->
                                    DialogUtils.Dialogs.showListDialog(
                                        this@LeftEditActivity,
                                        c.chapterName,
                                        this@LeftEditActivity.getString(R.string.delete_chapter_hint),
                                        listOf(
                                            this@LeftEditActivity.getString(R.string.confirm),
                                            this@LeftEditActivity.getString(R.string.cancel)
                                        ),
                                        DeleteChapterAction(c, this@LeftEditActivity),
                                        { null },
                                        { null }
                                    )

                                2 ->
                                    DialogUtils.Dialogs.showEditDialog(
                                        this@LeftEditActivity,
                                        getString(R.string.add_chapter),
                                        "",
                                        AddChapterBeforeCallback(
                                            c,
                                            this@LeftEditActivity
                                        )
                                    )

                                3 ->
                                    DialogUtils.Dialogs.showEditDialog(
                                        this@LeftEditActivity,
                                        getString(R.string.add_chapter),
                                        "",
                                        AddChapterAfterCallback(
                                            c,
                                            this@LeftEditActivity
                                        )
                                    )
                            }
                        }
                        val items = arrayOf<CharSequence>(
                            getString(R.string.edit_chapter),
                            getString(R.string.delete_chapter),
                            getString(R.string.add_chapter_top),
                            getString(R.string.add_chapter_bottom)
                        )
                        val builder = AlertDialog.Builder(this@LeftEditActivity)
                        builder.setTitle(chapterName)
                        builder.setItems(items, SortOptionListener(0, callback))
                        builder.show()
                    }
                }
                // Highlights the current page before the adapter is attached.
                adapter.selectedPageId = viewModel.pageId
                adapter.notifyDataSetChanged()
                pageBinding.chapterList.setAdapter(adapter)
                val groupCount = adapter.groupCount
                // The range includes groupCount itself; the i < groupCount check turns that extra
                // step into a no-op. Only the current chapter is expanded, except in dragMode 3,
                // where every group is.
                for (i in 0..groupCount) {
                    if (i < adapter.groupCount) {
                        if (adapter.chapters[i].id != viewModel.chapterId && dragMode != 3) {
                            pageBinding.chapterList.collapseGroup(i)
                        } else {
                            pageBinding.chapterList.expandGroup(i)
                        }
                    }
                }
                // Scrolls to the group and child found while counting, or to 0 and 0 when the
                // current page was not among them.
                if (openDrawer) {
                    pageBinding.chapterList.setSelectionByGroupChild(
                        listSelectedGroup,
                        listSelectedChild
                    )
                }
            }
        }
    }

    override fun onPageSaved(p: PageBean) {
        // Patches the cached bean whose pageId equals viewModel.pageId, not p.pageId, copying p's
        // title, content and preview flag and stamping editTime with the current time. In search
        // mode the flat hit list is searched; otherwise only the chapter at the adapter's
        // selectedGroup. With no adapter yet, nothing is changed.
        if (searchMode) {
            val adapter = pageAdapter
            if (adapter != null) {
                for (cc in searchPages) {
                    if (cc.pageId == viewModel.pageId) {
                        cc.title = p.title
                        cc.content = p.content
                        cc.editTime = System.currentTimeMillis()
                        cc.isPreview = p.isPreview
                    }
                }
                adapter.notifyDataSetChanged()
            }
        } else {
            val adapter = chapterAdapter
            if (adapter != null && adapter.getGroup(adapter.selectedGroup) != null) {
                val listTmp = chapterPages[adapter.getGroup(adapter.selectedGroup)]
                if (listTmp != null) {
                    for (cc in listTmp) {
                        if (cc.pageId == viewModel.pageId) {
                            cc.title = p.title
                            cc.content = p.content
                            cc.editTime = System.currentTimeMillis()
                            cc.isPreview = p.isPreview
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onEditHidden() {
        // Builds the page sheet for the current page, or does nothing when there is none; the book
        // statistics are taken from the last rebuild.
        val curr = baseVb.currentPage
        curr ?: return
        val height = ScreenUtils.dialogHeight(this)
        val bname = pageBinding.bookTitle.text.toString()
        val csize = chapters.size
        val psize = pageCount
        val wsize = wordCount

        // Actions by index: 0 copies, 1 shares, 2 toggles read-aloud, 4 exports Markdown, 5 plain
        // text, 6 HTML; index 3 has no branch here.
        val onItemClick = ValueCallback<Any> { `object` ->
            when ((`object` as Number).toInt()) {
                0 -> {
                    ClipboardUtils.copyToClipboard(
                        this@LeftEditActivity,
                        curr.title + "\n\n" + curr.content
                    )
                    val message = getString(R.string.copy_success)
                    ViewUtils.showToast(this@LeftEditActivity, message)
                }

                1 -> {
                    val it = Intent(this@LeftEditActivity, ArticleShareActivity::class.java)
                    it.putExtra("page_title", curr.title)
                    it.putExtra("page_content", curr.content)
                    startActivity(it)
                }

                2 -> {
                    val payload = binding.contentEdit.text
                    // At most 2000 characters are read aloud
                    val length = Ref.IntRef()
                    length.element = payload.length
                    if (length.element > 2000) {
                        length.element = 2000
                    }
                    try {
                        val t = tts
                        // The first click only creates the engine, handing the text and limit to
                        // its init listener; later clicks stop speech in progress or speak the
                        // first length characters with queue mode 0, flushing the queue, and a new
                        // random utterance id.
                        if (t == null) {
                            tts =
                                TextToSpeech(
                                    this@LeftEditActivity,
                                    SpeechInitListener(
                                        this@LeftEditActivity,
                                        payload,
                                        length
                                    )
                                )
                            tts!!.setOnUtteranceProgressListener(
                                TtsProgressListener(
                                    this@LeftEditActivity,
                                    payload,
                                    length
                                )
                            )
                        } else {
                            if (t.isSpeaking) {
                                t.stop()
                            } else {
                                val slice = payload.subSequence(0, length.element).toString()
                                t.speak(
                                    slice,
                                    0,
                                    null,
                                    UUID.randomUUID().toString()
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Speech failures are printed and swallowed, so the sheet stays usable.
                        e.printStackTrace()
                    }
                }

                4 -> {
                    DocumentExporter.exportMarkdown(
                        this@LeftEditActivity,
                        curr.title,
                        curr.content
                    )
                }

                5 -> {
                    DocumentExporter.exportText(
                        this@LeftEditActivity,
                        curr.title,
                        curr.content
                    )
                }

                6 -> {
                    DocumentExporter.exportHtml(
                        this@LeftEditActivity,
                        curr.title,
                        curr.content
                    )
                }
            }
        }
        val bindingContainer = ExpandedSheetDialog(this)
        // The sheet layout is inflated without a parent and bound by hand below.
        val view = layoutInflater.inflate(R.layout.dialog_pagemenu, null, false)

        // Every view of the menu layout is required
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val bindingCopy = ViewBindings.findChildViewById<LinearLayout>(view, R.id.copy)
            ?: throw missingView(R.id.copy)
        val bindingHeatmap = ViewBindings.findChildViewById<CalHeatMapView>(view, R.id.heatmap)
            ?: throw missingView(R.id.heatmap)
        val bindingHorScroll = ViewBindings.findChildViewById<HorizontalScrollView>(view, R.id.horscrollview)
            ?: throw missingView(R.id.horscrollview)
        val bindingOutput = ViewBindings.findChildViewById<LinearLayout>(view, R.id.output)
            ?: throw missingView(R.id.output)
        val bindingSave = ViewBindings.findChildViewById<LinearLayout>(view, R.id.save)
            ?: throw missingView(R.id.save)
        // scroller and tip are checked for presence only; no reference to them is kept.
        ViewBindings.findChildViewById<ScrollView>(view, R.id.scroller)
            ?: throw missingView(R.id.scroller)
        ViewBindings.findChildViewById<View>(view, R.id.tip)
            ?: throw missingView(R.id.tip)
        val bindingTts = ViewBindings.findChildViewById<LinearLayout>(view, R.id.tts)
            ?: throw missingView(R.id.tts)
        val bindingTv_tj = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tj)
            ?: throw missingView(R.id.tv_tj)
        val bindingTv_tj1 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tj1)
            ?: throw missingView(R.id.tv_tj1)
        val bindingTv_tj2 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tj2)
            ?: throw missingView(R.id.tv_tj2)
        // The layout's root view is cast to LinearLayout; a different root type would throw here.
        val root = view as LinearLayout
        val binding1 = HeatMapBinding(
            root,
            bindingCopy,
            bindingHeatmap,
            bindingHorScroll,
            bindingOutput,
            bindingSave,
            bindingTts,
            bindingTv_tj,
            bindingTv_tj1,
            bindingTv_tj2
        )

        // -1 is MATCH_PARENT; the height comes from ScreenUtils.dialogHeight.
        root.layoutParams = LinearLayout.LayoutParams(-1, height)
        val text = curr.content + curr.title
        // Same non-whitespace character count as in onMenuToggled, for this page alone.
        val content = if (text.isBlank()) 0 else Regex("[\\s\\n]").replace(text, "").length
        // Page line: creation time, last edit time and the character count.
        bindingTv_tj.text =
            getString(
                R.string.pageformat,
                *arrayOf<Any>(
                    DateFormatUtils.format(curr.createTime),
                    DateFormatUtils.format(curr.editTime),
                    content.toString()
                )
            )
        // Book line: book name from the header, chapter count, page count and character total.
        bindingTv_tj1.text =
            getString(R.string.bookformat, *arrayOf<Any>(bname, csize.toString(), psize.toString(), wsize.toString()))
        bindingHeatmap.setCellElevation(0f)
        with(bindingHeatmap) {
            setCellColorMax(getColor(R.color.colorMaxAlt0))
            setCellColorMin(getColor(R.color.colorMinAlt0))
            setCellColorEmpty(getColor(R.color.colorEmpty))
        }
        with(bindingHeatmap) {
            // Month, weekday and legend labels use tv_tj's current text colour, so they match the
            // sheet's text.
            val tc: Int = bindingTv_tj.currentTextColor
            setMonthLabelColor(tc)
            setWeekDayLabelColor(tc)
            setLegendLabelColor(tc)
            setShowLegend(true)
            setShowDayLabels(true)
            setShowMonthLabels(true)
            setShowCellDayText(false)
        }
        // The year's pages are counted off the main thread; the heat map and tv_tj2 are filled and
        // the sheet shown back on Main, after the click and dismiss listeners below are attached.
        GlobalScope.launch {
            pageMenuDialogCoroutine(binding1, this@LeftEditActivity, bindingContainer)
        }
        bindingSave.setOnClickListener(ActionClickListener2(3, bindingContainer, onItemClick))
        bindingCopy.setOnClickListener(IndexedClickAction(1, onItemClick))
        bindingTts.setOnClickListener(MenuItemClick(0, bindingContainer, onItemClick))
        bindingOutput.setOnClickListener(
            DispatchingClickListener(
                bindingContainer,
                this@LeftEditActivity,
                onItemClick,
                1
            )
        )

        // A dismiss listener is attached before the sheet is shown from the coroutine.
        bindingContainer.setOnDismissListener(
            DismissListener(
                1,
                this@LeftEditActivity
            )
        )

        root.postDelayed(
            n1_2(7, this@LeftEditActivity), 100L
        )
    }

    fun switchMode(mode: Int) {
        // Rebuilds the tree in the new mode without scrolling to the current page. A non-zero mode
        // swaps the search button for the done button and locks the left drawer open; mode 0
        // restores both buttons, removes the drag view at the list's drag position and unlocks the
        // drawer.
        dragMode = mode
        onMenuToggled(false, false)
        if (mode > 0) {
            pageBinding.searchButton.visibility = View.GONE
            pageBinding.doneButton.visibility = View.VISIBLE
            binding.drawer.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_OPEN,
                Gravity.LEFT
            )
        } else {
            pageBinding.searchButton.visibility = View.VISIBLE
            pageBinding.doneButton.visibility = View.GONE
            val list = pageBinding.chapterList
            list.removeDragView(
                list.dragPosition
            )
            binding.drawerLayout.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_UNLOCKED
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result from the book manager; a missing or unknown bookId changes nothing.
        if (requestCode == 3) {
            data?.let {
                val id = it.getIntExtra("bookId", 0)
                val books = viewModel.bookDao.getBookById(id)
                if (books.isNotEmpty()) {
                    val book = books[0] as BookBean
                    // The chosen book and then its first chapter and first page are made current
                    // and each id is committed to settings, so the same position is used later.
                    baseVb.bookId = book.id
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = SettingsStore()
                    }
                    SettingsStore.instance!!.editor.putInt(
                        "book_id",
                        baseVb.bookId
                    )
                    SettingsStore.instance!!.editor.commit()
                    baseVb.reload()
                    if (viewModel.chapters.isNotEmpty()) {
                        viewModel.chapterId = viewModel.chapters[0].id
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = SettingsStore()
                        }
                        SettingsStore.instance!!.editor.putInt(
                            "chapter_id",
                            baseVb.chapterId
                        )
                        SettingsStore.instance!!.editor.commit()
                        val pages =
                            baseVb.pagesOf(baseVb.chapterId)
                        if (pages.isNotEmpty()) {
                            baseVb.currentPage = pages[0]
                            viewModel.pageId = pages[0].pageId
                            if (SettingsStore.instance == null) {
                                SettingsStore.instance = SettingsStore()
                            }
                            SettingsStore.instance!!.editor.putInt(
                                "page_id",
                                viewModel.pageId
                            )
                            SettingsStore.instance!!.editor.commit()
                            baseVb.noPages = false
                        } else {
                            // noPages is set when the first chapter has no pages or the book has
                            // no chapters; it decides between the empty view and the editor below.
                            baseVb.noPages = true
                        }
                    } else {
                        baseVb.noPages = true
                    }
                    if (baseVb.noPages) {
                        emptyBinding.emptyView.visibility = View.VISIBLE
                        binding.editPanel.visibility = View.GONE
                    } else {
                        scrollOffset = 0
                        val pageBean = baseVb.currentPage
                        if (pageBean != null) {
                            binding.scrollView.scrollTo(0, 0)
                            binding.contentScroll.scrollTo(0, 0)
                            binding.titleEdit.setText(pageBean.title)
                            binding.contentEdit.setText(pageBean.content)
                            emptyBinding.emptyView.visibility = View.GONE
                            binding.editPanel.visibility = View.VISIBLE
                        }
                    }
                    // The drawer is rebuilt for the new book without scrolling.
                    onMenuToggled(false, false)
                }
            }
        }
    }

    override fun onMessageEvent(event: MessBean<Any>) {
        super.onMessageEvent(event)
        when (event.type) {
            // Type 3 updates the header when the event's book is the one being edited.
            3 -> {
                val book = event.data as BookBean
                if (baseVb.bookId == book.id) {
                    pageBinding.bookTitle.text = book.bookName
                }
            }
            7 -> {
                // Type 7 rebuilds the drawer only if the chapter id is one of the listed chapters.
                val id = event.data as Int
                for (chapter in chapters) {
                    if (chapter.id == id) {
                        onMenuToggled(true, false)
                        // the rebuild has refilled chapters, so the loop stops here
                        break
                    }
                }
            }
            8 -> {
                val data = event.data
                // Type 8 rebuilds only for a chapter of the current book.
                if (data is ChapterBean && data.bookId == baseVb.bookId) {
                    onMenuToggled(true, false)
                }
            }
            9 -> {
                // Type 9 applies the title-only setting to both adapters where they exist.
                val hide = event.data as Boolean
                chapterAdapter?.let {
                    it.hideContent = hide
                    it.notifyDataSetChanged()
                }
                pageAdapter?.let {
                    it.hideContent = hide
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Handles the drawer's book menu: 0 opens an add-chapter dialog, 1 expands every group, 2
     * collapses all groups but the current chapter's, 3 opens InputActivity and 4 offers six
     * export formats. Entries 3 and 4 first require the storage check and otherwise request tree
     * permission.
     */
    class PageMenuListener(internal val activity: LeftEditActivity, internal val bookName: String) :
        ValueCallback<Any> {
        override fun accept(`object`: Any) {
            when ((`object` as Number).toInt()) {
                0 -> {
                    DialogUtils.Dialogs.showEditDialog(
                        activity,
                        activity.getString(R.string.add_chapter),
                        "",
                        AddFirstChapterCallback(activity)
                    )
                }
                1 -> {
                    val count = activity.chapterAdapter?.groupCount
                    count?.let { groupCount ->
                        for (n in 0 until groupCount) {
                            if (!activity.pageBinding.chapterList.isGroupExpanded(n)) {
                                activity.pageBinding.chapterList.expandGroup(n)
                            }
                        }
                    }
                }
                2 -> {
                    val adapter = activity.chapterAdapter
                    if (adapter != null) {
                        val groupCount = adapter.groupCount
                        for (j in 0 until groupCount) {
                            // Uses the adapter's group index into activity.chapters, which matches
                            // because both come from the same copy in onMenuToggled.
                            if (activity.chapters[j].id != activity.baseVb.chapterId) {
                                if (activity.pageBinding.chapterList.isGroupExpanded(j)) {
                                    activity.pageBinding.chapterList.collapseGroup(j)
                                }
                            }
                        }
                    }
                }
                3 -> {
                    if (AppGlobals.storage.check(activity)) {
                        activity.startActivity(Intent(activity, InputActivity::class.java))
                    } else {
                        activity.requestTreePermission(activity.fileResult)
                    }
                }
                4 -> {
                    if (AppGlobals.storage.check(activity)) {
                        // ExportCallback gets the book name and receives the index of the chosen
                        // format.
                        val cb = ExportCallback(activity, bookName)
                        val items = arrayOf<CharSequence>(
                            activity.getString(R.string.export_book_one),
                            activity.getString(R.string.export_book_two),
                            activity.getString(R.string.export_book_three),
                            activity.getString(R.string.export_book_four),
                            activity.getString(R.string.export_book_five),
                            activity.getString(R.string.export_book_six)
                        )
                        val title = activity.getString(R.string.export_book)

                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(title)
                        builder.setItems(items, SortOptionListener(0, cb))
                        builder.show()
                    } else {
                        activity.requestTreePermission(activity.fileResult)
                    }
                }
            }
        }
    }

    class ModeChangeListener(private val activity: LeftEditActivity) : ValueCallback<Any> {
        /**
         * Values 3 and 4 enter that drag mode; any other value rebuilds the tree without scrolling
         * and leaves dragMode unchanged.
         */
        override fun accept(o: Any) {
            when ((o as Number).toInt()) {
                3 -> activity.switchMode(3)
                4 -> activity.switchMode(4)
                else -> activity.onMenuToggled(false, false)
            }
        }
    }

    override fun onEditResumed() {
        // Returns the drawer from search to the chapter tree: search icon reset, bar and results
        // hidden.
        pageBinding.searchButton.setImageResource(R.drawable.search)
        pageBinding.searchBar.visibility = View.GONE
        pageBinding.searchList.visibility = View.GONE
        pageBinding.chapterList.visibility = View.VISIBLE
    }
}
