package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Rows by id, filled by the caller. */
final class DbRows {

    static final Map<Integer, DbRow> byId = new HashMap<>();

    static DbRow get(int rowId, int guard) {
        // An unknown row id gives null; the caller fills byId first.
        return byId.get(rowId);
    }
}
