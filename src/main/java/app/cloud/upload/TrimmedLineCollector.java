package app.cloud.upload;

/**
 * Keeps every line, blank ones included, each trimmed and ending in a line break.
 */
public final class TrimmedLineCollector extends x8.h_2 implements w8.l_2 {
   public final StringBuffer buffer;

   public TrimmedLineCollector(StringBuffer buffer) {
      super(1);
      this.buffer = buffer;
   }

   @Override
   public final Object invoke(Object line) {
      String it = (String) line;
      String trimmed = f9.m_2.K0(it).toString();
      this.buffer.append(trimmed).append("\n");
      return k8.i_2.a;
   }
}
