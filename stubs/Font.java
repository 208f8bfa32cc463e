package unnamed;

class Font {
}
