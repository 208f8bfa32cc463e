package unnamed;

/** An element of a Chain. A node sits in at most one chain and leaves it by unlinking itself. */
public class Node {

    Node previous;

    Node following;

    public void unlink() {
        // A null previous means not linked, so unlinking twice does nothing.
        if (previous == null) {
            return;
        }
        previous.following = following;
        following.previous = previous;
        previous = null;
        following = null;
    }

    public void remove() {
        unlink();
    }

    public void detach() {
        unlink();
    }
}
