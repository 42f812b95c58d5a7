package span;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method of the rendered page: the text stays selectable and a tap on a link (any
 * ClickableSpan) clicks it. One shared instance, created by its first user.
 */
public class ClickableMovementMethod extends ArrowKeyMovementMethod {
    public static ClickableMovementMethod instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
                if (links.length > 0) {
                    links[0].onClick(widget);
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
