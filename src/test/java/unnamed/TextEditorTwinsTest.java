/*
 * Checks that each group of TextEditor methods doing one job, meaning the plain call with its
 * other names and static forms, leaves an editor in one state from one start. Most cases start
 * from lines(), a five-line text in a two-line view with selection 13..16 and y scroll 18, and
 * compare the string state() builds: the text with newlines shown as '/', then anchor..caret and
 * both scroll offsets. twins() runs each member of a group on a fresh editor, same() compares
 * return values, and moveTwins() runs each move both plain and extending.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

/** The twins of each TextEditor job give one result on the same input. */
class TextEditorTwinsTest {

    static final String LINES = "ab cd\nef gh\nij kl\nmn op\nqr";

    /** Five lines in a 200 x 30 view (two rows a page); anchor 13, caret 16, scrolled down 18. */
    static TextEditor lines() {
        TextEditor editor = TextEditorTest.field(LINES);
        editor.setViewSize(200, 30, 400000000);
        editor.setCaret(13, 16, 0);
        return editor;
    }

    static String state(TextEditor editor) {
        return TextEditorTest.text(editor).replace("\n", "/") + " " + editor.getAnchorColumn() + ".." + editor.getCaretRow()
                + " scroll " + TextEditor.getScrollXStatic(editor, (byte) 0) + "," + editor.getScrollYChecked(0);
    }

    @SafeVarargs
    static void twins(String expected, java.util.function.Supplier<TextEditor> setup, Consumer<TextEditor>... group) {
        for (int i = 0; i < group.length; i++) {
            // A fresh editor for each twin keeps one twin from seeing state left by another; the
            // index in the message names the twin that differs.
            TextEditor editor = setup.get();
            group[i].accept(editor);
            assertEquals(expected, state(editor), "twin " + i);
        }
    }

    @SafeVarargs
    static <T> void same(T expected, Function<TextEditor, T>... group) {
        for (int i = 0; i < group.length; i++) {
            // Each function gets its own editor from lines().
            assertEquals(expected, group[i].apply(lines()), "twin " + i);
        }
    }

    @Test
    void bindTwins() {
        // Built without applyEdit, so caret 2..3 and scroll (400, 7) are stored unchecked; each
        // bind twin must ready the editor, clamp x to 22 and keep y 7, which fits within the 15 px
        // by which two lines exceed the view.
        java.util.function.Supplier<TextEditor> unbound = () -> {
            TextEditor editor = new TextEditor();
            editor.setDocumentHeight(5, (byte) 0);
            editor.setViewSize(20, 15, 400000000);
            editor.replaceText("ab cd\nef", 0);
            editor.setCaret(2, 3, 0);
            editor.setScroll(400, 7, -300000000);
            return editor;
        };
        Font font = new Font();
        // 22 follows the same arithmetic as 302 in TextEditorTest: 40 px of text less a 20 px
        // view, plus 2.
        twins("ab cd/ef 2..3 scroll 22,7", unbound, e -> e.applyEdit(font, (byte) 0), e -> e.copySelectionAlt(font),
                e -> e.applySelectionEvent(font), e -> e.applySelectionEventSecond(font), e -> e.applySelectionEventThird(font));
    }

    @Test
    void configureTwins() {
        // A limit of 3 is a change, repeating it is not, and -1 is a further change that leaves
        // getMaxLength at Integer.MAX_VALUE.
        for (Function<TextEditor, String> maxLength : java.util.List.<Function<TextEditor, String>>of(
                e -> "" + e.setMaxLength(3, 0) + e.setMaxLength(3, 0) + e.setMaxLength(-1, 0),
                e -> "" + e.setMaxLengthAlt(3) + e.setMaxLengthAlt(3) + e.setMaxLengthAlt(-1),
                e -> "" + e.setMaxLengthDefault(3) + e.setMaxLengthDefault(3) + e.setMaxLengthDefault(-1))) {
            TextEditor editor = lines();
            assertEquals("truefalsetrue", maxLength.apply(editor));
            assertEquals(Integer.MAX_VALUE, editor.getMaxLength());
        }
        // A character limit of 4 cuts the text to "ab c".
        same("true " + LINES.substring(0, 4), e -> e.setCharLimitChecked(4) + " " + TextEditorTest.text(e),
                e -> e.setCharLimitAlt(4, 0) + " " + TextEditorTest.text(e));
        // A 40 px tall view shows 2 whole lines of 15 px, so getPageRows is 2, printed as 40 after
        // the multiply by 20, and y scroll 18 stays valid.
        same("true false 18,40", e -> e.setViewSize(30, 40, 400000000) + " " + e.setViewSize(30, 40, 400000000) + " " + e.getScrollYChecked(0) + "," + (e.getPageRows(0) * 20),
                e -> e.setViewSizeChanged(30, 40) + " " + e.setViewSizeChanged(30, 40) + " " + e.getScrollYChecked(0) + "," + (e.getPageRows(0) * 20),
                e -> e.updateViewSize(30, 40) + " " + e.updateViewSize(30, 40) + " " + e.getScrollYChecked(0) + "," + (e.getPageRows(0) * 20));
        // setEditMode gives true for mode 3, which strips LINES, but false for mode 4 on the now
        // empty text, though all three getters then read 4: the result reports a text change, not
        // a mode change.
        same("true false b1 4 4 4", e -> e.setEditMode(3, -1677752388) + " " + e.setEditMode(4, -1677752388) + mode(e),
                e -> e.setEditModeChecked(3) + " " + e.setEditModeChecked(4) + mode(e),
                e -> e.setEditModeFlag(3) + " " + e.setEditModeFlag(4) + mode(e));
    }

    /** What mode 4 keeps of a text, and the three mode getters. */
    static String mode(TextEditor editor) {
        // Mode 4 keeps "b1" of "bdf1x", dropping d, f and x.
        editor.replaceText("bdf1x", 0);
        return " " + TextEditorTest.text(editor) + " " + editor.getEditModeCode() + " " + editor.getEditModeValue() + " "
                + editor.getEditModeCodeAlt((byte) 0);
    }

    @Test
    void filterTwins() {
        for (int mode : new int[] {3, 4}) {
            TextEditor editor = lines();
            editor.setEditMode(mode, -1677752388);
            // Every ASCII character is checked in both modes against all three printable tests.
            for (char c = 0; c < 128; c++) {
                boolean accepted = editor.isPrintableChar(c, -945420230);
                assertEquals(accepted, TextEditor.isPrintableStatic(editor, c), "mode " + mode + " char " + c);
                assertEquals(accepted, TextEditor.isPrintableStaticAlt(editor, c), "mode " + mode + " char " + c);
            }
            // Mode 4 keeps digits and k, m and b in either case; mode 3 keeps the digits only.
            assertEquals(mode == 4 ? "12kKmMbB" : "12", editor.filterText("12kKmMbBx", (byte) 2));
            assertEquals(editor.filterText("12kKmMbBx", (byte) 2), editor.filterTextAll("12kKmMbBx"));
        }
        // Space, newline, tab and a letter go through all four blank tests.
        for (char c : " \n\tx".toCharArray()) {
            TextEditor editor = lines();
            boolean blank = editor.isSpaceOrTab(c, 0);
            assertEquals(blank, editor.isBlankChar(c));
            assertEquals(blank, editor.isBlankCharAlt(c));
            assertEquals(blank, editor.isBlankCharSpecial(c), "char " + (int) c);
        }
    }

    @Test
    void wholeTextAndTypingTwins() {
        // Replacing the text with "xy" clamps the selection to 2..2 and both scrolls to 0, since
        // one short line leaves nothing to scroll.
        twins("xy 2..2 scroll 0,0", TextEditorTwinsTest::lines, e -> e.replaceText("xy", 0), e -> e.replaceTextIfChanged("xy"),
                e -> e.replaceTextIfDiffers("xy"), e -> e.setTextIfChanged("xy"));
        // Typing z over "j k" gives "izl" with the caret after it at 14.
        String typed = "ab cd/ef gh/izl/mn op/qr 14..14 scroll 0,18";
        twins(typed, TextEditorTwinsTest::lines, e -> e.insertChar('z', 2000000000), e -> e.insertCharAt('z'),
                e -> e.insertCharIfEditable('z'), e -> e.insertCharChecked('z'), e -> TextEditor.handleCharStatic(e, 'z'));
    }

    @Test
    void deleteTwins() {
        // caret 10 and caret 26 with no selection, then the selection 13..16 alone
        java.util.function.Supplier<TextEditor> atCaret = () -> {
            TextEditor editor = lines();
            editor.setCaret(10, 10, 0);
            return editor;
        };
        java.util.function.Supplier<TextEditor> atEnd = () -> {
            TextEditor editor = lines();
            editor.setCaret(26, 26, 0);
            return editor;
        };
        // At the end offset 26, the character before is r, the forward deletes find nothing, and
        // the backward word delete takes "qr"; y scroll stays at the clamp of 46.
        String end = "ab cd/ef gh/ij kl/mn op/";
        String[] expectedAtEnd = {end + "q 25..25 scroll 0,46", end + "qr 26..26 scroll 0,46", end + "qr 26..26 scroll 0,46",
                end + " 24..24 scroll 0,46"};
        // A selection takes precedence in every delete: each removes "j k" and leaves the caret at
        // 13.
        String selectionGone = "ab cd/ef gh/il/mn op/qr 13..13 scroll 0,18";
        // At caret 10, between g and h of "ef gh", deleting a character or word back removes g and
        // leaves caret 9, and deleting forward removes h and leaves caret 10; y scroll moves up to
        // 12.
        String[] expected = {"ab cd/ef h/ij kl/mn op/qr 9..9 scroll 0,12", "ab cd/ef g/ij kl/mn op/qr 10..10 scroll 0,12",
                "ab cd/ef g/ij kl/mn op/qr 10..10 scroll 0,12", "ab cd/ef h/ij kl/mn op/qr 9..9 scroll 0,12"};
        java.util.List<Consumer<TextEditor>[]> groups = java.util.List.of(
                group(e -> e.deleteCharBeforeChecked((byte) 60), TextEditor::deleteCharBeforeB, TextEditor::deleteCharBefore,
                        TextEditor::deleteCharBeforeAlt, TextEditor::deleteCharBeforeStatic, TextEditor::deleteCharBeforeStaticAlt),
                group(e -> e.deleteCharAfterChecked(2000000000), TextEditor::deleteCharAfterC, TextEditor::deleteCharAfter,
                        TextEditor::deleteCharAfterStatic, TextEditor::deleteCharAfterB),
                group(e -> e.deleteWordChecked(1492606201), TextEditor::deleteWordB, TextEditor::deleteWord),
                group(e -> TextEditor.deleteWordBackwardStatic(e, (byte) 0), TextEditor::deleteWordBackward,
                        TextEditor::deletePreviousWord, TextEditor::deleteWordBackwardAlt));
        // Index g pairs each group with its entries in expected and expectedAtEnd, so the three
        // lists must stay in the same order.
        for (int g = 0; g < groups.size(); g++) {
            twins(expected[g], atCaret, groups.get(g));
            twins(expectedAtEnd[g], atEnd, groups.get(g));
            twins(selectionGone, TextEditorTwinsTest::lines, groups.get(g));
        }
    }

    @SafeVarargs
    static Consumer<TextEditor>[] group(Consumer<TextEditor>... twins) {
        return twins;
    }

    @SafeVarargs
    static void moveTwins(int plain, int extended, java.util.function.BiConsumer<TextEditor, Boolean>... group) {
        for (int i = 0; i < group.length; i++) {
            for (boolean extend : new boolean[] {false, true}) {
                TextEditor editor = lines();
                group[i].accept(editor, extend);
                String expected = (extend ? 13 : plain) + ".." + (extend ? extended : plain);
                assertEquals(expected, editor.getAnchorColumn() + ".." + editor.getCaretRow(), "twin " + i + " extend " + extend);
            }
        }
    }

    @Test
    void moveTwins() {
        // Left without extend collapses 13..16 to its start 13 and right collapses it to 16; with
        // extend each steps the caret one character, to 15 or 17.
        moveTwins(13, 15, (e, x) -> e.moveLeft(x, 0), TextEditor::moveLeftSelect, TextEditor::moveLeftSelectAlt,
                TextEditor::moveLeftSelectStatic, (e, x) -> e.moveLeftChecked(x, 0));
        moveTwins(16, 17, (e, x) -> TextEditor.moveRightStaticChecked(e, x, -327983032), TextEditor::moveRightSelect,
                TextEditor::moveRightSelectStatic, TextEditor::moveRightSelectAlt, (e, x) -> e.moveRightChecked(x, -327983032));
        moveTwins(10, 10, (e, x) -> e.moveLineUp(x, (byte) 75), TextEditor::moveLineUpB);
        moveTwins(22, 22, (e, x) -> e.moveLineDown(x, -680518357), TextEditor::moveLineDownAlt, TextEditor::moveLineDownB,
                TextEditor::moveLineDownC, TextEditor::moveLineDownD);
        // Word moves do not collapse the selection first: from 16 they go to the start 15 or the
        // end 17 of "kl".
        moveTwins(15, 15, (e, x) -> e.moveWordLeft(x, -900931832), TextEditor::moveWordLeftStatic);
        moveTwins(17, 17, (e, x) -> TextEditor.moveWordRightStatic(e, x, -1145064746), TextEditor::moveWordRight,
                TextEditor::moveWordRightD, TextEditor::moveWordRightB, TextEditor::moveWordRightE, TextEditor::moveWordRightF,
                (e, x) -> e.moveWordRightChecked(x, -1145064746));
        moveTwins(12, 12, (e, x) -> e.extendToLineStart(x, 0), TextEditor::moveToLineStartB, TextEditor::moveToLineStartC);
        moveTwins(17, 17, (e, x) -> e.extendToLineEnd(x, 0), TextEditor::moveToLineEndB, TextEditor::moveToLineEndC);
        moveTwins(0, 0, (e, x) -> e.extendToDocStart(x, 0), (e, x) -> e.moveToDocStart(x, 0));
        moveTwins(26, 26, (e, x) -> TextEditor.moveToDocEndStatic(e, x, 0), TextEditor::moveToDocEnd, TextEditor::moveToDocEndAlt);
        moveTwins(4, 4, (e, x) -> e.movePageUp(x, (byte) -52), TextEditor::movePageUpB, TextEditor::movePageUpC,
                TextEditor::moveCaretPageStatic);
        moveTwins(26, 26, (e, x) -> e.movePageDown(x, 0), TextEditor::movePageDownB, TextEditor::movePageDownC);
        moveTwins(10, 10, (e, x) -> e.moveToRowStart(x, (byte) 0), TextEditor::scrollToLineStart);
        moveTwins(22, 22, (e, x) -> e.moveToRowEnd(x, (byte) 0), TextEditor::setScrollRowStatic, TextEditor::scrollToLineEnd,
                TextEditor::scrollToLineEndB, TextEditor::scrollToRowB);
        // Given 20, each form puts the caret at offset 20.
        moveTwins(20, 20, (e, x) -> TextEditor.scrollRowStatic(e, 20, x, (short) 512), (e, x) -> TextEditor.setCaretLineStatic(e, 20, x),
                (e, x) -> e.applyScrollRow(20, x), (e, x) -> e.scrollRowInternal(20, x, (short) 512));
        // The expected state comes from selectAll itself, and selectWordAt(0, 26) must match it.
        twins(state(selectAll(lines())), TextEditorTwinsTest::lines, TextEditor::selectAllAltB, TextEditor::selectAllAltC,
                TextEditor::selectAllAltD, e -> e.selectWordAt(0, 26));
    }

    static TextEditor selectAll(TextEditor editor) {
        editor.selectAll(0);
        return editor;
    }

    @Test
    void scrollTwins() {
        // x is clamped to 0, the text being narrower than the view, and y to 46.
        String clamped = LINES.replace("\n", "/") + " 13..16 scroll 0,46";
        twins(clamped, TextEditorTwinsTest::lines, e -> e.setScroll(-5, 400, -300000000), e -> e.setScrollChanged(-5, 400),
                e -> e.setScrollPrecise(-5, 400));
        // caret x 32: a view 20 wide at x 0 moves right to 22; one 30 wide at x 12 keeps its x
        for (int width : new int[] {20, 30}) {
            java.util.function.Supplier<TextEditor> away = () -> {
                TextEditor editor = lines();
                editor.setViewSize(width, 30, 400000000);
                editor.setScroll(width == 20 ? 0 : 12, 0, -300000000);
                return editor;
            };
            String shown = LINES.replace("\n", "/") + " 13..16 scroll " + (width == 20 ? 22 : 12) + ",18";
            twins(shown, away, e -> e.ensureCaretVisible((byte) 96), TextEditor::scrollToCaret, TextEditor::scrollToCaretStatic,
                    e -> e.scrollToCaretB((byte) 96));
        }
        // One line is 15 px, so y 18 becomes 3 on a line up and 33 on a line down.
        twins(LINES.replace("\n", "/") + " 13..16 scroll 0,3", TextEditorTwinsTest::lines, e -> TextEditor.scrollLineUpStatic(e, (byte) 0),
                TextEditor::scrollLineUp, TextEditor::scrollLineUpB, TextEditor::scrollLineUpC, e -> e.scrollLineUpChecked((byte) 0));
        twins(LINES.replace("\n", "/") + " 13..16 scroll 0,33", TextEditorTwinsTest::lines, e -> e.scrollLineDownChecked(0),
                TextEditor::scrollLineDown, TextEditor::scrollLineDownB, e -> e.scrollLineDownC(0));
    }

    /**
     * Gives the press forms one signature, view x and y plus a word flag and an extend flag, so
     * they fit in one array.
     */
    interface Press {
        void at(TextEditor editor, int x, int y, boolean byWord, boolean extend);
    }

    interface Drag {
        void to(TextEditor editor, int x, int y);
    }

    @Test
    void mouseTwins() {
        // Five press forms and six drag forms are tried in every pairing, 30 runs of the same
        // script.
        Press[] presses = {(e, x, y, w, s) -> TextEditor.applyDragSelection(e, x, y, w, s, -1718147780), TextEditor::applyDragSelectionAlt,
                (e, x, y, w, s) -> e.applyDragSelectionB(x, y, w, s), (e, x, y, w, s) -> e.applyDragSelectionC(x, y, w, s),
                (e, x, y, w, s) -> e.applyDragMovedRow(x, y, w, s, -1718147780)};
        Drag[] drags = {TextEditor::applyDragRow, TextEditor::applyDragRowAlt, TextEditor::applyDragAt, TextEditor::applyDragAtB,
                (e, x, y) -> TextEditor.applyDragMovedStatic(e, x, y, -658285040), (e, x, y) -> e.applyDragMoved(x, y, -658285040)};
        // At scroll 18, view (30, 14) is offset 16 and (2, 0) is 6; once the caret is at 6 the view
        // scrolls up to 12 and then 0, where (30, 14) is offset 4 and (2, 0) is 0.
        String steps = "16..16 15..17 12..17 17..6 17..0 16..4 17..0 0..2 0..5 4..4 4..4 4..0";
        for (int p = 0; p < presses.length; p++) {
            for (int d = 0; d < drags.length; d++) {
                TextEditor editor = lines();
                TextEditor.setModifiedStatic(editor, true, 1485355144);
                StringBuilder seen = new StringBuilder();
                Consumer<TextEditor> note = e -> seen.append(seen.length() == 0 ? "" : " ").append(e.getAnchorColumn() + ".." + e.getCaretRow());
                for (int i = 0; i < 3; i++) {
                    presses[p].at(editor, 30, 14, false, false);
                    note.accept(editor);
                }
                drags[d].to(editor, 2, 0);
                note.accept(editor);
                drags[d].to(editor, 2, 0);
                note.accept(editor);
                presses[p].at(editor, 30, 14, false, true);
                note.accept(editor);
                drags[d].to(editor, 2, 0);
                note.accept(editor);
                // A word press at (2, 0) selects "ab"; a word press with extend at (30, 14)
                // stretches the selection to the end of "cd", giving 0..5.
                presses[p].at(editor, 2, 0, true, false);
                note.accept(editor);
                presses[p].at(editor, 30, 14, true, true);
                note.accept(editor);
                // The 25 ticks after each press keep the next press from counting as a repeat, so
                // both give 4..4 rather than a word.
                for (int i = 0; i < 2; i++) {
                    presses[p].at(editor, 30, 14, false, false);
                    note.accept(editor);
                    for (int j = 0; j < 25; j++) {
                        editor.tickBlink();
                    }
                }
                drags[d].to(editor, 2, 0);
                note.accept(editor);
                assertEquals(steps, seen.toString(), "press " + p + " drag " + d);
            }
        }
    }

    @Test
    void clipboardTwins() throws Exception {
        for (Consumer<Clipboard> copy : java.util.List.<Consumer<Clipboard>>of(c -> lines().copyWithGuardSelection(c, (byte) 0),
                c -> lines().copySelection(c))) {
            Clipboard clipboard = new Clipboard("t");
            copy.accept(clipboard);
            // Both copy forms place the selected "j k" on the clipboard.
            assertEquals("j k", clipboard.getData(DataFlavor.stringFlavor));
        }
        Clipboard clipboard = new Clipboard("t");
        String cut = "ab cd/ef gh/il/mn op/qr 13..13 scroll 0,18";
        // Cutting removes "j k" and leaves the caret at 13.
        twins(cut, TextEditorTwinsTest::lines, e -> e.copyWithGuard(clipboard, (byte) 0), e -> e.copyIfAllowed(clipboard));
        clipboard.setContents(new StringSelection("1\n2"), null);
        String pasted = "ab cd/ef gh/i1/2l/mn op 16..16 scroll 0,33"; // the line cap of 5 cuts "\nqr"
        twins(pasted, TextEditorTwinsTest::lines, e -> e.pasteFromClipboardChecked(clipboard, 1205453202), e -> e.pasteFormatted(clipboard),
                e -> e.pasteAsLines(clipboard), e -> e.pasteFromClipboard(clipboard), e -> TextEditor.pasteInto(e, clipboard));
    }

    @Test
    void blinkAndActiveTwins() {
        // The blink phase reads on at ticks 0 and 15 and off at 30 and 45, identically in all
        // three visibility getters.
        for (Consumer<TextEditor> tick : group(e -> TextEditor.tickBlinkChecked(e, 0), TextEditor::tickBlinkStatic)) {
            TextEditor editor = lines();
            TextEditor.setModifiedStatic(editor, true, 1485355144);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < 60; i += 15) {
                shown.append(editor.isCursorBlinkOnChecked(-1987300362))
                        .append(editor.isCursorShown()).append(editor.isCursorVisible()).append(' ');
                for (int j = 0; j < 15; j++) {
                    tick.accept(editor);
                }
            }
            assertEquals("truetruetrue truetruetrue falsefalsefalse falsefalsefalse ", shown.toString());
        }
        // Turning the flag off returns true, makes every reading of it false, isEditableAltB
        // included, and collapses 13..16 to 16.
        for (Function<TextEditor, Boolean> set : java.util.List.<Function<TextEditor, Boolean>>of(
                e -> e.updateModified(false), e -> e.updateModifiedAlt(false), e -> e.setModifiedChecked(false, 1485355144))) {
            TextEditor editor = lines();
            TextEditor.setModifiedStatic(editor, true, 1485355144);
            assertEquals(true, set.apply(editor));
            assertEquals("false false false false false 16..16", TextEditor.isModifiedStatic(editor, (byte) 0) + " " + editor.isModified() + " "
                    + editor.hasModifiedFlag() + " " + editor.hasModifiedFlagAlt() + " " + editor.isEditableAltB((byte) 0) + " "
                    + editor.getAnchorColumn() + ".." + editor.getCaretRow());
        }
        // clearing focus leaves the active flag alone
        same(false, e -> {
            TextEditor.setModifiedStatic(e, true, 1485355144);
            TextEditor.clearFocusedStatic(e, 0);
            return e.isFocused() || !e.isModified();
        }, e -> {
            TextEditor.setModifiedStatic(e, true, 1485355144);
            e.clearFocused(0);
            return e.isFocused() || !e.isModified();
        });
    }

    @Test
    void capTwins() {
        java.util.function.Supplier<TextEditor> over = () -> {
            TextEditor editor = lines();
            TextEditor.clearFocusedStatic(editor, 0);
            editor.setCharLimitChecked(20);
            editor.setCaret(22, 26, 0);
            editor.focused = true; // back in focus without the trim that applyEdit would run
            return editor;
        };
        // Each twin cuts the text to its first 20 characters, ending in "mn", pulls 22..26 to 20
        // and leaves y scroll at 31.
        twins("ab cd/ef gh/ij kl/mn 20..20 scroll 0,31", over, e -> e.commitPending((byte) 1), TextEditor::trimTrailingSpaces,
                TextEditor::trimTrailingSpacesAlt);
    }

    @Test
    void getterTwins() {
        // The caret offset 16 reads the same under all five getters, and the anchor 13 under all
        // three below.
        same(16, TextEditor::getCaretOffset, TextEditor::getCaretLine, TextEditor::getCaretRow, e -> TextEditor.getCaretStatic(e, 0),
                e -> e.getCaretOffsetChecked(0));
        same(13, TextEditor::getAnchorColumn, e -> TextEditor.getSelectionAnchorStatic(e, (byte) 0), e -> e.getLineIndex((byte) 0));
        // With no limit set, every getter reads Integer.MAX_VALUE.
        same(Integer.MAX_VALUE, e -> TextEditor.getCharLimitStatic(e, (byte) 0), e -> e.getCharLimit((byte) 0),
                e -> e.getCharLimitB((byte) 0), e -> e.getCharLimitC((byte) 0));
        same(18, e -> e.getScrollYChecked(0), TextEditor::getScrollY, TextEditor::getScrollYAlt);
        // Each reads true for the selection 13..16 and false once anchor and caret are both 16.
        for (Function<TextEditor, Boolean> moved : java.util.List.<Function<TextEditor, Boolean>>of(TextEditor::hasSelection,
                TextEditor::hasCaretMoved, TextEditor::hasCaretMovedStatic, e -> TextEditor.isCaretMovedStatic(e, 1339616614),
                e -> e.isCaretMovedChecked(1339616614))) {
            TextEditor editor = lines();
            assertEquals(true, moved.apply(editor));
            editor.setCaret(16, 16, 0);
            assertEquals(false, moved.apply(editor));
        }
        // The shadow document is one object under three getters and a different object from
        // getDocument.
        same(true, e -> e.getShadowDocument() == e.getDocumentAlt(0), e -> e.getShadowDocument() == TextEditor.getShadowDocumentStatic(e, 0),
                e -> e.getShadowDocument() != e.getDocument());
    }
}
