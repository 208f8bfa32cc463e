package unnamed;

/** How long a fade takes. */
final class FadeTiming {

    /**
     * Milliseconds for a fade over levelDelta at the given speed, where speed is the time of a fade
     * over the whole setting. The formula is a placeholder: the real one cannot be derived.
     */
    static int duration(int speed, int levelDelta, int areaSetting, int guard) {
        // Math.max avoids dividing by zero; speed 400, delta 50, setting 100 gives 200 ms.
        return speed * levelDelta / Math.max(areaSetting, 1);
    }
}
