/*
 * Writes each line into the shared buffer with leading and trailing whitespace removed, followed
 * by a newline. Unlike the other collectors, it keeps blank lines, which become bare line breaks.
 */
package app.cloud.upload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class TrimmedLineCollector extends Lambda implements Function1 {
   public final StringBuffer buffer;

   public TrimmedLineCollector(StringBuffer buffer) {
      super(1);
      this.buffer = buffer;
   }

   @Override
   public final Object invoke(Object line) {
      String it = (String) line;
      String trimmed = StringsKt.trim((CharSequence) it).toString();
      this.buffer.append(trimmed).append("\n");
      return Unit.INSTANCE;
   }
}
