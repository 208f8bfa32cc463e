package unnamed;

/**
 * Receives the host's keyboard and focus events. Key codes are in the 0..111 code space. Each
 * method returns whether the sink used the event.
 */
public interface InputSink {

    /**
     * keyCode lies in 0..111; returning true marks the event used, so the host does not pass it
     * on.
     */
    boolean onKeyPressed(int keyCode, int check);

    boolean keyDown(int keyCode);

    boolean pressKey(int keyCode);

    boolean onKeyReleased(int keyCode, byte check);

    boolean keyUp(int keyCode);

    boolean onKeyTyped(char typed, byte check);

    boolean onCharTyped(char typed);

    boolean onFocusEvent(boolean focused, int check);

    boolean onFocusGained(boolean focused);

    boolean onFocusLost(boolean focused);

    boolean onWindowActive(boolean active);

    boolean onWindowInactive(boolean active);
}
