package unnamed;

/**
 * An affine transform of a joint: a 3x3 linear part m (row-major) and the translation sh, nr, nc.
 * It maps a point p to m·p + (sh, nr, nc).
 */
public class Transform {

    /** The identity. */
    static final Transform IDENTITY = new Transform();

    /** The scratch transform handed back by release(byte); Keys.acquireTransform hands it out again. */
    static Transform spare;

    /**
     * m is row-major, m[row * 3 + col]. final fixes only the array, so IDENTITY stays identity
     * only while nothing edits it in place.
     */
    final float[] m = new float[9];
    float sh;
    float nr;
    float nc;

    Transform() {
        // It starts as identity: diagonal 1, translation 0.
        m[0] = m[4] = m[8] = 1f;
    }

    Transform(Transform src) {
        // The field initializer has already allocated m when copyFrom runs.
        copyFrom(src, 0);
    }

    /**
     * The stream layout cannot be seen in the files; this takes the plainest one: 12 big-endian
     * floats, the three rows of m each followed by its translation. The flag is not used.
     */
    Transform(PacketBuffer buffer, boolean flag) {
        for (int row = 0; row < 3; row++) {
            m[row * 3] = buffer.readFloat(0);
            m[row * 3 + 1] = buffer.readFloat(0);
            m[row * 3 + 2] = buffer.readFloat(0);
            // Each row's fourth float is its translation, matching toArray's order.
            float t = buffer.readFloat(0);
            if (row == 0) {
                sh = t;
            } else if (row == 1) {
                nr = t;
            } else {
                nc = t;
            }
        }
    }

    /** Copies src into this. */
    void copyFrom(Transform src, int guard) {
        System.arraycopy(src.m, 0, m, 0, 9);
        sh = src.sh;
        nr = src.nr;
        nc = src.nc;
    }

    /** Composes in place: this first, then other (this := other·this). */
    void compose(Transform other, byte guard) {
        float[] a = other.m;
        // r is a fresh array because m is still read while r fills; writing into m would corrupt
        // later terms.
        float[] r = new float[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                r[i * 3 + j] = a[i * 3] * m[j] + a[i * 3 + 1] * m[3 + j] + a[i * 3 + 2] * m[6 + j];
            }
        }
        // The new translation is other's m applied to this translation, plus other's. Example:
        // this moves x by 1 and other doubles, so the result doubles and moves x by 2.
        float x = a[0] * sh + a[1] * nr + a[2] * nc + other.sh;
        float y = a[3] * sh + a[4] * nr + a[5] * nc + other.nr;
        float z = a[6] * sh + a[7] * nr + a[8] * nc + other.nc;
        // Assignment comes only after x, y and z are worked out from the old translation.
        System.arraycopy(r, 0, m, 0, 9);
        sh = x;
        nr = y;
        nc = z;
    }

    /** Inverts in place. */
    void invert(int guard) {
        // These are the transposed cofactors; divided by det below, they give the inverse of m.
        float[] r = {
            m[4] * m[8] - m[5] * m[7], m[2] * m[7] - m[1] * m[8], m[1] * m[5] - m[2] * m[4],
            m[5] * m[6] - m[3] * m[8], m[0] * m[8] - m[2] * m[6], m[2] * m[3] - m[0] * m[5],
            m[3] * m[7] - m[4] * m[6], m[1] * m[6] - m[0] * m[7], m[0] * m[4] - m[1] * m[3]};
        // Callers keep m invertible: det 0 gives infinite or NaN entries, not an exception.
        float det = m[0] * r[0] + m[1] * r[3] + m[2] * r[6];
        for (int i = 0; i < 9; i++) {
            r[i] /= det;
        }
        // The inverse translation is -(m inverse)·t. Example: scale 2 with sh 4 inverts to scale
        // 0.5 with sh -2.
        float x = -(r[0] * sh + r[1] * nr + r[2] * nc);
        float y = -(r[3] * sh + r[4] * nr + r[5] * nc);
        float z = -(r[6] * sh + r[7] * nr + r[8] * nc);
        System.arraycopy(r, 0, m, 0, 9);
        sh = x;
        nr = y;
        nc = z;
    }

    /** The 12 floats in the stream's order. */
    float[] toArray(int guard) {
        // This is the order the stream constructor reads, so reading this output back gives the
        // same transform.
        return new float[] {m[0], m[1], m[2], sh, m[3], m[4], m[5], nr, m[6], m[7], m[8], nc};
    }

    static float[] toArray(Transform transform, int guard) {
        return transform.toArray(guard);
    }

    /** Hands this scratch transform back. */
    void release(byte guard) {
        // There is a single slot, and a later release replaces it. Do not use this object after
        // release, since it may be handed out again.
        spare = this;
    }
}
