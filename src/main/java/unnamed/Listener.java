package unnamed;

/** A callback the host hands to a TextEditor; it is told of changes through fire. */
public interface Listener {

    /**
     * Carries no details of the change; the listener reads state itself.
     */
    void fire(byte guard);
}
