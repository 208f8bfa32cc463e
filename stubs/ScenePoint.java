package unnamed;

/** Stand-in for the renderer's scene point: the coordinates it is given, and whether it was released. */
class ScenePoint {

    double x;
    double y;
    boolean released;

    ScenePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    void release(int guard) {
        released = true;
    }
}
