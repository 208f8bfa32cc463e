/*
 * Defines six fixed priority constants and implements Rankable by returning values derived from
 * each constant's stored level and rank. Each constructor argument is multiplied by a constant
 * before it is stored, and every getter multiplies the stored field by another constant before
 * returning it. fromRank and fromLevel look up the same six-element array by position, returning
 * NONE whenever ArrayUtil.getOrNull yields null.
 */
package unnamed;

public class Priority implements Rankable {

    /**
     * Holds the weight argument after the constructor's multiplication; getWeight, getWeightScore
     * and weightOf each return it multiplied by the same constant.
     */
    final int weight;

    /**
     * The label argument is null for every constant, and the constructor never stores it.
     */
    static final Priority HIGH = new Priority(3, 3, null, 6);

    static final Priority LOW = new Priority(1, 1, null, 9);

    static final Priority NORMAL = new Priority(2, 2, null, 3);

    static final Priority URGENT = new Priority(4, 4, null, 1);

    static final Priority CRITICAL = new Priority(5, 5, null, 3);

    final int rank;

    static final Priority NONE = new Priority(0, 0, null, 0);
    
    final int level;

    static final int BUFFER_SIZE = 10;

    public static final int FLAG_MASK = 13;


    /**
     * For a non-null priority the byte argument is unused and the result equals
     * priority.getWeight().
     */
    public static int weightOf(Priority priority, byte b) {
        if (priority == null) {
            return priority.getWeightScore(b);
        }
        try {
            return -1142185869 * priority.weight;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fq.aj(").append(')').toString());
        }
    }


    /**
     * The label parameter is accepted but discarded; only rank, level and weight are kept.
     */
    Priority(int rank, int level, String label, int weight) {
        this.rank = rank * -2024041951;
        this.level = 1694729749 * level;
        this.weight = -1977613125 * weight;
    }

    @Override
    public int getLevel() {
        return this.level * 1796020541;
    }

    @Override
    public int getRank() {
        return this.rank * -997953055;
    }

    /**
     * Returns exactly the same expression as getLevel, so sorting by this value orders constants
     * the same way as their levels do.
     */
    @Override
    public int getSortLevel() {
        return this.level * 1796020541;
    }

    /**
     * Looks up the priority for the given rank.
     *
     * @param rank rank to look up
     * @return the matching priority, or NONE if none is found
     */
    static Priority fromRank(int rank) {
        // The lookup is by array position, not by comparing each constant's stored rank; with this
        // order, position 3 holds HIGH and position 0 holds NONE.
        Priority [] priorities = {NONE, LOW, NORMAL, HIGH, URGENT, CRITICAL};
        Priority result = ArrayUtil.getOrNull(priorities, rank, (byte) 1);

        if (null == result) {
            return NONE;
        } else {
            return result;
        }
    }

    /**
     * Looks up the priority for the given level.
     *
     * @param level level to look up
     * @return the matching priority, or NONE if none is found
     */
    static Priority fromLevel(int level) {
        // This is the same array in the same order as fromRank, so fromLevel(n) and fromRank(n)
        // return the same constant for any n.
        Priority [] priorities = {NONE, LOW, NORMAL, HIGH, URGENT, CRITICAL};
        Priority result = ArrayUtil.getOrNull(priorities, level, (byte) 1);

        if (null == result) {
            return NONE;
        } else {
            return result;
        }
    }

    int getWeight() {
        return this.weight * -1142185869;
    }


    /**
     * The byte argument is ignored, and the result is the same as getLevel().
     */
    @Override
    public int getPriority(byte second) {
        try {
            return this.level * 1796020541;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fq.av(").append(')').toString());
        }
    }


    /**
     * Same result as getWeight(); the byte argument is ignored.
     */
    int getWeightScore(byte b) {
        try {
            return this.weight * -1142185869;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fq.av(").append(')').toString());
        }
    }
}
