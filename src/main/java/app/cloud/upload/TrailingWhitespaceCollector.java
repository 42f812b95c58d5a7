package app.cloud.upload;

import android.text.TextUtils;

// Appends each non-blank line with its trailing whitespace removed
public final class TrailingWhitespaceCollector extends x8.h_2 implements w8.l_2 {
   public final StringBuffer buffer;

   public TrailingWhitespaceCollector(StringBuffer buffer) {
      super(1);
      this.buffer = buffer;
   }

   @Override
   public final Object invoke(Object line) {
      String it = (String) line;
      if (!TextUtils.isEmpty(f9.m_2.J0(it).toString())) {
         // Stays empty if the backward scan finds no character to keep.
         CharSequence trimmed = "";
         // Scans from the end to the last character the check rejects and keeps everything up to
         // it, e.g. "ab  " becomes "ab".
         for (int index = it.length() - 1; index >= 0; index--) {
            if (!a1.b_2.y(it.charAt(index))) {
               trimmed = it.subSequence(0, index + 1);
               break;
            }
         }

         String result = trimmed.toString();
         this.buffer.append(result).append("\n");
      }
      return k8.i_2.a;
   }
}
