package unnamed;

/**
 * Stand-in for the renderer's font. It records what it is asked to draw; every char advances a
 * fixed width.
 */
class Font {

    static final int ADVANCE = 8;

    int color;
    int shadow;
    String drawnText;
    int drawnX;
    int drawnY;
    int[] drawnOffsets;

    void drawAligned(String text, int x, int y, int width, int height) {
        drawnText = text;
        drawnX = x;
        drawnY = y;
    }

    void setColors(int color, int shadow) {
        this.color = color;
        this.shadow = shadow;
    }

    void draw(String text, int x, int y, int[] offsets, int[] colors, int[] shadows) {
        drawnText = text;
        drawnX = x;
        drawnY = y;
        drawnOffsets = offsets;
    }

    static int stringWidth(Font font, String text) {
        return text.length() * ADVANCE;
    }

    /** The given offsets, cut or padded with 0 to one per char. */
    static int[] buildOffsets(Font font, int[] offsets, int length) {
        return java.util.Arrays.copyOf(offsets, length);
    }

    // The height of a line in pixels, as the host sets it; Document lays lines out with it.
    int lineHeight = 15;
}
