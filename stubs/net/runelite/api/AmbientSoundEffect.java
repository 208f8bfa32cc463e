package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

/** Stand-in for the imported API interface of an area sound: only the members the library implements. */
public interface AmbientSoundEffect {

    int getPlane();

    int getSoundEffectId();

    int[] getBackgroundSoundEffectIds();

    LocalPoint getMinPosition();

    LocalPoint getMaxPosition();
}
