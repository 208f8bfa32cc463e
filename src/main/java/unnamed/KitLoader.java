package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Looks kits up by id in a table that the caller fills. */
public class KitLoader {
    static Map<Integer, KitDefinition> kits = new HashMap<>();

    static KitDefinition getKit(int id, byte guard) {
        // Null when no kit with this id is in the table.
        return kits.get(id);
    }
}
