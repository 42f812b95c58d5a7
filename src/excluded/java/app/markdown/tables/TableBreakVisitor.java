/*
 * Renders a table break on its own line and attaches a TableBreakSpan at the offset where the
 * break's own content begins.
 */
package app.markdown.tables;

import app.markdown.core.RenderContext;
import app.markdown.core.SpannableRenderContext;
import app.markdown.ext.TableBreak;

import app.markdown.node.Node;

/**
 * 表格换行符渲染访问者，负责处理表格中换行符的渲染逻辑。
 *
 */
public final class TableBreakVisitor implements RenderContext.NodeRenderer {

    @Override
    public void render(RenderContext visitor, Node node) {
        final TableBreak tableBreak = (TableBreak) node;

        final SpannableRenderContext context = (SpannableRenderContext) visitor;

        context.ensureNewLine();

        final int length = context.length();

        context.visit(tableBreak);

        // The offset taken before visiting anchors the span at the start of the break's content
        // rather than at the end of what the children wrote.
        context.setSpan(length, new TableBreakSpan());

        context.afterVisit(tableBreak);
    }
}
