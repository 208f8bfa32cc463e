package unnamed;

/** The column index of a packed column id (packing in TableIds). */
final class ColumnIds {

    static int fromColumn(int columnId, byte guard) {
        // Example: 40201 / 100 is 402, and 402 % 100 gives column 2.
        return columnId / 100 % 100;
    }
}
