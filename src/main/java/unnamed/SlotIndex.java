package unnamed;

/** Maps the seven body slots to equipment slots. */
public class SlotIndex {
    // Placeholder: the real mapping comes from the game; here body slot n is equipment slot n.
    static int[] slots = {0, 1, 2, 3, 4, 5, 6};

    static int indexOf(int bodySlot, int guard) {
        // bodySlot must be 0..6; anything else throws ArrayIndexOutOfBoundsException.
        return slots[bodySlot];
    }
}
