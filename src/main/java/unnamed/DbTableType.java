package unnamed;

/** A database table's layout. Data from the game's files. */
class DbTableType {

    /** The script type id of each field, per column. */
    int[][] columnTypes;

    /** Values used where a row lacks a column; may be null. */
    Object[][] defaultValues;
}
