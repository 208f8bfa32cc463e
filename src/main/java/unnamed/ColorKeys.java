package unnamed;

class ColorKeys {
}
