package unnamed;

/**
 * The table of a packed column id. The packing cannot be seen in the code; this library uses
 * table * 10000 + column * 100 + (tuple + 1), where tuple -1 means every field (a placeholder).
 */
final class TableIds {

    static int fromColumn(int columnId, int guard) {
        // Integer division drops the column and tuple: 40201 / 10000 = 4.
        return columnId / 10000;
    }
}
