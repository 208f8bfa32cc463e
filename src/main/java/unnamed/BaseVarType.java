package unnamed;

/** The storage kind of a script variable type. */
final class BaseVarType {

    /**
     * Told apart by identity; neither instance carries state of its own.
     */
    static final BaseVarType INTEGER = new BaseVarType();

    static final BaseVarType STRING = new BaseVarType();
}
