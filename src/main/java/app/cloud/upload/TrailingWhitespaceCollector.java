/*
 * Function object that feeds lines into the buffer given at construction. It keeps leading
 * indentation and ends each kept line with a newline.
 */
package app.cloud.upload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import android.text.TextUtils;

// Appends each non-blank line with its trailing whitespace removed
public final class TrailingWhitespaceCollector extends Lambda implements Function1 {
   public final StringBuffer buffer;

   public TrailingWhitespaceCollector(StringBuffer buffer) {
      super(1);
      this.buffer = buffer;
   }

   @Override
   public final Object invoke(Object line) {
      String it = (String) line;
      if (!TextUtils.isEmpty(StringsKt.trim((CharSequence) it).toString())) {
         CharSequence trimmed = "";
         // Scans backwards to the last non-whitespace character and keeps everything up to it, so
         // "  ab \t" becomes "  ab". The blank check above guarantees such a character exists, so
         // trimmed never stays empty.
         for (int index = it.length() - 1; index >= 0; index--) {
            if (!CharsKt.isWhitespace(it.charAt(index))) {
               trimmed = it.subSequence(0, index + 1);
               break;
            }
         }

         String result = trimmed.toString();
         this.buffer.append(result).append("\n");
      }
      return Unit.INSTANCE;
   }
}
