/*
 * Turns numeric action codes into Markdown or HTML text written into an EditText at or around the
 * current selection. applyAction first updates the ordered-list counter and then runs either an
 * inline case or one of insertHeading, insertLine and insertLink. Most cases consult isAtLineStart
 * to decide whether a leading newline is needed. Cases that use the selection first order its ends
 * so start is not after end, then edit the Editable and move the cursor, usually to just after the
 * wrapped text. orderedListIndex is the only state carried from one call to the next.
 */
package app.markdown;

import android.text.TextUtils;
import android.widget.EditText;

public final class MarkdownEditor {
  public final EditText editText;
  /**
   * Holds the number used for the next ordered item, or a negative marker after a task or
   * unordered item; it is zero after any other action.
   */
  public int orderedListIndex = 0;

  public MarkdownEditor(EditText editText) {
    this.editText = editText;
  }

  public final void applyAction(int action, Object... params) {
    // List actions keep a negative marker; consecutive ordered-list actions count up.
    if (action == -11) {
      orderedListIndex = -3;
    } else if (action == -12) {
      orderedListIndex = -2;
    } else if (action == -1) {
      orderedListIndex = -1;
    } else if (action == -2) {
      // A negative or zero value restarts at 1 and a positive one counts up. For example, -1
      // followed by three -2 actions gives 1, 2, 3, and any other action between them resets the
      // count.
      orderedListIndex = (orderedListIndex < 0 ? 0 : orderedListIndex) + 1;
    } else {
      orderedListIndex = 0;
    }
    switch (action) {
      case -13: // heading 1
        insertHeading(1);
        break;
      case -14: // heading 2
        insertHeading(2);
        break;
      case -15: // heading 3
        insertHeading(3);
        break;
      case -16: // heading 4
        insertHeading(4);
        break;
      case -17: // heading 5
        insertHeading(5);
        break;
      case -18: // heading 6
        insertHeading(6);
        break;
      case -1: // unordered list
        insertLine("- ");
        break;
      case -2: // ordered list
        // The counter was already advanced above, so the third consecutive ordered-list action
        // inserts "3. ".
        insertLine(orderedListIndex + ". ");
        break;
      case -11: // unchecked task
        insertLine("- [ ] ");
        break;
      case -12: // checked task
        insertLine("- [x] ");
        break;
      case -3: { // bold
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // The selection start can lie after its end when text is selected backwards; swapping
        // gives substring and replace an ascending range. tmp still holds the original start
        // because start is not reassigned until the next line.
        if (start > end) {
          int tmp = editText.getSelectionStart();
          start = end;
          end = tmp;
        }
        String selectionText = text.substring(start, end);
        String markdown = " **" + selectionText + "** ";
        editText.getText().replace(start, end, markdown);
        // Subtracting 3 for the trailing "** " puts the cursor right after the wrapped text. For
        // "abc" the markdown is 9 characters, so the cursor lands at start+6; with no selection it
        // lands at start+3, between the two star pairs.
        editText.setSelection(start + markdown.length() - 3);
        break;
      }
      case -4: { // italic
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start > end) {
          int tmp = editText.getSelectionStart();
          start = end;
          end = tmp;
        }
        String selectionText = text.substring(start, end);
        String markdown = " *" + selectionText + "* ";
        editText.getText().replace(start, end, markdown);
        // " *abc* " is 7 characters, so start+7-2 places the cursor just after "abc".
        editText.setSelection(start + markdown.length() - 2);
        break;
      }
      case -5: { // quote
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start > end) {
          int tmp = editText.getSelectionStart();
          start = end;
          end = tmp;
        }
        String selectionText = text.substring(start, end);
        String markdown;
        if (isAtLineStart(start, text)) {
          markdown = "> " + selectionText;
        } else {
          // Mid-line, two trailing spaces and a newline end the current line before the quote
          // marker.
          markdown = "  \n> " + selectionText;
        }
        editText.getText().replace(start, end, markdown);
        editText.setSelection(start + markdown.length());
        break;
      }
      case -19: { // image
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        String markdown;
        if (isAtLineStart(start, text)) {
          // params must hold at least two values: the first is the alt text and the second the
          // target. The image is inserted at the selection start and any selected text is kept.
          markdown = "![" + params[0] + "](" + params[1] + ")";
        } else {
          markdown = "\n![" + params[0] + "](" + params[1] + ")";
        }
        editText.getText().insert(start, markdown);
        int end = start + markdown.length();
        // With empty alt text the cursor stops one character short of the end, just before the
        // closing parenthesis.
        editText.setSelection(params[0].toString().length() == 0 ? end - 1 : end);
        break;
      }
      case -21:
      case -26:
        // Both codes share insertLink, so they produce the same output.
        insertLink(params);
        break;
      case -6: { // horizontal rule
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        String markdown;
        if (isAtLineStart(start, text)) {
          markdown = "-------\n";
        } else {
          markdown = "\n-------\n";
        }
        // Replacing an empty range is an insert at the selection start, so any selected text is
        // left in place.
        editText.getText().replace(start, start, markdown);
        editText.setSelection(start + markdown.length());
        break;
      }
      case -20: { // table, params are row and column counts
        int row, col;
        // Row and column counts default to 3. A parse failure on either value resets row to 3, and
        // col keeps its default because the second parse never completes. For example, "2" and "x"
        // give a 3×3 table.
        if (params.length >= 2) {
          row = 3;
          col = 3;
          try {
            row = Integer.parseInt(params[0].toString());
            col = Integer.parseInt(params[1].toString());
          } catch (NumberFormatException ignored) {
            row = 3;
          }
        } else row = col = 3;
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        StringBuilder tableBuilder = new StringBuilder();
        String textBeforeCursor = text.substring(0, start);
        // A blank line already exists when the two characters before the cursor are both newlines.
        boolean hasEmptyLineBefore = textBeforeCursor.length() >= 2 &&
                textBeforeCursor.charAt(textBeforeCursor.length() - 1) == '\n' &&
                textBeforeCursor.charAt(textBeforeCursor.length() - 2) == '\n';
        // Otherwise one newline is added at a line start and two mid-line, so the table always
        // follows an empty line. For "abc\n" this adds one, and for "abc" two.
        if (!hasEmptyLineBefore) {
          if (isAtLineStart(start, text)) {
            tableBuilder.append('\n');
          } else {
            tableBuilder.append("\n\n");
          }
        }
        // For col = 2 the header row reads "| Header | Header |". The next row holds one centered
        // ":----------:" cell per column, and then row lines of blank cells follow.
        tableBuilder.append('|');
        for (int i = 0; i < col; i++) {
          tableBuilder.append(" Header |");
        }
        tableBuilder.append("\n|");
        for (int i = 0; i < col; i++) {
          tableBuilder.append(":----------:|");
        }
        tableBuilder.append("\n");
        for (int r = 0; r < row; r++) {
          tableBuilder.append('|');
          for (int c = 0; c < col; c++) {
            tableBuilder.append("            |");
          }
          tableBuilder.append("\n");
        }
        String tableMarkdown = tableBuilder.toString();
        editText.getText().insert(start, tableMarkdown);
        // The cursor ends after the table's final newline.
        editText.setSelection(start + tableMarkdown.length());
        break;
      }
      case -22: { // inline formula
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start > end) {
          int tmp = editText.getSelectionStart();
          start = end;
          end = tmp;
        }
        String selectionText = text.substring(start, end);
        String markdown = "$$" + selectionText + "$$";
        editText.getText().replace(start, end, markdown);
        // Subtracting the closing "$$" puts the cursor just after the selected text.
        editText.setSelection(start + markdown.length() - 2);
        break;
      }
      case -23: { // formula block
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start > end) {
          int tmp = editText.getSelectionStart();
          start = end;
          end = tmp;
        }
        String selectionText = text.substring(start, end);
        String markdown;
        // The block always ends in a newline. A leading newline is added only when the cursor is
        // mid-line.
        if (isAtLineStart(start, text)) {
          markdown = "$$\n" + selectionText + "\n$$\n";
        } else {
          markdown = "\n$$\n" + selectionText + "\n$$\n";
        }
        editText.getText().replace(start, end, markdown);
        // The 4 characters subtracted are "\n$$\n", which leaves the cursor right after the
        // selected text inside the block.
        editText.setSelection(start + markdown.length() - 4);
        break;
      }
      case -10: { // underline
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start > end) {
          int tmp = editText.getSelectionStart();
          start = end;
          end = tmp;
        }
        String selectionText = text.substring(start, end);
        String html = "<u>" + selectionText + "</u>";
        editText.getText().replace(start, end, html);
        // Subtracting the length of "</u>" puts the cursor just before the closing tag.
        editText.setSelection(start + html.length() - 4);
        break;
      }
      case -7: { // strikethrough
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start > end) {
          int tmp = editText.getSelectionStart();
          start = end;
          end = tmp;
        }
        String selectionText = text.substring(start, end);
        String markdown = " ~~" + selectionText + "~~ ";
        editText.getText().replace(start, end, markdown);
        // Subtracting 3 for "~~ " puts the cursor just after the struck text.
        editText.setSelection(start + markdown.length() - 3);
        break;
      }
      case -24: { // code block
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start > end) {
          int tmp = editText.getSelectionStart();
          start = end;
          end = tmp;
        }
        String selectionText = text.substring(start, end);
        String markdown;
        if (isAtLineStart(start, text)) {
          markdown = "```\n" + selectionText + "\n```\n";
        } else {
          markdown = "\n```\n" + selectionText + "\n```\n";
        }
        editText.getText().replace(start, end, markdown);
        // The 5 characters subtracted are "\n```\n", which places the cursor right after the
        // selected text inside the fence.
        editText.setSelection(start + markdown.length() - 5);
        break;
      }
      case -8: { // text color
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start > end) {
          int tmp = editText.getSelectionStart();
          start = end;
          end = tmp;
        }
        String selectionText = text.substring(start, end);
        // params[0] is written into the color attribute exactly as given and must be present.
        String html = "<font color=\"" + params[0] + "\">" + selectionText + "</font>";
        editText.getText().replace(start, end, html);
        // Subtracting 7 for "</font>" places the cursor just before the closing tag.
        editText.setSelection(start + html.length() - 7);
        break;
      }
      case -9: { // background color
        String text = editText.getText().toString();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start > end) {
          int tmp = editText.getSelectionStart();
          start = end;
          end = tmp;
        }
        String selectionText = text.substring(start, end);
        String html = "<bgfont color=\"" + params[0] + "\">" + selectionText + "</bgfont>";
        editText.getText().replace(start, end, html);
        // Subtracting 9 for "</bgfont>" places the cursor just before the closing tag.
        editText.setSelection(start + html.length() - 9);
        break;
      }
    }
  }

  /**
   * Replaces the selection with level '#' characters, a space and the selected text, adding a
   * newline first when the cursor is mid-line. For level 2 with "Title" selected mid-line the
   * result is "\n## Title", and the cursor ends after it.
   */
  public final void insertHeading(int level) {
    String text = editText.getText().toString();
    int start = editText.getSelectionStart();
    int end = editText.getSelectionEnd();
    if (start > end) {
      int tmp = editText.getSelectionStart();
      start = end;
      end = tmp;
    }
    StringBuilder markdownBuilder = new StringBuilder();
    String selectionText = text.substring(start, end);
    if (!isAtLineStart(start, text)) {
      markdownBuilder.append('\n');
    }
    for (int i = 0; i < level; i++) {
      markdownBuilder.append('#');
    }
    markdownBuilder.append(' ');
    markdownBuilder.append(selectionText);
    editText.getText().replace(start, end, markdownBuilder.toString());
    editText.setSelection(markdownBuilder.length() + start);
  }

  /**
   * Starts a list line with prefix, adding a newline first when mid-line. The selected text is
   * replaced by the prefix rather than kept, and the cursor ends after the prefix.
   */
  public final void insertLine(String prefix) {
    String text = editText.getText().toString();
    int start = editText.getSelectionStart();
    int end = editText.getSelectionEnd();
    if (start > end) {
      int tmp = editText.getSelectionStart();
      start = end;
      end = tmp;
    }
    StringBuilder markdownBuilder = new StringBuilder();
    if (!isAtLineStart(start, text)) {
      markdownBuilder.append('\n');
    }
    markdownBuilder.append(prefix);
    editText.getText().replace(start, end, markdownBuilder.toString());
    editText.setSelection(markdownBuilder.length() + start);
  }

  /**
   * Inserts at the selection start without replacing the selection. With no params it writes
   * "[]()\n" and puts the cursor between the brackets. One param serves as both text and target,
   * and two give text then target; in either case the cursor ends after the trailing newline.
   * Three or more params insert nothing.
   */
  public final void insertLink(Object[] params) {
    int cursor = editText.getSelectionStart();
    if (params.length == 0) {
      editText.getText().insert(cursor, "[]()\n");
      editText.setSelection(cursor + 1);
    } else if (params.length == 1) {
      String markdown = "[" + params[0] + "](" + params[0] + ")\n";
      editText.getText().insert(cursor, markdown);
      editText.setSelection(cursor + markdown.length());
    } else if (params.length == 2) {
      String markdown = "[" + params[0] + "](" + params[1] + ")\n";
      editText.getText().insert(cursor, markdown);
      editText.setSelection(cursor + markdown.length());
    }
  }

  /**
   * Returns true when the text is empty, when i is 0, or when the character just before i is a
   * newline. i must lie between 0 and the text length, or substring throws.
   */
  public static boolean isAtLineStart(int i, String str) {
    if (str.isEmpty()) return true;
    String beforeCursorText = str.substring(0, i);
    if (TextUtils.isEmpty(beforeCursorText)) return true;
    int lastIndex = beforeCursorText.length() - 1;
    if (lastIndex < 0) return false;
    return beforeCursorText.charAt(lastIndex) == '\n';
  }
}
