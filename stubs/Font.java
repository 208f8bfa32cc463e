package unnamed;

class Font {

    // Metrics Document lays text out with, as the host sets them: the advance of every character
    // and the height of a line, in pixels.
    int advance = 8;
    int lineHeight = 15;
}
