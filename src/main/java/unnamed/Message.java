package unnamed;

/** An outgoing message: the session it comes from and its payload. */
public class Message extends Node {

    Session source;

    Object payload;

    /**
     * Set by Network.send just before the message is queued.
     */
    int code;

    void init(Session source, short check) {
        this.source = source;
    }

    void setPayload(Object payload, int check) {
        this.payload = payload;
    }
}
