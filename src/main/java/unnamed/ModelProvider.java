package unnamed;

import java.util.HashMap;
import java.util.Map;

class ModelProvider {

    // NPC definitions by id, in a table that the caller fills.
    static Map<Integer, NpcDefinition> npcs = new HashMap<>();

    static NpcDefinition get(int npcId, byte guard) {
        // Null when no NPC with this id is in the table.
        return npcs.get(npcId);
    }

    // Sound definitions by id, filled by the caller.
    static final Map<Integer, SoundDefinition> soundDefinitions = new HashMap<>();

    static SoundDefinition lookup(int id, int check) {
        // Null for an unknown sound id.
        return soundDefinitions.get(id);
    }
}
