package unnamed;

/** A database row. Data from the game's files. */
class DbRow {

    /** Stored multiplied by 1072383613; read with -1403723051. */
    int tableId;

    /** Values by column, types.length per value row; null where the row lacks the column. */
    Object[][] columns;

    Object[] getColumn(int columnIndex, byte guard) {
        // An index past the stored columns gives null; a negative index throws.
        return columnIndex < columns.length ? columns[columnIndex] : null;
    }
}
