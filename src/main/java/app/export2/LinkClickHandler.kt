package app.export2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.binding.SavePageDialogBinding
import app.cloud.upload.MarkdownUtils
import app.dialog.DismissListener2
import app.dialog.ExpandedSheetDialog
import app.media.SettingsStore
import app.util.ViewUtils
import app.writer.theme.ThemeBackground
import callback.ValueCallback
import app.base.BaseActivity
import com.zallazo.writer.db.AppDataBase
import app.util.ScreenUtils
import io.noties.markwon.LinkResolver
import com.zallazo.writer.bean.db.PageBean
import ui.span.ClickSpanBean

class LinkClickHandler(val displayMode: Int, val context: Context, val listener: ValueCallback<ClickSpanBean>?, val fullScreen: Boolean?) : LinkResolver {
    override fun resolve(view: View, link: String) {
        val ctx = context
        if (link.startsWith("http://", false) || link.startsWith("https://", false)) {
            val intent = Intent()
            intent.setAction("android.intent.action.VIEW")
            val content_url = Uri.parse(link)
            intent.setData(content_url)
            ctx.startActivity(intent)
        } else if (link.startsWith("page://", false)) {
            val pageId = link.substring(7).toIntOrNull()
            if (pageId != null) {
                val pages = AppDataBase.DatabaseProvider.getInstance().getPageDao().getPageById(pageId) as ArrayList<PageBean>
                if (pages.isNotEmpty()) {
                    val page = pages[0]
                    val parser = EditorFactory.createEditor(ctx, displayMode, listener, fullScreen, 8)
                    // The context must be a BaseActivity here, or this cast throws.
                    val activity = ctx as BaseActivity
                    val title = page.title
                    val content = page.content
                    val dialog = ExpandedSheetDialog(activity)
                    val binding = SavePageDialogBinding.inflate(activity.getLayoutInflater())
                    var defaultColor = Color.WHITE
                    // 弹窗高度为屏幕高度减去60dp
                    val params = LinearLayout.LayoutParams(
                        -1,
                        ScreenUtils.getScreenHeight(activity) - (60 * activity.getResources().getDisplayMetrics().density).toInt()
                    )
                    val root = binding.root
                    // A width of -1 means match parent; for example, a 2400 px screen at density 3
                    // gives a height of 2400 - 180 = 2220 px.
                    root.setLayoutParams(params)
                    val customColor = SettingsStore.getInstance().prefs.getInt("custom_textcolor", 0)
                    val titleView = binding.titleText
                    val contentView = binding.contentText
                    // A stored color of 0 means none was set; the default is then white when
                    // orientationMode is 2 and black otherwise.
                    if (customColor == 0) {
                        // 未设置自定义颜色时按主题取黑色或白色
                        if (ThemeBackground.orientationMode != 2) {
                            defaultColor = Color.BLACK
                        }
                        titleView.setTextColor(defaultColor)
                        contentView.setTextColor(defaultColor)
                    } else {
                        titleView.setTextColor(customColor)
                        contentView.setTextColor(customColor)
                    }
                    titleView.setText(title)
                    // Unit 2 is sp, so the stored size defaults to 16 sp.
                    contentView.setTextSize(2, SettingsStore.getInstance().prefs.getInt("content_size", 16).toFloat())
                    // Padding is stored in dp and converted with the density, so the default 20 at
                    // density 2.5 gives 50 px on each side.
                    val padding = (SettingsStore.getInstance().prefs.getInt("content_padding", 20)
                            * activity.getResources().getDisplayMetrics().density).toInt()
                    contentView.setPadding(padding, contentView.getPaddingTop(), padding, contentView.getPaddingBottom())
                    val align = SettingsStore.getInstance().prefs.getInt("content_align", 0)
                    // 0左对齐，1居中，其他右对齐
                    contentView.setGravity(if (align != 0) (if (align != 1) Gravity.END else Gravity.CENTER) else Gravity.START)
                    contentView.setLetterSpacing(SettingsStore.getInstance().getLetterSpacing())
                    // Extra line spacing is also converted from stored dp to px, with a multiplier
                    // of 1.
                    contentView.setLineSpacing(
                        SettingsStore.getInstance().prefs.getInt("content_linespace", 10)
                                * activity.getResources().getDisplayMetrics().density, 1.0f
                    )
                    if (MarkdownUtils.isMarkdownBlock(content)) {
                        parser.setMarkdown(contentView, content)
                    } else {
                        contentView.setText(content)
                    }
                    // The menus row is hidden so the sheet only displays the page.
                    binding.menus.setVisibility(View.GONE)
                    dialog.setContentView(root)
                    dialog.setOnDismissListener(DismissListener2(activity, 1))
                    dialog.show()
                    // The activity window is dimmed to alpha 0.8 after the sheet is shown.
                    ViewUtils.setWindowAlpha(activity, 0.8f)
                }
            }
        }
    }
}
