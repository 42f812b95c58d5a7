/*
 * Renders a table block node by handing it, with the shared table state, to
 * TableState.renderBlock, which visits its children and wraps any collected rows in one span.
 */
package app.markdown.tables;

import app.markdown.core.RenderContext;
import app.markdown.ext.TableBlock;

import app.markdown.node.Node;

/**
 * 表格块渲染访问者，负责渲染表格块的逻辑。
 *
 */
public final class TableBlockVisitor implements RenderContext.NodeRenderer {

    public final TablePlugin.TableState ts;

    public TableBlockVisitor(TablePlugin.TableState ts) {
        this.ts = ts;
    }

    @Override
    public void render(RenderContext visitor, Node node) {
        TablePlugin.TableState.renderBlock(ts, visitor, (TableBlock) node);
    }
}
