package unnamed;

// Stand-in for the renderer's NPC model factory: it returns an empty merger that records the NPC
// definition it was made for.
class ModelFactory {
    static ModelMerger create(NpcDefinition npc, Object unused, int guard) {
        ModelMerger merger = new ModelMerger(new ModelMerger[0], 0);
        merger.source = npc;
        return merger;
    }
}
