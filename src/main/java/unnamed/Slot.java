/*
 * Carries a payload and a state in volatile fields, so writes are visible across threads, plus
 * plain count, index, value and next fields.
 */
package unnamed;

public class Slot {
    public volatile Object payload;
    public volatile int state = 0;
    public int count;
    Object owner;
    int index;
    Slot next;
    int value;
    public static final int MODE_READ = 1;
    public static final int MODE_WRITE = 2;

    public static String getLabelOf(BaseLabel holder) {
        return holder.label;
    }

    Slot() {
    }

    void refresh() {
    }
}
