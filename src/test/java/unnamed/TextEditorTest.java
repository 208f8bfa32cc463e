/*
 * Drives TextEditor through one job at a time: readiness, setters, replacing and filtering text,
 * typing and deleting, caret moves, scrolling, mouse presses and drags, clipboard, blink and caps.
 * Each test builds a ready editor with field(), places anchor and caret with setCaret, then checks
 * the text, offsets and scroll. getCaretRow and getAnchorColumn read the caret and anchor as
 * offsets into the text, and a counting change listener shows which calls notify.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import org.junit.jupiter.api.Test;

/** One test per job of the text field; the Font stand-in is 8 px a character and 15 px a line. */
class TextEditorTest {

    /** A focused field with a 200 x 120 view and a line cap of 5 holding text, caret and anchor at 0. */
    static TextEditor field(String text) {
        TextEditor editor = new TextEditor();
        editor.setDocumentHeight(5, (byte) 0);
        // applyEdit with a Font is what readies the editor; before it setCaret stores offsets
        // unclamped, as the first test shows.
        editor.applyEdit(new Font(), (byte) 0);
        // At 15 px a line, a 120 px tall view holds 8 lines.
        editor.setViewSize(200, 120, 400000000);
        editor.replaceText(text, 0);
        return editor;
    }

    static String text(TextEditor editor) {
        return editor.getDocument().getText((byte) 0);
    }

    static void caret(TextEditor editor, int anchor, int caret) {
        editor.setCaret(anchor, caret, 0);
    }

    static String clip(Clipboard clipboard) throws Exception {
        // Reads the clipboard back as a plain string.
        return (String) clipboard.getData(DataFlavor.stringFlavor);
    }

    @Test
    void makeReadyClampsWhatWasStoredBefore() {
        TextEditor editor = new TextEditor();
        editor.replaceText("ab cd", 0);
        // Before applyEdit, setCaret returns false and keeps 9 even though the text is only 5
        // characters long.
        assertFalse(editor.setCaret(7, 9, 0));
        assertEquals(9, editor.getCaretRow());
        // The first applyEdit readies the editor and clamps both stored offsets to the text length
        // 5; a repeat returns false.
        assertTrue(editor.applyEdit(new Font(), (byte) 0));
        assertTrue(editor.isEditableChecked((byte) 0));
        assertEquals(5, editor.getCaretRow());
        assertEquals(5, editor.getAnchorColumn());
        assertFalse(editor.applyEdit(new Font(), (byte) 0));
    }

    @Test
    void settersReportAChange() {
        TextEditor editor = field("ab cd");
        int[] changes = new int[1];
        editor.setChangeListener(g -> changes[0]++);
        // A setter returns true only when the value differs: the same size gives false, and
        // setAlignment(3, 0) is false from the start, so those are the values already held.
        assertFalse(editor.setViewSize(200, 120, 400000000));
        assertTrue(editor.setViewSize(100, 120, 400000000));
        assertFalse(editor.setAlignment(3, 0, -1500000000));
        assertTrue(editor.setAlignment(1, 2, -1500000000));
        assertFalse(editor.setAlignment(1, 2, -1500000000));
        // Mode 4 keeps digits and k, so "12xyk" becomes "12k" and the caret at 5 is clamped to the
        // new length 3.
        editor.replaceText("12xyk", 0);
        caret(editor, 5, 5);
        assertTrue(editor.setEditMode(4, -1677752388));
        assertEquals("12k", text(editor));
        assertEquals(3, editor.getCaretRow());
        assertEquals(3, editor.getAnchorColumn());
        // The second setEditMode(4) leaves the text alone and returns false.
        assertFalse(editor.setEditMode(4, -1677752388));
        // A character limit of 2 cuts "12k" to "12".
        assertTrue(editor.setCharLimitChecked(2));
        assertEquals("12", text(editor));
        assertEquals(3, changes[0]);
    }

    @Test
    void replaceTextFiltersAndFiresOnlyOnADifference() {
        TextEditor editor = field("ab cd");
        int[] changes = new int[1];
        editor.setChangeListener(g -> changes[0]++);
        // Setting the same text returns false; mode 3 then filters "a1b2" down to its digits "12".
        assertFalse(editor.replaceText("ab cd", 0));
        editor.setEditMode(3, -1677752388);
        assertTrue(editor.replaceText("a1b2", 0));
        assertEquals("12", text(editor));
        // Two notifications come from this sequence: setEditMode(3) empties "ab cd", since mode 3
        // keeps only digits, and the replaceText that returned true.
        assertEquals(2, changes[0]);
    }

    @Test
    void insertCharFiltersReplacesTheSelectionAndMovesTheCaret() {
        TextEditor editor = field("ab cd");
        int[] changes = new int[1];
        editor.setChangeListener(g -> changes[0]++);
        caret(editor, 5, 5);
        // Typing at the end appends and moves caret and anchor together to 6.
        assertTrue(editor.insertChar('x', 2000000000));
        assertEquals("ab cdx", text(editor));
        assertEquals(6, editor.getCaretRow());
        assertEquals(6, editor.getAnchorColumn());
        assertEquals(1, changes[0]);
        // The selection 0..2 is replaced by the typed character, leaving the caret just after it
        // at 1.
        caret(editor, 0, 2);
        editor.insertChar('z', 2000000000);
        assertEquals("z cdx", text(editor));
        assertEquals(1, editor.getCaretRow());
        editor.replaceText("", 0);
        editor.setEditMode(4, -1677752388);
        // In mode 4 insertChar returns true for every character, including the x and y it drops,
        // so only the text shows the filter.
        for (char c : "12xyk".toCharArray()) {
            assertTrue(editor.insertChar(c, 2000000000));
        }
        assertEquals("12k", text(editor));
    }

    @Test
    void deletesTakeTheSelectionFirst() {
        TextEditor editor = field("ab cd");
        caret(editor, 5, 5);
        // Caret 5 deletes the d before it and steps back to 4.
        editor.deleteCharBeforeChecked((byte) 60);
        assertEquals("ab c", text(editor));
        assertEquals(4, editor.getCaretRow());
        editor.replaceText("ab cd", 0);
        caret(editor, 0, 0);
        // Caret 0 deletes the a after it.
        editor.deleteCharAfterChecked(2000000000);
        assertEquals("b cd", text(editor));
        editor.replaceText("ab cd", 0);
        caret(editor, 1, 1);
        // The forward word delete runs to the end of the word, so from 1 it removes only "b".
        editor.deleteWordChecked(1492606201);
        assertEquals("a cd", text(editor));
        editor.replaceText("ab cd", 0);
        caret(editor, 3, 3);
        // The backward word delete from 3, the start of "cd", takes "ab " back to 0.
        TextEditor.deleteWordBackwardStatic(editor, (byte) 0);
        assertEquals("cd", text(editor));
        assertEquals(0, editor.getCaretRow());
        editor.replaceText("ab cd", 0);
        // With a selection 1..4 only the selection "b c" is removed and no word is touched.
        caret(editor, 1, 4);
        TextEditor.deleteWordBackwardStatic(editor, (byte) 0);
        assertEquals("ad", text(editor));
        assertEquals(1, editor.getCaretRow());
        // With nothing selected deleteSelection reports false.
        assertFalse(editor.deleteSelection(0));
    }

    @Test
    void movesStepAndExtendKeepsTheAnchor() {
        TextEditor editor = field("ab cd");
        caret(editor, 4, 4);
        // From 4, inside "cd", a word move left lands on its start 3; from the space at 2 a word
        // move right lands on the end of "cd", 5.
        editor.moveWordLeft(false, -900931832);
        assertEquals(3, editor.getCaretRow());
        caret(editor, 2, 2);
        TextEditor.moveWordRightStatic(editor, false, -1145064746);
        assertEquals(5, editor.getCaretRow());
        caret(editor, 4, 2);
        // Without extend, moving right from a selection 4..2 collapses it to its right end 4
        // instead of stepping past it; moving left with extend keeps the anchor at 4 and steps the
        // caret to 1.
        TextEditor.moveRightStaticChecked(editor, false, -327983032);
        assertEquals(4, editor.getCaretRow());
        caret(editor, 4, 2);
        editor.moveLeft(true, 0);
        assertEquals(1, editor.getCaretRow());
        assertEquals(4, editor.getAnchorColumn());
        editor.selectAll(0);
        assertEquals(0, editor.getAnchorColumn());
        assertEquals(5, editor.getCaretRow());
        editor.replaceText("ab\ncd\nef", 0);
        caret(editor, 4, 4);
        // Line end from 4 is 5; extending to the line start then puts the caret at 3 with the
        // anchor left at 5.
        editor.extendToLineEnd(false, 0);
        assertEquals(5, editor.getCaretRow());
        editor.extendToLineStart(true, 0);
        assertEquals(3, editor.getCaretRow());
        assertEquals(5, editor.getAnchorColumn());
        editor.moveLineDown(false, -680518357);
        assertEquals(6, editor.getCaretRow());
        editor.moveLineUp(false, (byte) 75);
        assertEquals(3, editor.getCaretRow());
        // A page of the 120 px view is 8 lines, more than the 3 present, so page down stops on the
        // last line's start 6 and page up at 0.
        editor.movePageDown(false, 0);
        assertEquals(6, editor.getCaretRow());
        editor.movePageUp(false, (byte) -52);
        assertEquals(0, editor.getCaretRow());
        TextEditor.moveToDocEndStatic(editor, false, 0);
        assertEquals(8, editor.getCaretRow());
        editor.extendToDocStart(false, 0);
        assertEquals(0, editor.getCaretRow());
        // Row moves go to the last or first line in view: from 0 the caret goes to 6, the start of
        // the last line, and back.
        editor.moveToRowEnd(false, (byte) 0);
        assertEquals(6, editor.getCaretRow());
        editor.moveToRowStart(false, (byte) 0);
        assertEquals(0, editor.getCaretRow());
    }

    @Test
    void scrollClampsAndFollowsTheCaret() {
        // 75 characters at 8 px are 600 px wide in a 300 px view; the x scroll clamps 400 to 302
        // and -5 to 0.
        TextEditor editor = field("x".repeat(75));
        editor.setViewSize(300, 120, 400000000);
        assertTrue(editor.setScroll(400, 0, -300000000));
        assertEquals(302, TextEditor.getScrollXStatic(editor, (byte) 0));
        editor.setScroll(-5, 0, -300000000);
        assertEquals(0, TextEditor.getScrollXStatic(editor, (byte) 0));
        // Placing the caret at 40, 320 px in, scrolls x to 30 by itself to keep the caret in view.
        caret(editor, 40, 40);
        assertEquals(30, TextEditor.getScrollXStatic(editor, (byte) 0));
        // The line cap is raised to 30 so that 20 lines fit; at 15 px they are 300 px in a 100 px
        // view, so y scroll tops out at 200: 190 plus one line of 15 clamps to 200, and one line
        // up gives 185.
        editor.setDocumentHeight(30, (byte) 0);
        editor.replaceText("\n".repeat(19), 0);
        editor.setViewSize(200, 100, 400000000);
        editor.setScroll(0, 190, -300000000);
        editor.scrollLineDownChecked(0);
        assertEquals(200, editor.getScrollYChecked(0));
        TextEditor.scrollLineUpStatic(editor, (byte) 0);
        assertEquals(185, editor.getScrollYChecked(0));
    }

    @Test
    void pressesSelectTheWordThenTheLineAndDragsExtend() {
        TextEditor editor = field("ab cd\nef gh");
        TextEditor.applyDragSelection(editor, 30, 2, false, false, -1718147780);
        assertEquals(4, editor.getCaretRow());
        TextEditor.applyDragSelection(editor, 30, 2, false, false, -1718147780);
        assertEquals(3, editor.getAnchorColumn());
        assertEquals(5, editor.getCaretRow());
        TextEditor.applyDragSelection(editor, 30, 2, false, false, -1718147780);
        assertEquals(0, editor.getAnchorColumn());
        assertEquals(5, editor.getCaretRow());
        TextEditor.setModifiedStatic(editor, true, 1485355144);
        editor.applyDragRow(10, 20);
        assertEquals(0, editor.getAnchorColumn());
        assertEquals(11, editor.getCaretRow());
        TextEditor.applyDragSelection(editor, 0, 20, true, false, -1718147780);
        editor.applyDragRow(30, 2);
        assertEquals(8, editor.getAnchorColumn());
        assertEquals(3, editor.getCaretRow());
    }

    @Test
    void copyCutAndPaste() throws Exception {
        TextEditor editor = field("ab cd");
        Clipboard clipboard = new Clipboard("t");
        caret(editor, 0, 2);
        // copyWithGuardSelection copies the selection and leaves the text; copyWithGuard cuts it,
        // leaving the caret at 0.
        editor.copyWithGuardSelection(clipboard, (byte) 0);
        assertEquals("ab", clip(clipboard));
        assertEquals("ab cd", text(editor));
        editor.copyWithGuard(clipboard, (byte) 0);
        assertEquals(" cd", text(editor));
        assertEquals(0, editor.getCaretRow());
        // Mode 3 keeps only the digit of "x1y", so the paste replaces the selected "00" of "5009"
        // with "1" and leaves the caret after it at 2.
        clipboard.setContents(new StringSelection("x1y"), null);
        editor.setEditMode(3, -1677752388);
        editor.replaceText("5009", 0);
        caret(editor, 1, 3);
        editor.pasteFromClipboardChecked(clipboard, 1205453202);
        assertEquals("519", text(editor));
        assertEquals(2, editor.getCaretRow());
    }

    @Test
    void blinkAndActiveState() {
        TextEditor editor = field("ab cd");
        // Turning the flag on returns true and shows the cursor; the blink phase turns off after
        // 30 ticks and back on after 30 more.
        assertTrue(TextEditor.setModifiedStatic(editor, true, 1485355144));
        assertTrue(editor.isCursorBlinkOn());
        for (int i = 0; i < 30; i++) {
            editor.tickBlink();
        }
        assertFalse(editor.isCursorBlinkOn());
        for (int i = 0; i < 30; i++) {
            editor.tickBlink();
        }
        assertTrue(editor.isCursorBlinkOn());
        // Turning it off collapses the selection 1..4 onto its caret end 4 and hides the cursor.
        caret(editor, 1, 4);
        assertTrue(TextEditor.setModifiedStatic(editor, false, 1485355144));
        assertEquals(4, editor.getAnchorColumn());
        assertFalse(editor.isCursorBlinkOn());
    }

    @Test
    void commitPendingCutsAtTheCaps() {
        TextEditor editor = field("abcdefghijklmn");
        // The cap of 10 drops "klmn" and pulls the selection 12..14 back to 10.
        caret(editor, 12, 14);
        assertTrue(editor.setCharLimitChecked(10));
        assertEquals("abcdefghij", text(editor));
        assertEquals(10, editor.getCaretRow());
        assertEquals(10, editor.getAnchorColumn());
        // A line cap of 1 keeps only "ab"; a width of 40 keeps "ab cd", which is 40 px at 8 px a
        // character.
        editor.setDocumentHeight(1, (byte) 0);
        editor.replaceText("ab\ncd", 0);
        assertEquals("ab", text(editor));
        editor.setColumnsChecked(40, -1088391311);
        editor.replaceText("ab cd ef", 0);
        assertEquals("ab cd", text(editor));
    }

    @Test
    void strayJobs() {
        // Zigzag varints: 5 is 2 with the low bit set, giving -3; 0xAC 0x02 is the varint 300,
        // which maps back to 150.
        assertEquals(-3, TextEditor.readZigZagValue(new PacketBuffer(new byte[] {5})));
        assertEquals(150, TextEditor.readZigZagValue(new PacketBuffer(new byte[] {(byte) 0xAC, 2})));
    }
}
