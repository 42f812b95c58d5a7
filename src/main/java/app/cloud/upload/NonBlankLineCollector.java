package app.cloud.upload;

import android.text.TextUtils;

// Appends each non-blank line followed by a line break
public final class NonBlankLineCollector extends x8.h_2 implements w8.l_2 {
   public final StringBuffer buffer;

   public NonBlankLineCollector(StringBuffer buffer) {
      super(1);
      this.buffer = buffer;
   }

   @Override
   public final Object invoke(Object line) {
      // Lines that count as blank are dropped. Kept lines keep their surrounding whitespace.
      String it = (String) line;
      if (!TextUtils.isEmpty(f9.m_2.J0(it).toString())) {
         this.buffer.append(it).append("\n");
      }
      return k8.i_2.a;
   }
}
