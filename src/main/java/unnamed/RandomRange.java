package unnamed;

/** Random whole numbers. */
final class RandomRange {

    /** A random value in [min, max). */
    static int between(int min, int max, int guard) {
        // Math.random stays below 1, so max never comes out: between(100, 300) gives 100 to 299,
        // and between(5, 5) gives 5.
        return min + (int) (Math.random() * (double) (max - min));
    }
}
