/*
 * Tests InputBuffer's per-key state, its press and release logs, and its queue of typed input,
 * which is read only after a reset. It also tests InputHandler, which binds a Session's TextEditor
 * so that key codes and characters move the caret, edit text, use the clipboard and submit.
 * Helpers build a ready editor, wrap it in a session, read its text and drain Network.outgoing,
 * the static queue of sent messages. Several tests call sent(null) first to empty that queue, and
 * many check that paired method variants behave the same.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class KeyboardTest {

    // lastKey is stored as code * -1887256713; this reads it back.
    static int lastKey(InputBuffer b) {
        return b.lastKey * 2044709447;
    }

    @Test
    void pressReleaseAndResetSetTheKeyState() {
        InputBuffer b = new InputBuffer();
        // A press in range returns true and sets three things: down, pressed this frame, and not
        // released.
        assertTrue(b.onKeyPressed(5, 0));
        b.onKeyPressed(6, 0);
        assertTrue(b.isKeyDown(5) && b.wasPressed(5, 0) && !b.wasReleased(5, 0));
        // Both copies list the presses in the order they happened.
        assertArrayEquals(new int[] {5, 6}, InputBuffer.copyPressEvents(b));
        assertArrayEquals(new int[] {5, 6}, b.copyPressLog(0));
        // Releasing clears the pressed flag for this frame and logs the release.
        assertTrue(b.onKeyReleased(5, (byte) 0));
        assertTrue(!b.isKeyDown(5) && !b.wasPressed(5, 0) && b.wasReleased(5, 0));
        assertArrayEquals(new int[] {5}, InputBuffer.copyReleaseEvents(b));
        assertArrayEquals(new int[] {5}, b.copyReleaseLog(0));
        // Reset clears the per-frame flags and all four logs, but a key still held, 6, stays down.
        b.reset((byte) 0);
        assertTrue(b.isKeyDown(6));
        assertFalse(b.wasPressed(6, 0) || b.wasReleased(5, 0));
        assertEquals(0, InputBuffer.copyPressEvents(b).length + b.copyPressLog(0).length
                + InputBuffer.copyReleaseEvents(b).length + b.copyReleaseLog(0).length);
        // Codes -1, 112 and 200 all read as not down, not pressed and not released. Pressing 112,
        // however, throws ErrorWrapper.
        for (int code : new int[] {-1, 112, 200}) {
            assertFalse(b.isKeyDown(code) || b.isKeyDownRange(code) || b.wasPressed(code, 0) || b.wasReleased(code, 0));
        }
        assertThrows(ErrorWrapper.class, () -> b.onKeyPressed(112, 0));
    }

    @Test
    void queueDrainsInOrderAfterResetAndHolds127() {
        InputBuffer b = new InputBuffer();
        b.onKeyPressed(5, 0);
        // Input queued before a reset cannot be polled until that reset happens.
        b.onKeyTyped('a', (byte) 0);
        assertFalse(b.pollKeyChecked((byte) 0));
        b.reset((byte) 0);
        // 'z' arrives after the reset, so it stays hidden. The polls return 5 with char 0, then -1
        // with 'a', then nothing.
        b.onKeyTyped('z', (byte) 0);
        assertTrue(b.pollKeyChecked((byte) 0));
        assertEquals(5, lastKey(b));
        assertEquals(0, b.lastChar);
        assertTrue(b.pollKeyChecked((byte) 0));
        assertEquals(-1, lastKey(b));
        assertEquals('a', b.lastChar);
        assertFalse(b.pollKeyChecked((byte) 0));

        InputBuffer full = new InputBuffer();
        // Of the 130 characters typed, only 127 can be polled. The bound of 200 stops the loop if
        // polling never returns false.
        for (int i = 0; i < 130; i++) {
            full.onKeyTyped((char) ('0' + i), (byte) 0);
        }
        full.reset((byte) 0);
        int polled = 0;
        while (polled < 200 && full.pollKeyChecked((byte) 0)) {
            polled++;
        }
        assertEquals(127, polled);
    }

    // The twin feeds, resets and polls must do the same.
    @Test
    void twinFeedsResetsAndPollsAgree() {
        for (int v = 1; v < 3; v++) {
            InputBuffer b = new InputBuffer();
            List<String> seen = new ArrayList<>();
            for (int frame = 0; frame < 2; frame++) {
                // Running two frames shows that the logs and the queue start over after each
                // reset. Variant 1 uses keyDown, onCharTyped, reset2 and pollKey. Variant 2 uses
                // pressKey, pushKeyCode, reset3 and pollKeyAlt.
                for (int code = 7; code < 10; code++) {
                    if (v == 1) {
                        b.keyDown(code);
                    } else {
                        b.pressKey(code);
                    }
                }
                assertArrayEquals(new int[] {7, 8, 9}, InputBuffer.copyPressEvents2(b), "press " + v);
                if (v == 1) {
                    b.onCharTyped('q');
                } else {
                    // pushKeyCode queues a key entry with char 0, so it reads "9:0". onCharTyped
                    // queues key -1 with the char.
                    b.pushKeyCode(9);
                }
                b.keyUp(7);
                assertTrue(b.wasReleased(7, 0) && !b.isKeyDown(7), "release " + v);
                // Both variants share keyUp, so both release logs must hold just 7.
                assertArrayEquals(new int[] {7}, b.copyIntBuffer(), "release " + v);
                assertArrayEquals(new int[] {7}, InputBuffer.copyReleaseEvents2(b), "release " + v);
                if (v == 1) {
                    b.reset2();
                } else {
                    b.reset3();
                }
                for (int n = 0; n < 10; n++) {
                    boolean got = v == 1 ? b.pollKey() : b.pollKeyAlt();
                    if (!got) {
                        break;
                    }
                    seen.add(lastKey(b) + ":" + (int) b.lastChar);
                }
            }
            String typed = v == 2 ? "9:0" : "-1:" + (int) 'q';
            assertEquals(List.of("7:0", "8:0", "9:0", typed, "7:0", "8:0", "9:0", typed), seen, "variant " + v);
        }
    }

    @Test
    void hasModelTellsAModelFromNone() {
        SoundDefinition none = new SoundDefinition();
        // The model id is stored scaled, and -1 marks a definition with no model.
        none.modelId = -1 * 1244549305;
        SoundDefinition some = new SoundDefinition();
        some.modelId = 4 * 1244549305;
        // Registering under ids 11 and 12 lets variantIds point at them.
        ModelProvider.soundDefinitions.put(11, none);
        ModelProvider.soundDefinitions.put(12, some);
        assertFalse(InputBuffer.hasModel(none, (byte) 1));
        assertTrue(InputBuffer.hasModel(some, (byte) 1));
        SoundDefinition varied = new SoundDefinition();
        // With variantIds set, the answer comes from the listed definitions: 11 alone gives false,
        // and adding 12 gives true.
        varied.variantIds = new int[] {11};
        assertFalse(InputBuffer.hasModel(varied, (byte) 1));
        varied.variantIds = new int[] {11, 12};
        assertTrue(InputBuffer.hasModel(varied, (byte) 1));
        // The second argument 0 throws, while 1 succeeds.
        assertThrows(ErrorWrapper.class, () -> InputBuffer.hasModel(varied, (byte) 0));
    }

    /** A focused, ready field (line cap 5, view 200 x 120) whose Enter inserts a newline. */
    static TextEditor field() {
        TextEditor editor = new TextEditor();
        editor.setDocumentHeight(5, (byte) 0);
        editor.applyEdit(new Font(), (byte) 0);
        editor.setViewSize(200, 120, 400000000);
        return editor;
    }

    static Session session(TextEditor editor, String message) {
        // The Attachment holds the editor, the focus message and the submit message, and each
        // shows up as a payload in sent.
        return new Session(new Attachment(editor, message, "submit"), new KeyMap());
    }

    static String text(TextEditor editor) {
        return editor.getDocument().getText((byte) 0);
    }

    /** Takes the sent messages off the outgoing queue: payload, then "@" if from the given session. */
    static List<String> sent(Session from) {
        List<String> out = new ArrayList<>();
        // Each node is unlinked after it is read, so a later call returns only newer messages.
        for (Node node = Network.outgoing.first(); node != null; node = Network.outgoing.next()) {
            Message message = (Message) node;
            out.add(message.payload + (message.source == from ? "@" : ""));
            node.unlink();
        }
        return out;
    }

    @Test
    void attachSendsTheFocusMessageAndDetachSendsItAgain() {
        sent(null);
        TextEditor editor = field();
        Session one = session(editor, "one");
        InputHandler h = new InputHandler();
        // Attaching marks the editor modified and sends the focus message. Attaching the same
        // session again sends nothing more, so only one "one@" appears.
        h.attach(one, (byte) 1);
        assertTrue(TextEditor.isModifiedStatic(editor, (byte) 0));
        h.attach(one, (byte) 1);
        assertEquals(List.of("one@"), sent(one));
        Session two = session(field(), "two");
        // Switching sessions clears the first editor's flag and sends the old focus message again,
        // followed by the new one. "two" has no "@" because it comes from the other session.
        h.attach(two, (byte) 1);
        assertFalse(TextEditor.isModifiedStatic(editor, (byte) 0));
        assertEquals(List.of("one@", "two"), sent(one));
        h.detach();
        assertNull(h.getTarget());
        assertFalse(TextEditor.isModifiedStatic(two.attachment.editor, (byte) 0));
        assertEquals(List.of("two@"), sent(two));
    }

    @Test
    void keysAndCharsEditTheBoundField() throws Exception {
        sent(null);
        TextEditor editor = field();
        Session s = session(editor, "focus");
        InputHandler h = new InputHandler();
        h.attach(s, (byte) 1);
        // After a and b, key 96 moves the caret back one, so x lands between them. The count of 4
        // covers the two chars, the key and x.
        h.onCharTyped('a');
        h.onCharTyped('b');
        h.keyDown(96);
        h.onCharTyped('x');
        assertEquals("axb", text(editor));
        assertEquals(2, editor.getCaretRow());
        assertEquals(4, s.notifications);
        h.keyDown(97);
        h.keyDown(85);
        h.keyDown(96);
        h.keyDown(96);
        h.keyDown(101);
        assertEquals("x", text(editor));
        // Key 84 inserts a newline at the caret, which is at 0 here.
        h.keyDown(84);
        assertEquals("\nx", text(editor));
        // With 82 held, 48 selects everything and 66 copies it to the clipboard that
        // Keys.bindings.resolve(0) returns. 65 then cuts it.
        h.keyDown(82);
        h.keyDown(48);
        h.keyDown(66);
        assertEquals("\nx", Keys.bindings.resolve(0).getData(DataFlavor.stringFlavor));
        h.keyDown(65);
        assertEquals("", text(editor));
        Keys.bindings.resolve(0).setContents(new StringSelection("ab cd"), null);
        // 67 pastes "ab cd" and leaves the caret at 5. With 82 still held, 96 stops at 3 and 97
        // returns to 5, and 85 removes "cd".
        h.keyDown(67);
        h.keyDown(96);
        assertEquals(3, editor.getCaretRow());
        h.keyDown(97);
        assertEquals(5, editor.getCaretRow());
        h.keyDown(85);
        assertEquals("ab ", text(editor));
        h.keyUp(82);
        // This drains the focus message that the attach sent.
        assertEquals(List.of("focus@"), sent(s));
        // With the line cap at 1, key 84 cannot add a line. Instead it returns false, sends
        // "submit@", then drops the binding, which sends "focus@".
        editor.setLineCountAlt(1);
        assertTrue(h.keyDown(84) == false && h.getTarget() == null);
        assertEquals(List.of("submit@", "focus@"), sent(s));
        h.attach(s, (byte) 1);
        // Key 13 also drops the binding, so the focus message appears twice, once from the attach
        // and once from the drop.
        h.keyDown(13);
        assertNull(h.getTarget());
        assertEquals(List.of("focus@", "focus@"), sent(s));
    }

    @Test
    void lineAndPageKeysMoveTheCaret() {
        TextEditor editor = field();
        InputHandler h = new InputHandler();
        h.attach(session(editor, null), (byte) 1);
        editor.replaceText("ab\ncd\nef", 0);
        // Each step is {held modifier, key, expected caret}. In "ab\ncd\nef" the lines start at 0,
        // 3 and 6, and the text ends at 8. So 99 moves from 0 to 3 and then to 6, 98 goes back to
        // 3, and 103 and 102 jump to the line's end, 5, and start, 3. With 82 held they jump to 8
        // and 0. 105 and 104 give 6 and 0 either way.
        int[][] steps = {{0, 99, 3}, {0, 99, 6}, {0, 98, 3}, {0, 103, 5}, {0, 102, 3}, {82, 103, 8}, {82, 102, 0},
            {0, 105, 6}, {0, 104, 0}, {82, 105, 6}, {82, 104, 0}};
        for (int[] step : steps) {
            h.keyDown(step[0]);
            h.keyDown(step[1]);
            h.keyUp(step[0]);
            assertEquals(step[2], editor.getCaretRow(), "key " + step[1] + " with " + step[0]);
        }
    }

    @Test
    void modifiersAreRecordedOnPressAndClearedOnRelease() {
        InputHandler h = new InputHandler();
        // Without a bound session, pressing 82 records no modifier.
        h.keyDown(82);
        assertFalse(h.ctrlDown);
        h.attach(session(field(), null), (byte) 1);
        // Modifier keys return false from both press sinks, yet they still set the flags.
        assertFalse(h.keyDown(82) || h.pressKey(81));
        assertTrue(h.ctrlDown && h.shiftDown);
        h.detach();
        // Releasing clears the flags even after detach.
        assertFalse(h.keyUp(82) || h.onKeyReleased(81, (byte) 0));
        assertFalse(h.ctrlDown || h.shiftDown);
    }

    // The five binds and five drops must do the same.
    @Test
    void twinBindsAndDropsAgree() {
        sent(null);
        for (int v = 0; v < 5; v++) {
            TextEditor editor = field();
            // The submit message is null here because only the focus message is checked.
            Session s = new Session(new Attachment(editor, "focus", null), new KeyMap());
            InputHandler h = new InputHandler();
            if (v == 0) {
                h.attach(s, (byte) 1);
            } else if (v == 1) {
                h.bind(s);
            } else if (v == 2) {
                h.attachTarget(s);
            } else if (v == 3) {
                InputHandler.attachTo(h, s);
            } else {
                InputHandler.rebind(h, s);
            }
            // Every bind must make the session the target and mark the editor modified. Every drop
            // must undo both, and each pair sends the focus message twice.
            assertSame(s, h.getTarget());
            assertTrue(TextEditor.isModifiedStatic(editor, (byte) 0), "bind " + v);
            if (v == 0) {
                h.detach();
            } else if (v == 1) {
                h.release();
            } else if (v == 2) {
                h.disconnect();
            } else if (v == 3) {
                InputHandler.resetTarget(h, 0);
            } else {
                h.resetTargetInstance(0);
            }
            assertNull(h.getTarget());
            assertFalse(TextEditor.isModifiedStatic(editor, (byte) 0), "drop " + v);
            assertEquals(List.of("focus@", "focus@"), sent(s), "variant " + v);
        }
    }

    // The three press sinks, the two char sinks and dispatchCommand must edit alike: type "ab",
    // Left, "x", then select all and cut.
    @Test
    void twinPressAndCharSinksAgree() {
        for (int v = 0; v < 3; v++) {
            TextEditor editor = field();
            Session s = session(editor, null);
            InputHandler h = new InputHandler();
            h.attach(s, (byte) 1);
            for (char c : "ab".toCharArray()) {
                // Variant 0 types through onCharTyped and the others through onKeyTyped. Both
                // return false for plain characters.
                assertFalse(v == 0 ? h.onCharTyped(c) : h.onKeyTyped(c, (byte) 0));
            }
            for (int key : new int[] {96, -1, 82, 48}) {
                if (key == -1) {
                    h.onKeyTyped('x', (byte) 0);
                } else if (v == 0) {
                    h.onKeyPressed(key, 0);
                } else if (v == 1) {
                    h.keyDown(key);
                } else {
                    h.pressKey(key);
                }
            }
            assertEquals("axb", text(editor), "variant " + v);
            // The notification count must agree across the three press sinks.
            assertEquals(5, s.notifications, "variant " + v);
            // With 82 still held, 65 cuts the text selected by 48, and both entry points return
            // true.
            assertTrue(v == 2 ? h.dispatchCommand(65, (byte) 2) : InputHandler.dispatchKey(h, 65, (byte) 2));
            assertEquals("", text(editor), "variant " + v);
        }
    }
}
