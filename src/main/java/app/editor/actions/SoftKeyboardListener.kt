/*
 * Layout listener that infers soft keyboard visibility from how much of the window lies below the
 * visible frame, then adjusts the editor. On the first keyboard appearance it sizes the bottom bar
 * to the keyboard height. Later appearances show the tab icon view, refresh the current-line
 * highlight and may scroll so the cursor or a pending position sits near mid-window. When the
 * keyboard hides, it closes open format and tools dialogs and clears focus-mode spans. The Ref
 * holders keep their values across callbacks.
 */
package app.editor.actions

import android.graphics.Rect
import android.text.Editable
import android.text.Layout
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.writer.theme.ThemeBackground
import com.zallazo.writer.modules.edit.EditPageActivity
import kotlin.jvm.internal.Ref

class SoftKeyboardListener(val view: View,
                                    val visibleFrame: Rect,
                                    val editor: EditPageActivity,
                                    val windowHeight: Int
                                   , val softInputHeight: Ref.IntRef, val isFirst: Ref.BooleanRef, val distance: Ref.IntRef, val offset: Int, val lineHeight: Ref.IntRef, val cursorPosition: Ref.IntRef
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.getWindowVisibleDisplayFrame(visibleFrame)
        val visibleBottom = visibleFrame.bottom
        // This is the height hidden below the visible frame: a window of 2000 with a visible
        // bottom of 1200 gives 800, which counts as keyboard shown.
        editor.editorOffsetPx = windowHeight - visibleBottom
        softInputHeight.element = editor.editorOffsetPx
        // While scrollThrottle is set, keyboardOffset takes the offset measured on the next layout
        // pass, and the flag is then cleared.
        if (editor.scrollThrottle) {
            editor.scrollThrottle = false
            editor.keyboardOffset = editor.editorOffsetPx
        }
        if (editor.editorOffsetPx > 200) { // 根据高度差判断键盘是否显示
            if (isFirst.element && !ThemeBackground.bgDirty) {
                isFirst.element = false
                editor.getBinding().bottomBar.layoutParams = (editor.getBinding().bottomBar
                    .layoutParams as LinearLayout.LayoutParams).apply {
                    height = softInputHeight.element
                }

            } else {
                if (!ThemeBackground.bgDirty) editor.getBinding().tabIconView.visibility = View.VISIBLE
                if (editor.focusMode) {
                    editor.highlightCurrentLine()
                }
                // A set keepAwake flag skips scrolling for this one pass and is then cleared.
                if (editor.keepAwake) {
                    editor.keepAwake = false
                } else {
                    // A pending position below the visible height is scrolled toward mid-window,
                    // one already visible is only cleared, and a negative value does nothing.
                    if (editor.pendingPosition > visibleFrame.height()) {
                        distance.element = editor.pendingPosition - windowHeight / 2 + offset
                        editor.pendingPosition = 0
                    } else if (editor.pendingPosition > 0)  {
                        editor.pendingPosition = 0
                        return
                    } else if (editor.pendingPosition == 0) {
                        lineHeight.element = editor.getBinding().content.getLineHeight()
                        val originHeight = editor.getBinding().topBar.getBottom()
                        val layout: Layout? = editor.getBinding().content.getLayout()

                        var startPadding = 0
                        if (layout != null) {
                            //获取光标所在行数
                            val selectionLine = layout.getLineForOffset(editor.getBinding().content.getSelectionStart())

                            val paint = editor.getBinding().content.getPaint()
                            // 得到光标之前文字的边界
                            val selectedText = editor.getBinding().content.getText()
                                .subSequence(0, editor.getBinding().content.getSelectionStart()).toString()
                            val bounds = Rect()
                            paint.getTextBounds(selectedText, 0, selectedText.length, bounds)
                            layout.getLineBottom(selectionLine)
                            layout.getLineTop(selectionLine)
                            // The cursor's depth in the text is the top of its line plus the
                            // height of the bounds measured for all text before the cursor.
                            val attachToTop = layout.getLineTop(selectionLine) + bounds.height()
                            startPadding = attachToTop

                        }

                        // Cursor position on screen is measured from the top bar's bottom, less
                        // the current scroll.
                        cursorPosition.element = originHeight + startPadding - editor.getBinding().scrollView
                            .getScrollY()
                        if (cursorPosition.element - visibleFrame.height() + offset > lineHeight.element ||
                                cursorPosition.element < lineHeight.element
                            ) {
                            distance.element =
                                cursorPosition.element - windowHeight / 2 + offset
                        } else {
                            return
                        }
                    } else {
                        return
                    }
                    editor.getBinding().scrollView.smoothScrollTo(0, distance.element, 1000)
                }
            }
        } else {
            // When the keyboard is hidden, the tab icon view is hidden unless bgDirty is set, and
            // dialogs that are showing are closed.
            if (!ThemeBackground.bgDirty) editor.getBinding().tabIconView.visibility = View.INVISIBLE
            if (editor.formatDialog?.dialog?.isShowing == true) editor.formatDialog?.dismiss()
            if (editor.toolsDialog?.dialog?.isShowing == true) {
                // The md button is rotated back to 0 before the tools dialog closes.
                editor.getBinding().tabIconView.btnMd.animate().rotation(0f).setDuration(500).start()
                editor.toolsDialog?.dismiss()
            }
            if (editor.focusMode) {
                // In focus mode, the spans on the content are cleared when the keyboard hides.
                val contentEditable: Editable = editor.getBinding().content.getEditableText()
                EditPageActivity.clearSpans(contentEditable)
            }
        }
    }
}
