package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Whole-table indexes by table id, filled by the caller; find(0, 0) gives all rows. */
final class DbTableIndexes {

    static final Map<Integer, DbIndex> byTable = new HashMap<>();

    static DbIndex forTable(int tableId, byte guard) {
        // Null for a table with no index; Example registers table 4 only.
        return byTable.get(tableId);
    }
}
