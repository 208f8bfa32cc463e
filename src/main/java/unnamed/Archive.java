package unnamed;

/** A parsed archive: only the data that Position.decodeFrom hands on. */
class Archive {

    /**
     * Null until the caller sets it; decodeFrom passes it on as it is.
     */
    Object data;
}
