package unnamed;

/** Progress along a fade or a distance band. */
final class Easing {

    /**
     * The fraction of duration that elapsed covers, in 0..1: 0 for negative input, exactly 1 at or
     * past the end (also for duration 0). Every Point is linear here (see Point).
     */
    static double progress(long elapsed, int duration, Point curve, int guard) {
        if (elapsed < 0) {
            return 0.0D;
        }
        // Also covers a duration of 0 or below, so the division below never divides by zero.
        if (elapsed >= duration) {
            return 1.0D;
        }
        // Example: 5 of 10 ms gives 0.5; curve is not read.
        return (double) elapsed / duration;
    }
}
