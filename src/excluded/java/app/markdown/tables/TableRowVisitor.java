/*
 * Renders one table row, then moves its output out of the main text into a cell that is appended
 * to the shared row list. The row's children are visited first and the text they produced is
 * copied. Each span lying wholly inside that range is moved onto the copy with offsets relative to
 * the cell, and the range is then deleted from the builder. The row's alignment is stored as 0, 1
 * or 2, and its header flag is recorded for the next block span.
 */
package app.markdown.tables;

import app.markdown.core.RenderContext;
import app.markdown.core.SpanStack;
import app.markdown.core.SpannableRenderContext;
import app.markdown.ext.TableRow;

import android.text.Spanned;

import app.markdown.node.Node;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 表格行渲染访问者，负责渲染表格行的逻辑。
 *
 */
public final class TableRowVisitor implements RenderContext.NodeRenderer {

    public final TablePlugin.TableState ts;

    public TableRowVisitor(TablePlugin.TableState ts) {
        this.ts = ts;
    }

    @Override
    public void render(RenderContext visitor, Node node) {

        final SpannableRenderContext context = (SpannableRenderContext) visitor;

        final int start = context.length();

        context.visit(node);

        final TablePlugin.TableState ts = this.ts;

        if (ts.rows == null) {
            ts.rows = new ArrayList<>(2);
        }

        final List<TableBlockSpan.Cell> rows = ts.rows;

        final TableRow tr = (TableRow) node;

        final int alignment;

        // Alignment is encoded as 0 for left or unspecified, 1 for center and 2 for right; a null
        // alignment also gives 0.
        if (tr.alignment != null) {
            switch (tr.alignment) {
                case CENTER:
                    alignment = 1;
                    break;
                case RIGHT:
                    alignment = 2;
                    break;
                default:
                    alignment = 0;
            }
        } else {
            alignment = 0;
        }

        final SpanStack spanStack = context.builder;
        final int end = spanStack.length();
        final StringBuilder text = spanStack.text;

        CharSequence cellText = text.subSequence(start, end);

        final SpanStack.SpannedText cellText1 = new SpanStack.SpannedText(cellText);

        // 将落在单元格范围内的 span 移到单元格文本上
        final Iterator iterator = spanStack.spans.iterator();
        while (iterator.hasNext()) {
            final SpanStack.Span span = (SpanStack.Span) iterator.next();
            if (span == null) {
                // Iteration stops at the first null entry, so spans after it are not examined.
                break;
            }
            // Spans wholly inside the cell are shifted by start: with the cell at 10..20, a span
            // at 12..15 lands at 2..5, while spans that cross the boundary stay in the builder.
            if (span.start >= start && span.end <= end) {  //只取当前范围
                cellText1.setSpan(span.span, (span.start - start), (span.end - start), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                iterator.remove();
            }
        }

        // Removing the cell text keeps it from appearing inline; its content now lives only in the
        // cell.
        text.replace(start, end, "");

        rows.add(new TableBlockSpan.Cell(alignment, cellText1));

        // Each row overwrites this flag, so the last row before a block render decides whether
        // that span is a header.
        ts.headerPending = tr.header;
    }
}
