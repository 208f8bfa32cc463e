package unnamed;

class SoundDefinition {

    // Other definitions this one can stand for, or null.
    int[] variantIds;
    // Stored multiplied by a constant; read as modelId * -2059094647; -1 means none.
    int modelId;
}
