package unnamed;

/** The camera's yaw, 0..2047, stored encoded: read with 197556079, written with -378222705. */
final class Rotation {

    /**
     * The range 0..2047 holds only after decoding, so compare decoded values.
     */
    static int yaw;
}
