package app.export2;

import android.content.Context;

import callback.ValueCallback;
import app.render.ProviderFactory;
import app.render.RenderConfig;
import app.render.core.TextContext;
import app.render.core.TextKeys;
import app.render.props.Props;
import ui.span.TextSpanLayout;

/**
 * Builds a TextSpanLayout per node from the theme and TITLE_KEY. Each one gets its own
 * LinkClickHandler carrying mode, context, callback and flag.
 */
public final class ThemedProviderFactory implements ProviderFactory {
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
  public final Object create(RenderConfig configuration, Props props) {
    TextContext theme = configuration.theme;
    String str = TextKeys.TITLE_KEY.get(props);
    // A fresh handler per span keeps click state separate between nodes.
    return new TextSpanLayout(theme, str, new LinkClickHandler(this.mode, context, this.callback, this.flag));
  }
}
