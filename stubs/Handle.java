package unnamed;

// Stand-in for a host resource handle: it holds the flag and version the caller sets.
class Handle {

    boolean active;
    int version;

    void release() {
    }
}
