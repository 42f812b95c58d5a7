/*
 * Adds table support to the markdown pipeline: a parser factory recognises tables, and five node
 * renderers share one TableState while rendering. TableRowVisitor pulls each row's rendered text
 * out of the output into a cell list, and renderBlock later turns that list into a TableBlockSpan
 * attached to a placeholder character. beforeRender clears the shared state so one render cannot
 * carry rows or counters into the next. Around each setText, the table spans' invalidator is
 * cleared beforehand and set to a fresh ViewInvalidator afterwards, and an attach-state listener
 * is installed once per TextView.
 */
package app.markdown.tables;

import app.markdown.core.RenderContext;
import app.markdown.core.SpanStack;
import app.markdown.core.SpannableRenderContext;
import app.markdown.core.TextPlugin;
import app.markdown.ext.TableBlock;
import app.markdown.ext.TableBody;
import app.markdown.ext.TableBreak;
import app.markdown.ext.TableParserFactory;
import app.markdown.ext.TableRow;
import app.markdown.ext.TableSeparator;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.zallazo.writer.R;

import java.util.Collections;
import java.util.List;

import app.markdown.node.Node;
import app.markdown.parser.MarkdownParser;

/**
 * 表格插件，用于处理和渲染Markdown中的表格。
 *
 */
public final class TablePlugin extends TextPlugin {

    /**
     * A single state object is handed to every table renderer this plugin registers, so they all
     * read and write the same pending rows and counters.
     */
    public final TableState state;

    public TablePlugin(TableTheme theme) {
        this.state = new TableState(theme);
    }

    /**
     * 配置解析工厂，用于解析Markdown中的表格语法。
     *
     * @param builder 解析器构建器
     */
    @Override
    public void configureParser(MarkdownParser.Builder builder) {
        builder.addFactories(Collections.singleton(new TableParserFactory()));
    }

    /**
     * 配置渲染器，注册表格相关的渲染规则。
     *
     * @param builder 渲染器注册表构建器
     */
    @Override
    public void configureVisitor(SpannableRenderContext.Builder builder) {
        final TableState ts = state;
        builder.register(TableBreak.class, new TableBreakVisitor());
        builder.register(TableSeparator.class, new TableSeparatorVisitor(ts));
        builder.register(TableBody.class, new TableBodyVisitor(ts));
        builder.register(TableBlock.class, new TableBlockVisitor(ts));
        builder.register(TableRow.class, new TableRowVisitor(ts));
    }

    /**
     * 在渲染开始前重置表格状态。
     */
    @Override
    public void beforeRender() {
        // Rows left over from an unfinished table would otherwise be wrapped into the first block
        // span of the next render.
        state.rows = null;
        state.headerPending = false;
        state.rowCount = 0;
    }

    /**
     * 在设置文本后，为表格视图注册调度器并为表格 span 设置失效器。
     */
    @Override
    public void afterSetText(TextView textView) {
        final ViewInvalidator invalidator;

        // Text without table spans needs neither a listener nor an invalidator, so the method
        // returns early.
        final Object[] spans = TableSpans.find(textView);
        if (spans == null || spans.length == 0){
            return;
        }

        // 为视图添加附加状态监听器
        if (textView.getTag(R.id.markwon_tables_scheduler) == null) {
            final TableAttachListener scheduler = new TableAttachListener(textView);
            textView.addOnAttachStateChangeListener(scheduler);
            textView.setTag(R.id.markwon_tables_scheduler, scheduler);
        }
        // 创建视图失效器并设置到每个表格 span
        invalidator = new ViewInvalidator(textView);
        for (Object span : spans) {
            ((TableBlockSpan) span).invalidator = invalidator;
        }
    }

    /**
     * 在设置文本前，清除表格 span 的失效器。
     */
    @Override
    public void beforeSetText(TextView textView, SpannableStringBuilder markdown) {

        final Object[] spans = TableSpans.find(textView);
        if (spans == null || spans.length == 0){
            return;
        }
        // 清除所有表格 span 的失效器
        for (Object span : spans) {
            ((TableBlockSpan) span).invalidator = null;
        }
    }

    /**
     * Mutable per-render state shared by the row, separator, body and block renderers; plugin
     * holds the theme that is passed to each block span.
     */
    public static final class TableState {
        public final TableTheme plugin;

        /**
         * Cells collected since the last block span was made; null means none are pending.
         */
        public List<TableBlockSpan.Cell> rows;
        /**
         * Header flag of the most recently rendered row, copied into the next block span.
         */
        public boolean headerPending;
        /**
         * Counter that drives zebra striping; a header block and each separator reset it to zero.
         */
        public int rowCount;

        /**
         * 渲染表格块的函数，处理表格的渲染逻辑。
         *
         * @param ts    表格状态
         * @param visitor 渲染上下文
         * @param node  表格节点
         */
        public static void renderBlock(final TableState ts, final RenderContext visitor, final Node node) {

            final SpannableRenderContext context = (SpannableRenderContext) visitor;

            // Offset taken before the children are rendered; because TableRowVisitor deletes each
            // cell's text, the output usually returns to this length.
            final int length = context.length();

            context.visit(node);

            // Nothing is pending when the children produced no rows, or when a nested call already
            // turned them into a span, so no span is added.
            if (ts.rows != null) {

                final SpanStack spanStack = context.builder;

                final boolean addNewLine;

                // 检查是否需要先添加换行
                if (spanStack.length() > 0) {
                    // The block must start on its own line; a newline is added only when the
                    // output is non-empty and does not already end with one.
                    addNewLine = '\n' != spanStack.charAt(spanStack.length() - 1);
                } else {
                    addNewLine = false;
                }

                if (addNewLine) {
                    spanStack.append('\n');
                }

                // A non-breaking space serves as the single placeholder character that the block
                // span is attached to.
                spanStack.append('\u00a0');

                final List<TableBlockSpan.Cell> rows = ts.rows;
                final boolean header = ts.headerPending;
                // Odd counts are striped: a header resets the count to 0, so the blocks after it
                // get zebra false, true, false for counts 0, 1, 2.
                final boolean zebra = (ts.rowCount % 2 == 1);

                final TableBlockSpan blockSpan = new TableBlockSpan(ts.plugin,
                        rows,
                        header,
                        zebra);

                ts.rowCount = ts.headerPending ? 0 : ts.rowCount + 1;

                // When a newline was inserted, the span starts one character later, on the
                // placeholder: output of length 3 gets a newline at 3 and the placeholder at 4, so
                // the span starts at 4.
                context.setSpan(addNewLine ? (length + 1) : length, blockSpan);

                // Clearing the list hands the cells over to the span and lets the next block start
                // a new collection.
                ts.rows = null;
            }
        }

        public TableState(TableTheme plugin) {
            this.plugin = plugin;
        }
    }
}
