package unnamed;

/** Queues of outgoing work. */
public final class Network {

    static void enqueue(Chain chain, Node node) {
        node.unlink();
        chain.append(node);
    }
}
