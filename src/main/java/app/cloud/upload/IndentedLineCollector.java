package app.cloud.upload;

import android.text.TextUtils;

// Appends each non-blank line with a two full-width space indent; every line ends with a line break
public final class IndentedLineCollector extends x8.h_2 implements w8.l_2 {
   public final StringBuffer buffer;

   public IndentedLineCollector(StringBuffer buffer) {
      super(1);
      this.buffer = buffer;
   }

   @Override
   public final Object invoke(Object line) {
      String it = (String) line;
      boolean empty = TextUtils.isEmpty(f9.m_2.J0(it).toString());
      StringBuffer buffer = this.buffer;
      if (!empty) {
         buffer.append("\u3000\u3000");
         buffer.append(f9.m_2.K0(it).toString());
      }
      buffer.append("\n");
      return k8.i_2.a;
   }
}
