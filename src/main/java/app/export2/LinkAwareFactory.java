package app.export2;

import android.content.Context;

import io.noties.markwon.LinkResolver;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.image.ImageProps;
import io.noties.markwon.RenderProps;
import io.noties.markwon.core.spans.LinkSpan;

/**
 * Builds a LinkSpan whose clicks go to ExternalLinkHandler. That handler shares the
 * configuration's linkResolver.
 */
public final class LinkAwareFactory implements SpanFactory {
  public final Context context;
  
  public LinkAwareFactory(Context context) {
    this.context = context;
  }
  
  @Override
  public final Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
    // The link is the image's destination (ImageProps.DESTINATION).
    String str = (String) ImageProps.DESTINATION.get(props);
    LinkResolver lr = configuration.linkResolver();
    ExternalLinkHandler handler = new ExternalLinkHandler(this.context, lr);
    return new LinkSpan(configuration.theme(), str, handler);
  }
}
