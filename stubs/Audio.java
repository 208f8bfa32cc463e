package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the sound device's mixer: it records the voices added and removed. */
class Audio {

    static Audio mixer = new Audio();

    final List<ActiveSound> playing = new ArrayList<>();

    final List<ActiveSound> removed = new ArrayList<>();

    void add(ActiveSound sound) {
        playing.add(sound);
    }

    void remove(ActiveSound sound) {
        playing.remove(sound);
        removed.add(sound);
    }
}
