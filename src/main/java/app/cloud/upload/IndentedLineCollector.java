package app.cloud.upload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import android.text.TextUtils;

// Appends each non-blank line with a two full-width space indent; every line ends with a line break
public final class IndentedLineCollector extends Lambda implements Function1 {
   public final StringBuffer buffer;

   public IndentedLineCollector(StringBuffer buffer) {
      super(1);
      this.buffer = buffer;
   }

   @Override
   public final Object invoke(Object line) {
      String it = (String) line;
      boolean empty = TextUtils.isEmpty(StringsKt.trim((CharSequence) it).toString());
      StringBuffer buffer = this.buffer;
      if (!empty) {
         buffer.append("\u3000\u3000");
         buffer.append(StringsKt.trim((CharSequence) it).toString());
      }
      buffer.append("\n");
      return Unit.INSTANCE;
   }
}
