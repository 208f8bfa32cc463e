package unnamed;

/** Stand-in for the host program's main class: only the fields the library reads and writes. */
class client {

    // For AmbientSound: the loaded worlds, and the table of the last database search
    // (stored multiplied by -325293249; read with -1381956417).
    static WorldList worlds = new WorldList();
    static int findTableId;

    // The host's view, if it has one; TextEditor only tests it for null.
    Object view;
}
