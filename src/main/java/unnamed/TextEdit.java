package unnamed;

/** The result of a Document insert: the offset just after the inserted text. */
public class TextEdit {

    /**
     * This is the offset after the insert: 3 chars at offset 5 give 8.
     */
    final int end;

    TextEdit(int end) {
        this.end = end;
    }

    /** The caret offset after the insert. */
    static int getPart(TextEdit edit, byte guard) {
        return edit.end;
    }
}
