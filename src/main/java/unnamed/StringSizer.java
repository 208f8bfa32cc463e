package unnamed;

class StringSizer {

    /** The bytes StringWriter.write produces for text: one per char. */
    static int byteLength(CharSequence text, byte guard) {
        // This matches TextEncoder.encode, which writes end - start bytes: "Hi" is 2.
        return text.length();
    }

    // The look-id cache: a bounded map from a look's key to its id.
    private LruCache entries;

    StringSizer(int capacity, CacheType type) {
        // capacity bounds the LRU; type is not kept.
        entries = new LruCache(capacity);
    }

    Object get(Object key, int guard) {
        // The key must be a Long; anything else throws ClassCastException.
        return entries.get((Long) key);
    }

    static void put(StringSizer cache, long key, Object value, int guard) {
        cache.entries.put(value, key);
    }
}
