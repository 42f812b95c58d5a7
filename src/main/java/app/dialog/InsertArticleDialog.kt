/*
 * Builds a two-pane picker dialog, with books on the left and one book's chapters on the right,
 * starting with the first book. Both DAO properties must be assigned before the view is built,
 * because getBinding dereferences them with !!. Book selection goes to BookSelectedListener, which
 * receives the chapter list and both adapters. Chapter taps go to ChapterUpdateListener together
 * with the dialog itself.
 */
package app.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DoubleRecyclerStubBinding
import app.database.dao.BookDao
import app.database.dao.ChapterDao
import app.dialog2.BaseDialogFragment
import app.reader.adapters.BookListAdapter
import app.reader.adapters.ChapterListAdapter
import com.zallazo.writer.R
import com.zallazo.writer.bean.db.BookBean
import com.zallazo.writer.bean.db.ChapterBean
import androidx.viewbinding.ViewBinding

class InsertArticleDialog : BaseDialogFragment<ChapterBean, ViewBinding>() {
    var bookRepostory: BookDao? = null
    var pageRepostory: ChapterDao? = null

    override fun getBinding(): ViewBinding {
        val inflate = DoubleRecyclerStubBinding.inflate(layoutInflater)
        //-----书籍列表-----
        val rvType: RecyclerView =  inflate.getRoot().findViewById(R.id.rv_type)!!
        val books = bookRepostory!!.getAllBooks() as ArrayList<BookBean>

        //-----章节列表-----
        val rvCollects: RecyclerView = inflate.getRoot().findViewById(R.id.rv_collects)!!
        //获取第一本书的章节
        val collectList: ArrayList<ChapterBean> = ArrayList<ChapterBean>()
        // With no books, the chapter list stays empty and no selection is set below.
        if (books.size > 0) collectList.addAll(pageRepostory!!.getChaptersByBookId(books.get(0).id) as ArrayList<ChapterBean>)

        val adapterLeft = BookListAdapter(books)
        val adapterRight = ChapterListAdapter(collectList)
        if (!books.isEmpty()) {
            // Index 0 highlights the same book whose chapters were loaded above, so both panes
            // start in step.
            adapterLeft.selectedIndex = DEFAULT_INDEX
            adapterLeft.notifyDataSetChanged()
        }

        // collectList is given to both the right adapter and this listener as the same reference.
        adapterLeft.books = BookSelectedListener(books, adapterLeft, collectList, this, adapterRight)
        rvType.adapter = adapterLeft
        var layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        rvType.setLayoutManager(layoutManager)

        adapterRight.chapters = ChapterUpdateListener(this)
        rvCollects.adapter = adapterRight
        val flexboxLayoutManager = LinearLayoutManager(requireContext())
        flexboxLayoutManager.orientation = RecyclerView.VERTICAL
        rvCollects.setLayoutManager(flexboxLayoutManager)
        return inflate
    }

    override fun onStart() {
        // The dialog height is 80% of the screen, so a 2000px screen gives 1600px. Both values are
        // assigned before super.onStart() is called.
        fixedHeight = (displayMetrics.heightPixels * 0.8).toInt()
        offsetY = 0
        super.onStart()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
