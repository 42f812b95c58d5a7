/*
 * Registers DefaultProviderFactory for FencedCodeBlock with appendFactory, which adds its span
 * next to any factories already set for that node instead of replacing them.
 */
package app.export2;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import org.commonmark.node.FencedCodeBlock;

/**
 * Adds a copy-click span to fenced code blocks.
 */
public final class ModuleRegistrar extends AbstractMarkwonPlugin {
  @Override
  public final void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
    builder.appendFactory(FencedCodeBlock.class, new DefaultProviderFactory());
  }
}
