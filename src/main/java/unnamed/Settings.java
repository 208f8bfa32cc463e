package unnamed;

/** Client settings read by the input code. */
public final class Settings {

    // Placeholder: the files do not show the value; false keeps the queue, flags and logs working.
    static boolean recordOnly;
}
