/*
 * Returns a new CopyClickSpan for each rendered node and ignores both configuration and props.
 */
package app.export2;

import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import ui.span.CopyClickSpan;

public final class DefaultProviderFactory implements SpanFactory {
  @Override
  public final Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
    return new CopyClickSpan();
  }
}
