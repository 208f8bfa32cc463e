package unnamed;

/**
 * Payload and replacement arrays start null, and refresh leaves every field as it is.
 */
class Container implements net.runelite.api.ColorTextureOverride {

    Object payload;

    // Per-slot recolour and retexture values that override an item's own.
    short[] colorReplacements;
    short[] textureReplacements;

    // Stored multiplied by constants; read as primaryValue * 991060355 and secondaryValue * -1539341951.
    int primaryValue;
    int secondaryValue;

    // InputBuffer calls it only on a null container.
    void refresh(int which) {
    }
}
