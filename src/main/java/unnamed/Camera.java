package unnamed;

/** The camera. Its pitch is stored encoded: read with -1593954547, written with -1628293179. */
public class Camera {

    /**
     * Encoded: Example writes 200 * -1628293179 to set a pitch of 200.
     */
    static int current;
}
