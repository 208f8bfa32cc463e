package unnamed;

/** Placeholder: the three modes ComponentArray.lookupMode picks; the code shows nothing else of them. */
final class Mode {

    /**
     * Distinct instances told apart by reference; they carry no data.
     */
    static final Mode PRIMARY = new Mode();
    static final Mode SECONDARY = new Mode();
    static final Mode TERTIARY = new Mode();
}
