/*
 * Kotlin one-argument function object that writes lines into the StringBuffer given at
 * construction, so repeated calls build up one text.
 */
package app.cloud.upload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import android.text.TextUtils;

// Appends each non-blank line followed by a line break
public final class NonBlankLineCollector extends Lambda implements Function1 {
   public final StringBuffer buffer;

   public NonBlankLineCollector(StringBuffer buffer) {
      super(1);
      this.buffer = buffer;
   }

   @Override
   public final Object invoke(Object line) {
      String it = (String) line;
      // A line is blank when trimming leaves nothing. Kept lines are appended untrimmed, with
      // their edge spaces intact.
      if (!TextUtils.isEmpty(StringsKt.trim((CharSequence) it).toString())) {
         this.buffer.append(it).append("\n");
      }
      return Unit.INSTANCE;
   }
}
