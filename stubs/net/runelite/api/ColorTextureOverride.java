package net.runelite.api;

// Stand-in for the imported host API type: a per-slot recolour/retexture override. No member is called.
public interface ColorTextureOverride {
}
