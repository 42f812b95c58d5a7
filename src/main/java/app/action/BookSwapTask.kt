/*
 * Moves a book one place up in a BookManagerActivity list when type is nonzero, with data as an
 * IntArray whose element 1 is the index and extra as the activity. It swaps the two entries, saves
 * every book's new position as its orderNum through the DAO, animates the move, then refreshes the
 * whole adapter 500 ms later.
 */
package app.action

import app.binding.ActBookManagerBinding
import com.zallazo.writer.bean.db.BookBean
import com.zallazo.writer.modules.others.BookManagerActivity
import java.util.Collections

class BookSwapTask(val type: Int,val data: Any,val extra: Any) : Runnable {
    override fun run() {
        if(type != 0){
            val item = data as IntArray
            val act = extra as BookManagerActivity
            // Index 0 has nothing above it, so only indices of 1 or more move; for example,
            // item[1]=3 swaps positions 3 and 2.
            if(item[1] > 0){
                val o = act.list[item[1]-1]
                // The swap only happens when the entry above is a BookBean.
                if(o is BookBean){
                    Collections.swap(act.list,item[1],item[1]-1)
                    // Each book's sort order becomes its position in the list
                    act.list.forEachIndexed { i, it ->
                        if(it is BookBean){
                            act.bookdbDao.updateBook(it.copy(orderNum = i))
                        }
                    }
                    act.chapterAdapter?.notifyItemMoved(item[1],item[1]-1)
                    (act.actBinding as ActBookManagerBinding).rvTipmanager.postDelayed({
                        act.chapterAdapter?.notifyDataSetChanged()
                    }, 500L)
                }
            }
        }else{
            extra as String
            throw NullPointerException()
        }
    }
}
