/*
 * Holds a view rectangle's size, a center point and the bounds around it, plus scale, zoom, mode,
 * an enabled flag and a Camera. The recalc methods put the center at half the width and height;
 * the center-offset methods put it at a given point minus an offset. Both then derive minX, maxX,
 * minY and maxY as the distances from the center to each edge. The checkOutside variants set
 * outOfBounds from a point.
 */
package unnamed;

public class Viewport {

    public static final float DISTANCE_FAR_A = 14925.0F;
    public static final float YAW_SCALE = 150.75377F;

    public static final float ZOOM_STEP = 1.0100503F;
    int mode;
    public int scale;
    static final int DEFAULT_SCALE = 512;
    static final float SCALE_BASE = 75.0F;
    static final int SIZE_LIMIT = 128;
    public boolean enabled;
    int zoom;
    int width;
    int height;
    int originX;
    int originY;
    int centerX;
    int centerY;
    int minX;
    int maxX;
    int minY;
    int maxY;
    boolean outOfBounds;
    int[] buffer;
    public Camera camera;
    static final int MODE_A = 0;
    static final int MODE_TWO = 2;
    static final int MODE_FLAG = 2;
    static final int MODE_ON = 1;
    static final int MODE_NONE = 0;
    static final int NONE = -1;
    static final float CLIP_FAR = 15000.0F;
    QuadBytes bounds = new QuadBytes();

    /**
     * Sets outOfBounds when any of x, y or z falls outside 0 to width inclusive; every
     * checkOutside variant tests the same six conditions, grouped differently.
     */
    void checkOutside(int x, int y, int z) {
        this.outOfBounds = x < 0 || x > this.width || (y < 0 || y > this.width || z < 0) || z > this.width;
    }

    /**
     * Integer division puts any odd pixel on the max side: width 101 gives centerX 50, minX -50
     * and maxX 51.
     */
    void recalcCenter() {
        this.centerX = this.width / 2;
        this.centerY = this.height / 2;
        this.minX = -this.centerX;
        this.maxX = this.width - this.centerX;
        this.minY = -this.centerY;
        this.maxY = this.height - this.centerY;
    }

    public int getMinY() {
        return this.minY;
    }

    void checkOutsideFull(int x, int y, int z) {
        this.outOfBounds = x < 0 || x > this.width || (y < 0 || y > this.width || (z < 0 || z > this.width));
    }

    /**
     * Static form of the half-size centering in recalcCenter.
     */
    public static void recalcStatic(Viewport viewport) {
        if (viewport == null) {
            viewport.recalcLayout();
        }

        viewport.centerX = viewport.width / 2;
        viewport.centerY = viewport.height / 2;
        viewport.minX = -viewport.centerX;
        viewport.maxX = viewport.width - viewport.centerX;
        viewport.minY = -viewport.centerY;
        viewport.maxY = viewport.height - viewport.centerY;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getMinX() {
        return this.minX;
    }

    /**
     * Places the center at x - offsetX and y - offsetY and rebuilds the bounds; x 300, offsetX 100
     * and width 512 give centerX 200, minX -200 and maxX 312.
     */
    public static void setCenterOffsetFrom(Viewport viewport, int x, int offsetX, int y, int offsetY) {
        if (viewport == null) {
            viewport.getMaxX();
        }

        viewport.centerX = x - offsetX;
        viewport.centerY = y - offsetY;
        viewport.minX = -viewport.centerX;
        viewport.maxX = viewport.width - viewport.centerX;
        viewport.minY = -viewport.centerY;
        viewport.maxY = viewport.height - viewport.centerY;
    }

    public int getCenterY() {
        return this.centerY;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMaxX() {
        return this.maxX;
    }

    /**
     * Same centering as recalcCenter.
     */
    void recalcBounds() {
        this.centerX = this.width / 2;
        this.centerY = this.height / 2;
        this.minX = -this.centerX;
        this.maxX = this.width - this.centerX;
        this.minY = -this.centerY;
        this.maxY = this.height - this.centerY;
    }

    /**
     * Instance form of setCenterOffsetFrom; the bounds use the current width and height, so those
     * must be set before the call.
     */
    void setCenterOffset(int x, int offsetX, int y, int offsetY) {
        this.centerX = x - offsetX;
        this.centerY = y - offsetY;
        this.minX = -this.centerX;
        this.maxX = this.width - this.centerX;
        this.minY = -this.centerY;
        this.maxY = this.height - this.centerY;
    }

    void recalcCenterAlt() {
        this.centerX = this.width / 2;
        this.centerY = this.height / 2;
        this.minX = -this.centerX;
        this.maxX = this.width - this.centerX;
        this.minY = -this.centerY;
        this.maxY = this.height - this.centerY;
    }

    public int getCenterX() {
        return this.centerX;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    void checkOutsideSimple(int x, int y, int z) {
        this.outOfBounds = x < 0 || x > this.width || (y < 0 || y > this.width) || (z < 0 || z > this.width);
    }

    public int getMaxY() {
        return this.maxY;
    }

    public int getScale() {
        return this.scale;
    }

    /**
     * Same update as setCenterOffsetFrom for a non-null viewport.
     */
    public static void setCenterOffset(Viewport viewport, int x, int offsetX, int y, int offsetY) {
        if (viewport == null) {
            viewport.recalcCenter();
        } else {
            viewport.centerX = x - offsetX;
            viewport.centerY = y - offsetY;
            viewport.minX = -viewport.centerX;
            viewport.maxX = viewport.width - viewport.centerX;
            viewport.minY = -viewport.centerY;
            viewport.maxY = viewport.height - viewport.centerY;
        }
    }

    /**
     * Starts with zoom 2, scale 512 equal to DEFAULT_SCALE, mode 0, enabled, a 1024-entry buffer,
     * and both origins at -1 equal to NONE.
     */
    Viewport() {
        this.zoom = 2;
        this.bounds = new QuadBytes();
        this.outOfBounds = false;
        this.enabled = true;
        this.mode = 0;
        this.scale = 512;
        this.buffer = new int[1024];
        this.originX = -1;
        this.originY = -1;
    }

    void checkOutsideAlt(int x, int y, int z) {
        this.outOfBounds = x < 0 || x > this.width || (y < 0 || y > this.width || z < 0 || z > this.width);
    }

    /**
     * Each assignment reads fields set by the lines before it, so the order fixes the result:
     * width is first set to -zoom and used for centerY, then replaced by -originY, and minY
     * becomes originX - originY.
     */
    void recalcLayout() {
        this.maxY = this.centerY / 2;
        this.centerX = this.maxX / 2;
        this.width = -this.zoom;
        this.centerY = this.originX - this.width;
        this.width = -this.originY;
        this.minY = this.originX - this.originY;
    }

    /** The top-level world view; its id is read with 1753020269. */
    static World topLevel;
}
