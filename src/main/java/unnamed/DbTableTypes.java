package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Table layouts by table id, filled by the caller. */
final class DbTableTypes {

    static final Map<Integer, DbTableType> byId = new HashMap<>();

    static DbTableType get(int tableId, int guard) {
        // Null for a table id that was never put in byId.
        return byId.get(tableId);
    }
}
