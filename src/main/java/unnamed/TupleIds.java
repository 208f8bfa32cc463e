package unnamed;

/** The tuple field of a packed column id, -1 for every field (packing in TableIds). */
final class TupleIds {

    static int fromColumn(int columnId, int guard) {
        // 40102 % 100 - 1 = 1; 40100 gives -1, every field.
        return columnId % 100 - 1;
    }
}
