package unnamed;

/**
 * Stand-in for a mixer voice: it holds its stream, level, loop count and the fade fields the
 * library writes. A started voice stays active until its holder sets active to false.
 */
class ActiveSound {

    int startLevel;
    int targetLevel;
    long fadeStart;
    int fadeDuration;
    Point fadeCurve;

    final SoundStream stream;
    final int rate;
    int level;
    int loops;
    boolean active;

    ActiveSound(SoundStream stream, int rate, int level) {
        this.stream = stream;
        this.rate = rate;
        this.level = level;
    }

    static ActiveSound create(SoundStream stream, int rate, int initialLevel) {
        return new ActiveSound(stream, rate, initialLevel);
    }

    int getLevel() {
        return level;
    }

    void setLevel(int level) {
        this.level = level;
    }

    boolean isActive() {
        return active;
    }

    void setLoops(int loops) {
        this.loops = loops;
    }

    void start() {
        active = true;
    }
}
