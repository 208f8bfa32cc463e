package unnamed;

import java.util.Arrays;

/**
 * The text of a field, its limits and its layout. Lines break at '\n' and, when a wrap width is
 * set, after the last space of a line whose next character other than a space would pass it: a
 * space never starts a line, and a word with no space before it on its line runs past the width.
 * Positions are in pixels from the top left of the text, measured through the attached Font.
 */
public class Document {

    /** One character of the text, as charAt hands it out. */
    static final class Glyph {
        final char value;

        Glyph(char value) {
            this.value = value;
        }
    }

    private StringBuilder text = new StringBuilder();
    private int maxLength = Integer.MAX_VALUE;
    /** The line cap. */
    private int height;
    /** The wrap width in pixels; 0 does not wrap. */
    private int width;
    private int horizontalAlign;
    private int verticalAlign;
    private int lengthSetting;
    private int lineOffset;
    private Font font;

    public int getLength(int guard) {
        return text.length();
    }

    public String getText(byte guard) {
        return text.toString();
    }

    /** Takes the text, cut at the length limit. */
    public void setText(String value, int guard) {
        // Cut to maxLength UTF-16 chars; a null value throws.
        text = new StringBuilder(value.length() > maxLength ? value.substring(0, maxLength) : value);
    }

    /** Inserts as much of s as the length limit and cap allow; the edit holds the offset after it. */
    TextEdit insertString(String s, int offset, int cap, int guard) {
        // Takes only what fits under the smaller of cap and maxLength and drops the rest of s; an
        // offset outside the text throws.
        String part = s.substring(0, Math.min(s.length(), room(cap)));
        text.insert(offset, part);
        return new TextEdit(offset + part.length());
    }

    TextEdit insertChar(char c, int offset, int cap, byte guard) {
        return insertString(String.valueOf(c), offset, cap, guard);
    }

    private int room(int cap) {
        // Never negative, so a text already past its limit gets no room. Example: cap 30,
        // maxLength 40 and length 28 leave 2.
        return Math.max(0, Math.min(cap, maxLength) - text.length());
    }

    /** Removes [min, max) of the two offsets and returns the lower one. */
    int deleteRange(int a, int b, int guard) {
        int from = Math.min(a, b);
        // The order of a and b does not matter, and equal offsets delete nothing.
        text.delete(from, Math.max(a, b));
        return from;
    }

    /** Deletes the one character at offset and returns offset. */
    static int deleteCharAt(Document document, int offset, byte guard) {
        // An offset outside the text throws StringIndexOutOfBoundsException.
        document.text.deleteCharAt(offset);
        return offset;
    }

    Glyph charAt(int index, byte guard) {
        return new Glyph(text.charAt(index));
    }

    public int getMaxLength(short guard) {
        return maxLength;
    }

    void setLimit(int limit, int guard) {
        // Only later inserts and setText obey the new limit; text already longer stays as it is.
        maxLength = limit;
    }

    int getLineCap(int guard) {
        // Same field as getHeight: the line cap and the height are one value.
        return height;
    }

    void setHeight(int value, int guard) {
        height = value;
    }

    int getHeight(int guard) {
        return height;
    }

    void setWidth(int value, int guard) {
        width = value;
    }

    int getWidth(int guard) {
        return width;
    }

    static void attachFont(Document document, Font font, short guard) {
        document.font = font;
    }

    /** Sets the horizontal and vertical alignment (0, 1, 2: start, centre, end); true if either changed. */
    static boolean setAlignment(Document document, int horizontal, int vertical, int guard) {
        // Compared before storing, so the result reflects the old values.
        boolean changed = document.horizontalAlign != horizontal || document.verticalAlign != vertical;
        document.horizontalAlign = horizontal;
        document.verticalAlign = vertical;
        return changed;
    }

    static void setLength(Document document, int value, int guard) {
        document.lengthSetting = value;
    }

    static void setLineOffset(Document document, int value, int guard) {
        document.lineOffset = value;
    }

    int getLineHeight(byte guard) {
        // Throws until attachFont has given the document a font.
        return font.lineHeight;
    }

    private int widthOf(int from, int to) {
        return Font.stringWidth(font, text.substring(from, to));
    }

    /** Start offsets of the laid-out lines. */
    private int[] lineStarts() {
        // One start per character plus the first line is the most any text can produce, since each
        // step adds at most one start.
        int[] starts = new int[text.length() + 1];
        // starts[0] stays 0: the first line always begins at offset 0.
        int count = 1;
        int x = 0;
        int lastSpace = -1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                starts[count++] = i + 1;
                x = 0;
                lastSpace = -1;
                continue;
            }
            int advance = widthOf(i, i + 1);
            // Breaks only with a width set, a space already on this line and a non-space that
            // would overflow, so spaces may hang past the width.
            if (width > 0 && lastSpace >= 0 && text.charAt(i) != ' ' && x + advance > width) {
                starts[count++] = lastSpace + 1;
                // The new line already holds the part after the last space, so x restarts at that
                // part's width.
                x = widthOf(lastSpace + 1, i);
                lastSpace = -1;
            }
            x += advance;
            if (text.charAt(i) == ' ') {
                lastSpace = i;
            }
        }
        // Recomputed on every call, at one width measure per character.
        return Arrays.copyOf(starts, count);
    }

    /** End of line i, before its '\n' if it has one. */
    private int lineEnd(int[] starts, int i) {
        // The last line runs to the end of the text.
        if (i + 1 == starts.length) {
            return text.length();
        }
        int next = starts[i + 1];
        // A wrapped line ends at the next start, so its trailing space stays on it.
        return text.charAt(next - 1) == '\n' ? next - 1 : next;
    }

    int countLines(int guard) {
        return lineStarts().length;
    }

    /** Content height in pixels. */
    int getContentHeight(byte guard) {
        // An empty text still counts as one line high.
        return lineStarts().length * font.lineHeight;
    }

    /** Content width in pixels: the widest line. */
    static int getContentWidth(Document document, int guard) {
        int[] starts = document.lineStarts();
        int widest = 0;
        for (int i = 0; i < starts.length; i++) {
            widest = Math.max(widest, document.widthOf(starts[i], document.lineEnd(starts, i)));
        }
        return widest;
    }

    /** x of the text's origin in a view of that width, from the horizontal alignment. */
    int textLeft(int viewWidth, byte guard) {
        // Alignments 0, 1 and 2 give none, half or all of the spare width: a 200-wide view with
        // 120-wide text, centred, gives 40. Negative spare clamps to 0.
        return Math.max(0, (viewWidth - getContentWidth(this, 0)) * horizontalAlign / 2);
    }

    /** y of the text's origin in a view of that height, from the vertical alignment. */
    int textTop(int viewHeight, int guard) {
        return Math.max(0, (viewHeight - getContentHeight((byte) 0)) * verticalAlign / 2);
    }

    /** The pixel point (x, top y) of an offset. */
    Range pointOf(int offset) {
        int[] starts = lineStarts();
        int line = starts.length - 1;
        // Finds the last line starting at or before offset, so an offset at a wrap point lands on
        // the later line.
        while (starts[line] > offset) {
            line--;
        }
        return new Range(widthOf(starts[line], offset), line * font.lineHeight);
    }

    /** The offset nearest to a pixel point; points outside the text go to the nearest line and end. */
    static int pointToOffset(Document document, int x, int y, byte guard) {
        int[] starts = document.lineStarts();
        // Points above the text clamp to the first line, points below it to the last.
        int line = y < 0 ? 0 : Math.min(starts.length - 1, y / document.font.lineHeight);
        int end = document.lineEnd(starts, line);
        int left = 0;
        for (int i = starts[line]; i < end; i++) {
            int advance = document.widthOf(i, i + 1);
            // Compares with the character's midpoint: with an advance of 8 starting at left 0, x
            // below 4 gives i and larger x moves on.
            if (x < left + advance / 2) {
                return i;
            }
            left += advance;
        }
        return end;
    }

    /** The offset rows lines down (negative: up) at the same x, kept within the first and last line. */
    int moveOffset(int offset, int rows, byte guard) {
        Range point = pointOf(offset);
        // Moving past the first or last line stops there; x is kept, so on a shorter line the
        // offset goes to its end.
        return pointToOffset(this, (Integer) point.first, (Integer) point.second + rows * font.lineHeight, guard);
    }

    Selection getSelection(int from, int to, int guard) {
        return new Selection(this, from, to);
    }
}
