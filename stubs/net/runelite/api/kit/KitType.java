package net.runelite.api.kit;

// Stand-in for the imported host API type: an equipment slot, known by its index 0..11.
public class KitType {
    private final int index;

    /**
     * Takes any index with no range check, while RuneLite's KitType is an enum of fixed slots.
     */
    public KitType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
