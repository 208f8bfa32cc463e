package unnamed;

/** Character tests for typed input. */
public final class CharUtil {

    // Placeholder: the accepted set cannot be read from the files; every character but a control one.
    static boolean isValid(char c, int check) {
        // Rejects U+0000 to U+001F and U+007F to U+009F; every other character passes.
        return !Character.isISOControl(c);
    }
}
