/*
 * Renders a table body node the same way as a table block: TableState.renderBlock visits the
 * body's rows and turns the cells they collected into a single block span.
 */
package app.markdown.tables;

import app.markdown.core.RenderContext;
import app.markdown.ext.TableBody;

import app.markdown.node.Node;

/**
 * 表格体渲染访问者，负责渲染表格体内部内容的逻辑。
 *
 */
public final class TableBodyVisitor implements RenderContext.NodeRenderer {

    public final TablePlugin.TableState ts;

    public TableBodyVisitor(TablePlugin.TableState ts) {
        this.ts = ts;
    }

    @Override
    public void render(RenderContext visitor, Node node) {
        TablePlugin.TableState.renderBlock(ts, visitor, (TableBody) node);
    }
}
