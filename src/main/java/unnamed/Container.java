package unnamed;

class Container implements net.runelite.api.ColorTextureOverride {

    Object payload;

    // Per-slot recolour and retexture values that override an item's own.
    short[] colorReplacements;
    short[] textureReplacements;
}
