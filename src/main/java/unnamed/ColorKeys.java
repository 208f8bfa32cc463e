package unnamed;

class ColorKeys {

    // Placeholder: the five colours a look's colour indexes recolour come from the game's data.
    static short[] keys = {100, 200, 300, 400, 500};
}
