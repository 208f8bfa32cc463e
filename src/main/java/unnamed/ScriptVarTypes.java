package unnamed;

/** Script variable types by id. Which ids are strings is a placeholder: only STRING_TYPE here. */
final class ScriptVarTypes {

    static final int STRING_TYPE = 1;

    static BaseVarType forId(int typeId, int guard) {
        // Every id but STRING_TYPE reads as INTEGER, unknown ids too.
        return typeId == STRING_TYPE ? BaseVarType.STRING : BaseVarType.INTEGER;
    }
}
