package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the client's loaded worlds, by key. */
class WorldList implements Iterable<World> {

    final Map<Integer, World> byKey = new LinkedHashMap<>();

    World get(int key, byte guard) {
        return byKey.get(key);
    }

    @Override
    public Iterator<World> iterator() {
        return byKey.values().iterator();
    }
}
