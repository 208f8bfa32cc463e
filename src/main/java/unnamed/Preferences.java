package unnamed;

/** The player's settings. */
class Preferences {

    static Preferences current = new Preferences();

    /** The area-sound volume setting, 0 = off. The starting value 100 is a placeholder. */
    int areaVolume = 100;

    /**
     * The guard is not used. A setting of 0 makes the tests fade every voice to 0.
     */
    int getAreaVolume(byte guard) {
        return areaVolume;
    }
}
