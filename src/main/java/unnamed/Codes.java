package unnamed;

/** Codes of the messages the client sends. */
public final class Codes {

    // Placeholder: the code of the messages cannot be read from the files; all sites get one value.
    static int code(int check) {
        // The same code is returned whatever check is passed in.
        return 0;
    }
}
