package unnamed;

/** A counted record. The count is stored encoded, as SizeType.getCountOf reads it. */
class Record {

    /**
     * Read it through SizeType.getCountOf, not as a plain number.
     */
    int count;

    void validate() {
    }
}
