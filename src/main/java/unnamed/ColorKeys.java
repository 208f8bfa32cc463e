package unnamed;

class ColorKeys {

    /** Stand-in for the renderer's local-to-scene conversion: identity. */
    static ScenePoint toScenePoint(World world, int localX, int localY, byte guard) {
        return new ScenePoint(localX, localY);
    }
}
