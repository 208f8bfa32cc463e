/*
 * Holds three byte values plus a byte count. The cleared state is -1 for the three values and 0
 * for count, and only a count above 0 means a value is held. Values are filled with set or copied
 * with setFrom, and every clear method resets the same four fields.
 */
package unnamed;

public class QuadBytes {

    public static final byte MAX = 127;

    byte first;
    byte second;
    byte third;
    byte count;

    public void clear() {
        this.first = -1;
        this.second = -1;
        this.third = -1;
        this.count = 0;
    }

    public void clear2() {
        this.first = -1;
        this.second = -1;
        this.third = -1;
        this.count = 0;
    }

    /**
     * Copies all four fields, so values and count stay paired as in other.
     */
    void copyFrom(QuadBytes other) {
        this.first = other.first;
        this.second = other.second;
        this.third = other.third;
        this.count = other.count;
    }

    /**
     * Starts from the cleared state and then overwrites all four fields, so the result is exactly
     * the arguments.
     */
    public QuadBytes(byte first, byte second, byte third, byte count) {
        this.first = -1;
        this.second = -1;
        this.third = -1;
        this.count = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.count = count;
    }

    /**
     * Only a positive count counts as held, so a negative byte count reads as empty.
     */
    public boolean hasValue2() {
        return this.count > 0;
    }

    public boolean hasValue() {
        return this.count > 0;
    }

    public void set(byte first, byte second, byte third, byte count) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.count = count;
    }

    public void clear3() {
        this.first = -1;
        this.second = -1;
        this.third = -1;
        this.count = 0;
    }

    public void clear4() {
        this.first = -1;
        this.second = -1;
        this.third = -1;
        this.count = 0;
    }

    public void setFrom(QuadBytes other) {
        this.copyFrom(other);
    }

    public QuadBytes() {
        this.first = -1;
        this.second = -1;
        this.third = -1;
        this.count = 0;
    }

    public boolean hasValue4() {
        return this.count > 0;
    }

    /**
     * Leaves the given instance at -1, -1, -1 with count 0.
     */
    public static void clearOf(QuadBytes bytes) {
        if(bytes == null) {
            bytes.clear3();
        } else {
            bytes.clear3();
        }
    }

    public boolean hasValue3() {
        return this.count > 0;
    }
}
