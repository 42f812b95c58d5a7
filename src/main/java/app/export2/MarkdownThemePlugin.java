package app.export2;

import android.content.Context;

import callback.ValueCallback;
import ui.span.ClickSpanBean;

/**
 * Registers the node factories for one editor; modes 1, 3 and 5 are the same set EditorFactory
 * gives fixed white and gray colours.
 */
public final class MarkdownThemePlugin extends a7.a_2 {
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
    public final void a(b7.r_2.a_2 builder) {
        // For modes 1, 3 and 5 this overrides the value EditorFactory set on field a.
        if (1 == mode || 3 == mode || 5 == mode) {
            builder.a = -1;
        }
    }

    @Override
    public final void e(a7.j_2.a_2 builder) {
        // Wraps the factory that is already registered for this node type.
        a7.q_2 ns = (a7.q_2) builder.a.get(h7.b_2.class);
        // The previous factory must be read before this call replaces its entry, or the chained
        // factory would wrap itself.
        builder.b(h7.b_2.class, new ChainedProviderFactory(ns, beanCallback));
        builder.b(v9.p.class, new ThemedProviderFactory(mode, context, beanCallback, darkTheme));
        builder.a(v9.n_2.class, new LinkAwareFactory(context));
    }
}
