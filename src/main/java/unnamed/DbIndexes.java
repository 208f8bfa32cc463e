package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Column indexes by packed column id, filled by the caller. */
final class DbIndexes {

    static final Map<Integer, DbIndex> byColumn = new HashMap<>();

    static DbIndex forColumn(int columnId, byte guard) {
        // Unknown column ids give null; Example registers 40100 and 40201.
        return byColumn.get(columnId);
    }
}
