/*
 * Collects keyboard input from the InputSink callbacks into per-key flag arrays, per-round event
 * lists, logs and one ring queue of key entries. A press sets the down and pressed flags, appends
 * the code to pressEvents and pressLog, and queues the code with char 0; a typed character queues
 * code -1 with the char; a release only updates flags, releaseEvents and releaseLog and is never
 * queued. A caller takes queue entries with pollKey into lastKey and lastChar, and between rounds
 * calls reset, which moves the stop mark and clears edge flags and event counts. With
 * Settings.recordOnly set, press and release callbacks only append to the event lists.
 */
package unnamed;

import java.util.Arrays;

public class InputBuffer implements InputSink {

    static final int FLAG_LIMIT = 72;
    static final int PRESS_LOG_MAX = 1000;
    /**
     * The & 127 index wrap in every queue method relies on this being 128.
     */
    static final int QUEUE_SIZE = 128;

    // Event counters and queue indices are stored multiplied by fixed constants.
    public int[] pressEvents = new int[128];
    /**
     * Writers add 1984797067 per entry and readers multiply by -1355266525, so each added step
     * raises the read count by one.
     */
    public int pressEventCount;
    /**
     * Release codes for the current round, 128 entries from the constructor; releaseEventCount is
     * read by multiplying by 689848607 and grows by subtracting 1168901409.
     */
    int[] releaseEvents;
    int releaseEventCount;
    /**
     * Press codes in arrival order, kept across reset2 and reset3 and cleared only by reset(byte)
     * through reset3Alt.
     */
    public int[] pressLog;
    public int pressLogCount;
    public int[] releaseLog;
    public int releaseLogCount;
    /**
     * Code of the entry taken by the last poll, kept multiplied by -1887256713; entries from typed
     * characters hold -1 in keyCodes before that multiplication.
     */
    public int lastKey;
    /**
     * Character of the last polled entry; entries queued by key presses carry 0 here.
     */
    public char lastChar;

    /**
     * keyChars and keyCodes form one ring queue of QUEUE_SIZE slots filled in step: a press stores
     * its code and char 0, a typed character stores -1 and the char.
     */
    char[] keyChars;
    int[] keyCodes;
    /**
     * keyWrite is the next slot to fill, keyRead the next slot to poll and keyMark the slot where
     * polling stops; each is stored multiplied, with its own constants for reading and writing.
     */
    int keyRead, keyWrite, keyMark;
    /**
     * Indexed by key codes 0 to 111: down tracks keys held now, while pressedFlags and
     * releasedFlags mark changes since the last reset.
     */
    boolean[] down, pressedFlags, releasedFlags;

    /**
     * Focus changes leave all input state untouched and report false.
     */
    @Override
    public boolean onFocusEvent(boolean focused, int check) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.an(" + ')');
        }
    }

    /**
     * In record-only mode only pressEvents gets the code, capped by its length. Otherwise the key
     * is queued first and then its flags are set, so a code of 112 or more is already queued when
     * the flag store fails and the error is wrapped by ErrorWrapper. Always returns true.
     */
    @Override
    public boolean onKeyPressed(int keyCode, int check) {
        if(Settings.recordOnly) {
            if(pressEventCount * -1355266525 < this.pressEvents.length) {
                int[] events = this.pressEvents;
                // Read the count, store index + 1 back in multiplied form, then write at the read
                // index; a count of 5 writes slot 5 and leaves 6.
                int index = pressEventCount * -1355266525;
                this.pressEventCount = (index + 1) * 1984797067;
                events[index] = keyCode;
            }
        } else {
            try {
                enqueueKey(this, keyCode, -320593924);
                // Clearing releasedFlags means that after a release and then a press in one round
                // only the press reads as set.
                this.down[keyCode] = true;
                this.pressedFlags[keyCode] = true;
                this.releasedFlags[keyCode] = false;
                // The += step raises the read count by one and the - 1 gives the slot the old
                // count pointed to, so a count of 0 writes slot 0.
                if(-1355266525 * this.pressEventCount < 128) {
                    this.pressEvents[(this.pressEventCount += 1984797067) * -1355266525 - 1] = keyCode;
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "kn.av(" + ')');
            }

            // Once pressLog.length codes are logged, further presses are left out of the log until
            // reset(byte) clears it.
            if(this.pressLogCount < this.pressLog.length) {
                this.pressLog[this.pressLogCount++] = keyCode;
            }
        }

        return true;
    }

    /**
     * Queues a typed character as code -1 with the char; in record-only mode it is not queued.
     * Returns true either way.
     */
    @Override
    public boolean onKeyTyped(char typed, byte check) {
        if(!Settings.recordOnly) {
            try {
                // Slot after the write position, wrapped so that 127 is followed by 0. If it
                // equals the read position the queue is full and the character is dropped, so at
                // most 127 entries wait at once.
                int next = -822332839 * this.keyWrite + 1 & 127;
                if(729836485 * this.keyRead != next) {
                    this.keyCodes[this.keyWrite * -822332839] = -1;
                    this.keyChars[this.keyWrite * -822332839] = typed;
                    this.keyWrite = 1939863017 * next;
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "kn.ag(" + ')');
            }
        }

        return true;
    }

    /**
     * True when keyCode is 0 to 111 and released since the last reset; other codes give false. For
     * a non-negative code, check must be below 2042375222 or IllegalStateException is thrown and
     * wrapped.
     */
    public boolean wasReleased(int keyCode, int check) {
        try {
            if(keyCode >= 0) {
                if(check >= 2042375222) {
                    throw new IllegalStateException();
                }

                if(keyCode < 112) {
                    return this.releasedFlags[keyCode];
                }

                if(check >= 2042375222) {
                    throw new IllegalStateException();
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ax(" + ')');
        }
    }

    /**
     * Ends a polling round: clears both logs, moves the stop mark, then zeroes both event counts
     * and the edge flags; down is kept, so held keys stay held.
     */
    public void reset(byte check) {
        this.reset3Alt();

        try {
            // keyRead must take keyMark before keyMark is overwritten; afterwards polling reaches
            // the entries queued between the previous reset and this one, and later entries wait
            // for the next reset.
            this.keyRead = 1001826131 * this.keyMark;
            this.keyMark = 550756551 * this.keyWrite;
            // Zero needs no multiplier, since a stored 0 reads back as 0.
            this.pressEventCount = 0;
            this.releaseEventCount = 0;
            Arrays.fill(this.pressedFlags, false);
            Arrays.fill(this.releasedFlags, false);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ai(" + ')');
        }
    }

    /**
     * Passes 1337, the one check value isKeyDownChecked accepts.
     */
    public boolean isKeyDown(int keyCode) {
        return this.isKeyDownChecked(keyCode, (short)1337);
    }

    /**
     * Copies the next entry into lastKey and lastChar and returns true, or returns false once the
     * read position reaches keyMark; on that empty path a check of 25 or more throws
     * IllegalStateException, wrapped.
     */
    public final boolean pollKeyChecked(byte check) {
        try {
            if(-436309025 * this.keyMark == 729836485 * this.keyRead) {
                if(check >= 25) {
                    throw new IllegalStateException();
                }

                return false;
            } else {
                this.lastKey = -1887256713 * this.keyCodes[729836485 * this.keyRead];
                this.lastChar = this.keyChars[this.keyRead * 729836485];
                // Advance the read position with the same & 127 wrap the writers use.
                this.keyRead = -1934238963 * (729836485 * this.keyRead + 1 & 127);
                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.as(" + ')');
        }
    }

    /**
     * For a non-negative keyCode, check must be 1337 or IllegalStateException is thrown; codes 0
     * to 111 return the down flag, all others false.
     */
    public boolean isKeyDownChecked(int keyCode, short check) {
        try {
            if(keyCode >= 0) {
                if(check != 1337) {
                    throw new IllegalStateException();
                }

                if(keyCode < 112) {
                    return this.down[keyCode];
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ab(" + ')');
        }
    }

    /**
     * Same lookup as isKeyDownChecked without a check value.
     */
    public boolean isKeyDownRange(int keyCode) {
        return keyCode >= 0 && keyCode < 112?this.down[keyCode]:false;
    }

    /**
     * New array holding the first releaseEventCount codes; with no release since the last reset it
     * is empty.
     */
    public static int[] copyReleaseEvents(InputBuffer buffer) {
        int[] copy = new int[689848607 * buffer.releaseEventCount];

        for(int i = 0; i < 689848607 * buffer.releaseEventCount; ++i) {
            copy[i] = buffer.releaseEvents[i];
        }

        return copy;
    }

    /**
     * New array holding pressLog's first pressLogCount codes.
     */
    public int[] copyPressLog(int check) {
        int[] copy = new int[this.pressLogCount];

        for(int i = 0; i < this.pressLogCount; ++i) {
            copy[i] = this.pressLog[i];
        }

        return copy;
    }

    /**
     * Returns container.primaryValue multiplied by 991060355 when which is 0, and secondaryValue
     * multiplied by -1539341951 for any other which.
     */
    public static int containerValue(Container container, int which) {
        if(container == null) {
            container.refresh(which);
        }

        return which == 0?container.primaryValue * 991060355:-1539341951 * container.secondaryValue;
    }

    /**
     * Queues a press as keyCode with char 0. When the queue has room, check must be -320593924 or
     * IllegalStateException is thrown and wrapped; when it is full the press is dropped before
     * check is looked at.
     */
    public static void enqueueKey(InputBuffer buffer, int keyCode, int check) {
        if(buffer == null) {
            buffer.enqueueKeyPress(keyCode, keyCode);
        }

        try {
            int next = buffer.keyWrite * -822332839 + 1 & 127;
            if(buffer.keyRead * 729836485 != next) {
                if(check != -320593924) {
                    throw new IllegalStateException();
                }

                buffer.keyCodes[buffer.keyWrite * -822332839] = keyCode;
                buffer.keyChars[-822332839 * buffer.keyWrite] = 0;
                buffer.keyWrite = 1939863017 * next;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ad(" + ')');
        }
    }

    /**
     * Same round reset as reset(byte), but pressLog, releaseLog and their counts stay as they are.
     */
    public void reset2() {
        this.keyRead = 1001826131 * this.keyMark;
        this.keyMark = 550756551 * this.keyWrite;
        this.pressEventCount = 0;
        this.releaseEventCount = 0;
        Arrays.fill(this.pressedFlags, false);
        Arrays.fill(this.releasedFlags, false);
    }

    /**
     * Press handling with no record-only branch and no pressLog entry.
     */
    @Override
    public boolean keyDown(int keyCode) {
        enqueueKey(this, keyCode, -320593924);
        this.down[keyCode] = true;
        this.pressedFlags[keyCode] = true;
        this.releasedFlags[keyCode] = false;
        if(-1355266525 * this.pressEventCount < 128) {
            this.pressEvents[(this.pressEventCount += 1984797067) * -1355266525 - 1] = keyCode;
        }

        return true;
    }

    /**
     * New array of the pressEventCount codes from pressEvents, in arrival order.
     */
    public static int[] copyPressEvents(InputBuffer buffer) {
        int[] copy = new int[-1355266525 * buffer.pressEventCount];

        for(int i = 0; i < -1355266525 * buffer.pressEventCount; ++i) {
            copy[i] = buffer.pressEvents[i];
        }

        return copy;
    }

    /**
     * With variantIds set, true when any variant looked up through ModelProvider has a modelId
     * that is not -1 after multiplying by -2059094647; an empty array gives false. Without
     * variantIds, the definition's own modelId gets the same test. A non-positive check throws
     * IllegalStateException whenever variantIds is set or the own modelId passes.
     */
    static boolean hasModel(SoundDefinition definition, byte check) {
        try {
            if(null != definition.variantIds) {
                if(check <= 0) {
                    throw new IllegalStateException();
                }

                int[] variants = definition.variantIds;

                for(int i = 0; i < variants.length; ++i) {
                    if(check <= 0) {
                        throw new IllegalStateException();
                    }

                    if(-1 != -2059094647 * ModelProvider.lookup(variants[i], 1999308982).modelId) {
                        return true;
                    }
                }
            } else if(-1 != -2059094647 * definition.modelId) {
                if(check <= 0) {
                    throw new IllegalStateException();
                }

                return true;
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.at(" + ')');
        }
    }

    /**
     * Sizes the logs to the event arrays; it reads releaseEvents.length, so releaseEvents must be
     * assigned first.
     */
    public void allocateArrays() {
        this.pressLog = new int[this.pressEvents.length];
        this.releaseLog = new int[this.releaseEvents.length];
    }

    @Override
    public boolean onFocusGained(boolean focused) {
        return false;
    }

    /**
     * Same queueing as onKeyTyped without the record-only test, and it returns false.
     */
    @Override
    public boolean onCharTyped(char typed) {
        int next = -822332839 * this.keyWrite + 1 & 127;
        if(729836485 * this.keyRead != next) {
            this.keyCodes[this.keyWrite * -822332839] = -1;
            this.keyChars[this.keyWrite * -822332839] = typed;
            this.keyWrite = 1939863017 * next;
        }

        return false;
    }

    /**
     * True when keyCode is 0 to 111 and pressed since the last reset; for a non-negative code,
     * check must be below 1971916558 or IllegalStateException is thrown and wrapped.
     */
    public boolean wasPressed(int keyCode, int check) {
        try {
            if(keyCode >= 0) {
                if(check >= 1971916558) {
                    throw new IllegalStateException();
                }

                if(keyCode < 112) {
                    return this.pressedFlags[keyCode];
                }

                if(check >= 1971916558) {
                    throw new IllegalStateException();
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ac(" + ')');
        }
    }

    @Override
    public boolean onFocusLost(boolean focused) {
        return false;
    }

    @Override
    public boolean onWindowActive(boolean active) {
        return false;
    }

    @Override
    public boolean onWindowInactive(boolean active) {
        return false;
    }

    /**
     * Same queue write as enqueueKeyPress, without a check value.
     */
    void pushKeyCode(int keyCode) {
        int next = this.keyWrite * -822332839 + 1 & 127;
        if(this.keyRead * 729836485 != next) {
            this.keyCodes[this.keyWrite * -822332839] = keyCode;
            this.keyChars[-822332839 * this.keyWrite] = 0;
            this.keyWrite = next * 1939863017;
        }

    }

    /**
     * Same as pollKeyChecked without a check value.
     */
    public final boolean pollKey() {
        if(-436309025 * this.keyMark == 729836485 * this.keyRead) {
            return false;
        } else {
            this.lastKey = -1887256713 * this.keyCodes[729836485 * this.keyRead];
            this.lastChar = this.keyChars[this.keyRead * 729836485];
            this.keyRead = -1934238963 * (729836485 * this.keyRead + 1 & 127);
            return true;
        }
    }

    public static int[] copyReleaseEvents2(InputBuffer buffer) {
        int[] copy = new int[689848607 * buffer.releaseEventCount];

        for(int i = 0; i < 689848607 * buffer.releaseEventCount; ++i) {
            copy[i] = buffer.releaseEvents[i];
        }

        return copy;
    }

    /**
     * pressEvents comes from its field initializer, so allocateArrays, called last, sees both
     * event arrays.
     */
    public InputBuffer() {
        this.pressEventCount = 0;
        this.releaseEvents = new int[128];
        this.releaseEventCount = 0;
        this.keyChars = new char[QUEUE_SIZE];
        this.keyCodes = new int[QUEUE_SIZE];
        this.keyRead = 0;
        this.keyWrite = 0;
        this.keyMark = 0;
        // Flag arrays cover key codes 0 to 111, the range every lookup tests.
        this.down = new boolean[112];
        this.pressedFlags = new boolean[112];
        this.releasedFlags = new boolean[112];
        this.allocateArrays();
    }

    public void reset3() {
        this.keyRead = 1001826131 * this.keyMark;
        this.keyMark = 550756551 * this.keyWrite;
        this.pressEventCount = 0;
        this.releaseEventCount = 0;
        Arrays.fill(this.pressedFlags, false);
        Arrays.fill(this.releasedFlags, false);
    }

    @Override
    public boolean pressKey(int keyCode) {
        enqueueKey(this, keyCode, -320593924);
        this.down[keyCode] = true;
        this.pressedFlags[keyCode] = true;
        this.releasedFlags[keyCode] = false;
        if(-1355266525 * this.pressEventCount < 128) {
            this.pressEvents[(this.pressEventCount += 1984797067) * -1355266525 - 1] = keyCode;
        }

        return true;
    }

    public static int[] copyPressEvents2(InputBuffer buffer) {
        int[] copy = new int[-1355266525 * buffer.pressEventCount];

        for(int i = 0; i < -1355266525 * buffer.pressEventCount; ++i) {
            copy[i] = buffer.pressEvents[i];
        }

        return copy;
    }

    public final boolean pollKeyAlt() {
        if(-436309025 * this.keyMark == 729836485 * this.keyRead) {
            return false;
        } else {
            this.lastKey = -1887256713 * this.keyCodes[729836485 * this.keyRead];
            this.lastChar = this.keyChars[this.keyRead * 729836485];
            this.keyRead = -1934238963 * (729836485 * this.keyRead + 1 & 127);
            return true;
        }
    }

    /**
     * New array holding releaseLog's first releaseLogCount codes.
     */
    public int[] copyReleaseLog(int check) {
        int[] copy = new int[this.releaseLogCount];

        for(int i = 0; i < this.releaseLogCount; ++i) {
            copy[i] = this.releaseLog[i];
        }

        return copy;
    }

    public int[] copyIntBuffer() {
        int[] copy = new int[689848607 * this.releaseEventCount];

        for(int i = 0; i < 689848607 * this.releaseEventCount; ++i) {
            copy[i] = this.releaseEvents[i];
        }

        return copy;
    }

    /**
     * Only the counts drop to 0; old codes stay in the arrays until later writes replace them.
     */
    public void reset3Alt() {
        this.pressLogCount = 0;
        this.releaseLogCount = 0;
    }

    /**
     * Release handling with no record-only branch and no releaseLog entry; subtracting 1168901409
     * raises the read count by one and the - 1 picks the old count's slot.
     */
    @Override
    public boolean keyUp(int keyCode) {
        this.down[keyCode] = false;
        this.pressedFlags[keyCode] = false;
        this.releasedFlags[keyCode] = true;
        if(689848607 * this.releaseEventCount < 128) {
            this.releaseEvents[(this.releaseEventCount -= 1168901409) * 689848607 - 1] = keyCode;
        }

        return true;
    }

    /**
     * Mirrors onKeyPressed for releases: in record-only mode only releaseEvents gets the code;
     * otherwise the flags are updated and the code goes to releaseEvents and releaseLog while each
     * has room. Always returns true.
     */
    @Override
    public boolean onKeyReleased(int keyCode, byte check) {
        if(Settings.recordOnly) {
            if(this.releaseEventCount * 689848607 < this.releaseEvents.length) {
                int[] events = this.releaseEvents;
                int index = this.releaseEventCount * 689848607;
                this.releaseEventCount = (index + 1) * -1168901409;
                events[index] = keyCode;
            }
        } else {
            try {
                this.down[keyCode] = false;
                this.pressedFlags[keyCode] = false;
                this.releasedFlags[keyCode] = true;
                if(689848607 * this.releaseEventCount < 128) {
                    this.releaseEvents[(this.releaseEventCount -= 1168901409) * 689848607 - 1] = keyCode;
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "kn.at(" + ')');
            }

            if(this.releaseLogCount < this.releaseLog.length) {
                this.releaseLog[this.releaseLogCount++] = keyCode;
            }
        }

        return true;
    }

    /**
     * Returns the live down array rather than a copy, so writes by the caller change key state.
     */
    public boolean[] getFlags() {
        return this.down;
    }

    /**
     * Instance form of enqueueKey, with the same check rule.
     */
    void enqueueKeyPress(int keyCode, int check) {
        try {
            int next = this.keyWrite * -822332839 + 1 & 127;
            if(this.keyRead * 729836485 != next) {
                if(check != -320593924) {
                    throw new IllegalStateException();
                }

                this.keyCodes[this.keyWrite * -822332839] = keyCode;
                this.keyChars[-822332839 * this.keyWrite] = 0;
                this.keyWrite = next * 1939863017;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ad(" + ')');
        }
    }
}
