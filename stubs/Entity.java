package unnamed;

/**
 * Stand-in for an object placed in a world cell. It holds the two encoded keys that
 * Skeleton.removeFromCell compares; unlinkFromCell takes it out of its cell.
 */
class Entity extends Node {

    int at;

    int ag;

    void unlinkFromCell(int guard) {
        unlink();
    }
}
