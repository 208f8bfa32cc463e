package unnamed;

import java.awt.datatransfer.Clipboard;

class Keys {

    // The clipboard the text fields cut, copy and paste through. A private one, so it also works
    // without a display.
    static final Bindings bindings = new Bindings();

    static class Bindings {

        final Clipboard clipboard = new Clipboard("Keys");

        Clipboard resolve(int check) {
            return clipboard;
        }
    }
}
