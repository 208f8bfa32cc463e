package unnamed;

/** Holds the data parsed from an archive; empty when there was none. */
class DataHolder {

    final Object data;

    DataHolder() {
        // An empty holder: data stays null when no archive was found.
        this(null);
    }

    DataHolder(Object data) {
        this.data = data;
    }
}
