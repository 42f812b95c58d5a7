package app.export2;

import android.content.Context;

import app.render.LinkResolver;
import app.render.ProviderFactory;
import app.render.RenderConfig;
import app.render.link.ImageLoadCallbacks;
import app.render.props.Props;
import app.render.span.TextSpanBase;

/**
 * Builds a TextSpanBase whose clicks go to ExternalLinkHandler. That handler shares the
 * configuration's linkResolver.
 */
public final class LinkAwareFactory implements ProviderFactory {
  public final Context context;
  
  public LinkAwareFactory(Context context) {
    this.context = context;
  }
  
  @Override
  public final Object create(RenderConfig configuration, Props props) {
    // The title comes from ImageLoadCallbacks.TITLE_KEY, and the cast assumes a String value.
    String str = (String) ImageLoadCallbacks.TITLE_KEY.get(props);
    LinkResolver lr = configuration.linkResolver;
    ExternalLinkHandler handler = new ExternalLinkHandler(this.context, lr);
    return new TextSpanBase(configuration.theme, str, handler);
  }
}
