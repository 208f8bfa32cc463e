package unnamed;

/** Stand-in for a world of the game: its area sounds, plane, view id and cells, as the caller fills them. */
class World {

    // For AmbientSound: the world's area sounds, the plane a view shows, and the view id
    // (stored multiplied by 1098164837; read with 1753020269).
    Chain ambientSounds = new Chain();
    int plane;
    int id;

    Chain ambientSounds(int guard) {
        return ambientSounds;
    }

    int getPlane(int guard) {
        return plane;
    }

    /** The objects in each cell, indexed [x][y][z]. */
    Chain[][][] cells;
}
