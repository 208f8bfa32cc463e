package unnamed;

/**
 * The pooled byte arrays that Position.acquireBuffer hands out and ArrayRecycler takes back. The
 * counters are stored multiplied by odd constants, like the other encoded counters; 0 is empty.
 */
class BufferPool {

    /**
     * ArrayRecycler holds this lock while it reads a counter, stores an array and steps the
     * counter.
     */
    static final Object LOCK = new Object();

    /**
     * Encoded counts: multiply by the matching constant before indexing a stack; 0 means empty
     * either way.
     */
    static int count100;
    static int count5000;
    static int count10000;
    static int count30000;

    // Placeholder capacities: the real ones cannot be read from the code.
    static byte[][] buffers100 = new byte[1000][];
    static byte[][] buffers5000 = new byte[250][];
    static byte[][] buffers10000 = new byte[50][];
    static byte[][] buffers30000 = new byte[50][];

    /** One stack per entry of PoolSizes.sizes; null switches the extra pools off. */
    static byte[][][] sizedBuffers;
}
