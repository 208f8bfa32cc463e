package unnamed;

/** The script interpreter's value stacks. Their depth, 1000, is a placeholder. */
final class Interpreter {

    /**
     * Holds 1000 entries; a push past that throws ArrayIndexOutOfBoundsException.
     */
    static int[] intStack = new int[1000];

    static String[] stringStack = new String[1000];
}
