package unnamed;

/** How many arrays each extra pool holds, parallel to PoolSizes.sizes (plain, not encoded). */
class PoolCounts {

    // Placeholder: no extra pools, since their sizes cannot be read from the code.
    static int[] counts;
}
