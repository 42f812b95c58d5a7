package app.export2;

import callback.ValueCallback;
import app.render.ProviderFactory;
import app.render.RenderConfig;
import app.render.checkable.CheckableTag;
import app.render.props.Props;
import ui.span.CheckableClickSpan;

/**
 * Adds a CheckableClickSpan on top of whatever CheckableTag the delegate produces.
 */
public final class ChainedProviderFactory implements ProviderFactory {
  public final ProviderFactory delegate;
  
  public final ValueCallback listener;
  
  public ChainedProviderFactory(ProviderFactory delegate, ValueCallback listener) {
    this.delegate = delegate;
    this.listener = listener;
  }
  
  @Override
  public final Object create(RenderConfig config, Props props) {
    CheckableTag tag = null;
    if (this.delegate != null) {
      // The delegate's result must be a CheckableTag, or this cast throws ClassCastException.
      tag = (CheckableTag)this.delegate.create(config, props);
    } 
    Object checkableTag = tag;
    // A null delegate or a null tag yields null, which means no span. Otherwise both spans are
    // returned together, so both apply.
    if (tag != null)
      checkableTag = new Object[] { checkableTag, new CheckableClickSpan(tag, this.listener) }; 
    return checkableTag;
  }
}
