package net.runelite.api.coords;

/** Stand-in for the imported API's local coordinates type: it holds what it is given. */
public class LocalPoint {

    public final int x;
    public final int y;
    public final int worldView;

    public LocalPoint(int x, int y, int worldView) {
        this.x = x;
        this.y = y;
        this.worldView = worldView;
    }
}
