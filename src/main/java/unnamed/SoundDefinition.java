package unnamed;

class SoundDefinition {

    // Data from the game's sound definitions; the int fields are stored encoded like the callers read them.
    int sizeX;
    int sizeY;
    int soundEffectId;
    int outerRadius;
    int innerRadius;
    // Bounds of the random delay before the area's next background sound.
    int backgroundDelayMin;
    /**
     * The tests draw the background countdown from [min, max): 100 and 300 give 100 to 299.
     */
    int backgroundDelayMax;
    int fadeInSpeed;
    int fadeOutSpeed;
    int[] backgroundSoundIds;
    int[] transforms;
    Point nearPoint;
    Point farPoint;
    Point originPoint;
    AttenuationMode attenuation;
    /** The variant that game state selects now, or null; set by the host. */
    SoundDefinition variant;

    /**
     * The defaults are shared by reference: a change to one shows for every holder, and the tests
     * compare them with assertSame.
     */
    static Point defaultNearPoint = new Point();
    static Point defaultOriginPoint = new Point();
    static Point defaultFarPoint = new Point();

    SoundDefinition transform(int guard) {
        // This returns the host-set variant, null when there is none; the guard is not used.
        return variant;
    }

    /** A definition has a sound when it names one (-1 is none) or has variants that may. */
    static boolean hasSound(SoundDefinition def, int guard) {
        // soundEffectId is stored encoded, and the product is the plain id, -1 for none. A
        // definition with transforms counts even without its own id, since a variant may name one.
        return -1194817153 * def.soundEffectId != -1 || def.transforms != null;
    }

    // Other definitions this one can stand for, or null.
    int[] variantIds;
    // Stored multiplied by a constant; read as modelId * -2059094647; -1 means none.
    int modelId;
}
