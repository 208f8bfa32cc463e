package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An index of a database column or table: row ids by tuple field and value. Data from the game's files. */
class DbIndex {

    final Map<Integer, Map<Object, List<Integer>>> rows = new HashMap<>();

    /** The ids of the rows whose field tupleIndex holds value, or null. */
    List<Integer> find(Object value, int tupleIndex, int guard) {
        // The outer key is the tuple field; Example uses -1 for a column's every field.
        Map<Object, List<Integer>> byValue = rows.get(tupleIndex);
        // A missing field and a missing value both give null, never an empty list.
        return byValue == null ? null : byValue.get(value);
    }
}
