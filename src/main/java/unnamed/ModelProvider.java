package unnamed;

class ModelProvider {

    // NPC definitions by id, in a table that the caller fills.
    static java.util.Map<Integer, NpcDefinition> npcs = new java.util.HashMap<>();

    static NpcDefinition get(int npcId, byte guard) {
        return npcs.get(npcId);
    }
}
