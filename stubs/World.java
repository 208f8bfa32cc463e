package unnamed;

class World {

    /** The objects in each cell, indexed [x][y][z]. */
    Chain[][][] ac;
}
