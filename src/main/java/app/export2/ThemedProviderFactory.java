package app.export2;

import android.content.Context;

import callback.ValueCallback;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.RenderProps;
import ui.span.TextSpanLayout;

/**
 * Builds a TextSpanLayout per node from the theme and the link destination. Each one gets its own
 * LinkClickHandler carrying mode, context, callback and flag.
 */
public final class ThemedProviderFactory implements SpanFactory {
  public final Context context;
  public final int mode;
  public final ValueCallback callback;
  public final Boolean flag;

  public ThemedProviderFactory(int mode, Context context, ValueCallback v, Boolean flag) {
    this.context = context;
    this.mode = mode;
    this.callback = v;
    this.flag = flag;
  }

  @Override
  public final Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
    MarkwonTheme theme = configuration.theme();
    String str = CoreProps.LINK_DESTINATION.get(props);
    // A fresh handler per span keeps click state separate between nodes.
    return new TextSpanLayout(theme, str, new LinkClickHandler(this.mode, context, this.callback, this.flag));
  }
}
