/*
 * Shows one level of a book hierarchy: the child books and chapters of the open book, with a row
 * of breadcrumbs for the path to it. openRoot reloads every book into booklist, then openFolder
 * filters it by parentBookId into list, appends that book's chapters and updates the crumbs in
 * titles. The edit callbacks write through the DAOs and then call openRoot with the last crumb, so
 * list and titles are state they share with this screen. Back pops crumbs until one is left, then
 * returns the stored book id if that book was found.
 */
package com.zallazo.writer.modules.others

import actions.ChapterSaveAction
import actions.SwapBookDownAction
import app.adapter.BookChapterAdapter
import app.adapter.BookFolderAdapter
import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.n1_2
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseVbActivity
import app.binding.ActBookManagerBinding
import callback.ValueCallback
import app.writer.click.ActionClickListener
import com.zallazo.writer.R
import com.zallazo.writer.bean.db.BookBean
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.db.AppDataBase
import app.database.dao.BookDao
import app.database.dao.ChapterDao
import app.database.dao.PageDao
import decoration.SpaceItemDecoration
import app.dialog.DialogUtils
import listener.AddClickListener
import app.media.SettingsStore
import app.action.BookSwapTask
import app.util.ViewUtils
import androidx.viewbinding.ViewBindings
import java.io.Serializable
import java.util.Collections

class BookManagerActivity : BaseVbActivity<ActBookManagerBinding>() {
    /**
     * Each DAO is fetched on first use and cached by its delegate until onDestroy.
     */
    val bookdbDao: BookDao by BookDaoDelegate(this) {
        AppDataBase.getInstance().getBookDao()
    }
    val chapterDao: ChapterDao by ChapterDaoDelegate(this) {
        AppDataBase.getInstance().getChapterDao()
    }
    val pageDao: PageDao by PageDaoDelegate(this) {
        AppDataBase.getInstance().getPageDao()
    }
    var chapterAdapter: BookChapterAdapter? = null
    private var bookFolderAdapter: BookFolderAdapter? = null
    private val booklist: ArrayList<BookBean> by BookListDelegate(this) { ArrayList() }
    /**
     * Backs the chapter adapter with child BookBean rows first, then ChapterBean rows; the menu
     * callback indexes it by adapter position.
     */
    val list: ArrayList<Serializable> by ListDelegate(this) { ArrayList() }
    /**
     * Breadcrumb path with the root at index 0 and the open folder last; the edit callbacks reopen
     * its last element.
     */
    val titles: ArrayList<BookBean> by TitlesDelegate(this) { ArrayList() }
    private var bookId = 0
    /**
     * Set only when the stored book id is met while scanning booklist; whether it is null decides
     * what back does.
     */
    private var selectedBook: BookBean? = null

    override fun initView() {
        super.initView()
        // Created here if absent so the preference read below has a store.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = SettingsStore()
        }
        // The current book id, 1 when nothing is stored. This book cannot be deleted and is
        // returned on back.
        bookId = SettingsStore.instance!!.preferences.getInt("book_id", 1)
        // The adapter gets three callbacks: row clicks, menu actions as an IntArray of [action,
        // list index], and a book choice that ends the screen with that book's id.
        chapterAdapter = BookChapterAdapter(bookId, list,
            ValueCallback<Serializable> { data ->
                if (data is BookBean) openFolder(data) 
                else if (data is ChapterBean) editChapter(data, false)
            },
            ValueCallback<IntArray> { position ->
                val data = list[position[1]]
                // Book actions: 0 edits, 1 asks to delete, 2 and 3 post swap tasks after 200 ms.
                if (data is BookBean) {
                    when (position[0]) {
                        0 -> editBook(data, false)
                        1 -> {
                            // The book stored in preferences cannot be deleted; a toast is shown
                            // instead.
                            if (data.id == bookId) {
                                ViewUtils.showToast(this, getString(R.string.connot_delete_book))
                                return@ValueCallback
                            }
                            DialogUtils.Dialogs.showListDialog(this, getString(R.string.warm_hint), getString(R.string.delete_book_hint),
                                arrayListOf(getString(R.string.delete), getString(R.string.cancel)), BookDeleteAction(this, data), {}, {})
                        }
                        2 -> actBinding.rvTipmanager.postDelayed(BookSwapTask(1, position, this), 200)
                        3 -> actBinding.rvTipmanager.postDelayed(SwapBookDownAction(position, this, 0), 200)
                    }
                } else {
                    data as ChapterBean
                    when (position[0]) {
                        0 -> editChapter(data, false)
                        1 -> DialogUtils.Dialogs.showListDialog(this, getString(R.string.warm_hint), getString(R.string.delete_chapter_hint),
                                arrayListOf(getString(R.string.delete), getString(R.string.cancel)), ChapterDeleteAction(this, data), {}, {})
                        // Move up needs a row above that is a chapter; openFolder puts books
                        // before chapters, so a book above stops it. The two orderNum values are
                        // exchanged and saved, e.g. 3 and 2 become 2 and 3, then the rows swap in
                        // list and in the adapter.
                        2 -> if (position[1] > 0) {
                            val t = data.orderNum
                            val d = list[position[1] - 1]
                            if (d is ChapterBean) {
                                data.orderNum = d.orderNum
                                d.orderNum = t
                                chapterDao.updateChapter(data)
                                chapterDao.updateChapter(d)
                                Collections.swap(list, position[1], position[1] - 1)
                                chapterAdapter?.notifyItemMoved(position[1], position[1] - 1)
                                actBinding.rvTipmanager.postDelayed(ChapterSaveAction(this, 0), 500)
                            }
                        }
                        // Move down mirrors move up and needs a chapter row below.
                        3 -> if (position[1] < list.size - 1) {
                            val t = data.orderNum
                            val d = list[position[1] + 1]
                            if (d is ChapterBean) {
                                data.orderNum = d.orderNum
                                d.orderNum = t
                                chapterDao.updateChapter(data)
                                chapterDao.updateChapter(d)
                                Collections.swap(list, position[1], position[1] + 1)
                                chapterAdapter?.notifyItemMoved(position[1], position[1] + 1)
                                actBinding.rvTipmanager.postDelayed(n1_2(10, this), 500)
                            }
                        }
                    }
                }
            },
            ValueCallback<BookBean> { bean -> finishWithBookId(bean.id) }
        )

        // Настройка RecyclerView списка глав
        actBinding.rvTipmanager.itemAnimator = DefaultItemAnimator()
        // A 3 dp gap converted to pixels and truncated: at density 2.75 it is 8 px.
        actBinding.rvTipmanager.addItemDecoration(SpaceItemDecoration((3 * resources.displayMetrics.density).toInt()))
        actBinding.rvTipmanager.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        actBinding.rvTipmanager.adapter = chapterAdapter

        // Цвет папки
        var colorTertiary: Int
        val typedValue = TypedValue()
        // Resolves the theme's colorTertiary, following references, and hands its data value to
        // the folder adapter.
        theme.resolveAttribute(R.attr.colorTertiary, typedValue, true)
        colorTertiary = typedValue.data

        // Настройка RecyclerView иерархии романов
        bookFolderAdapter = BookFolderAdapter(this, colorTertiary, titles
            , ValueCallback<BookBean> { data ->
                if (titles.indexOf(data) == 0) titles.clear()
                // A crumb further in drops the crumbs after it, so the folder shown is the last one.
                titles.subList(titles.indexOf(data) + 1, titles.size).clear()
                // Clicking the root crumb clears every crumb, so indexOf gives -1, the subList
                // clear is empty, and openFolder adds the root back as the only crumb.
                openFolder(data)
            })
        actBinding.rvTitle.itemAnimator = DefaultItemAnimator()
        actBinding.rvTitle.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        actBinding.rvTitle.adapter = bookFolderAdapter
        // Starts at a placeholder root book labelled with the books string, which becomes the
        // first crumb.
        openRoot(BookBean(0, getString(R.string.books), 0, 0))

        // Click Listeners
        baseVb.tbBack.visibility = View.VISIBLE
        baseVb.tbBack.setOnClickListener(ActionClickListener(5, this))
        baseVb.tbTitle.text = getString(R.string.manager_book)
        baseVb.tbRimg1.visibility = View.VISIBLE
        baseVb.tbRimg1.setImageResource(R.drawable.add)
        baseVb.tbRimg1.setOnClickListener(AddClickListener(5, this))
    }

    // Открываем все главы и романы для папки
    fun openRoot(root: BookBean) {
        // Books are reloaded on each call so DAO writes show up; the cast requires allBooks to be
        // an ArrayList at runtime.
        booklist.clear()
        booklist.addAll(bookdbDao.allBooks as ArrayList<BookBean>)
        openFolder(root)
    }

    // Показываем диалог редактирования книги
    fun editBook(book: BookBean, isAdd: Boolean) {
        DialogUtils.Dialogs.showEditDialog(this, getString(if (isAdd) R.string.add_book else R.string.edit_book),
                book.bookName, BookEditCallback(book, isAdd, this))
    }

    // Показываем диалог редактирования главы
    fun editChapter(chapter: ChapterBean, isAdd: Boolean) {
        DialogUtils.Dialogs.showEditDialog(this, getString(if (isAdd) R.string.add_chapter else R.string.edit_chapter),
                chapter.chapterName, ChapterEditCallback(chapter, this, isAdd))
    }

    // Открыть папку
    private fun openFolder(book: BookBean) {
        // Child books are added before chapters, which the move checks rely on. selectedBook is
        // matched over all books, not only this folder's children.
        list.clear()
        for (item in booklist) {
            if (item.parentBookId == book.id) list.add(item)
            if (item.id == bookId) selectedBook = item
        }
        list.addAll(chapterDao.getChaptersByBookId(book.id) as ArrayList<ChapterBean>)
        chapterAdapter?.notifyDataSetChanged()
        // A folder not yet in titles is appended. Reopening the root while exactly two crumbs
        // exist drops the second, e.g. [root, A] becomes [root]; with three crumbs nothing
        // changes.
        if (titles.indexOf(book) < 0) titles.add(book) else if (titles.indexOf(book) == 0 && titles.size == 2) titles.removeAt(1)
        bookFolderAdapter?.notifyDataSetChanged()
    }
    
    override fun createActBinding(): ActBookManagerBinding {
        // The layout is inflated into the base container and bound by hand; missingId records
        // which lookup failed so the exception names that view, and the root view must be a
        // LinearLayout.
        val parent = baseVb.container
        val view = layoutInflater.inflate(R.layout.act_book_manager, parent, false)
        parent.addView(view)
        // Находим обязательные списки разметки
        var missingId = R.id.rv_tipmanager
        val rvTipmanager = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_tipmanager)
        if (rvTipmanager != null) {
            missingId = R.id.rv_title
            val rvTitle = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_title)
            if (rvTitle != null) {
                return ActBookManagerBinding(view as LinearLayout, rvTipmanager, rvTitle)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onKeyboardChanged(keyboardShown: Boolean) {
        super.onKeyboardChanged(keyboardShown)
        // The root background is reset to transparent on every keyboard change.
        actBinding.rootView.setBackgroundResource(R.color.transparent)
    }
    
    // Возвращаем идентификатор книги вызывающему экрану
    fun finishWithBookId(newId: Int) {
        val intent = Intent()
        // The caller reads the chosen id from the bookId extra with RESULT_OK.
        intent.putExtra("bookId", newId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    
    override fun onBackPressed() {
        // Возвращаемся вверх по иерархии разделов
        if (titles.size > 1) {
            // Pops the open folder; the new last crumb is already in titles, so openFolder leaves
            // the crumbs unchanged.
            titles.removeAt(titles.size - 1)
            bookFolderAdapter?.notifyDataSetChanged()
            openFolder(titles.last())
            return
        }
        // Возвращаем идентификатор выбранного романа
        if (selectedBook != null) {
            // At the top level this returns the stored bookId, not a book picked here.
            finishWithBookId(bookId)
            return
        }
        super.onBackPressed()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Освобождаем адаптеры
        chapterAdapter = null
        bookFolderAdapter = null
    }
}
