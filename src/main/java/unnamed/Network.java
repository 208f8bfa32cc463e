package unnamed;

/** Queues of outgoing work. */
public final class Network {

    static void enqueue(Chain chain, Node node) {
        // Unlinking first takes a node out of any chain it is in, so it never sits in two.
        node.unlink();
        chain.append(node);
    }

    // Messages sent and not yet taken by the connection, oldest first.
    static final Chain outgoing = new Chain();

    static void send(int code, Message message) {
        message.code = code;
        enqueue(outgoing, message);
    }
}
