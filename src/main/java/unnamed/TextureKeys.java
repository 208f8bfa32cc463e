package unnamed;

/** The five colours that PlayerAppearance.recolors replaces. */
public class TextureKeys {
    // Placeholder: the real values come from the game's data.
    static short[] keys = {600, 700, 800, 900, 1000};
}
