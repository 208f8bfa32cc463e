package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A bounded map from long keys to values; once full, the least recently used entry is dropped. */
public class LruCache {

    private final LinkedHashMap<Long, Object> entries;

    public LruCache(int capacity) {
        // Access order makes get count as a use, so eviction drops the least recently read or
        // written entry.
        entries = new LinkedHashMap<Long, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
                // Evicts once an insert pushes size past capacity.
                return size() > capacity;
            }
        };
    }

    public Object get(long key) {
        return entries.get(key);
    }

    public void put(Object value, long key) {
        entries.put(key, value);
    }

    public void remove(long key) {
        entries.remove(key);
    }
}
