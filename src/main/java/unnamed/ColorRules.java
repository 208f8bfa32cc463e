package unnamed;

/** Which colour indexes a look may use. */
public class ColorRules {
    // Placeholder: the real rule comes from the game's data; here an index is allowed when its part's palette has it.
    static boolean isAllowed(int part, int colorIndex, byte guard) {
        // A part outside PartOptions.options throws; only colorIndex is range-checked.
        return colorIndex >= 0 && colorIndex < PartOptions.options[part].length;
    }
}
