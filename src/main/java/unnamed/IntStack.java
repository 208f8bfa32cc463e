package unnamed;

/** Depth of Interpreter.intStack, stored multiplied by -1793120611; read with 327716789. */
final class IntStack {

    /**
     * Encoded depth; multiply by 327716789 before indexing intStack.
     */
    static int size;
}
