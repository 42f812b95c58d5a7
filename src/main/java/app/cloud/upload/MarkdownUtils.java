/*
 * Plain string helpers for Markdown text: they count characters or substrings, rewrite a checkbox
 * marker in place, and guess whether text uses Markdown syntax. The syntax guess relies on the
 * substring counter for paired markers such as bold or code fences. No other method depends on
 * another, and none keeps state.
 */
package app.cloud.upload;

import kotlin.text.StringsKt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MarkdownUtils {

   /**
    * Counts the characters left after removing every whitespace character, so "a b\nc" gives 3.
    * Blank or whitespace-only text returns 0 before any regex runs.
    */
   public static int countNonWhitespace(String text) {
      if (StringsKt.isBlank(text)) {
         return 0;
      }
      Pattern pattern = Pattern.compile("[\\s\\n]");
      String stripped = pattern.matcher(text).replaceAll("");
      return stripped.length();
   }

   // Rewrites the checkbox marker in front of the index-th match of item
   public static String toggleNthCheckbox(int index, String content, String item, boolean checked) {
      // item is quoted, so regex characters in it match literally. index is zero-based: with index
      // 1, the second match is rewritten.
      Matcher matcher = Pattern.compile(Pattern.quote(item)).matcher(content);
      int count = 0;
      while (matcher.find()) {
         if (count != index) {
            count++;
            continue;
         }
         // Drops the 4 characters before the match and writes the new marker in their place
         String before = content.substring(0, matcher.start() - 4);
         String after = content.substring(matcher.end(), content.length());
         StringBuilder builder = new StringBuilder(before);
         String marker = checked ? "[x] " : "[ ] ";
         return builder.append(marker).append(item).append(after).toString();
      }
      // Fewer than index + 1 matches gives an empty string, not the original content.
      return "";
   }

   // Counts occurrences of target in str1, overlapping ones included
   public static int countOccurrences(String str1, String target) {
      int from = 0;
      int count = 0;
      while (true) {
         // Each search restarts one character after the last hit, so "***" holds "**" twice.
         from = str1.indexOf(target, from);
         if (-1 == from) {
            return count;
         }
         from++;
         count++;
      }
   }

   /**
    * Returns true at the first marker found, checking in order. The test is loose: ordinary prose
    * with a hyphen and a space, a ">" and a space, or a digit followed by ". " also counts as
    * Markdown.
    */
   public static boolean isMarkdownBlock(String text) {
      if (text.contains("# ")) {
         return true;
      }
      if (text.contains("-------")) {
         return true;
      }
      if (text.contains("<font color=") && text.contains("</font>")) {
         return true;
      }
      if (text.contains("<bgfont color=") && text.contains("</bgfont>")) {
         return true;
      }
      if (text.contains("- [ ] ")) {
         return true;
      }
      if (text.contains("- [x] ")) {
         return true;
      }
      if (text.contains("- ")) {
         return true;
      }
      if (text.contains("> ")) {
         return true;
      }
      // Any digit followed by ". " matches, so "10. " is caught here by "0. ".
      if (text.contains("0. ")) {
         return true;
      }
      if (text.contains("1. ")) {
         return true;
      }
      if (text.contains("2. ")) {
         return true;
      }
      if (text.contains("3. ")) {
         return true;
      }
      if (text.contains("4. ")) {
         return true;
      }
      if (text.contains("5. ")) {
         return true;
      }
      if (text.contains("6. ")) {
         return true;
      }
      if (text.contains("7. ")) {
         return true;
      }
      if (text.contains("8. ")) {
         return true;
      }
      if (text.contains("9. ")) {
         return true;
      }
      if (text.contains("](http")) {
         return true;
      }
      if (text.contains("[") && text.contains("](")) {
         return true;
      }
      if (text.contains(":----------:|")) {
         return true;
      }
      if (countOccurrences(text, "$$") > 1) {
         return true;
      }
      // Every star is counted, so a single bold pair such as "**a**" (four stars) already passes
      // here.
      if (countOccurrences(text, "*") > 1) {
         return true;
      }
      if (countOccurrences(text, "**") > 1) {
         return true;
      }
      if (countOccurrences(text, "~~") > 1) {
         return true;
      }
      if (countOccurrences(text, "```") > 1) {
         return true;
      }
      return text.contains("<u>") && text.contains("</u>");
   }
}
