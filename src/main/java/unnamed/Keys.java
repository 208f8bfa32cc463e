package unnamed;

import java.awt.datatransfer.Clipboard;

class Keys {

    /** A scratch Transform: the one last handed back, or a new one. */
    static Transform acquireTransform(int guard) {
        // Taking the spare clears it, so the next call gets a new Transform unless one is handed
        // back.
        Transform transform = Transform.spare;
        Transform.spare = null;
        return transform != null ? transform : new Transform();
    }

    // The clipboard the text fields cut, copy and paste through. A private one, so it also works
    // without a display.
    static final Bindings bindings = new Bindings();

    static class Bindings {

        final Clipboard clipboard = new Clipboard("Keys");

        /**
         * Returns this private clipboard whatever check is.
         */
        Clipboard resolve(int check) {
            return clipboard;
        }
    }
}
