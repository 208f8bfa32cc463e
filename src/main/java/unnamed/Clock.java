package unnamed;

/** The client's clock. */
final class Clock {

    /** Milliseconds since the epoch. */
    static long now(byte guard) {
        // Wall-clock time: it jumps when the system clock is changed.
        return System.currentTimeMillis();
    }
}
