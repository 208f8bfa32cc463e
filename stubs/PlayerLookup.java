package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game world's player lookup: the player tied to a world key, as the caller filled it. */
final class PlayerLookup {

    static final Map<Integer, Player> byKey = new HashMap<>();

    static Player find(WorldList worlds, int key, int guard) {
        return byKey.get(key);
    }
}
