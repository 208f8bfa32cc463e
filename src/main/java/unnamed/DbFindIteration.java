package unnamed;

import java.util.Iterator;

/** The script's walk through DbFind.results. */
final class DbFindIteration {

    /**
     * Null until a walk starts; calling next past the end throws NoSuchElementException.
     */
    static Iterator<Integer> iterator;
}
