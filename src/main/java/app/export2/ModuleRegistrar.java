package app.export2;

import app.render.TagRegistry;
import app.render.TextPlugin;
import app.render.node.CopySpan;

/**
 * Maps CopySpan nodes to copy-click spans.
 */
public final class ModuleRegistrar extends TextPlugin {
  @Override
  public final void register(TagRegistry.TagRegistryBuilder builder) {
    builder.add(CopySpan.class, new DefaultProviderFactory());
  }
}
