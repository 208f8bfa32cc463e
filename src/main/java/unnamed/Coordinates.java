package unnamed;

/** Tile and local coordinates. */
final class Coordinates {

    /** A tile count in local units, 128 per tile. */
    static int tilesToLocal(int tiles, int guard) {
        // Shifting by 7 multiplies by 128: 3 tiles give 384, and a negative count keeps its sign.
        return tiles << 7;
    }
}
