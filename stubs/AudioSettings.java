package unnamed;

/** Stand-in for the sound device's settings: the output sample rate it holds. */
final class AudioSettings {

    static int rate = 22050;

    static int sampleRate(Preferences preferences, int guard) {
        return rate;
    }
}
