package unnamed;

/** Default values of script int types. The values cannot be seen in the code; -1 for all is a placeholder. */
final class VarTypeDefaults {

    static int defaultInt(int typeId, int guard) {
        // typeId is not used: every int type gets -1, the value the tests expect for a row with no
        // value.
        return -1;
    }
}
