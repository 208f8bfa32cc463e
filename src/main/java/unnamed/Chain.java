package unnamed;

/**
 * A circular list of Nodes around a sentinel, with a cursor. The cursor already points at the
 * successor when a node is handed out, so that node may be unlinked or moved while iterating.
 */
public class Chain {

    /**
     * Never handed out: next stops on it, so an empty chain gives null at once.
     */
    final Node sentinel = new Node();

    private Node cursor;

    public Chain() {
        sentinel.previous = sentinel;
        sentinel.following = sentinel;
    }

    void append(Node node) {
        // Takes the node out of any list first, so appending never links it twice.
        node.unlink();
        node.previous = sentinel.previous;
        node.following = sentinel;
        node.previous.following = node;
        sentinel.previous = node;
    }

    public Node first() {
        cursor = sentinel.following;
        return next();
    }

    public Node next() {
        Node node = cursor;
        if (node == null || node == sentinel) {
            // Cleared so further next calls keep giving null until first is called.
            cursor = null;
            return null;
        }
        cursor = node.following;
        return node;
    }
}
