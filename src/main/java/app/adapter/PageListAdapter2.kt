/*
 * Feeds an expandable list with chapters as groups and, as children, the pages that the pages map
 * holds under each ChapterBean. Group and child rows are inflated once and then reused, with their
 * child views cached in holder objects kept in the row's tag. The mode value changes how rows look
 * and whether they react: in mode 3 children show a drag handle and get no click handlers, in mode
 * 4 groups show a sort icon, and other modes send clicks and long clicks to the listener. Binding
 * a child whose pageId equals selectedPageId highlights that row and writes its group into
 * selectedGroup.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.cloud.upload.DateFormatUtils
import app.listener.PageActionListener
import app.writer.theme.ThemeBackground
import com.zallazo.writer.R
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.bean.db.PageBean

class PageListAdapter2(val context: Context, val chapters: ArrayList<ChapterBean>
    , val pages: HashMap<ChapterBean, ArrayList<PageBean>>, val mode: Int
) : BaseExpandableListAdapter() {

    companion object{
        /**
         * Passed as the first argument to ActionClickListener3 when the add icon of a group is
         * wired up.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only as a side effect of getChildView when the selected page is bound, so it stays at
     * its old value until that row is drawn.
     */
    var selectedGroup = 0
    /**
     * When true, the preview text is GONE on every child row bound from then on, while rows that
     * are already drawn keep their state until they are bound again.
     */
    var hideContent = false
    /**
     * Compared with page.pageId to choose which child is highlighted and which group selectedGroup
     * records.
     */
    var selectedPageId = 0
    var listener: PageActionListener? = null

    override fun getChild(groupPosition: Int, childPosition: Int): PageBean? {
        // Negative positions, or a chapter with no entry in the map, give null, but a
        // groupPosition or childPosition past the end of its list throws from the list index
        // instead.
        if (groupPosition>= 0 && childPosition >= 0 && pages.containsKey(chapters[groupPosition])) {
            val pages = pages[chapters[groupPosition]]!!
            return pages[childPosition]
        }
        return null
    }

    override fun getGroup(groupPosition: Int): ChapterBean? {
        // Only the upper bound is checked here, so an index past the end gives null.
        return if (chapters.size > groupPosition) {
            chapters[groupPosition]
        } else null
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        var count = 0
        // A chapter with no entry in the map counts as having zero pages.
        if (pages.containsKey(chapters[groupPosition])) {
            val pages = pages[chapters[groupPosition]]!!
            count = pages.size
        }
        return count
    }

    override fun getGroupCount(): Int {
        return chapters.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, v: View?, parent: ViewGroup): View {
        var view = v
        val childHolder: ChildViewHolder
        // A null view means nothing can be recycled, so the row is inflated and its holder is
        // attached as the tag that later calls read back.
        if (view == null) {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_page_child, parent, false)
            childHolder = ChildViewHolder()
            childHolder.itemLayout = view.findViewById<LinearLayout>(R.id.item)
            childHolder.titleView = view.findViewById<TextView>(R.id.title)
            childHolder.contentView = view.findViewById<TextView>(R.id.content)
            childHolder.hintView = view.findViewById<TextView>(R.id.hint)
            childHolder.dragView = view.findViewById<ImageView>(R.id.drag)
            view.tag = childHolder
        } else {
            childHolder = view.tag as ChildViewHolder
        }
        val page = getChild(groupPosition, childPosition)
        val contentView = childHolder.contentView
        // Visibility is applied before the page null check, so a reused row follows hideContent
        // even when no page is found.
        if (contentView != null) {
            contentView.visibility = if (hideContent) View.GONE else View.VISIBLE
        }

        if (page != null) {
            childHolder.titleView?.run {
                text = page.title
            }
            childHolder.contentView?.run {

                // The preview is trimmed and then cut to 100 characters, so 250 characters of
                // trimmed content show only their first 100.
                var content = page.content.trim()
                content = if (content.length > 100) {
                    content.substring(0, 100)
                } else {
                    content
                }
                text = content
            }

            // The hint shows the date and the number of non-whitespace characters of content and title
            if(ThemeBackground.bgVariant == 0){
                // With bgVariant 0 the hint uses the create template and the creation time, and
                // any other value uses the edit template and the edit time.
                childHolder.hintView?.run {
                    text = String.format(this@PageListAdapter2.context.getString(R.string.page_hint_create)
                        , DateFormatUtils.format(page.createTime)
                        , (page.content + page.title).let {
                            // All whitespace is removed before counting, so content "a b\n" with
                            // title "Hi" becomes "abHi" and counts 4, while a blank pair counts 0.
                            if (it.isBlank()) 0 else it.replace(Regex("[\\s\\n]"), "").length
                        }.toString())
                }
            }else{
                childHolder.hintView?.run {
                    text = String.format(this@PageListAdapter2.context.getString(R.string.page_hint_edit)
                        , DateFormatUtils.format(page.editTime)
                        , (page.content + page.title).let {
                            if (it.isBlank()) 0 else it.replace(Regex("[\\s\\n]"), "").length
                        }.toString())
                }
            }

            // In mode 3 every row gets the plain background and shows the drag handle, and neither
            // the highlight nor the click handlers are applied.
            var backgroundId = R.color.md_theme_background
            if (mode == 3) {
                backgroundId = R.color.md_theme_background
                childHolder.dragView?.run {
                    visibility = View.VISIBLE
                }
                childHolder.itemLayout?.run {
                    setBackgroundResource(backgroundId)
                }
            } else {
                // The selected page gets the primary container colour and every other page keeps
                // the theme background.
                if (page.pageId == selectedPageId) {
                    backgroundId = R.color.md_theme_primaryContainer
                }
                childHolder.itemLayout?.run {
                    setBackgroundResource(backgroundId)
                }

                childHolder.itemLayout?.run {
                    setOnClickListener(ActionClickListener2(1, this@PageListAdapter2, page))
                    setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(view: View): Boolean {
                            listener?.run {
                                onPageLongClick(page)
                            }
                            // Returning true consumes the long press, so the click handler does
                            // not also run for the same gesture.
                            return true
                        }

                    })
                }
            }
            // This runs in every mode, so selectedGroup follows the selected page even in mode 3.
            if (page.pageId == selectedPageId) {
                selectedGroup = groupPosition
            }
        }
        return view
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, v: View?, parent: ViewGroup): View {
        var view = v
        val groupHolder: GroupViewHolder
        if (view == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_page_group, parent, false)
            groupHolder = GroupViewHolder()
            val itemLayout = view.findViewById<LinearLayout>(R.id.item)
            groupHolder.chapterView = view.findViewById(R.id.chapter)
            groupHolder.arrowView = view.findViewById(R.id.iv_arr)
            groupHolder.addView = view.findViewById(R.id.iv_add)
            view.tag = groupHolder
        } else {
            groupHolder = view.tag as GroupViewHolder
        }
        val chapterBean = getGroup(groupPosition)
        groupHolder.chapterView?.run {
            text = chapterBean?.chapterName
        }

        // The arrow points down while the group is expanded and right while it is collapsed.
        groupHolder.arrowView?.run{
            if(isExpanded){
                setImageResource(R.drawable.arrow_down)
            }else{
                setImageResource(R.drawable.arr_right_small)
            }
        }

        when (mode) {
            3 -> {
                groupHolder.addView?.run {
                    // Resource 0 clears the icon, so in mode 3 groups show no add button.
                    setImageResource(0)
                }
            }
            4 -> {
                groupHolder.addView?.run {
                    setImageResource(R.drawable.drag_sort)
                }
            }
            else -> {
                groupHolder.addView?.run {
                    setImageResource(R.drawable.add_page)
                }

                groupHolder.addView?.run {
                    // The chapter may be null when getGroup got an out-of-range position, and
                    // ChapterLongClickListener then does nothing.
                    setOnClickListener(ActionClickListener3(DEFAULT_INDEX, chapterBean, this@PageListAdapter2))
                }
                groupHolder.chapterView?.run {
                    setOnLongClickListener(ChapterLongClickListener(chapterBean, this@PageListAdapter2))
                }
            }
        }
        return view
    }

    class ChapterLongClickListener(private val chapter: ChapterBean?, private val adapter: PageListAdapter2)
        : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            chapter?.run {
                adapter.listener?.run {
                    onChapterLongClick(chapter)
                }
            }
            // Returning false leaves the long press unconsumed, so other handling of the gesture
            // can still run after the listener is told.
            return false
        }
    }

    /**
     * Caches the child row's views so recycled rows skip the findViewById lookups.
     */
    class ChildViewHolder {
        var itemLayout: LinearLayout? = null
        var titleView: TextView? = null
        var contentView: TextView? = null
        var hintView: TextView? = null
        var dragView: ImageView? = null
    }

    /**
     * Caches the group row's chapter title, arrow and add icon for recycled group rows.
     */
    class GroupViewHolder {
        var chapterView: TextView? = null
        var arrowView: ImageView? = null
        var addView: ImageView? = null
    }
}
