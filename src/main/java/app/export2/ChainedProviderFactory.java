package app.export2;

import callback.ValueCallback;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.ext.tasklist.TaskListSpan;
import io.noties.markwon.RenderProps;
import ui.span.CheckableClickSpan;

/**
 * Adds a CheckableClickSpan on top of whatever TaskListSpan the delegate produces.
 */
public final class ChainedProviderFactory implements SpanFactory {
  public final SpanFactory delegate;
  
  public final ValueCallback listener;
  
  public ChainedProviderFactory(SpanFactory delegate, ValueCallback listener) {
    this.delegate = delegate;
    this.listener = listener;
  }
  
  @Override
  public final Object getSpans(MarkwonConfiguration config, RenderProps props) {
    TaskListSpan tag = null;
    if (this.delegate != null) {
      // The delegate's result must be a TaskListSpan, or this cast throws ClassCastException.
      tag = (TaskListSpan)this.delegate.getSpans(config, props);
    } 
    Object checkableTag = tag;
    // A null delegate or a null tag yields null, which means no span. Otherwise both spans are
    // returned together, so both apply.
    if (tag != null)
      checkableTag = new Object[] { checkableTag, new CheckableClickSpan(tag, this.listener) }; 
    return checkableTag;
  }
}
