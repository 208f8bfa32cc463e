package unnamed;

/**
 * An easing-curve preset. The curve data cannot be seen in the code that uses it, so a Point holds
 * none and Easing treats every Point as linear (a placeholder).
 */
class Point {

    /**
     * Holds no curve data, so this one instance serves as the shared preset.
     */
    static final Point base = new Point();
}
