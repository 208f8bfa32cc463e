package unnamed;

class Keys {

    /** A scratch Transform: the one last handed back, or a new one. */
    static Transform av(int guard) {
        Transform transform = Transform.spare;
        Transform.spare = null;
        return transform != null ? transform : new Transform();
    }
}
