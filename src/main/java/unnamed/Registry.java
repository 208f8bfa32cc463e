package unnamed;

/** Where the host registers its shared resource; nothing in this library sets it. */
final class Registry {

    /**
     * This is null until the host sets it, so readers must allow for null.
     */
    static Resource resource;
}
