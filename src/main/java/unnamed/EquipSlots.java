package unnamed;

/** Equipment slots that PlayerAppearance names. */
public class EquipSlots {
    // Placeholder: the real slot numbers come from the game's data.
    static EquipSlots HEAD = new EquipSlots(0);
    static EquipSlots WEAPON = new EquipSlots(1);
    static EquipSlots BEARD = new EquipSlots(6);

    // Stored multiplied by -1707747185; read as index * 1469073007.
    int index;

    EquipSlots(int index) {
        // Stored encoded; slot 0 stays 0 either way, other slots do not.
        this.index = index * -1707747185;
    }
}
