package unnamed;

class ColorKeys {

    // Placeholder: the five colours a look's colour indexes recolour come from the game's data.
    static short[] keys = {100, 200, 300, 400, 500};

    /** Stand-in for the renderer's local-to-scene conversion: identity. */
    static ScenePoint toScenePoint(World world, int localX, int localY, byte guard) {
        // Returns the local coordinates unchanged; the world makes no difference.
        return new ScenePoint(localX, localY);
    }
}
