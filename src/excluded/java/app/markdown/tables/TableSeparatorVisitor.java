/*
 * Renders a table separator by visiting its children only and restarting the shared row counter,
 * so zebra striping after a separator starts again from zero.
 */
package app.markdown.tables;

import app.markdown.core.RenderContext;
import app.markdown.core.SpannableRenderContext;
import app.markdown.ext.TableSeparator;

import app.markdown.node.Node;

/**
 * 表格分隔符渲染访问者，负责渲染表格行之间分隔符的逻辑。
 *
 */
public final class TableSeparatorVisitor implements RenderContext.NodeRenderer {

    public final TablePlugin.TableState ts;

    public TableSeparatorVisitor(TablePlugin.TableState ts) {
        this.ts = ts;
    }

    @Override
    public void render(RenderContext visitor, Node node) {
        // do not render separator, just visit it's content
        final TableSeparator separator = (TableSeparator) node;
        ((SpannableRenderContext) visitor).visit(separator);
        // With the count at 0, the next body block is drawn unstriped.
        ts.rowCount = 0;
    }

}
