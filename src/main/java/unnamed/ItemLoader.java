package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Looks items up by id in a table that the caller fills. */
public class ItemLoader {
    static Map<Integer, ItemDefinition> items = new HashMap<>();

    static ItemDefinition get(int id, int guard) {
        // Null when no item with this id is in the table.
        return items.get(id);
    }
}
