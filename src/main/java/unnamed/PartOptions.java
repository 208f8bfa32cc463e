package unnamed;

/** Per colour part, the colours its index picks from. */
public class PartOptions {
    // Placeholder: the real palettes come from the game's data.
    static short[][] options = {
        {10, 11, 12, 13},
        {20, 21, 22, 23},
        {30, 31, 32, 33},
        {40, 41, 42, 43},
        {50, 51, 52, 53}
    };
}
