package unnamed;

/** Placeholder: the real codes cannot be seen in the code; here kind k has code k. */
final class ModeCodes {

    /**
     * Indexed by kind 0..3; any other index throws.
     */
    static int[] codes = {0, 1, 2, 3};
}
