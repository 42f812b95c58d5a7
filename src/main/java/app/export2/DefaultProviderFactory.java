package app.export2;

import app.render.ProviderFactory;
import app.render.RenderConfig;
import app.render.props.Props;
import ui.span.CopyClickSpan;

/**
 * Ignores the config and props, and returns a fresh CopyClickSpan per node so spans are never
 * shared.
 */
public final class DefaultProviderFactory implements ProviderFactory {
  @Override
  public final Object create(RenderConfig configuration, Props props) {
    return new CopyClickSpan();
  }
}
