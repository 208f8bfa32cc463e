package unnamed;

/** The kind of a cache; only the default kind is used. */
public enum CacheType {
    /**
     * The only constant, so a switch over this type needs one case.
     */
    DEFAULT
}
