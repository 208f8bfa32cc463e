package unnamed;

/** The span between two offsets of a Document, in either order; "to" is its end point. */
public class Selection {

    final Document document;
    final int from;
    final int to;

    Selection(Document document, int from, int to) {
        this.document = document;
        this.from = from;
        this.to = to;
    }

    /**
     * This is true for a zero-length span, whichever way it was made.
     */
    public boolean isEmpty(int guard) {
        return from == to;
    }

    public String getText(byte guard) {
        // min and max make a backward span read the same text: from 7, to 3 gives chars 3..6.
        return document.getText(guard).substring(Math.min(from, to), Math.max(from, to));
    }

    /** The pixel point (x, top y) of the end point. */
    public Range toRange(int guard) {
        // This uses "to", so a backward selection points at its left edge.
        return document.pointOf(to);
    }
}
