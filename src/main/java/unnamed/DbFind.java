package unnamed;

import java.util.List;

/** The row ids found by the last database search. */
final class DbFind {

    /**
     * Null until assigned; the iteration walks whichever list is stored here.
     */
    static List<Integer> results;
}
