package unnamed;

/** Stand-in for a player in the game world: the world view and level it is given. */
class Player {

    World worldView;
    int level;

    int getLevel(int guard) {
        return level;
    }
}
