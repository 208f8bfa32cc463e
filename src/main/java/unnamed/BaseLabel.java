/*
 * Holds a label string and the owner given at construction, and serves as an abstract base whose
 * instance accessors return the label, null or -1 unless a subclass overrides them. Subclasses
 * must supply computeSize and computeExtent. The static helpers read fields of other types and
 * compute a pan value. Several methods catch runtime exceptions and rethrow them through
 * ErrorWrapper.wrap with a fixed tag string.
 */
package unnamed;

public abstract class BaseLabel {
    static final int DEFAULT_KIND = 1;
    String label;
    /**
     * Set once by the constructor and never reassigned.
     */
    final LabelOwner outer;

    public int getPriority() {
        return -1;
    }

    /**
     * Returns the same field as getDisplayName and getCaption, and the byte argument is ignored.
     */
    public String getLabel(byte _unused_) {
        try {
            return label;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jo.ap(" + ')');
        }
    }

    public int getOffset(int _unused_) {
        try {
            return -1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jo.at(" + ')');
        }
    }

    public static String readTitle(TitledEntry entry) {
        return entry.title;
    }

    public String getDescription(int _unused_) {
        try {
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jo.aj(" + ')');
        }
    }

    BaseLabel(LabelOwner outer, String label) {
        this.outer = outer;
        this.label = label;
    }

    public abstract int computeSize();

    public abstract int computeExtent(int i);

    public int getWeight() {
        return -1;
    }

    public static boolean isEnabled(SkullIconSource source, int threshold) {
        // A null source fails here with a NullPointerException
        if (source == null) {
            source.getSkullIcon();
        }
        return threshold >= -1928433644;
    }

    public String getTooltip() {
        return null;
    }

    public String getIconName() {
        return null;
    }

    public String getDisplayName() {
        return label;
    }

    public static int lookupColor(KeyMap keyMap, char c) {
        // A null key map fails here with a NullPointerException
        if (keyMap == null) {
            keyMap.getValue(c);
        }
        // The char is used directly as an index into values, but only after hasValue accepts it;
        // when hasValue rejects it the result is 0.
        if (keyMap.hasValue(c, -1005624215)) {
            return keyMap.values[c];
        }
        return 0;
    }

    public String getCaption() {
        return label;
    }

    /**
     * Branches on pan, and every branch that returns under pan -2 or -1 needs guard above 2. For
     * example, pan -1 with position 200 clamps position to 127 and returns 0. Any other pan keeps
     * bits 7 to 15 and rescales the low 7 bits: pan 300 with position 64 gives 44 * 64 / 128 = 22,
     * plus 256, so 278.
     */
    static int computePan(int pan, int position, byte guard) {
        try {
            if (pan == -2) {
                if (guard <= 2) {
                    throw new IllegalStateException();
                }
                return 12345678;
            } else if (pan == -1) {
                if (guard <= 2) {
                    throw new IllegalStateException();
                }
                if (position < 0) {
                    position = 0;
                } else if (position > 127) {
                    if (guard <= 2) {
                        throw new IllegalStateException();
                    }
                    position = 127;
                }

                return 127 - position;
            } else {
                // Scale the low 7 bits by position and keep them within 2..126
                int result = pan & 127;
                // Position is not clamped in this branch, so a negative position gives a negative
                // product, which the lower bound then lifts to 2.
                result *= position;
                result /= 128;
                if (result < 2) {
                    result = 2;
                } else if (result > 126) {
                    result = 126;
                }

                return (pan & 65408) + result;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jo.at(" + ')');
        }
    }
}
