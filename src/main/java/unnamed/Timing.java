package unnamed;

/** Placeholder: the real base step of a camera move cannot be seen in the code. Read with 1039921429. */
final class Timing {

    static int baseStep = 2 * -1649355203;
}
