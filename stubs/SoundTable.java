package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the sound device's loaded sound effects: the caller fills ready; a missing id is not ready (null). */
class SoundTable {

    static final Map<Integer, SoundTable> ready = new HashMap<>();

    final int id;

    SoundTable(int id) {
        this.id = id;
    }

    static SoundTable load(Archives archive, int id, int typeIndex) {
        return ready.get(id);
    }

    SoundStream resample(int sampleRate) {
        return new SoundStream(id, sampleRate);
    }

    SoundStream decode() {
        return new SoundStream(id, 0);
    }
}
