package unnamed;

/** Depth of Interpreter.stringStack, stored multiplied by 831964661; read with -1595015587. */
final class StringStack {

    /**
     * 0 is depth 0 in both forms, so setting 0 empties the stack.
     */
    static int size;
}
