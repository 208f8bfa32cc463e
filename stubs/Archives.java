package unnamed;

/** Stand-in for the game's data archives: it answers the file count of a group with the count it holds. */
class Archives {

    static Archives soundEffects = new Archives();

    int groupFileCount = 1;

    int getGroupFileCount(int group, byte guard) {
        return groupFileCount;
    }
}
