package net.runelite.api;

import net.runelite.api.kit.KitType;

// Stand-in for the imported host API type: a player's look, as the host reads it. Only the ten
// methods PlayerAppearance overrides.
public interface PlayerComposition {
    int getTransformedNpcId();

    int getEquipmentId(KitType type);

    boolean isFemale();

    void setHash();

    int getKitId(KitType type);

    void setTransformedNpcId(int id);

    int[] getColors();

    int[] getEquipmentIds();

    int getGender();

    ColorTextureOverride[] getColorTextureOverrides();
}
