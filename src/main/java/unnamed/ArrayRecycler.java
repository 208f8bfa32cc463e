/*
 * Gives a byte array back to the shared pools under BufferPool.LOCK. Lengths 100, 5000, 10000 and
 * 30000 go on their own stacks, and any other length goes on the PoolSizes entry that matches it.
 * A full pool, or a length with no pool, lets the array go.
 */
package unnamed;

/** The give-back side of the pool: the mirror of Position.acquireBuffer. */
class ArrayRecycler {

    /** Pushes array onto the pool of its exact size when that pool has room; otherwise drops it. */
    static void recycle(byte[] array, byte guard) {
        // Holding the lock makes each counter read, slot write and counter step one unit.
        synchronized (BufferPool.LOCK) {
            int size = array.length;
            // Each fixed counter is decoded by its multiply before the bounds test. It is then
            // stepped by adding a second constant, in encoded form, so a counter's two constants
            // belong together.
            if (size == 100 && BufferPool.count100 * -2080909031 < BufferPool.buffers100.length) {
                BufferPool.buffers100[BufferPool.count100 * -2080909031] = array;
                BufferPool.count100 += 1846047529;
            } else if (size == 5000 && BufferPool.count5000 * 410827371 < BufferPool.buffers5000.length) {
                BufferPool.buffers5000[BufferPool.count5000 * 410827371] = array;
                BufferPool.count5000 += 202056259;
            } else if (size == 10000 && BufferPool.count10000 * 1911186123 < BufferPool.buffers10000.length) {
                BufferPool.buffers10000[BufferPool.count10000 * 1911186123] = array;
                BufferPool.count10000 += -167480605;
            } else if (size == 30000 && BufferPool.count30000 * -125656445 < BufferPool.buffers30000.length) {
                BufferPool.buffers30000[BufferPool.count30000 * -125656445] = array;
                BufferPool.count30000 += -1431815125;
            } else if (BufferPool.sizedBuffers != null) {
                for (int index = 0; index < PoolSizes.sizes.length; ++index) {
                    // PoolCounts.counts holds plain counts, so here the post-increment both picks
                    // the slot and steps the count.
                    if (PoolSizes.sizes[index] == size && PoolCounts.counts[index] < BufferPool.sizedBuffers[index].length) {
                        BufferPool.sizedBuffers[index][PoolCounts.counts[index]++] = array;
                        return;
                    }
                }
            }
        }
    }
}
