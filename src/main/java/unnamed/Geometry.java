package unnamed;

/** Plane geometry. */
final class Geometry {

    /**
     * Distance from (px, py) to the rectangle (x1, y1)-(x2, y2), 0 inside. The metric is a
     * placeholder: Euclidean, truncated to int.
     */
    static int distanceToRect(int px, int py, int x1, int y1, int x2, int y2, int guard) {
        // Gap outside the range on each axis, 0 within it.
        int dx = px < x1 ? x1 - px : (px > x2 ? px - x2 : 0);
        int dy = py < y1 ? y1 - py : (py > y2 ? py - y2 : 0);
        // Doubles keep the squares from overflowing int; dx 3, dy 4 gives 5.
        return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
    }
}
