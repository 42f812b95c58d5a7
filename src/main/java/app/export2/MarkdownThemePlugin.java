/*
 * A Markwon plugin that adjusts the theme and span factories for rendered notes. In modes 1, 3 and
 * 5 it makes links white. It wraps the task-list span factory together with beanCallback, replaces
 * the link factory and adds one more factory for images.
 */
package app.export2;

import android.content.Context;

import callback.ValueCallback;
import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.ext.tasklist.TaskListItem;
import org.commonmark.node.Image;
import org.commonmark.node.Link;
import ui.span.ClickSpanBean;

public final class MarkdownThemePlugin extends AbstractMarkwonPlugin {
    public final ValueCallback<ClickSpanBean> beanCallback;
    public final Context context;
    public final int mode;
    public final Boolean darkTheme;

    public MarkdownThemePlugin(int mode, Context context, ValueCallback<ClickSpanBean> beanCallback, Boolean darkTheme) {
        this.beanCallback = beanCallback;
        this.context = context;
        this.mode = mode;
        this.darkTheme = darkTheme;
    }

    @Override
    public final void configureTheme(MarkwonTheme.Builder builder) {
        // For modes 1, 3 and 5 links are drawn white instead of in the theme's link colour.
        if (1 == mode || 3 == mode || 5 == mode) {
            builder.linkColor(-1);
        }
    }

    @Override
    public final void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        // Wraps the factory that is already registered for this node type.
        SpanFactory ns = builder.getFactory(TaskListItem.class);
        builder.setFactory(TaskListItem.class, new ChainedProviderFactory(ns, beanCallback));
        // setFactory replaces any earlier Link factory, such as the core one. appendFactory, on
        // the next line, keeps the existing Image factory and adds LinkAwareFactory's spans
        // alongside it.
        builder.setFactory(Link.class, new ThemedProviderFactory(mode, context, beanCallback, darkTheme));
        builder.appendFactory(Image.class, new LinkAwareFactory(context));
    }
}
