/*
 * Keeps the state of a single text field on top of two Document objects. The main document takes
 * every edit, caret move and drag, while the shadow document only receives fonts, limits, a height
 * and text set directly. Caret moves, clipboard pastes and pointer presses mostly end in setCaret,
 * which clamps the offsets, restarts the blink counter, scrolls the caret into view and then calls
 * the scroll listener. Inserts and replacements filter the input, edit the document, move the
 * caret, then run commitPending and fireChange, while deletions call the change listener before
 * the caret moves. Until a font is attached through applyEdit or a sibling, the focused flag is
 * false, so setCaret and setScroll store values without clamping and commitPending cuts nothing.
 * Many methods exist in several copies that differ only in guard checks, error tags or error
 * wrapping.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

// Integer fields hold their values multiplied by per-field constants; reads multiply by the inverse.
// Integer and byte "guard" parameters are opaque check values; a wrong one throws IllegalStateException.
public class TextEditor {

	static final int NO_DRAG = 0;
	/**
	 * Selection anchor offset. The selection runs between it and caretOffset in either order, and
	 * equal values mean there is no selection, which is what hasSelection and isCaretMovedStatic
	 * test.
	 */
	int selectionAnchor;
	/**
	 * The press position or word start that later extends and drags grow from.
	 */
	int dragOrigin;
	static final int DRAG_SELECT = 2;
	static final int DRAG_MOVE = 1;
	/**
	 * Second document that gets the same fonts and limits as document, but whose text changes only
	 * through setTextDirect and appendText; no caret, scroll, filter or cap logic reads it.
	 */
	Document shadowDocument;
	static final int SCROLL_MARGIN = 30;
	static final int DRAG_EXTEND = 2;
	/**
	 * Main document: every edit, selection query, layout query and caret clamp in the class runs
	 * against it.
	 */
	Document document;
	public static final int STATE_IDLE = 0;
	/**
	 * Written as active && editable by updateModified and its variants, and cleared when editable
	 * is cleared; it must be true for the caret to blink on and for drag moves to change the
	 * selection.
	 */
	boolean modified;
	static final int STATE_ACTIVE = 1;
	/**
	 * Blink counter that tickBlink keeps in 0..59; setCaret resets it to 0 whenever the caret
	 * moves.
	 */
	int blinkTicks;
	/**
	 * Set true after a font is attached to both documents and false by clearFocused;
	 * isEditableChecked returns it. While it is false, setCaret and setScroll store raw values,
	 * commitPending cuts nothing and presses map to offset 0.
	 */
	boolean focused;
	/**
	 * Character cap that commitPending enforces by deleting all text from this offset to the end.
	 */
	int charLimit;
	/**
	 * Unit that drag moves grow the selection by: the drag switches read 0 as plain offsets, 1 as
	 * whole words and 2 as whole lines.
	 */
	int dragMode;
	/**
	 * Filter mode read by isPrintableChar; the constructor starts it at 0, which accepts every
	 * char, and setEditMode changes it and refilters the text.
	 */
	int editMode;
	/**
	 * The view width in pixels. setViewSize stores it and the scroll code reads it.
	 */
	int viewWidth;
	static final int STATE_DONE = 2;
	/**
	 * Gate for modified: updateModified and setEditable keep modified false while this is false.
	 */
	boolean editable;
	/**
	 * Press countdown. Every plain press restarts it, tickBlink steps it while it reads above 0,
	 * and a plain press at dragOrigin while it is above 0 selects a word or a line instead of
	 * placing the caret.
	 */
	int cursorBlinkDelay;
	/**
	 * Passed along with the caret offset to Document.insertChar and Document.insertString on every
	 * insert.
	 */
	int caretColumn;
	/**
	 * Horizontal scroll in pixels; setScroll clamps it to the content width.
	 */
	int scrollX;
	/**
	 * Vertical scroll in pixels; setScroll clamps it, and the line scroll methods change it on
	 * their own without calling any listener.
	 */
	int scrollY;
	/**
	 * The view height in pixels. getPageRows divides it by the line height.
	 */
	int viewHeight;
	/**
	 * Caret offset into document; it may lie before or after the anchor.
	 */
	int caretOffset;
	/**
	 * Read only by getLineCount and getCaretStaticAlt and written only by the constructor,
	 * setLineCount and setLineCountAlt; no edit or layout step uses it.
	 */
	int lineCount;
	/**
	 * Called through fireChange after text edits and cuts, and directly by notifyChange,
	 * notifyScroll and notifyCaret.
	 */
	Listener changeListener;
	/**
	 * Called by setCaret and selectWordAt after the anchor or caret changes, once any scroll
	 * adjustment is done.
	 */
	Listener scrollListener;

	/**
	 * Pastes the clipboard's plain text at the caret and replaces any selection. The text first
	 * goes through filterText, so chars the current mode rejects are dropped; an all-rejected
	 * paste still deletes the selection, inserts an empty string and calls the change listener.
	 */
	public void pasteFromClipboard(Clipboard clipboard) {
		// Clipboard.getContents returns null when the clipboard is empty, hence the null check
		// before asking for the string flavor.
		Transferable contents = clipboard.getContents(null);
		if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			// Any exception here, whether from reading the data or from the edit steps, ends the
			// paste silently; steps already done, such as the selection delete, stay applied.
			try {
				String text = this.filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 89);
				// The selection goes first so the insert below starts from the collapsed caret and
				// the paste replaces what was selected.
				this.deleteSelection(396291359);
				// insertString returns a TextEdit whose two parts become the new anchor and caret
				// in setCaret below.
				TextEdit edit = this.document.insertString(text, this.caretOffset * -178140633,
						-1011709939 * this.caretColumn, -630362159);
				this.setCaret(TextEdit.getPart(edit, (byte) -52), TextEdit.getPart(edit, (byte) 0), 791442111);
				// Runs after the insert so that the char cap and row cap cut whatever the paste
				// pushed past them, clamping the caret if text was cut.
				this.commitPending((byte) 10);
				this.fireChange((byte) 4);
			} catch (Exception e) {
				// unreadable clipboard content is ignored
			}
		}
	}

	/**
	 * Steps one line down through Document.moveOffset. At the end of the document nothing
	 * happens. extend keeps the anchor.
	 */
	public void moveLineDown(boolean extend, int guard) {
		try {
			if (this.caretOffset * -178140633 < this.document.getLength(-347746545)) {
				if (guard != -680518357) {
					throw new IllegalStateException();
				}
				// moveOffset with a row count of 1 gives the offset one row below the caret, and
				// scrollRowStatic moves the caret there.
				scrollRowStatic(this, this.document.moveOffset(this.caretOffset * -178140633, 1, (byte) 0), extend,
						(short) 512);
			}
		} catch (RuntimeException e) {
			// Runtime failures are rethrown as whatever ErrorWrapper.wrap returns for the
			// exception and a fixed tag string.
			throw ErrorWrapper.wrap(e, "oo.bb(" + ')');
		}
	}

	/**
	 * Replaces the whole text when it differs from the current text and returns true, or returns
	 * false without any other call. The comparison uses the unfiltered input, so input that
	 * filters down to the current text still resets it and calls the change listener.
	 */
	public boolean replaceText(String text, int guard) {
		try {
			if (!this.document.getText((byte) -1).equals(text)) {
				if (guard <= -1695883077) {
					throw new IllegalStateException();
				}
				String filtered = this.filterText(text, (byte) 90);
				this.document.setText(filtered, -238156366);
				// Passing the current anchor and caret back in only clamps them to the new length;
				// e.g. caret 12 becomes 5 when the new text has 5 chars.
				this.setCaret(1141616381 * this.selectionAnchor, this.caretOffset * -178140633, 757924577);
				// The content size changed with the text, so the stored scroll is clamped again
				// the same way.
				this.setScroll(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -1625581989);
				// Caps run after the caret clamp; if they cut text they clamp the caret a second
				// time.
				this.commitPending((byte) 30);
				this.fireChange((byte) 4);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.an(" + ')');
		}
	}

	/**
	 * Sets the shadow document's text directly, with no filtering, caps, caret or listener work,
	 * and returns true.
	 */
	boolean setTextDirect(String text, int guard) {
		try {
			this.shadowDocument.setText(text, -238156366);
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ae(" + ')');
		}
	}

	/**
	 * Attaches the font to both documents and marks the editor focused, which switches on clamping
	 * in setCaret and setScroll and the caps in commitPending. Returns true if the editor was not
	 * focused before, if either clamp changed anything, or if commitPending cut text, in which
	 * case the change listener is also called.
	 */
	boolean applyEdit(Font font, byte guard) {
		try {
			boolean changed;
			if (!this.focused) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				changed = true;
			} else {
				changed = false;
			}
			Document.attachFont(this.document, font, (short) 356);
			Document.attachFont(this.shadowDocument, font, (short) 6337);
			// Set before the clamps below, because setScroll and setCaret only clamp once focused
			// is true.
			this.focused = true;
			// The non-short-circuit | makes both setScroll and setCaret run even when an earlier
			// term is already true.
			changed = changed | this.setScroll(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -1386185463)
					| this.setCaret(this.selectionAnchor * 1141616381, -178140633 * this.caretOffset, -1334233889);
			if (this.commitPending((byte) 113)) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				this.fireChange((byte) 4);
				changed = true;
			}
			return changed;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.aj(" + ')');
		}
	}

	/**
	 * A negative limit means no limit (Integer.MAX_VALUE). Both documents take it and cut later
	 * inserts short at it. Returns true if the limit changed or commitPending cut text, and
	 * listeners hear only of a cut.
	 */
	public boolean setMaxLength(int maxLength, int guard) {
		try {
			if (maxLength < 0) {
				maxLength = Integer.MAX_VALUE;
			}
			// Compared before setLimit stores the new value, so the result tells whether the limit
			// changed.
			boolean result = maxLength != this.document.getMaxLength((short) 16256);
			// Both documents get the same limit, so getMaxLength, which reads the main one, stands
			// for both.
			this.document.setLimit(maxLength, -369216879);
			this.shadowDocument.setLimit(maxLength, 1071605755);
			if (this.commitPending((byte) 3)) {
				if (guard == 2006518972) {
					throw new IllegalStateException();
				}
				this.fireChange((byte) 4);
				result = true;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.aw(" + ')');
		}
	}

	/**
	 * True while modified is set and the blink counter is in the first half of its 60-tick cycle;
	 * e.g. count 29 shows the caret and count 30 hides it.
	 */
	public boolean isCursorBlinkOn() {
		return isModifiedStatic(this, (byte) 0) && this.blinkTicks * 480497051 % 60 < 30;
	}

	/**
	 * Clamps each axis to [0, max]. maxX is Document.getContentWidth less the view width
	 * (viewWidth) plus 2, and maxY is the content height less the view height (viewHeight) plus
	 * 1, neither below 0. E.g. content width 500 and view width 200 give maxX 302, so x 400 becomes 302 and x
	 * -5 becomes 0. Returns true only if an axis moved.
	 */
	public boolean setScroll(int x, int y, int guard) {
		try {
			// Before a font is attached the values are stored as given, even negative or past the
			// content, and the call reports no change.
			if (!this.isEditableChecked((byte) 9)) {
				if (guard >= -239574448) {
					throw new IllegalStateException();
				}
				this.scrollX = -968175669 * x;
				this.scrollY = y * -1568195015;
				return false;
			}
			int oldX = -1159242269 * this.scrollX;
			int oldY = this.scrollY * 1144344585;
			// A view wider than the content makes the difference negative, and Math.max turns that
			// into 0, so no horizontal scroll is allowed.
			int maxX = Math.max(0, Document.getContentWidth(this.document, -434302836) - -669313229 * this.viewWidth + 2);
			int maxY = Math.max(0, this.document.getContentHeight((byte) 46) - 940467603 * this.viewHeight + 1);
			this.scrollX = Math.max(0, Math.min(maxX, x)) * -968175669;
			this.scrollY = Math.max(0, Math.min(maxY, y)) * -1568195015;
			// An x change skips this block and returns true; only when x is unchanged does y
			// decide the result.
			if (oldX == this.scrollX * -1159242269) {
				if (oldY == 1144344585 * this.scrollY) {
					return false;
				}
				if (guard >= -239574448) {
					throw new IllegalStateException();
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.au(" + ')');
		}
	}

	/**
	 * Sets the horizontal (x) and vertical (y) alignment and returns true if either changed.
	 * Both coordinates must lie in 0..2 before the document is asked. E.g. (2, 1) reaches
	 * Document.setAlignment, while (3, 0) or (-1, 0) is false at once.
	 */
	public boolean setAlignment(int x, int y, int guard) {
		try {
			boolean valid = true;
			if (x >= 0) {
				if (guard >= -1180684731) {
					throw new IllegalStateException();
				}
				if (x > 2) {
					if (guard >= -1180684731) {
						throw new IllegalStateException();
					}
					valid = false;
				}
			} else {
				valid = false;
			}
			if (y >= 0) {
				if (guard >= -1180684731) {
					throw new IllegalStateException();
				}
				if (y > 2) {
					if (guard >= -1180684731) {
						throw new IllegalStateException();
					}
					valid = false;
				}
			} else {
				valid = false;
			}
			if (valid) {
				if (guard >= -1180684731) {
					throw new IllegalStateException();
				}
				return Document.setAlignment(this.document, x, y, -922358963);
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.az(" + ')');
		}
	}

	/**
	 * True when the line cap from getRowCount is above 1, whatever number of lines the text holds.
	 */
	public boolean hasMultipleLines() {
		return this.getRowCount(1582276079) > 1;
	}

	/**
	 * Returns the document's line cap, the same value commitPending uses as its row limit.
	 */
	public int getRowCount(int guard) {
		try {
			return this.document.getLineCap(-1180180008);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ck(" + ')');
		}
	}

	public void setChangeListener(Listener listener) {
		this.changeListener = listener;
	}

	/**
	 * Inserts one char at the caret if the current mode accepts it, removing any selection first;
	 * a rejected char changes nothing, and the method returns true either way. The steps run as
	 * delete selection, insert, move the caret to the TextEdit parts, apply the caps, call the
	 * change listener.
	 */
	public boolean insertChar(int c, int guard) {
		try {
			if (this.isPrintableChar(c, -945420230)) {
				if (guard <= 1371052334) {
					throw new IllegalStateException();
				}
				this.deleteSelection(1189133353);
				// The int is narrowed to char, so a code above 0xFFFF keeps only its low 16 bits.
				TextEdit edit = this.document.insertChar((char) c, -178140633 * this.caretOffset,
						this.caretColumn * -1011709939, (byte) -105);
				this.setCaret(TextEdit.getPart(edit, (byte) -87), TextEdit.getPart(edit, (byte) 0), 66778916);
				this.commitPending((byte) 119);
				this.fireChange((byte) 4);
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ac(" + ')');
		}
	}

	/**
	 * If there is a selection, only the selection is removed. Otherwise, when the caret is past 0,
	 * Document.deleteCharAt removes the char at caret - 1 and the caret collapses there. fireChange runs before
	 * setCaret, so the change listener is called before the caret moves.
	 */
	public void deleteCharBeforeChecked(byte guard) {
		try {
			if (!this.deleteSelection(-28547448)) {
				if (guard <= 20) {
					throw new IllegalStateException();
				}
				if (-178140633 * this.caretOffset > 0) {
					if (guard <= 20) {
						throw new IllegalStateException();
					}
					int offset = Document.deleteCharAt(this.document, this.caretOffset * -178140633 - 1, (byte) 21);
					this.fireChange((byte) 4);
					this.setCaret(offset, offset, -1301938843);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ab(" + ')');
		}
	}

	/**
	 * If there is a selection, only the selection is removed. Otherwise, when the caret is before
	 * the end, Document.deleteCharAt removes the char at the caret and the caret collapses there, with the change
	 * listener called first.
	 */
	public void deleteCharAfterChecked(int guard) {
		try {
			if (!this.deleteSelection(-277951456)) {
				if (guard <= 1889823193) {
					throw new IllegalStateException();
				}
				if (-178140633 * this.caretOffset < this.document.getLength(-300896797)) {
					if (guard <= 1889823193) {
						throw new IllegalStateException();
					}
					int offset = Document.deleteCharAt(this.document, -178140633 * this.caretOffset, (byte) 21);
					this.fireChange((byte) 4);
					this.setCaret(offset, offset, -1704287399);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ax(" + ')');
		}
	}

	/**
	 * Rows that fit in the view by integer division; e.g. a view height of 100 and a line height
	 * of 15 give 6. A line height of 0 makes the division throw ArithmeticException, which is
	 * wrapped below.
	 */
	int getPageRows(int guard) {
		try {
			return this.viewHeight * 940467603 / this.document.getLineHeight((byte) -32);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cj(" + ')');
		}
	}

	/**
	 * Deletes the range between anchor and caret when they differ and returns true; with no
	 * selection it returns false and changes nothing. Callers use false to go on with a
	 * single-char or word delete, so one key press never removes both a selection and more text.
	 */
	boolean deleteSelection(int guard) {
		try {
			if (!isCaretMovedStatic(this, 1339616614)) {
				if (guard <= -393460967) {
					throw new IllegalStateException();
				}
				return false;
			}
			// The range is passed in selection order, which is reversed when the caret lies before
			// the anchor.
			int offset = this.document.deleteRange(1141616381 * this.selectionAnchor, -178140633 * this.caretOffset,
					2036214745);
			// The change listener runs before the caret collapses to the offset deleteRange
			// returned.
			this.fireChange((byte) 4);
			this.setCaret(offset, offset, -1254782047);
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.al(" + ')');
		}
	}

	public static void scrollLineUpStatic(TextEditor editor, byte guard) {
		if (editor == null) {
			editor.scrollLineUpChecked(guard);
			return;
		}
		try {
			// Scrolls up by one line height and stops at 0; it does not depend on focus, does not
			// clamp to the content and calls no listener.
			editor.scrollY = Math.max(0, 1144344585 * editor.scrollY - editor.document.getLineHeight((byte) -71))
					* -1568195015;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bf(" + ')');
		}
	}

	/**
	 * Selects the whole text with anchor 0 and the caret at the end; because the caret moves,
	 * setCaret scrolls the end into view.
	 */
	public void selectAll(int guard) {
		try {
			this.setCaret(0, this.document.getLength(-1955614134), 285166995);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.af(" + ')');
		}
	}

	/**
	 * Central caret setter. When the editor is not focused it stores both offsets as given and
	 * returns false. Otherwise offsets above the document length are cut to the length (negative
	 * ones are not raised), the anchor is stored, and a moved caret resets the blink counter and
	 * is scrolled into view. E.g. with length 10, anchor 0 and caret 4, setCaret(12, 4) stores
	 * anchor 10, leaves caret and scroll alone and returns true.
	 */
	public boolean setCaret(int anchor, int caret, int guard) {
		try {
			if (!this.isEditableChecked((byte) 9)) {
				if (guard == -1615601984) {
					throw new IllegalStateException();
				}
				this.selectionAnchor = 1857445461 * anchor;
				this.caretOffset = 688457111 * caret;
				return false;
			}
			if (anchor > this.document.getLength(-198914825)) {
				if (guard == -1615601984) {
					throw new IllegalStateException();
				}
				anchor = this.document.getLength(385164401);
			}
			if (caret > this.document.getLength(-1354110037)) {
				if (guard == -1615601984) {
					throw new IllegalStateException();
				}
				caret = this.document.getLength(-1445845708);
			}
			boolean changed;
			// changed is true when either offset differs from the stored one after clamping.
			if (1141616381 * this.selectionAnchor == anchor) {
				if (guard == -1615601984) {
					throw new IllegalStateException();
				}
				if (-178140633 * this.caretOffset == caret) {
					changed = false;
				} else {
					if (guard == -1615601984) {
						throw new IllegalStateException();
					}
					changed = true;
				}
			} else {
				changed = true;
			}
			this.selectionAnchor = anchor * 1857445461;
			// Only a real caret move restarts the blink cycle and scrolls; a change of the anchor
			// alone skips both.
			if (this.caretOffset * -178140633 != caret) {
				if (guard == -1615601984) {
					throw new IllegalStateException();
				}
				this.caretOffset = caret * 688457111;
				// Count 0 lies in the visible half of the blink cycle, so the caret is shown right
				// after it moves.
				this.blinkTicks = 0;
				this.ensureCaretVisible((byte) 96);
			}
			// The scroll listener hears of any anchor or caret change and runs after the scroll
			// adjustment, so it sees the new scroll.
			if (changed) {
				if (guard == -1615601984) {
					throw new IllegalStateException();
				}
				if (null != this.scrollListener) {
					if (guard == -1615601984) {
						throw new IllegalStateException();
					}
					this.scrollListener.fire((byte) 0);
				}
			}
			return changed;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.am(" + ')');
		}
	}

	/**
	 * Moves the caret to the start of its line, just after the previous '\n' or at 0; e.g. in
	 * "ab\ncd" caret 4 goes to 3. extend keeps the anchor.
	 */
	public void extendToLineStart(boolean extend, int guard) {
		try {
			scrollRowStatic(this, (Integer) this.findLineBounds(-178140633 * this.caretOffset, (byte) 0).first, extend,
					(short) 512);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ao(" + ')');
		}
	}

	/**
	 * Moves the caret to the next '\n' at or after it, or to the end of the text; e.g. in "ab\ncd"
	 * caret 0 goes to 2.
	 */
	public void extendToLineEnd(boolean extend, int guard) {
		try {
			scrollRowStatic(this, (Integer) this.findLineBounds(this.caretOffset * -178140633, (byte) 0).second, extend,
					(short) 512);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.aa(" + ')');
		}
	}

	/**
	 * Moves the caret to offset 0; with extend the anchor stays and everything before it is
	 * selected.
	 */
	public void extendToDocStart(boolean extend, int guard) {
		try {
			scrollRowStatic(this, 0, extend, (short) 512);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.aq(" + ')');
		}
	}

	/**
	 * Without extend an existing selection collapses to its left end instead of stepping; e.g.
	 * anchor 7 and caret 3 both become 3. Otherwise the caret steps back one char when it is past
	 * 0, extending the selection if asked.
	 */
	public void moveLeft(boolean extend, int guard) {
		try {
			if (isCaretMovedStatic(this, 1339616614) && !extend) {
				if (guard >= 605996841) {
					throw new IllegalStateException();
				}
				scrollRowStatic(this, Math.min(this.selectionAnchor * 1141616381, this.caretOffset * -178140633), extend,
						(short) 512);
			} else if (-178140633 * this.caretOffset > 0) {
				if (guard >= 605996841) {
					throw new IllegalStateException();
				}
				scrollRowStatic(this, -178140633 * this.caretOffset - 1, extend, (short) 512);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bo(" + ')');
		}
	}

	/**
	 * Jumps to the start of the word before the caret, found from caret - 1 with findWordBounds.
	 * In "ab cd", caret 5 goes to 3, and caret 3 goes to 0 because the scan from offset 2 runs
	 * back over "ab".
	 */
	public void moveWordLeft(boolean extend, int guard) {
		try {
			if (this.caretOffset * -178140633 > 0) {
				if (guard != -900931832) {
					throw new IllegalStateException();
				}
				scrollRowStatic(this, (Integer) this.findWordBounds(this.caretOffset * -178140633 - 1, -2097813214).first,
						extend, (short) 512);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bs(" + ')');
		}
	}

	/**
	 * Passes the value straight to Document.setLineOffset; no caret, scroll or cap follow-up runs.
	 */
	public void setLineOffsetAt(int value) {
		Document.setLineOffset(this.document, value, 1914933652);
	}

	/**
	 * Steps one row up through moveOffset with a count of -1; at offset 0 nothing happens.
	 */
	public void moveLineUp(boolean extend, byte guard) {
		try {
			if (this.caretOffset * -178140633 > 0) {
				if (guard <= 0) {
					return;
				}
				scrollRowStatic(this, this.document.moveOffset(-178140633 * this.caretOffset, -1, (byte) 0), extend,
						(short) 512);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bk(" + ')');
		}
	}

	/**
	 * Selects from one range to another like updateCaretFromBounds: when to starts before from,
	 * the anchor is from's end and the caret is to's start, otherwise the anchor is from's start
	 * and the caret is to's end.
	 */
	public static void clampScrollYRangeStatic(TextEditor editor, Range from, Range to) {
		if (editor == null) {
			editor.getMaxLengthB();
		}
		if (((Integer) to.first).intValue() < ((Integer) from.first).intValue()) {
			editor.setCaret((Integer) from.second, (Integer) to.first, 1338021787);
		} else {
			editor.setCaret((Integer) from.first, (Integer) to.second, -1575496794);
		}
	}

	/**
	 * Static forward delete: the selection if there is one, otherwise the char at the caret when
	 * it lies before the end, with the change listener called before the caret moves.
	 */
	public static void deleteCharAfterStatic(TextEditor editor) {
		if (editor == null) {
			editor.getLineCount();
		}
		if (!editor.deleteSelection(1311892593) && -178140633 * editor.caretOffset < editor.document.getLength(-621965875)) {
			int offset = Document.deleteCharAt(editor.document, -178140633 * editor.caretOffset, (byte) 21);
			editor.fireChange((byte) 4);
			editor.setCaret(offset, offset, -111378519);
		}
	}

	/**
	 * Copies the selection to the clipboard and then deletes it, so it acts as a cut; with no
	 * selection nothing happens. The delete runs even when the selected text was empty and nothing
	 * was copied.
	 */
	public void copyWithGuard(Clipboard clipboard, byte guard) {
		try {
			if (isCaretMovedStatic(this, 1339616614)) {
				this.copyWithGuardSelection(clipboard, (byte) -100);
				this.deleteSelection(813788580);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.by(" + ')');
		}
	}

	/**
	 * Clears focused, so later setCaret and setScroll calls store unclamped values and
	 * commitPending cuts nothing until a font is attached again.
	 */
	public static void clearFocusedStatic(TextEditor editor, int guard) {
		if (editor == null) {
			editor.clearFocused(guard);
		}
		try {
			editor.focused = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.as(" + ')');
		}
	}

	/**
	 * Moves the caret down by as many rows as fit in the view, through moveOffset with the
	 * getPageRows count; at the end of the text nothing happens.
	 */
	public void movePageDown(boolean extend, int guard) {
		try {
			if (-178140633 * this.caretOffset < this.document.getLength(-1016584772)) {
				int rows = this.getPageRows(-607126278);
				scrollRowStatic(this, this.document.moveOffset(this.caretOffset * -178140633, rows, (byte) 0), extend,
						(short) 512);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bm(" + ')');
		}
	}

	/**
	 * Maps the caret's x together with the top edge of the view (scrollY) back to an offset, so
	 * the caret lands on the first visible row near its old x. getSelection(0, caret).toRange
	 * serves as the caret's (x, y) position, as in ensureCaretVisible.
	 */
	public void moveToRowStart(boolean extend, byte guard) {
		try {
			Range position = this.document.getSelection(0, -178140633 * this.caretOffset, -1676329452).toRange(726888077);
			scrollRowStatic(this,
					Document.pointToOffset(this.document, (Integer) position.first, 1144344585 * this.scrollY, (byte) 21),
					extend, (short) 512);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bp(" + ')');
		}
	}

	/**
	 * Same as moveToRowStart, but y is the bottom edge of the view, scrollY plus the view height.
	 */
	public void moveToRowEnd(boolean extend, byte guard) {
		try {
			Range position = this.document.getSelection(0, -178140633 * this.caretOffset, -1761248826).toRange(726888077);
			scrollRowStatic(this,
					Document.pointToOffset(this.document, (Integer) position.first,
							1144344585 * this.scrollY + 940467603 * this.viewHeight, (byte) 29),
					extend, (short) 512);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bt(" + ')');
		}
	}

	/**
	 * Reads the limit from the main document; the setMaxLength methods give the shadow document
	 * the same value.
	 */
	public int getMaxLength() {
		return this.document.getMaxLength((short) 16256);
	}

	/**
	 * Advances the blink counter, wrapping 59 back to 0, and steps the press countdown while it
	 * reads above 0.
	 */
	public static void tickBlinkStatic(TextEditor editor) {
		editor.blinkTicks = (editor.blinkTicks * 480497051 + 1) % 60 * -1269182317;
		if (1304772649 * editor.cursorBlinkDelay > 0) {
			editor.cursorBlinkDelay -= 2097044505;
		}
	}

	/**
	 * Jumps to the end of the next word by scanning from caret + 1; in "ab cd", caret 0 goes to 2
	 * and caret 2 goes to 5. Starting one past the caret lets a caret on a blank reach the end of
	 * the following word instead of staying put.
	 */
	public void moveWordRight(boolean extend) {
		if (-178140633 * this.caretOffset < this.document.getLength(-1617619145)) {
			scrollRowStatic(this, (Integer) this.findWordBounds(1 + -178140633 * this.caretOffset, -1033459276).second,
					extend, (short) 512);
		}
	}

	/**
	 * Copies the selected text to the clipboard as a StringSelection and keeps the selection; an
	 * empty selection or empty text leaves the clipboard unchanged.
	 */
	public void copyWithGuardSelection(Clipboard clipboard, byte guard) {
		try {
			Selection selection = this.document.getSelection(this.selectionAnchor * 1141616381,
					-178140633 * this.caretOffset, -2048975258);
			if (!selection.isEmpty(-2146031385)) {
				String text = selection.getText((byte) 59);
				if (!text.isEmpty()) {
					if (guard >= 12) {
						throw new IllegalStateException();
					}
					clipboard.setContents(new StringSelection(text), null);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bi(" + ')');
		}
	}

	/**
	 * Static form of isPrintableChar with the same mode table; the code is narrowed to char before
	 * any test.
	 */
	public static boolean isPrintableStatic(TextEditor editor, int code) {
		switch (editor.editMode * 1818353789) {
		case 1:
			return CharSetA.accepts((char) code, -67189462);
		case 2:
			return CharSetB.accepts((char) code, (short) -3843);
		case 3:
			return CharSetC.accepts((char) code, -1630344583);
		case 4: {
			char c = (char) code;
			if (CharSetC.accepts(c, -1532843382)) {
				return true;
			}
			if ('k' != c && (c != 'K' && c != 'm' && 'M' != c && 'b' != c)
					&& c != 'B') {
				return false;
			}
			return true;
		}
		default:
			return true;
		}
	}

	/**
	 * Deletes from the caret to the end of the word the caret is in, when no selection was deleted
	 * and the caret lies before the end. In "ab cd", caret 3 removes "cd"; a caret on a blank gets
	 * a word end equal to the caret, so the range passed is empty.
	 */
	public void deleteWordChecked(int guard) {
		try {
			if (!this.deleteSelection(-372442858) && -178140633 * this.caretOffset < this.document.getLength(228320351)) {
				if (guard <= 486301751) {
					throw new IllegalStateException();
				}
				Range word = this.findWordBounds(this.caretOffset * -178140633, -1900756551);
				int offset = this.document.deleteRange(this.caretOffset * -178140633, (Integer) word.second, 2036214745);
				this.fireChange((byte) 4);
				this.setCaret(offset, offset, 296468061);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ah(" + ')');
		}
	}

	/**
	 * Sets the view size (viewWidth and viewHeight) and re-clamps
	 * the scroll to it. Returns true if the size or the scroll changed.
	 */
	public boolean setViewSize(int width, int height, int guard) {
		try {
			boolean changed;
			if (-669313229 * this.viewWidth == width) {
				if (guard <= 327716789) {
					throw new IllegalStateException();
				}
				if (height == 940467603 * this.viewHeight) {
					changed = false;
				} else {
					if (guard <= 327716789) {
						throw new IllegalStateException();
					}
					changed = true;
				}
			} else {
				changed = true;
			}
			this.viewWidth = width * -427115525;
			this.viewHeight = height * 15040667;
			// The | runs setScroll even when the size already changed, so the scroll is always
			// clamped to the new view.
			return changed | this.setScroll(-1159242269 * this.scrollX, this.scrollY * 1144344585, -2146767072);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ak(" + ')');
		}
	}

	/**
	 * Handles a pointer press at view point (x, y). byWord with extend grows the selection by
	 * whole words from the word at dragOrigin; byWord alone selects the word under the press;
	 * extend alone selects from dragOrigin to the press. A plain press places the caret and
	 * records dragOrigin, unless the countdown is still running and the press hits dragOrigin
	 * again, which selects a word or a line.
	 */
	public static void applyDragSelection(TextEditor editor, int x, int y, boolean byWord, boolean extend, int guard) {
		if (editor == null) {
			editor.applyDragMovedRow(x, x, byWord, byWord, x);
		}
		try {
			int initialOffset = 0;
			int offset;
			if (!editor.focused) {
				if (guard != -1718147780) {
					throw new IllegalStateException();
				}
				// An unfocused editor has no layout to map the point with, so the press uses
				// offset 0.
				offset = 0;
			} else {
				// Adding the scroll turns the view point into a content point.
				int pointX = x + editor.scrollX * -1159242269;
				int pointY = y + editor.scrollY * 1144344585;
				Range origin = editor.getVisibleBounds(-857058962);
				// Subtracting the text origin from getVisibleBounds gives coordinates relative to
				// the text before pointToOffset maps them.
				offset = Document.pointToOffset(editor.document, pointX - ((Integer) origin.first).intValue(),
						pointY - ((Integer) origin.second).intValue(), (byte) 43);
			}
			if (byWord) {
				if (guard != -1718147780) {
					return;
				}
				if (extend) {
					editor.dragMode = -1245215563;
					Range word = editor.findWordBounds(offset, -1542439922);
					editor.updateCaretFromBounds(editor.findWordBounds(-622649611 * editor.dragOrigin, -2013539934), word,
							1577288369);
					return;
				}
			}
			if (byWord) {
				editor.dragMode = -1245215563;
				Range word = editor.findWordBounds(offset, -1780201923);
				editor.setCaret((Integer) word.first, (Integer) word.second, -1475607633);
				// dragOrigin stores the word start, so later extend presses and drags
				// grow from this word.
				editor.dragOrigin = ((Integer) word.first).intValue() * -1483989667;
			} else if (extend) {
				// Extends from dragOrigin rather than the current anchor, so a shift-press selects
				// from the last plain press.
				editor.setCaret(-622649611 * editor.dragOrigin, offset, -456398798);
			} else {
				// A repeat press counts only while the countdown from the previous plain press is
				// above 0 and the press maps to the dragOrigin offset.
				if (1304772649 * editor.cursorBlinkDelay > 0) {
					if (guard != -1718147780) {
						throw new IllegalStateException();
					}
					if (offset == -622649611 * editor.dragOrigin) {
						// With no selection the word under the press is selected; with a selection
						// already present, for instance from the previous repeat press, the whole
						// line is selected.
						if (editor.caretOffset * -178140633 == 1141616381 * editor.selectionAnchor) {
							if (guard != -1718147780) {
								throw new IllegalStateException();
							}
							// dragOrigin is left at the press offset in both repeat cases, so a
							// further press on the same spot still matches it.
							editor.dragMode = -1245215563;
							Range word = editor.findWordBounds(offset, -407152589);
							editor.setCaret((Integer) word.first, (Integer) word.second, 1160127657);
						} else {
							editor.dragMode = 1804536170;
							Range line = editor.findLineBounds(offset, (byte) 0);
							editor.setCaret((Integer) line.first, (Integer) line.second, -709828713);
						}
					} else {
						editor.dragMode = 0;
						editor.setCaret(offset, offset, -102242165);
						editor.dragOrigin = -1483989667 * offset;
					}
				} else {
					editor.dragMode = 0;
					editor.setCaret(offset, offset, -102242165);
					editor.dragOrigin = -1483989667 * offset;
				}
				// Every plain press restarts the countdown, including presses that selected a word
				// or a line.
				editor.cursorBlinkDelay = 886505073;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bu(" + ')');
		}
	}

	/**
	 * Returns the stored lineCount value.
	 */
	public static int getCaretStaticAlt(TextEditor editor, byte guard) {
		if (editor == null) {
			return editor.getCharLimit(guard);
		}
		try {
			return editor.lineCount * -2025484615;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cs(" + ')');
		}
	}

	/**
	 * Static backspace: the selection if there is one, otherwise the char before the caret when
	 * the caret is past 0, with the change listener called before the caret moves.
	 */
	public static void deleteCharBeforeStatic(TextEditor editor) {
		if (editor == null) {
			editor.deleteCharBeforeAlt();
		}
		if (!editor.deleteSelection(817225398) && -178140633 * editor.caretOffset > 0) {
			int offset = Document.deleteCharAt(editor.document, editor.caretOffset * -178140633 - 1, (byte) 21);
			editor.fireChange((byte) 4);
			editor.setCaret(offset, offset, 936804349);
		}
	}

	/**
	 * Same steps as insertChar without the guard check or error wrapping, and it also returns true
	 * whether or not the char was accepted.
	 */
	public boolean insertCharAt(int c) {
		if (this.isPrintableChar(c, -945420230)) {
			this.deleteSelection(69906268);
			TextEdit edit = this.document.insertChar((char) c, -178140633 * this.caretOffset,
					this.caretColumn * -1011709939, (byte) -30);
			this.setCaret(TextEdit.getPart(edit, (byte) -15), TextEdit.getPart(edit, (byte) -88), 946973497);
			this.commitPending((byte) 33);
			this.fireChange((byte) 4);
		}
		return true;
	}

	public Document getDocument() {
		return this.document;
	}

	public void setChangeListenerChecked(Listener listener, int guard) {
		try {
			this.changeListener = listener;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bd(" + ')');
		}
	}

	public Document getDocumentChecked(int guard) {
		try {
			return this.document;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bh(" + ')');
		}
	}

	/**
	 * Same as selectAll: anchor 0 and caret at the text length.
	 */
	public void selectAllAltB() {
		this.setCaret(0, this.document.getLength(1017793974), 1158087105);
	}

	public boolean isEditableAlt(int guard) {
		try {
			return this.editable;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bx(" + ')');
		}
	}

	/**
	 * Same test as isCursorBlinkOn, written as nested checks.
	 */
	public boolean isCursorBlinkOnChecked(int guard) {
		try {
			if (isModifiedStatic(this, (byte) 0)) {
				if (guard != -1987300362) {
					throw new IllegalStateException();
				}
				if (this.blinkTicks * 480497051 % 60 < 30) {
					if (guard != -1987300362) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bv(" + ')');
		}
	}

	/**
	 * Scrolls down one line height, capped at the content height minus the view height and never
	 * below 0. The cap is 1 lower than setScroll's vertical maximum. E.g. content 300, view 100,
	 * scroll 190 and line height 15 give min(200, 205) = 200.
	 */
	public void scrollLineDownChecked(int guard) {
		try {
			this.scrollY = Math.min(Math.max(0, this.document.getContentHeight((byte) 46) - 940467603 * this.viewHeight),
					this.scrollY * 1144344585 + this.document.getLineHeight((byte) -81)) * -1568195015;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bn(" + ')');
		}
	}

	/**
	 * Scrolls up one line height and stops at 0, with no focus check and no listener call.
	 */
	public void scrollLineUp() {
		this.scrollY = Math.max(0, 1144344585 * this.scrollY - this.document.getLineHeight((byte) 21)) * -1568195015;
	}

	public int getScrollYChecked(int guard) {
		try {
			return 1144344585 * this.scrollY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cm(" + ')');
		}
	}

	/**
	 * Accepts or rejects one char by editMode: 1, 2 and 3 defer to CharSetA, CharSetB and
	 * CharSetC; 4 accepts what CharSetC accepts plus k, K, m, M, b and B; any other mode accepts
	 * everything. filterText and every insert path call it.
	 */
	boolean isPrintableChar(int code, int guard) {
		try {
			switch (this.editMode * 1818353789) {
			case 1:
				return CharSetA.accepts((char) code, 1836679532);
			case 2:
				return CharSetB.accepts((char) code, (short) 1722);
			case 3:
				return CharSetC.accepts((char) code, 270022791);
			case 4: {
				char c = (char) code;
				if (CharSetC.accepts(c, -1915305695)) {
					if (guard != -945420230) {
						throw new IllegalStateException();
					}
					return true;
				}
				// Each nested test rules out one of the six extra letters; a char that is none of
				// them reaches the return false.
				if ('k' != c) {
					if (guard != -945420230) {
						throw new IllegalStateException();
					}
					if (c != 'K') {
						if (guard != -945420230) {
							throw new IllegalStateException();
						}
						if (c != 'm') {
							if (guard != -945420230) {
								throw new IllegalStateException();
							}
							if ('M' != c) {
								if (guard != -945420230) {
									throw new IllegalStateException();
								}
								if ('b' != c) {
									if (c != 'B') {
										return false;
									}
									if (guard != -945420230) {
										throw new IllegalStateException();
									}
								}
							}
						}
					}
				}
				return true;
			}
			default:
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.dw(" + ')');
		}
	}

	public boolean isFocused() {
		return this.focused;
	}

	/**
	 * Same steps as pasteFromClipboard.
	 */
	public void pasteFormatted(Clipboard clipboard) {
		Transferable contents = clipboard.getContents(null);
		if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String text = this.filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 15);
				this.deleteSelection(-69460205);
				TextEdit edit = this.document.insertString(text, this.caretOffset * -178140633,
						-1011709939 * this.caretColumn, -1335903508);
				this.setCaret(TextEdit.getPart(edit, (byte) -6), TextEdit.getPart(edit, (byte) -33), -32152716);
				this.commitPending((byte) 65);
				this.fireChange((byte) 4);
			} catch (Exception e) {
				// unreadable clipboard content is ignored
			}
		}
	}

	/**
	 * Same steps as pasteFromClipboard, inserting the filtered text as one string.
	 */
	public void pasteAsLines(Clipboard clipboard) {
		Transferable contents = clipboard.getContents(null);
		if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String text = this.filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 71);
				this.deleteSelection(2004234159);
				TextEdit edit = this.document.insertString(text, this.caretOffset * -178140633,
						-1011709939 * this.caretColumn, 1751400305);
				this.setCaret(TextEdit.getPart(edit, (byte) 1), TextEdit.getPart(edit, (byte) -117), -1307989783);
				this.commitPending((byte) 22);
				this.fireChange((byte) 4);
			} catch (Exception e) {
				// unreadable clipboard content is ignored
			}
		}
	}

	public void setLineCount(int count, short guard) {
		try {
			this.lineCount = count * 563353481;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cn(" + ')');
		}
	}

	/**
	 * Returns the main document's width setting, the value setColumnsChecked and setLengthChecked
	 * store.
	 */
	public int getWidthChecked(int guard) {
		try {
			return this.document.getWidth(720263077);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.co(" + ')');
		}
	}

	public static int getCaretStatic(TextEditor editor, int guard) {
		if (editor == null) {
			return editor.getCaretOffsetChecked(guard);
		}
		try {
			return editor.caretOffset * -178140633;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ch(" + ')');
		}
	}

	/**
	 * Passes the height to the main document only; the shadow document keeps the height of 1 the
	 * constructor gave it.
	 */
	public void setDocumentHeight(int height, byte guard) {
		try {
			this.document.setHeight(height, 1668865275);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cx(" + ')');
		}
	}

	/**
	 * Same as moveLineDown without the guard check or error wrapping.
	 */
	public void moveLineDownAlt(boolean extend) {
		if (this.caretOffset * -178140633 < this.document.getLength(-347586917)) {
			scrollRowStatic(this, this.document.moveOffset(this.caretOffset * -178140633, 1, (byte) 0), extend,
					(short) 512);
		}
	}

	public int getHeight(int guard) {
		try {
			return this.document.getHeight(-1166813539);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cp(" + ')');
		}
	}

	/**
	 * Forwards the length to Document.setLength on the main document; the caret is not clamped
	 * here.
	 */
	public void setDocLength(int length, int guard) {
		try {
			Document.setLength(this.document, length, -19585918);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cd(" + ')');
		}
	}

	public boolean hasMultipleLinesChecked(int guard) {
		try {
			return this.getRowCount(-1661104908) > 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cz(" + ')');
		}
	}

	/**
	 * Builds a copy of text holding only the chars isPrintableChar accepts, in their original
	 * order; e.g. in mode 4, "k" in the input always survives while other chars survive only if
	 * CharSetC accepts them. An empty input gives an empty string; a null input throws
	 * NullPointerException, which is wrapped.
	 */
	String filterText(String text, byte guard) {
		try {
			// The input length is the most the output can need, so the builder never has to grow.
			StringBuilder builder = new StringBuilder(text.length());
			for (int i = 0; i < text.length(); i++) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				char c = text.charAt(i);
				if (this.isPrintableChar(c, -945420230)) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					builder.append(c);
				}
			}
			return builder.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cf(" + ')');
		}
	}

	/**
	 * Sets a selection that covers both ranges, with the caret on the side that moved. E.g. from
	 * (10, 15) and to (2, 6) give anchor 15 and caret 2, while to (20, 25) gives anchor 10 and
	 * caret 25.
	 */
	void updateCaretFromBounds(Range from, Range to, int guard) {
		try {
			if (((Integer) to.first).intValue() < ((Integer) from.first).intValue()) {
				if (guard <= 1157268100) {
					return;
				}
				this.setCaret((Integer) from.second, (Integer) to.first, -883457605);
			} else {
				this.setCaret((Integer) from.first, (Integer) to.second, -538433347);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cy(" + ')');
		}
	}

	/**
	 * Returns the word around offset as (start, end), with words split by the chars isSpaceOrTab
	 * accepts. The left scan looks at the char before each position, and the right scan stops at
	 * the first blank at or after offset, so end can equal offset. E.g. in "ab cd", offset 4 gives
	 * (3, 5) and offset 2 gives (0, 2); text without blanks gives 0 and the length.
	 */
	Range findWordBounds(int offset, int guard) {
		try {
			int length = this.document.getLength(-1708259926);
			int start = 0;
			int end = length;
			for (int i = offset; i > 0; i--) {
				if (this.isSpaceOrTab(this.document.charAt(i - 1, (byte) 27).value, 1109300748)) {
					if (guard >= 65280) {
						throw new IllegalStateException();
					}
					start = i;
					break;
				}
			}
			for (int i = offset; i < length; i++) {
				if (guard >= 65280) {
					throw new IllegalStateException();
				}
				if (this.isSpaceOrTab(this.document.charAt(i, (byte) 24).value, -945425636)) {
					if (guard >= 65280) {
						throw new IllegalStateException();
					}
					end = i;
					break;
				}
			}
			return new Range(start, end);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cq(" + ')');
		}
	}

	/**
	 * Static form of pasteFromClipboard with the same filter, replace and notify steps.
	 */
	public static void pasteInto(TextEditor editor, Clipboard clipboard) {
		if (editor == null) {
			editor.deleteWordB();
			return;
		}
		Transferable contents = clipboard.getContents(null);
		if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String text = editor.filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 103);
				editor.deleteSelection(1414031333);
				TextEdit edit = editor.document.insertString(text, editor.caretOffset * -178140633,
						-1011709939 * editor.caretColumn, -1298723995);
				editor.setCaret(TextEdit.getPart(edit, (byte) -69), TextEdit.getPart(edit, (byte) -57), -598797601);
				editor.commitPending((byte) 122);
				editor.fireChange((byte) 4);
			} catch (Exception e) {
				// unreadable clipboard content is ignored
			}
		}
	}

	/**
	 * Same scans as findWordBounds but split only at '\n': start is just after the previous
	 * newline and end is the next newline at or after offset. E.g. in "ab\ncd", offset 4 gives (3,
	 * 5) and offset 2 gives (0, 2).
	 */
	Range findLineBounds(int offset, byte guard) {
		try {
			int length = this.document.getLength(261759549);
			int start = 0;
			int end = length;
			for (int i = offset; i > 0; i--) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				if (this.document.charAt(i - 1, (byte) 48).value == '\n') {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					start = i;
					break;
				}
			}
			for (int i = offset; i < length; i++) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				if (this.document.charAt(i, (byte) 83).value == '\n') {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					end = i;
					break;
				}
			}
			return new Range(start, end);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cv(" + ')');
		}
	}

	/**
	 * Enforces the char cap and then the row cap once a font is attached, and when either cuts
	 * text it clamps anchor and caret to the new length through setCaret. Returns true only if
	 * text was cut, and callers then call the change listener. Before a font is attached it
	 * returns false and cuts nothing.
	 */
	boolean commitPending(byte guard) {
		try {
			if (!this.isEditableChecked((byte) -120)) {
				return false;
			}
			boolean trimmed = false;
			// charLimit is a character cap: everything from that offset to the end is
			// deleted. E.g. with a cap of 10 and length 14, the last 4 characters go.
			if (this.document.getLength(60263366) > -751218173 * this.charLimit) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				this.document.deleteRange(-751218173 * this.charLimit, this.document.getLength(-2062841723), 2036214745);
				trimmed = true;
			}
			// The row cap is the document's line cap from getRowCount; it is checked after the
			// char cut, so it sees the already shortened text.
			int maxLines = this.getRowCount(-421502796);
			if (this.document.countLines(-1836721085) > maxLines) {
				// The cut starts one before the offset moveOffset gives for maxLines rows down
				// from 0 and runs to the end of the text.
				int cut = this.document.moveOffset(0, maxLines, (byte) 0) - 1;
				this.document.deleteRange(cut, this.document.getLength(775550435), 2036214745);
				trimmed = true;
			}
			if (trimmed) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				// Only values past the new end are lowered; e.g. a new length of 10 with caret 14
				// and anchor 3 gives anchor 3 and caret 10.
				int caret = this.caretOffset * -178140633;
				int anchor = this.selectionAnchor * 1141616381;
				int length = this.document.getLength(-1240508642);
				if (-178140633 * this.caretOffset > length) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					caret = length;
				}
				if (this.selectionAnchor * 1141616381 > length) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					anchor = length;
				}
				this.setCaret(anchor, caret, -830627141);
			}
			return trimmed;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cw(" + ')');
		}
	}

	/**
	 * Creates both documents and gives each a height of 1. The editor starts editable but neither
	 * focused nor modified, so setCaret and setScroll store unclamped values and commitPending
	 * cuts nothing until a font is attached.
	 */
	TextEditor() {
		super();
		this.document = new Document();
		this.shadowDocument = new Document();
		this.modified = false;
		this.editable = true;
		this.blinkTicks = 0;
		this.focused = false;
		this.lineCount = 0;
		this.dragMode = 0;
		this.editMode = 0;
		this.caretOffset = 0;
		this.selectionAnchor = 0;
		this.dragOrigin = 0;
		this.cursorBlinkDelay = 0;
		this.caretColumn = -2044790469;
		this.charLimit = -7825579;
		this.viewWidth = 0;
		this.viewHeight = 0;
		this.scrollX = 0;
		this.scrollY = 0;
		this.document.setHeight(1, 1296003357);
		this.shadowDocument.setHeight(1, 1364813365);
	}

	/**
	 * True when the client's view field is set.
	 */
	public static boolean hasClientView(client gameClient) {
		return null != gameClient.view;
	}

	/**
	 * Scrolls just enough to keep a box around the caret inside the view. The box runs from 10
	 * left of the caret's x to 10 right of it, and from 3 above its y to 3 below the line. Each
	 * axis is handled alone: a box sticking out on the low side scrolls to its edge, else one
	 * sticking out on the high side scrolls until that edge meets the view's far edge. E.g. caret
	 * x 250, scrollX 0 and view width 200 give a box of 240..260, so newX becomes 60.
	 */
	void ensureCaretVisible(byte guard) {
		try {
			Range position = this.document.getSelection(0, -178140633 * this.caretOffset, -1799060057).toRange(726888077);
			int lineHeight = this.document.getLineHeight((byte) -10);
			int left = ((Integer) position.first).intValue() - 10;
			int right = 20 + left;
			int top = ((Integer) position.second).intValue() - 3;
			int bottom = 6 + top + lineHeight;
			int viewLeft = this.scrollX * -1159242269;
			int viewRight = -669313229 * this.viewWidth + viewLeft;
			int viewTop = this.scrollY * 1144344585;
			int viewBottom = viewTop + 940467603 * this.viewHeight;
			int newX = this.scrollX * -1159242269;
			int newY = 1144344585 * this.scrollY;
			if (left < viewLeft) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				newX = left;
			} else if (right > viewRight) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				newX = right - this.viewWidth * -669313229;
			}
			if (top < viewTop) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				newY = top;
			} else if (bottom > viewBottom) {
				if (guard <= 1) {
					return;
				}
				newY = bottom - this.viewHeight * 940467603;
			}
			// setScroll clamps the result, so a box past the content edges cannot scroll beyond
			// the content.
			this.setScroll(newX, newY, -405349247);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ca(" + ')');
		}
	}

	/**
	 * True for space (32), newline (10) and tab (9), the separators findWordBounds splits words
	 * at.
	 */
	boolean isSpaceOrTab(int c, int guard) {
		try {
			if (c != 32) {
				if (guard == -436944179) {
					throw new IllegalStateException();
				}
				if (10 != c) {
					if (9 != c) {
						return false;
					}
					if (guard == -436944179) {
						throw new IllegalStateException();
					}
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cl(" + ')');
		}
	}

	/**
	 * Calls the change listener if one is set; every caller passes 4, and any other value returns
	 * without calling it.
	 */
	void fireChange(byte guard) {
		try {
			if (null != this.changeListener) {
				if (guard != 4) {
					return;
				}
				this.changeListener.fire((byte) 0);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.dd(" + ')');
		}
	}

	/**
	 * Returns the text's origin inside the view as (left, top), asked from the document for the
	 * current view width and height; the pointer code subtracts it from a content point before
	 * mapping it to an offset.
	 */
	Range getVisibleBounds(int guard) {
		try {
			int left = this.document.textLeft(this.viewWidth * -669313229, (byte) -86);
			int top = this.document.textTop(940467603 * this.viewHeight, -364225098);
			return new Range(left, top);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.dv(" + ')');
		}
	}

	public int getMaxLengthChecked(int guard) {
		try {
			return this.document.getMaxLength((short) 16256);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cb(" + ')');
		}
	}

	/**
	 * Same steps as deleteCharBeforeStatic.
	 */
	public static void deleteCharBeforeStaticAlt(TextEditor editor) {
		if (editor == null) {
			editor.deleteCharBeforeAlt();
		}
		if (!editor.deleteSelection(616714432) && -178140633 * editor.caretOffset > 0) {
			int offset = Document.deleteCharAt(editor.document, editor.caretOffset * -178140633 - 1, (byte) 21);
			editor.fireChange((byte) 4);
			editor.setCaret(offset, offset, 1037130081);
		}
	}

	/**
	 * Calls the change listener directly, with no guard value.
	 */
	void notifyChange() {
		if (null != this.changeListener) {
			this.changeListener.fire((byte) 0);
		}
	}

	/**
	 * Sets modified to active && editable and returns whether it changed. When the result is false
	 * the selection collapses to the caret, even if modified was already false; e.g. active true
	 * with editable false stores false and drops any selection.
	 */
	public boolean updateModified(boolean active) {
		boolean value = active && this.editable;
		boolean changed = value != this.modified;
		this.modified = value;
		if (!this.modified) {
			this.setCaret(-178140633 * this.caretOffset, -178140633 * this.caretOffset, -1454713457);
		}
		return changed;
	}

	/**
	 * Clearing editable also clears modified, but unlike updateModified it leaves the selection in
	 * place; setting editable true leaves modified as it was.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		this.modified = editable && this.modified;
	}

	/**
	 * Same steps as replaceText without the guard check or error wrapping.
	 */
	public boolean replaceTextIfChanged(String text) {
		if (!this.document.getText((byte) -30).equals(text)) {
			String filtered = this.filterText(text, (byte) 44);
			this.document.setText(filtered, -238156366);
			this.setCaret(1141616381 * this.selectionAnchor, this.caretOffset * -178140633, -552472803);
			this.setScroll(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -1998855286);
			this.commitPending((byte) 95);
			this.fireChange((byte) 4);
			return true;
		}
		return false;
	}

	/**
	 * Same steps as replaceText without the guard check or error wrapping.
	 */
	public boolean replaceTextIfDiffers(String text) {
		if (!this.document.getText((byte) -121).equals(text)) {
			String filtered = this.filterText(text, (byte) 119);
			this.document.setText(filtered, -238156366);
			this.setCaret(1141616381 * this.selectionAnchor, this.caretOffset * -178140633, -2076067341);
			this.setScroll(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -1052656598);
			this.commitPending((byte) 58);
			this.fireChange((byte) 4);
			return true;
		}
		return false;
	}

	/**
	 * Passes text to the shadow document's setText, like setTextDirect, and returns true.
	 */
	boolean appendText(String text) {
		this.shadowDocument.setText(text, -238156366);
		return true;
	}

	/**
	 * Same steps as applyEdit without the guard checks: attach the font to both documents, mark
	 * focused, clamp scroll and caret, then apply the caps.
	 */
	boolean applySelectionEvent(Font font) {
		boolean changed = !this.focused;
		Document.attachFont(this.document, font, (short) 9811);
		Document.attachFont(this.shadowDocument, font, (short) 8403);
		this.focused = true;
		changed = changed | this.setScroll(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -504814327)
				| this.setCaret(this.selectionAnchor * 1141616381, -178140633 * this.caretOffset, 466229862);
		if (this.commitPending((byte) 53)) {
			this.fireChange((byte) 4);
			changed = true;
		}
		return changed;
	}

	/**
	 * Static form of ensureCaretVisible with the same caret box and scroll rules.
	 */
	public static void scrollToCaretStatic(TextEditor editor) {
		Range position = editor.document.getSelection(0, -178140633 * editor.caretOffset, -1748640432).toRange(726888077);
		int lineHeight = editor.document.getLineHeight((byte) 7);
		int left = ((Integer) position.first).intValue() - 10;
		int right = 20 + left;
		int top = ((Integer) position.second).intValue() - 3;
		int bottom = 6 + top + lineHeight;
		int viewLeft = editor.scrollX * -1159242269;
		int viewRight = -669313229 * editor.viewWidth + viewLeft;
		int viewTop = editor.scrollY * 1144344585;
		int viewBottom = viewTop + 940467603 * editor.viewHeight;
		int newX = editor.scrollX * -1159242269;
		int newY = 1144344585 * editor.scrollY;
		if (left < viewLeft) {
			newX = left;
		} else if (right > viewRight) {
			newX = right - editor.viewWidth * -669313229;
		}
		if (top < viewTop) {
			newY = top;
		} else if (bottom > viewBottom) {
			newY = bottom - editor.viewHeight * 940467603;
		}
		editor.setScroll(newX, newY, -1844146315);
	}

	/**
	 * Switches the filter mode and drops any chars of the current text that the new mode rejects.
	 * Filtering only removes chars, so equal lengths mean nothing was dropped and the method
	 * returns false. Otherwise the text is replaced, caret and scroll are clamped, the caps run,
	 * the change listener is called and true is returned.
	 */
	public boolean setEditMode(int mode, int guard) {
		try {
			// The mode is stored before filtering, so filterText already applies the new mode.
			this.editMode = mode * 1665046741;
			String text = this.document.getText((byte) -50);
			int length = text.length();
			String filtered = this.filterText(text, (byte) 18);
			if (filtered.length() != length) {
				if (guard != -1677752388) {
					throw new IllegalStateException();
				}
				this.document.setText(filtered, -238156366);
				this.setCaret(1141616381 * this.selectionAnchor, this.caretOffset * -178140633, 1402338711);
				this.setScroll(this.scrollX * -1159242269, 1144344585 * this.scrollY, -1202159937);
				this.commitPending((byte) 91);
				this.fireChange((byte) 4);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ai(" + ')');
		}
	}

	/**
	 * Same as movePageDown without error wrapping.
	 */
	public void movePageDownB(boolean extend) {
		if (-178140633 * this.caretOffset < this.document.getLength(-1450871118)) {
			int rows = this.getPageRows(-898735654);
			scrollRowStatic(this, this.document.moveOffset(this.caretOffset * -178140633, rows, (byte) 0), extend,
					(short) 512);
		}
	}

	public int getScrollYAlt() {
		return 1144344585 * this.scrollY;
	}

	/**
	 * Same result as setViewSize: true if the size changed or the re-clamped scroll moved.
	 */
	public boolean setViewSizeChanged(int width, int height) {
		boolean changed = -669313229 * this.viewWidth != width || height != 940467603 * this.viewHeight;
		this.viewWidth = width * -427115525;
		this.viewHeight = height * 15040667;
		return changed | this.setScroll(-1159242269 * this.scrollX, this.scrollY * 1144344585, -863760792);
	}

	/**
	 * Same result as setViewSize: true if the size changed or the re-clamped scroll moved.
	 */
	public boolean updateViewSize(int width, int height) {
		boolean changed = -669313229 * this.viewWidth != width || height != 940467603 * this.viewHeight;
		this.viewWidth = width * -427115525;
		this.viewHeight = height * 15040667;
		return changed | this.setScroll(-1159242269 * this.scrollX, this.scrollY * 1144344585, -1507502196);
	}

	/**
	 * A negative limit means no limit. Both documents take it and cut later inserts short at it.
	 */
	public boolean setMaxLengthAlt(int maxLength) {
		if (maxLength < 0) {
			maxLength = Integer.MAX_VALUE;
		}
		boolean result = maxLength != this.document.getMaxLength((short) 16256);
		this.document.setLimit(maxLength, -115822686);
		this.shadowDocument.setLimit(maxLength, -1272068190);
		if (this.commitPending((byte) 55)) {
			this.fireChange((byte) 4);
			result = true;
		}
		return result;
	}

	/**
	 * Same steps as replaceText without the guard check or error wrapping.
	 */
	public boolean setTextIfChanged(String text) {
		if (!this.document.getText((byte) -29).equals(text)) {
			String filtered = this.filterText(text, (byte) 72);
			this.document.setText(filtered, -238156366);
			this.setCaret(1141616381 * this.selectionAnchor, this.caretOffset * -178140633, 1890264907);
			this.setScroll(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -2129643750);
			this.commitPending((byte) 26);
			this.fireChange((byte) 4);
			return true;
		}
		return false;
	}

	/**
	 * Same steps as setMaxLengthAlt.
	 */
	public boolean setMaxLengthDefault(int maxLength) {
		if (maxLength < 0) {
			maxLength = Integer.MAX_VALUE;
		}
		boolean result = maxLength != this.document.getMaxLength((short) 16256);
		this.document.setLimit(maxLength, 565893203);
		this.shadowDocument.setLimit(maxLength, 289203417);
		if (this.commitPending((byte) 116)) {
			this.fireChange((byte) 4);
			result = true;
		}
		return result;
	}

	/**
	 * Stores a width on the main document, then runs the caps and calls the change listener if
	 * they cut text; returns true only on a cut.
	 */
	public boolean setLengthChecked(int width) {
		this.document.setWidth(width, -308762777);
		if (this.commitPending((byte) 15)) {
			this.fireChange((byte) 4);
			return true;
		}
		return false;
	}

	/**
	 * Handles a pointer drag move, and only while the editor is both focused and modified. The
	 * point is mapped to an offset the same way a press is; dragMode then picks the update, and in
	 * mode 0 the anchor from the press stays while the caret follows the pointer.
	 */
	public void applyDragRow(int x, int y) {
		if (this.focused && isModifiedStatic(this, (byte) 0)) {
			int pointX = x + this.scrollX * -1159242269;
			int pointY = y + this.scrollY * 1144344585;
			Range origin = this.getVisibleBounds(-857058962);
			int offset = Document.pointToOffset(this.document, pointX - ((Integer) origin.first).intValue(),
					pointY - ((Integer) origin.second).intValue(), (byte) 30);
			switch (this.dragMode * 740051357) {
			case 0:
				this.setCaret(this.selectionAnchor * 1141616381, offset, -1865966400);
				break;
			// Grows by whole words from the word at dragOrigin.
			case 1:
				this.updateCaretFromBounds(this.findWordBounds(this.dragOrigin * -622649611, -1746821847),
						this.findWordBounds(offset, -1293364291), 1899481262);
				break;
			// Grows by whole lines from the line at dragOrigin.
			case 2:
				this.updateCaretFromBounds(this.findLineBounds(this.dragOrigin * -622649611, (byte) 0),
						this.findLineBounds(offset, (byte) 0), 1542812200);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Moves the caret to offset: with extend the anchor stays and a selection forms, without it
	 * both collapse to offset. Any scrolling comes from setCaret.
	 */
	public static void scrollRowStatic(TextEditor editor, int offset, boolean extend, short guard) {
		if (editor == null) {
			editor.scrollRowInternal(offset, extend, guard);
			return;
		}
		try {
			if (extend) {
				if (guard != 512) {
					throw new IllegalStateException();
				}
				editor.setCaret(1141616381 * editor.selectionAnchor, offset, -770329033);
			} else {
				editor.setCaret(offset, offset, -18964315);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cr(" + ')');
		}
	}

	/**
	 * Stores the char cap and applies it at once through commitPending; returns true and calls the
	 * change listener only if text was cut, so a cap at or above the text length returns false.
	 */
	public boolean setCharLimitChecked(int value) {
		this.charLimit = value * -2139658069;
		if (this.commitPending((byte) 9)) {
			this.fireChange((byte) 4);
			return true;
		}
		return false;
	}

	/**
	 * Same clamping and result as setScroll without the guard checks.
	 */
	public boolean setScrollChanged(int x, int y) {
		if (!this.isEditableChecked((byte) -67)) {
			this.scrollX = -968175669 * x;
			this.scrollY = y * -1568195015;
			return false;
		}
		int oldX = -1159242269 * this.scrollX;
		int oldY = this.scrollY * 1144344585;
		int maxX = Math.max(0, Document.getContentWidth(this.document, -434302836) - -669313229 * this.viewWidth + 2);
		int maxY = Math.max(0, this.document.getContentHeight((byte) 46) - 940467603 * this.viewHeight + 1);
		this.scrollX = Math.max(0, Math.min(maxX, x)) * -968175669;
		this.scrollY = Math.max(0, Math.min(maxY, y)) * -1568195015;
		return oldX != this.scrollX * -1159242269 || oldY != 1144344585 * this.scrollY;
	}

	/**
	 * Same clamping and result as setScroll without the guard checks.
	 */
	public boolean setScrollPrecise(int x, int y) {
		if (!this.isEditableChecked((byte) 20)) {
			this.scrollX = -968175669 * x;
			this.scrollY = y * -1568195015;
			return false;
		}
		int oldX = -1159242269 * this.scrollX;
		int oldY = this.scrollY * 1144344585;
		int maxX = Math.max(0, Document.getContentWidth(this.document, -434302836) - -669313229 * this.viewWidth + 2);
		int maxY = Math.max(0, this.document.getContentHeight((byte) 46) - 940467603 * this.viewHeight + 1);
		this.scrollX = Math.max(0, Math.min(maxX, x)) * -968175669;
		this.scrollY = Math.max(0, Math.min(maxY, y)) * -1568195015;
		return oldX != this.scrollX * -1159242269 || oldY != 1144344585 * this.scrollY;
	}

	/**
	 * Same range check as setAlignment: both values must be 0, 1 or 2 before the document is
	 * asked.
	 */
	public boolean setAlignmentB(int x, int y) {
		boolean valid = true;
		if (x < 0 || x > 2) {
			valid = false;
		}
		if (y < 0 || y > 2) {
			valid = false;
		}
		if (valid) {
			return Document.setAlignment(this.document, x, y, -789592317);
		}
		return false;
	}

	/**
	 * True when anchor and caret differ.
	 */
	boolean hasSelection() {
		return this.caretOffset * -178140633 != this.selectionAnchor * 1141616381;
	}

	/**
	 * Same press handling as applyDragSelection without the guard checks or error wrapping.
	 */
	public static void applyDragSelectionAlt(TextEditor editor, int x, int y, boolean byWord, boolean extend) {
		if (editor == null) {
			editor.isSpaceOrTab(x, x);
		}
		int initialOffset = 0;
		int offset;
		if (!editor.focused) {
			offset = 0;
		} else {
			int pointX = x + editor.scrollX * -1159242269;
			int pointY = y + editor.scrollY * 1144344585;
			Range origin = editor.getVisibleBounds(-857058962);
			offset = Document.pointToOffset(editor.document, pointX - ((Integer) origin.first).intValue(),
					pointY - ((Integer) origin.second).intValue(), (byte) 30);
		}
		if (byWord && extend) {
			editor.dragMode = -1245215563;
			Range word = editor.findWordBounds(offset, -1890966268);
			editor.updateCaretFromBounds(editor.findWordBounds(-622649611 * editor.dragOrigin, -1546989360), word,
					1241765952);
		} else if (byWord) {
			editor.dragMode = -1245215563;
			Range word = editor.findWordBounds(offset, -1471116322);
			editor.setCaret((Integer) word.first, (Integer) word.second, -1586370691);
			editor.dragOrigin = ((Integer) word.first).intValue() * -1483989667;
		} else if (extend) {
			editor.setCaret(-622649611 * editor.dragOrigin, offset, -1130106429);
		} else {
			if (1304772649 * editor.cursorBlinkDelay > 0 && offset == -622649611 * editor.dragOrigin) {
				if (editor.caretOffset * -178140633 == 1141616381 * editor.selectionAnchor) {
					editor.dragMode = -1245215563;
					Range word = editor.findWordBounds(offset, -585976653);
					editor.setCaret((Integer) word.first, (Integer) word.second, 1525766587);
				} else {
					editor.dragMode = 1804536170;
					Range line = editor.findLineBounds(offset, (byte) 0);
					editor.setCaret((Integer) line.first, (Integer) line.second, -1395795360);
				}
			} else {
				editor.dragMode = 0;
				editor.setCaret(offset, offset, 341423278);
				editor.dragOrigin = -1483989667 * offset;
			}
			editor.cursorBlinkDelay = 886505073;
		}
	}

	/**
	 * Same range check and result as setAlignmentB.
	 */
	public boolean setAlignmentC(int x, int y) {
		boolean valid = true;
		if (x < 0 || x > 2) {
			valid = false;
		}
		if (y < 0 || y > 2) {
			valid = false;
		}
		if (valid) {
			return Document.setAlignment(this.document, x, y, 83083638);
		}
		return false;
	}

	/**
	 * Same steps as applySelectionEvent.
	 */
	boolean applySelectionEventSecond(Font font) {
		boolean changed = !this.focused;
		Document.attachFont(this.document, font, (short) -19093);
		Document.attachFont(this.shadowDocument, font, (short) 3403);
		this.focused = true;
		changed = changed | this.setScroll(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -322440087)
				| this.setCaret(this.selectionAnchor * 1141616381, -178140633 * this.caretOffset, -355534603);
		if (this.commitPending((byte) 28)) {
			this.fireChange((byte) 4);
			changed = true;
		}
		return changed;
	}

	/**
	 * Same steps as setEditMode without the guard check or error wrapping.
	 */
	public boolean setEditModeChecked(int mode) {
		this.editMode = mode * 1665046741;
		String text = this.document.getText((byte) -124);
		int length = text.length();
		String filtered = this.filterText(text, (byte) 116);
		if (filtered.length() != length) {
			this.document.setText(filtered, -238156366);
			this.setCaret(1141616381 * this.selectionAnchor, this.caretOffset * -178140633, -904711263);
			this.setScroll(this.scrollX * -1159242269, 1144344585 * this.scrollY, -766832500);
			this.commitPending((byte) 5);
			this.fireChange((byte) 4);
			return true;
		}
		return false;
	}

	/**
	 * Same paste steps as pasteFromClipboard; runtime failures outside the inner try, such as from
	 * getContents, are wrapped instead of ignored.
	 */
	public void pasteFromClipboardChecked(Clipboard clipboard, int guard) {
		try {
			Transferable contents = clipboard.getContents(null);
			if (contents != null) {
				if (guard != 1205453202) {
					throw new IllegalStateException();
				}
				if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					if (guard != 1205453202) {
						throw new IllegalStateException();
					}
					try {
						String text = this.filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 39);
						this.deleteSelection(-24241109);
						TextEdit edit = this.document.insertString(text, this.caretOffset * -178140633,
								-1011709939 * this.caretColumn, 2067996284);
						this.setCaret(TextEdit.getPart(edit, (byte) -51), TextEdit.getPart(edit, (byte) -108), -1881310640);
						this.commitPending((byte) 80);
						this.fireChange((byte) 4);
					} catch (Exception e) {
						// unreadable clipboard content is ignored
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bw(" + ')');
		}
	}

	/**
	 * Static moveWordRight with the guard check and error wrapping.
	 */
	public static void moveWordRightStatic(TextEditor editor, boolean extend, int guard) {
		if (editor == null) {
			editor.moveWordRightChecked(extend, guard);
			return;
		}
		try {
			if (-178140633 * editor.caretOffset < editor.document.getLength(-1578456153)) {
				if (guard >= -491496163) {
					throw new IllegalStateException();
				}
				scrollRowStatic(editor,
						(Integer) editor.findWordBounds(1 + -178140633 * editor.caretOffset, -113163377).second, extend,
						(short) 512);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bz(" + ')');
		}
	}

	/**
	 * Same steps as insertCharAt.
	 */
	public boolean insertCharIfEditable(int c) {
		if (this.isPrintableChar(c, -945420230)) {
			this.deleteSelection(1462705173);
			TextEdit edit = this.document.insertChar((char) c, -178140633 * this.caretOffset,
					this.caretColumn * -1011709939, (byte) -17);
			this.setCaret(TextEdit.getPart(edit, (byte) -114), TextEdit.getPart(edit, (byte) -121), 2076419839);
			this.commitPending((byte) 117);
			this.fireChange((byte) 4);
		}
		return true;
	}

	/**
	 * Same steps as deleteWordChecked without the guard check.
	 */
	public void deleteWord() {
		if (!this.deleteSelection(1917657606) && -178140633 * this.caretOffset < this.document.getLength(-1390729633)) {
			Range word = this.findWordBounds(this.caretOffset * -178140633, -749332780);
			int offset = this.document.deleteRange(this.caretOffset * -178140633, (Integer) word.second, 2036214745);
			this.fireChange((byte) 4);
			this.setCaret(offset, offset, -2061370627);
		}
	}

	/**
	 * Same steps as deleteCharAfterChecked: the selection alone if there is one, otherwise the caret
	 * collapses where Document.deleteCharAt removes the char at the caret.
	 */
	public void deleteCharAfterC() {
		if (!this.deleteSelection(1529823575) && -178140633 * this.caretOffset < this.document.getLength(-1749504745)) {
			int offset = Document.deleteCharAt(this.document, -178140633 * this.caretOffset, (byte) 21);
			this.fireChange((byte) 4);
			this.setCaret(offset, offset, 1367774267);
		}
	}

	public static int getCharLimitStatic(TextEditor editor, byte guard) {
		if (editor == null) {
			editor.getCharLimitB(guard);
		}
		try {
			return -751218173 * editor.charLimit;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cc(" + ')');
		}
	}

	/**
	 * Same steps as deleteCharBeforeChecked: the selection alone if there is one, otherwise the caret
	 * collapses where Document.deleteCharAt removes the char at caret - 1.
	 */
	public void deleteCharBeforeB() {
		if (!this.deleteSelection(861106329) && -178140633 * this.caretOffset > 0) {
			int offset = Document.deleteCharAt(this.document, this.caretOffset * -178140633 - 1, (byte) 21);
			this.fireChange((byte) 4);
			this.setCaret(offset, offset, 2064873094);
		}
	}

	/**
	 * Page up: moves the caret back by the getPageRows count through moveOffset with a negative
	 * count; at offset 0 nothing happens.
	 */
	public static void moveCaretPageStatic(TextEditor editor, boolean extend) {
		if (editor.caretOffset * -178140633 > 0) {
			int rows = editor.getPageRows(1000804192);
			scrollRowStatic(editor, editor.document.moveOffset(-178140633 * editor.caretOffset, -rows, (byte) 0), extend,
					(short) 512);
		}
	}

	/**
	 * Same steps as deleteCharBeforeChecked.
	 */
	public void deleteCharBefore() {
		if (!this.deleteSelection(1802253958) && -178140633 * this.caretOffset > 0) {
			int offset = Document.deleteCharAt(this.document, this.caretOffset * -178140633 - 1, (byte) 21);
			this.fireChange((byte) 4);
			this.setCaret(offset, offset, -157014596);
		}
	}

	public void setLineOffset(int value, int guard) {
		try {
			Document.setLineOffset(this.document, value, 1091899234);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ad(" + ')');
		}
	}

	/**
	 * Same as movePageDown without error wrapping.
	 */
	public void movePageDownC(boolean extend) {
		if (-178140633 * this.caretOffset < this.document.getLength(415308485)) {
			int rows = this.getPageRows(-58428199);
			scrollRowStatic(this, this.document.moveOffset(this.caretOffset * -178140633, rows, (byte) 0), extend,
					(short) 512);
		}
	}

	/**
	 * Same drag-move handling as applyDragRow.
	 */
	public void applyDragAt(int x, int y) {
		if (this.focused && isModifiedStatic(this, (byte) 0)) {
			int pointX = x + this.scrollX * -1159242269;
			int pointY = y + this.scrollY * 1144344585;
			Range origin = this.getVisibleBounds(-857058962);
			int offset = Document.pointToOffset(this.document, pointX - ((Integer) origin.first).intValue(),
					pointY - ((Integer) origin.second).intValue(), (byte) 21);
			switch (this.dragMode * 740051357) {
			case 0:
				this.setCaret(this.selectionAnchor * 1141616381, offset, 645367633);
				break;
			case 1:
				this.updateCaretFromBounds(this.findWordBounds(this.dragOrigin * -622649611, -1817084855),
						this.findWordBounds(offset, -1451343247), 1383764878);
				break;
			case 2:
				this.updateCaretFromBounds(this.findLineBounds(this.dragOrigin * -622649611, (byte) 0),
						this.findLineBounds(offset, (byte) 0), 1957947459);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Deletes from the start of the word before the caret up to the caret, unless a selection was
	 * deleted instead. Scanning from caret - 1 lets a caret right after a word delete that word:
	 * in "ab cd", caret 5 removes "cd" and caret 3 removes "ab ".
	 */
	public void deleteWordBackward() {
		if (!this.deleteSelection(556025676) && this.caretOffset * -178140633 > 0) {
			Range word = this.findWordBounds(this.caretOffset * -178140633 - 1, -430640536);
			int offset = this.document.deleteRange((Integer) word.first, this.caretOffset * -178140633, 2036214745);
			this.fireChange((byte) 4);
			this.setCaret(offset, offset, -2027557651);
		}
	}

	/**
	 * Same steps as deleteWordBackward.
	 */
	public void deleteWordBackwardAlt() {
		if (!this.deleteSelection(240833308) && this.caretOffset * -178140633 > 0) {
			Range word = this.findWordBounds(this.caretOffset * -178140633 - 1, -150483208);
			int offset = this.document.deleteRange((Integer) word.first, this.caretOffset * -178140633, 2036214745);
			this.fireChange((byte) 4);
			this.setCaret(offset, offset, -483487183);
		}
	}

	public static Document getShadowDocumentStatic(TextEditor editor, int guard) {
		if (editor == null) {
			editor.getDocumentAlt(guard);
		}
		try {
			return editor.shadowDocument;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bl(" + ')');
		}
	}

	/**
	 * Static form of moveToRowEnd: the caret's x at the bottom edge of the view.
	 */
	public static void setScrollRowStatic(TextEditor editor, boolean extend) {
		if (editor == null) {
			editor.scrollToRowB(extend);
			return;
		}
		Range position = editor.document.getSelection(0, -178140633 * editor.caretOffset, -1953067929).toRange(726888077);
		scrollRowStatic(editor,
				Document.pointToOffset(editor.document, (Integer) position.first,
						1144344585 * editor.scrollY + 940467603 * editor.viewHeight, (byte) 125),
				extend, (short) 512);
	}

	/**
	 * Same steps as deleteWordBackward.
	 */
	public void deletePreviousWord() {
		if (!this.deleteSelection(87129869) && this.caretOffset * -178140633 > 0) {
			Range word = this.findWordBounds(this.caretOffset * -178140633 - 1, -245495882);
			int offset = this.document.deleteRange((Integer) word.first, this.caretOffset * -178140633, 2036214745);
			this.fireChange((byte) 4);
			this.setCaret(offset, offset, 313854549);
		}
	}

	/**
	 * Same steps as deleteWordChecked without the guard check.
	 */
	public void deleteWordB() {
		if (!this.deleteSelection(1553377496) && -178140633 * this.caretOffset < this.document.getLength(824973701)) {
			Range word = this.findWordBounds(this.caretOffset * -178140633, -320503291);
			int offset = this.document.deleteRange(this.caretOffset * -178140633, (Integer) word.second, 2036214745);
			this.fireChange((byte) 4);
			this.setCaret(offset, offset, -1510589447);
		}
	}

	/**
	 * Stores into the static InputHandler.engine field, replacing whatever was there.
	 */
	public static void setEngine(Engine engine, byte guard) {
		try {
			InputHandler.engine = engine;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.av(" + ')');
		}
	}

	/**
	 * Same as selectAll.
	 */
	public void selectAllAltC() {
		this.setCaret(0, this.document.getLength(-1808556367), -1280222224);
	}

	/**
	 * Same as selectAll.
	 */
	public void selectAllAltD() {
		this.setCaret(0, this.document.getLength(-1284566369), 263229699);
	}

	/**
	 * Same as moveWordRight.
	 */
	public void moveWordRightD(boolean extend) {
		if (-178140633 * this.caretOffset < this.document.getLength(-1317643842)) {
			scrollRowStatic(this, (Integer) this.findWordBounds(1 + -178140633 * this.caretOffset, -212111867).second,
					extend, (short) 512);
		}
	}

	/**
	 * Same steps as setCaret without the guard checks; it takes both offsets as given and selects
	 * no word by itself.
	 */
	public boolean selectWordAt(int anchor, int caret) {
		if (!this.isEditableChecked((byte) 60)) {
			this.selectionAnchor = 1857445461 * anchor;
			this.caretOffset = 688457111 * caret;
			return false;
		}
		if (anchor > this.document.getLength(-211503283)) {
			anchor = this.document.getLength(-792681093);
		}
		if (caret > this.document.getLength(-1174128320)) {
			caret = this.document.getLength(971427280);
		}
		boolean changed = 1141616381 * this.selectionAnchor != anchor || -178140633 * this.caretOffset != caret;
		this.selectionAnchor = anchor * 1857445461;
		if (this.caretOffset * -178140633 != caret) {
			this.caretOffset = caret * 688457111;
			this.blinkTicks = 0;
			this.ensureCaretVisible((byte) 45);
		}
		if (changed && null != this.scrollListener) {
			this.scrollListener.fire((byte) 0);
		}
		return changed;
	}

	/**
	 * Without extend a selection collapses to its right end; e.g. anchor 3 and caret 7 both become
	 * 7. Otherwise the caret steps forward one char when it lies before the end.
	 */
	public void moveRightSelect(boolean extend) {
		if (isCaretMovedStatic(this, 1339616614) && !extend) {
			scrollRowStatic(this, Math.max(this.selectionAnchor * 1141616381, this.caretOffset * -178140633), extend,
					(short) 512);
		} else if (-178140633 * this.caretOffset < this.document.getLength(-485964960)) {
			scrollRowStatic(this, 1 + -178140633 * this.caretOffset, extend, (short) 512);
		}
	}

	/**
	 * Same as extendToLineStart.
	 */
	public void moveToLineStartB(boolean extend) {
		scrollRowStatic(this, (Integer) this.findLineBounds(-178140633 * this.caretOffset, (byte) 0).first, extend,
				(short) 512);
	}

	/**
	 * Moves the caret to the text length; with extend the anchor stays, selecting everything after
	 * it.
	 */
	public void moveToDocEnd(boolean extend) {
		scrollRowStatic(this, this.document.getLength(-2050779483), extend, (short) 512);
	}

	public void moveToDocEndAlt(boolean extend) {
		scrollRowStatic(this, this.document.getLength(-1697224759), extend, (short) 512);
	}

	/**
	 * Same as moveLeft without the guard checks.
	 */
	public void moveLeftSelect(boolean extend) {
		if (isCaretMovedStatic(this, 1339616614) && !extend) {
			scrollRowStatic(this, Math.min(this.selectionAnchor * 1141616381, this.caretOffset * -178140633), extend,
					(short) 512);
		} else if (-178140633 * this.caretOffset > 0) {
			scrollRowStatic(this, -178140633 * this.caretOffset - 1, extend, (short) 512);
		}
	}

	/**
	 * Guarded page up with the same steps as moveCaretPageStatic.
	 */
	public void movePageUp(boolean extend, byte guard) {
		try {
			if (this.caretOffset * -178140633 > 0) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				int rows = this.getPageRows(536027292);
				scrollRowStatic(this, this.document.moveOffset(-178140633 * this.caretOffset, -rows, (byte) 0), extend,
						(short) 512);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bj(" + ')');
		}
	}

	/**
	 * Same steps as applySelectionEvent: attach the font, mark focused, clamp, apply the caps.
	 */
	boolean copySelectionAlt(Font font) {
		boolean changed = !this.focused;
		Document.attachFont(this.document, font, (short) 10701);
		Document.attachFont(this.shadowDocument, font, (short) -16549);
		this.focused = true;
		changed = changed | this.setScroll(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -1262070937)
				| this.setCaret(this.selectionAnchor * 1141616381, -178140633 * this.caretOffset, -336453619);
		if (this.commitPending((byte) 125)) {
			this.fireChange((byte) 4);
			changed = true;
		}
		return changed;
	}

	/**
	 * Same as getVisibleBounds.
	 */
	Range getVisibleBoundsSecondAlt() {
		int left = this.document.textLeft(this.viewWidth * -669313229, (byte) -115);
		int top = this.document.textTop(940467603 * this.viewHeight, -1253855319);
		return new Range(left, top);
	}

	/**
	 * Same as scrollLineUp.
	 */
	public void scrollLineUpC() {
		this.scrollY = Math.max(0, 1144344585 * this.scrollY - this.document.getLineHeight((byte) 48)) * -1568195015;
	}

	/**
	 * Same as moveWordRight.
	 */
	public void moveWordRightB(boolean extend) {
		if (-178140633 * this.caretOffset < this.document.getLength(-1742229273)) {
			scrollRowStatic(this, (Integer) this.findWordBounds(1 + -178140633 * this.caretOffset, -1936897966).second,
					extend, (short) 512);
		}
	}

	/**
	 * Same as moveWordRight.
	 */
	public void moveWordRightE(boolean extend) {
		if (-178140633 * this.caretOffset < this.document.getLength(120952850)) {
			scrollRowStatic(this, (Integer) this.findWordBounds(1 + -178140633 * this.caretOffset, -480529512).second,
					extend, (short) 512);
		}
	}

	/**
	 * Static form of deleteWordBackward with error wrapping.
	 */
	public static void deleteWordBackwardStatic(TextEditor editor, byte guard) {
		if (editor == null) {
			editor.scrollToCaretB(guard);
		}
		try {
			if (!editor.deleteSelection(910875760)) {
				if (guard == 1) {
					return;
				}
				if (editor.caretOffset * -178140633 > 0) {
					if (guard == 1) {
						throw new IllegalStateException();
					}
					Range word = editor.findWordBounds(editor.caretOffset * -178140633 - 1, -1370445213);
					int offset = editor.document.deleteRange((Integer) word.first, editor.caretOffset * -178140633,
							2036214745);
					editor.fireChange((byte) 4);
					editor.setCaret(offset, offset, 2074643886);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ar(" + ')');
		}
	}

	/**
	 * Same as extendToLineEnd.
	 */
	public void moveToLineEndB(boolean extend) {
		scrollRowStatic(this, (Integer) this.findLineBounds(this.caretOffset * -178140633, (byte) 0).second, extend,
				(short) 512);
	}

	/**
	 * Same as moveLineUp without the guard check.
	 */
	public void moveLineUpB(boolean extend) {
		if (this.caretOffset * -178140633 > 0) {
			scrollRowStatic(this, this.document.moveOffset(-178140633 * this.caretOffset, -1, (byte) 0), extend,
					(short) 512);
		}
	}

	/**
	 * Same steps as deleteCharAfterChecked without the guard check.
	 */
	public void deleteCharAfterB() {
		if (!this.deleteSelection(1666032275) && -178140633 * this.caretOffset < this.document.getLength(-1737685009)) {
			int offset = Document.deleteCharAt(this.document, -178140633 * this.caretOffset, (byte) 21);
			this.fireChange((byte) 4);
			this.setCaret(offset, offset, 90677112);
		}
	}

	/**
	 * Same as moveLineDown without the guard check.
	 */
	public void moveLineDownB(boolean extend) {
		if (this.caretOffset * -178140633 < this.document.getLength(-4882955)) {
			scrollRowStatic(this, this.document.moveOffset(this.caretOffset * -178140633, 1, (byte) 0), extend,
					(short) 512);
		}
	}

	/**
	 * Same steps as applySelectionEvent.
	 */
	boolean applySelectionEventThird(Font font) {
		boolean changed = !this.focused;
		Document.attachFont(this.document, font, (short) -23605);
		Document.attachFont(this.shadowDocument, font, (short) -9402);
		this.focused = true;
		changed = changed | this.setScroll(-1159242269 * this.scrollX, 1144344585 * this.scrollY, -566984755)
				| this.setCaret(this.selectionAnchor * 1141616381, -178140633 * this.caretOffset, -505123247);
		if (this.commitPending((byte) 123)) {
			this.fireChange((byte) 4);
			changed = true;
		}
		return changed;
	}

	/**
	 * Stores the listener that setCaret calls on anchor or caret changes.
	 */
	public static void setScrollListenerStatic(TextEditor editor, Listener listener, byte guard) {
		if (editor == null) {
			editor.setScrollListenerChecked(listener, guard);
		}
		try {
			editor.scrollListener = listener;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.br(" + ')');
		}
	}

	/**
	 * Same as moveLineDown without the guard check.
	 */
	public void moveLineDownC(boolean extend) {
		if (this.caretOffset * -178140633 < this.document.getLength(-928355450)) {
			scrollRowStatic(this, this.document.moveOffset(this.caretOffset * -178140633, 1, (byte) 0), extend,
					(short) 512);
		}
	}

	/**
	 * Same as moveCaretPageStatic.
	 */
	public void movePageUpB(boolean extend) {
		if (this.caretOffset * -178140633 > 0) {
			int rows = this.getPageRows(-413005239);
			scrollRowStatic(this, this.document.moveOffset(-178140633 * this.caretOffset, -rows, (byte) 0), extend,
					(short) 512);
		}
	}

	/**
	 * Same as moveCaretPageStatic.
	 */
	public void movePageUpC(boolean extend) {
		if (this.caretOffset * -178140633 > 0) {
			int rows = this.getPageRows(750742245);
			scrollRowStatic(this, this.document.moveOffset(-178140633 * this.caretOffset, -rows, (byte) 0), extend,
					(short) 512);
		}
	}

	/**
	 * Static form of moveRightSelect.
	 */
	public static void moveRightSelectStatic(TextEditor editor, boolean extend) {
		if (editor == null) {
			editor.getCaretOffset();
		}
		if (isCaretMovedStatic(editor, 1339616614) && !extend) {
			scrollRowStatic(editor, Math.max(editor.selectionAnchor * 1141616381, editor.caretOffset * -178140633),
					extend, (short) 512);
		} else if (-178140633 * editor.caretOffset < editor.document.getLength(740644426)) {
			scrollRowStatic(editor, 1 + -178140633 * editor.caretOffset, extend, (short) 512);
		}
	}

	/**
	 * Same as moveLeft without the guard checks.
	 */
	public void moveLeftSelectAlt(boolean extend) {
		if (isCaretMovedStatic(this, 1339616614) && !extend) {
			scrollRowStatic(this, Math.min(this.selectionAnchor * 1141616381, this.caretOffset * -178140633), extend,
					(short) 512);
		} else if (-178140633 * this.caretOffset > 0) {
			scrollRowStatic(this, -178140633 * this.caretOffset - 1, extend, (short) 512);
		}
	}

	/**
	 * Same drag-move handling as applyDragRow.
	 */
	public void applyDragRowAlt(int x, int y) {
		if (this.focused && isModifiedStatic(this, (byte) 0)) {
			int pointX = x + this.scrollX * -1159242269;
			int pointY = y + this.scrollY * 1144344585;
			Range origin = this.getVisibleBounds(-857058962);
			int offset = Document.pointToOffset(this.document, pointX - ((Integer) origin.first).intValue(),
					pointY - ((Integer) origin.second).intValue(), (byte) 115);
			switch (this.dragMode * 740051357) {
			case 0:
				this.setCaret(this.selectionAnchor * 1141616381, offset, 1396656563);
				break;
			case 1:
				this.updateCaretFromBounds(this.findWordBounds(this.dragOrigin * -622649611, -310457765),
						this.findWordBounds(offset, -896519161), 1873704369);
				break;
			case 2:
				this.updateCaretFromBounds(this.findLineBounds(this.dragOrigin * -622649611, (byte) 0),
						this.findLineBounds(offset, (byte) 0), 1748387019);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same as moveToRowStart: the caret's x on the top edge of the view.
	 */
	public void scrollToLineStart(boolean extend) {
		Range position = this.document.getSelection(0, -178140633 * this.caretOffset, -1764292480).toRange(726888077);
		scrollRowStatic(this,
				Document.pointToOffset(this.document, (Integer) position.first, 1144344585 * this.scrollY, (byte) 72),
				extend, (short) 512);
	}

	/**
	 * Same as getVisibleBounds.
	 */
	Range getVisibleBoundsSecond() {
		int left = this.document.textLeft(this.viewWidth * -669313229, (byte) 15);
		int top = this.document.textTop(940467603 * this.viewHeight, -920290026);
		return new Range(left, top);
	}

	/**
	 * Same as moveToRowEnd: the caret's x on the bottom edge of the view.
	 */
	public void scrollToLineEnd(boolean extend) {
		Range position = this.document.getSelection(0, -178140633 * this.caretOffset, -2089398712).toRange(726888077);
		scrollRowStatic(this,
				Document.pointToOffset(this.document, (Integer) position.first,
						1144344585 * this.scrollY + 940467603 * this.viewHeight, (byte) 88),
				extend, (short) 512);
	}

	/**
	 * Returns the main document's height setting.
	 */
	public int getHeightLimit() {
		return this.document.getHeight(-1268663874);
	}

	/**
	 * Static form of moveRightChecked with the same collapse-or-step rule.
	 */
	public static void moveRightStaticChecked(TextEditor editor, boolean extend, int guard) {
		if (editor == null) {
			editor.moveRightChecked(extend, guard);
			return;
		}
		try {
			if (isCaretMovedStatic(editor, 1339616614)) {
				if (guard != -327983032) {
					throw new IllegalStateException();
				}
				if (!extend) {
					if (guard != -327983032) {
						return;
					}
					scrollRowStatic(editor, Math.max(editor.selectionAnchor * 1141616381, editor.caretOffset * -178140633),
							extend, (short) 512);
					return;
				}
			}
			if (-178140633 * editor.caretOffset < editor.document.getLength(-1446088853)) {
				if (guard != -327983032) {
					throw new IllegalStateException();
				}
				scrollRowStatic(editor, 1 + -178140633 * editor.caretOffset, extend, (short) 512);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bg(" + ')');
		}
	}

	/**
	 * Same press handling as applyDragSelection without the guard checks.
	 */
	public void applyDragSelectionB(int x, int y, boolean byWord, boolean extend) {
		int initialOffset = 0;
		int offset;
		if (!this.focused) {
			offset = 0;
		} else {
			int pointX = x + this.scrollX * -1159242269;
			int pointY = y + this.scrollY * 1144344585;
			Range origin = this.getVisibleBounds(-857058962);
			offset = Document.pointToOffset(this.document, pointX - ((Integer) origin.first).intValue(),
					pointY - ((Integer) origin.second).intValue(), (byte) 45);
		}
		if (byWord && extend) {
			this.dragMode = -1245215563;
			Range word = this.findWordBounds(offset, -1076182299);
			this.updateCaretFromBounds(this.findWordBounds(-622649611 * this.dragOrigin, -1461703263), word, 1880136963);
		} else if (byWord) {
			this.dragMode = -1245215563;
			Range word = this.findWordBounds(offset, -1829122104);
			this.setCaret((Integer) word.first, (Integer) word.second, -904577882);
			this.dragOrigin = ((Integer) word.first).intValue() * -1483989667;
		} else if (extend) {
			this.setCaret(-622649611 * this.dragOrigin, offset, 1140610181);
		} else {
			if (1304772649 * this.cursorBlinkDelay > 0 && offset == -622649611 * this.dragOrigin) {
				if (this.caretOffset * -178140633 == 1141616381 * this.selectionAnchor) {
					this.dragMode = -1245215563;
					Range word = this.findWordBounds(offset, -1740923641);
					this.setCaret((Integer) word.first, (Integer) word.second, 1278687833);
				} else {
					this.dragMode = 1804536170;
					Range line = this.findLineBounds(offset, (byte) 0);
					this.setCaret((Integer) line.first, (Integer) line.second, -635742187);
				}
			} else {
				this.dragMode = 0;
				this.setCaret(offset, offset, -716475561);
				this.dragOrigin = -1483989667 * offset;
			}
			this.cursorBlinkDelay = 886505073;
		}
	}

	/**
	 * Same press handling as applyDragSelection without the guard checks.
	 */
	public void applyDragSelectionC(int x, int y, boolean byWord, boolean extend) {
		int initialOffset = 0;
		int offset;
		if (!this.focused) {
			offset = 0;
		} else {
			int pointX = x + this.scrollX * -1159242269;
			int pointY = y + this.scrollY * 1144344585;
			Range origin = this.getVisibleBounds(-857058962);
			offset = Document.pointToOffset(this.document, pointX - ((Integer) origin.first).intValue(),
					pointY - ((Integer) origin.second).intValue(), (byte) 66);
		}
		if (byWord && extend) {
			this.dragMode = -1245215563;
			Range word = this.findWordBounds(offset, -1287023900);
			this.updateCaretFromBounds(this.findWordBounds(-622649611 * this.dragOrigin, -41373325), word, 1599375458);
		} else if (byWord) {
			this.dragMode = -1245215563;
			Range word = this.findWordBounds(offset, -98419696);
			this.setCaret((Integer) word.first, (Integer) word.second, -1995300128);
			this.dragOrigin = ((Integer) word.first).intValue() * -1483989667;
		} else if (extend) {
			this.setCaret(-622649611 * this.dragOrigin, offset, -236903702);
		} else {
			if (1304772649 * this.cursorBlinkDelay > 0 && offset == -622649611 * this.dragOrigin) {
				if (this.caretOffset * -178140633 == 1141616381 * this.selectionAnchor) {
					this.dragMode = -1245215563;
					Range word = this.findWordBounds(offset, -423115171);
					this.setCaret((Integer) word.first, (Integer) word.second, -1993339591);
				} else {
					this.dragMode = 1804536170;
					Range line = this.findLineBounds(offset, (byte) 0);
					this.setCaret((Integer) line.first, (Integer) line.second, 664486391);
				}
			} else {
				this.dragMode = 0;
				this.setCaret(offset, offset, 1830327259);
				this.dragOrigin = -1483989667 * offset;
			}
			this.cursorBlinkDelay = 886505073;
		}
	}

	/**
	 * Same drag-move handling as applyDragRow.
	 */
	public void applyDragAtB(int x, int y) {
		if (this.focused && isModifiedStatic(this, (byte) 0)) {
			int pointX = x + this.scrollX * -1159242269;
			int pointY = y + this.scrollY * 1144344585;
			Range origin = this.getVisibleBounds(-857058962);
			int offset = Document.pointToOffset(this.document, pointX - ((Integer) origin.first).intValue(),
					pointY - ((Integer) origin.second).intValue(), (byte) 24);
			switch (this.dragMode * 740051357) {
			case 0:
				this.setCaret(this.selectionAnchor * 1141616381, offset, 1170225695);
				break;
			case 1:
				this.updateCaretFromBounds(this.findWordBounds(this.dragOrigin * -622649611, -921947108),
						this.findWordBounds(offset, -410398510), 1528419640);
				break;
			case 2:
				this.updateCaretFromBounds(this.findLineBounds(this.dragOrigin * -622649611, (byte) 0),
						this.findLineBounds(offset, (byte) 0), 2092891734);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same as scrollLineDownChecked: one line height down, capped at content height minus view
	 * height.
	 */
	public void scrollLineDown() {
		this.scrollY = Math.min(Math.max(0, this.document.getContentHeight((byte) 46) - 940467603 * this.viewHeight),
				this.scrollY * 1144344585 + this.document.getLineHeight((byte) -86)) * -1568195015;
	}

	/**
	 * Static form of applyDragMoved.
	 */
	public static void applyDragMovedStatic(TextEditor editor, int x, int y, int guard) {
		if (editor == null) {
			editor.applyDragMoved(x, x, x);
		}
		try {
			if (editor.focused) {
				if (guard != -658285040) {
					return;
				}
				if (isModifiedStatic(editor, (byte) 0)) {
					if (guard != -658285040) {
						throw new IllegalStateException();
					}
					int pointX = x + editor.scrollX * -1159242269;
					int pointY = y + editor.scrollY * 1144344585;
					Range origin = editor.getVisibleBounds(-857058962);
					int offset = Document.pointToOffset(editor.document, pointX - ((Integer) origin.first).intValue(),
							pointY - ((Integer) origin.second).intValue(), (byte) 58);
					switch (editor.dragMode * 740051357) {
					case 0:
						editor.setCaret(editor.selectionAnchor * 1141616381, offset, 713137299);
						break;
					case 1:
						editor.updateCaretFromBounds(editor.findWordBounds(editor.dragOrigin * -622649611, -932064271),
								editor.findWordBounds(offset, -177996682), 1442738866);
						break;
					case 2:
						editor.updateCaretFromBounds(editor.findLineBounds(editor.dragOrigin * -622649611, (byte) 0),
								editor.findLineBounds(offset, (byte) 0), 1977416171);
						break;
					default:
						break;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ba(" + ')');
		}
	}

	/**
	 * Same test as isCursorBlinkOn.
	 */
	public boolean isCursorShown() {
		return isModifiedStatic(this, (byte) 0) && this.blinkTicks * 480497051 % 60 < 30;
	}

	/**
	 * Cut: copies the selection and then deletes it, like copyWithGuard.
	 */
	public void copyIfAllowed(Clipboard clipboard) {
		if (isCaretMovedStatic(this, 1339616614)) {
			this.copyWithGuardSelection(clipboard, (byte) -32);
			this.deleteSelection(1634396861);
		}
	}

	/**
	 * Returns the document's Selection for the current anchor and caret, in stored order.
	 */
	public Selection getSelectionChecked(int guard) {
		try {
			return this.document.getSelection(this.selectionAnchor * 1141616381, this.caretOffset * -178140633,
					-1891460678);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bc(" + ')');
		}
	}

	/**
	 * Same as scrollLineUp.
	 */
	public void scrollLineUpB() {
		this.scrollY = Math.max(0, 1144344585 * this.scrollY - this.document.getLineHeight((byte) -28)) * -1568195015;
	}

	/**
	 * Calls the change listener, not the scroll listener.
	 */
	void notifyScroll() {
		if (null != this.changeListener) {
			this.changeListener.fire((byte) 0);
		}
	}

	/**
	 * Calls the change listener, the same as notifyChange.
	 */
	void notifyCaret() {
		if (null != this.changeListener) {
			this.changeListener.fire((byte) 0);
		}
	}

	/**
	 * Same steps as deleteCharAfterChecked.
	 */
	public void deleteCharAfter() {
		// Runs deleteSelection first; only when it returns false and the caret lies before the end
		// is the char at the caret removed.
		if (!this.deleteSelection(559322984) && -178140633 * this.caretOffset < this.document.getLength(-110614786)) {
			int offset = Document.deleteCharAt(this.document, -178140633 * this.caretOffset, (byte) 21);
			this.fireChange((byte) 4);
			this.setCaret(offset, offset, 1561423139);
		}
	}

	/**
	 * Same as scrollLineDownChecked.
	 */
	public void scrollLineDownB() {
		this.scrollY = Math.min(Math.max(0, this.document.getContentHeight((byte) 46) - 940467603 * this.viewHeight),
				this.scrollY * 1144344585 + this.document.getLineHeight((byte) -71)) * -1568195015;
	}

	/**
	 * Same as scrollRowStatic without the guard check: extend keeps the anchor, otherwise both
	 * collapse to offset.
	 */
	public static void setCaretLineStatic(TextEditor editor, int offset, boolean extend) {
		if (editor == null) {
			editor.moveWordRightD(extend);
		}
		if (extend) {
			editor.setCaret(1141616381 * editor.selectionAnchor, offset, 639070895);
		} else {
			editor.setCaret(offset, offset, 204564291);
		}
	}

	/**
	 * Same as tickBlinkStatic: the counter cycles through 0..59 and the countdown steps while
	 * above 0.
	 */
	void tickBlink() {
		this.blinkTicks = (this.blinkTicks * 480497051 + 1) % 60 * -1269182317;
		if (1304772649 * this.cursorBlinkDelay > 0) {
			this.cursorBlinkDelay -= 2097044505;
		}
	}

	/**
	 * Same as setEditable: clearing editable clears modified and leaves the selection.
	 */
	public static void setEditableStatic(TextEditor editor, boolean editable) {
		if (editor == null) {
			editor.getMaxLengthC();
		}
		editor.editable = editable;
		editor.modified = editable && editor.modified;
	}

	public void setChangeListenerAlt(Listener listener) {
		this.changeListener = listener;
	}

	/**
	 * Static form of moveWordLeft.
	 */
	public static void moveWordLeftStatic(TextEditor editor, boolean extend) {
		if (editor.caretOffset * -178140633 > 0) {
			scrollRowStatic(editor, (Integer) editor.findWordBounds(editor.caretOffset * -178140633 - 1, -854765246).first,
					extend, (short) 512);
		}
	}

	public void setScrollListener(Listener listener) {
		this.scrollListener = listener;
	}

	/**
	 * Marks the handle inactive and stores a fixed version value in it.
	 */
	public static void resetHandle(Handle handle) {
		if (handle == null) {
			handle.release();
			return;
		}
		handle.active = false;
		handle.version = -967374543;
	}

	/**
	 * Same as copyWithGuardSelection without the guard: copies non-empty selected text and keeps
	 * the selection.
	 */
	public void copySelection(Clipboard clipboard) {
		Selection selection = this.document.getSelection(this.selectionAnchor * 1141616381,
				-178140633 * this.caretOffset, -1939658376);
		if (!selection.isEmpty(-2146954147)) {
			String text = selection.getText((byte) 106);
			if (!text.isEmpty()) {
				clipboard.setContents(new StringSelection(text), null);
			}
		}
	}

	/**
	 * Same caret box and scroll rules as ensureCaretVisible, without the guard checks.
	 */
	void scrollToCaret() {
		Range position = this.document.getSelection(0, -178140633 * this.caretOffset, -2032501293).toRange(726888077);
		int lineHeight = this.document.getLineHeight((byte) -2);
		int left = ((Integer) position.first).intValue() - 10;
		int right = 20 + left;
		int top = ((Integer) position.second).intValue() - 3;
		int bottom = 6 + top + lineHeight;
		int viewLeft = this.scrollX * -1159242269;
		int viewRight = -669313229 * this.viewWidth + viewLeft;
		int viewTop = this.scrollY * 1144344585;
		int viewBottom = viewTop + 940467603 * this.viewHeight;
		int newX = this.scrollX * -1159242269;
		int newY = 1144344585 * this.scrollY;
		if (left < viewLeft) {
			newX = left;
		} else if (right > viewRight) {
			newX = right - this.viewWidth * -669313229;
		}
		if (top < viewTop) {
			newY = top;
		} else if (bottom > viewBottom) {
			newY = bottom - this.viewHeight * 940467603;
		}
		this.setScroll(newX, newY, -2110734514);
	}

	/**
	 * Returns the shadow document object itself.
	 */
	public Document getShadowDocument() {
		return this.shadowDocument;
	}

	/**
	 * Same as moveRightSelect.
	 */
	public void moveRightSelectAlt(boolean extend) {
		if (isCaretMovedStatic(this, 1339616614) && !extend) {
			scrollRowStatic(this, Math.max(this.selectionAnchor * 1141616381, this.caretOffset * -178140633), extend,
					(short) 512);
		} else if (-178140633 * this.caretOffset < this.document.getLength(-1996229598)) {
			scrollRowStatic(this, 1 + -178140633 * this.caretOffset, extend, (short) 512);
		}
	}

	public boolean isModified() {
		return this.modified;
	}

	public boolean hasModifiedFlagAlt() {
		return this.modified;
	}

	/**
	 * Stores a width on the main document, then runs the caps and calls the change listener if
	 * they cut text.
	 */
	public boolean setColumnsChecked(int width, int guard) {
		try {
			this.document.setWidth(width, 725897664);
			if (this.commitPending((byte) 82)) {
				if (guard != -1088391311) {
					throw new IllegalStateException();
				}
				this.fireChange((byte) 4);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ap(" + ')');
		}
	}

	public boolean isEditableNow() {
		return this.editable;
	}

	public boolean isEditableState() {
		return this.editable;
	}

	/**
	 * Static form of setModifiedChecked: stores active && editable and collapses the selection
	 * when the result is false.
	 */
	public static boolean setModifiedStatic(TextEditor editor, boolean active, int guard) {
		if (editor == null) {
			editor.setModifiedChecked(active, guard);
		}
		try {
			boolean value = active && editor.editable;
			boolean changed;
			if (value != editor.modified) {
				if (guard != 1485355144) {
					throw new IllegalStateException();
				}
				changed = true;
			} else {
				changed = false;
			}
			editor.modified = value;
			if (!editor.modified) {
				if (guard != 1485355144) {
					throw new IllegalStateException();
				}
				editor.setCaret(-178140633 * editor.caretOffset, -178140633 * editor.caretOffset, 825251314);
			}
			return changed;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.at(" + ')');
		}
	}

	/**
	 * Same as extendToLineEnd.
	 */
	public void moveToLineEndC(boolean extend) {
		scrollRowStatic(this, (Integer) this.findLineBounds(this.caretOffset * -178140633, (byte) 0).second, extend,
				(short) 512);
	}

	/**
	 * Same test as isCursorBlinkOn.
	 */
	public boolean isCursorVisible() {
		return isModifiedStatic(this, (byte) 0) && this.blinkTicks * 480497051 % 60 < 30;
	}

	/**
	 * Returns the caret offset.
	 */
	public int getCaretLine() {
		return this.caretOffset * -178140633;
	}

	public int getCaretRow() {
		return this.caretOffset * -178140633;
	}

	public int getEditModeCodeAlt(byte guard) {
		try {
			return 1818353789 * this.editMode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cg(" + ')');
		}
	}

	/**
	 * Returns the selection anchor offset.
	 */
	public int getAnchorColumn() {
		return this.selectionAnchor * 1141616381;
	}

	public boolean hasModifiedFlag() {
		return this.modified;
	}

	public void setDocLengthB(int length) {
		Document.setLength(this.document, length, -19585918);
	}

	/**
	 * Same range check and result as setAlignmentB.
	 */
	public boolean setAlignmentD(int x, int y) {
		boolean valid = true;
		if (x < 0 || x > 2) {
			valid = false;
		}
		if (y < 0 || y > 2) {
			valid = false;
		}
		if (valid) {
			return Document.setAlignment(this.document, x, y, 283423261);
		}
		return false;
	}

	public int getScrollY() {
		return 1144344585 * this.scrollY;
	}

	public int getMaxLengthB() {
		return this.document.getMaxLength((short) 16256);
	}

	public void moveLineDownD(boolean extend) {
		if (this.caretOffset * -178140633 < this.document.getLength(-1666318625)) {
			scrollRowStatic(this, this.document.moveOffset(this.caretOffset * -178140633, 1, (byte) 0), extend,
					(short) 512);
		}
	}

	/**
	 * Same result as setEditable when the guard matches: editable is stored and modified stays
	 * true only while editable is true.
	 */
	public static void setEditableStaticAlt(TextEditor editor, boolean editable, int guard) {
		if (editor == null) {
			editor.moveToDocStart(editable, guard);
			return;
		}
		try {
			editor.editable = editable;
			boolean value;
			if (editable) {
				if (guard == -245696287) {
					throw new IllegalStateException();
				}
				if (editor.modified) {
					if (guard == -245696287) {
						return;
					}
					value = true;
				} else {
					value = false;
				}
			} else {
				value = false;
			}
			editor.modified = value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ag(" + ')');
		}
	}

	public int getMaxLengthAlt() {
		return this.document.getMaxLength((short) 16256);
	}

	public int getMaxLengthC() {
		return this.document.getMaxLength((short) 16256);
	}

	/**
	 * Returns the document's line cap, the same value as getRowCount.
	 */
	public int getMaxLines() {
		return this.document.getLineCap(-1180180008);
	}

	public int getLineCount() {
		return this.lineCount * -2025484615;
	}

	public void setLineCountAlt(int count) {
		this.lineCount = count * 563353481;
	}

	public int getVisibleWidth() {
		return this.document.getWidth(-1009954545);
	}

	/**
	 * Static form of setAlignmentB with the same 0..2 check on both values.
	 */
	public static boolean setAlignmentStatic(TextEditor editor, int x, int y) {
		if (editor == null) {
			editor.isCursorBlinkOn();
		}
		boolean valid = true;
		if (x < 0 || x > 2) {
			valid = false;
		}
		if (y < 0 || y > 2) {
			valid = false;
		}
		if (valid) {
			return Document.setAlignment(editor.document, x, y, 1480675522);
		}
		return false;
	}

	/**
	 * Same as setCharLimitChecked with the guard check and error wrapping.
	 */
	public boolean setCharLimitAlt(int value, int guard) {
		try {
			this.charLimit = value * -2139658069;
			if (this.commitPending((byte) 27)) {
				if (guard <= -749341264) {
					throw new IllegalStateException();
				}
				this.fireChange((byte) 4);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ay(" + ')');
		}
	}

	/**
	 * Moves the caret to the text length, keeping the anchor when extend is set.
	 */
	public static void moveToDocEndStatic(TextEditor editor, boolean extend, int guard) {
		if (editor == null) {
			editor.moveLeftChecked(extend, guard);
		}
		try {
			scrollRowStatic(editor, editor.document.getLength(-1717062275), extend, (short) 512);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.be(" + ')');
		}
	}

	public int getVisibleHeight() {
		return this.document.getWidth(-1875234819);
	}

	/**
	 * Passes the height to the main document only.
	 */
	public void setDocumentHeightAlt(int height) {
		this.document.setHeight(height, 1530138667);
	}

	public int getEditModeValue() {
		return 1818353789 * this.editMode;
	}

	public int getEditModeCode() {
		return 1818353789 * this.editMode;
	}

	/**
	 * Static form of hasMultipleLines: true when the line cap is above 1.
	 */
	public static boolean hasMultipleLinesStatic(TextEditor editor) {
		if (editor == null) {
			return editor.hasCaretMoved();
		}
		return editor.getRowCount(-197323194) > 1;
	}

	public int getScrollLimit() {
		return this.document.getHeight(-1832745790);
	}

	/**
	 * Static form of insertChar: filter, replace the selection, insert, move the caret, apply the
	 * caps, then call the change listener; returns true either way.
	 */
	public static boolean handleCharStatic(TextEditor editor, int c) {
		if (editor == null) {
			return editor.isCursorBlinkOnChecked(c);
		}
		if (editor.isPrintableChar(c, -945420230)) {
			editor.deleteSelection(1953118021);
			TextEdit edit = editor.document.insertChar((char) c, -178140633 * editor.caretOffset,
					editor.caretColumn * -1011709939, (byte) -104);
			editor.setCaret(TextEdit.getPart(edit, (byte) -112), TextEdit.getPart(edit, (byte) -76), 744814092);
			editor.commitPending((byte) 36);
			editor.fireChange((byte) 4);
		}
		return true;
	}

	/**
	 * Returns the document's Selection for the current anchor and caret.
	 */
	public Selection getSelectionModel() {
		return this.document.getSelection(this.selectionAnchor * 1141616381, this.caretOffset * -178140633, -1780949591);
	}

	boolean hasCaretMoved() {
		return this.caretOffset * -178140633 != this.selectionAnchor * 1141616381;
	}

	/**
	 * Same as filterText without the guard checks: keeps accepted chars in order.
	 */
	String filterTextAll(String text) {
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (this.isPrintableChar(c, -945420230)) {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * Same scans and result as findWordBounds.
	 */
	Range findWordBoundsAlt(int offset) {
		int length = this.document.getLength(12159716);
		int start = 0;
		int end = length;
		for (int i = offset; i > 0; i--) {
			if (this.isSpaceOrTab(this.document.charAt(i - 1, (byte) 20).value, 1176628948)) {
				start = i;
				break;
			}
		}
		for (int i = offset; i < length; i++) {
			if (this.isSpaceOrTab(this.document.charAt(i, (byte) 26).value, 2063924824)) {
				end = i;
				break;
			}
		}
		return new Range(start, end);
	}

	/**
	 * Same scans and result as findWordBounds.
	 */
	Range findWordBoundsSecond(int offset) {
		int length = this.document.getLength(-2072004656);
		int start = 0;
		int end = length;
		for (int i = offset; i > 0; i--) {
			if (this.isSpaceOrTab(this.document.charAt(i - 1, (byte) 112).value, 541943073)) {
				start = i;
				break;
			}
		}
		for (int i = offset; i < length; i++) {
			if (this.isSpaceOrTab(this.document.charAt(i, (byte) 78).value, 737029607)) {
				end = i;
				break;
			}
		}
		return new Range(start, end);
	}

	/**
	 * Same scans and result as findWordBounds.
	 */
	Range findWordBoundsThird(int offset) {
		int length = this.document.getLength(-1572561403);
		int start = 0;
		int end = length;
		for (int i = offset; i > 0; i--) {
			if (this.isSpaceOrTab(this.document.charAt(i - 1, (byte) 116).value, 826725365)) {
				start = i;
				break;
			}
		}
		for (int i = offset; i < length; i++) {
			if (this.isSpaceOrTab(this.document.charAt(i, (byte) 89).value, 2097448672)) {
				end = i;
				break;
			}
		}
		return new Range(start, end);
	}

	/**
	 * Same scans and result as findLineBounds.
	 */
	Range findLineBoundsAlt(int offset) {
		int length = this.document.getLength(117024903);
		int start = 0;
		int end = length;
		for (int i = offset; i > 0; i--) {
			if (this.document.charAt(i - 1, (byte) 58).value == '\n') {
				start = i;
				break;
			}
		}
		for (int i = offset; i < length; i++) {
			if (this.document.charAt(i, (byte) 59).value == '\n') {
				end = i;
				break;
			}
		}
		return new Range(start, end);
	}

	/**
	 * Same scans and result as findLineBounds.
	 */
	Range findLineBoundsSecond(int offset) {
		int length = this.document.getLength(362549551);
		int start = 0;
		int end = length;
		for (int i = offset; i > 0; i--) {
			if (this.document.charAt(i - 1, (byte) 127).value == '\n') {
				start = i;
				break;
			}
		}
		for (int i = offset; i < length; i++) {
			if (this.document.charAt(i, (byte) 98).value == '\n') {
				end = i;
				break;
			}
		}
		return new Range(start, end);
	}

	/**
	 * Same steps as commitPending without the guard checks: the char cap, then the row cap, then
	 * the caret clamp when anything was cut.
	 */
	boolean trimTrailingSpaces() {
		if (!this.isEditableChecked((byte) 56)) {
			return false;
		}
		boolean trimmed = false;
		if (this.document.getLength(-663553111) > -751218173 * this.charLimit) {
			this.document.deleteRange(-751218173 * this.charLimit, this.document.getLength(-935982354), 2036214745);
			trimmed = true;
		}
		int maxLines = this.getRowCount(-1871046432);
		if (this.document.countLines(-2070207934) > maxLines) {
			int cut = this.document.moveOffset(0, maxLines, (byte) 0) - 1;
			this.document.deleteRange(cut, this.document.getLength(-749847441), 2036214745);
			trimmed = true;
		}
		if (trimmed) {
			int caret = this.caretOffset * -178140633;
			int anchor = this.selectionAnchor * 1141616381;
			int length = this.document.getLength(-220784731);
			if (-178140633 * this.caretOffset > length) {
				caret = length;
			}
			if (this.selectionAnchor * 1141616381 > length) {
				anchor = length;
			}
			this.setCaret(anchor, caret, 609881409);
		}
		return trimmed;
	}

	/**
	 * Same steps as commitPending without the guard checks.
	 */
	boolean trimTrailingSpacesAlt() {
		if (!this.isEditableChecked((byte) 5)) {
			return false;
		}
		boolean trimmed = false;
		if (this.document.getLength(-1798821574) > -751218173 * this.charLimit) {
			this.document.deleteRange(-751218173 * this.charLimit, this.document.getLength(-379138438), 2036214745);
			trimmed = true;
		}
		int maxLines = this.getRowCount(-2111320753);
		if (this.document.countLines(-1615840998) > maxLines) {
			int cut = this.document.moveOffset(0, maxLines, (byte) 0) - 1;
			this.document.deleteRange(cut, this.document.getLength(303037121), 2036214745);
			trimmed = true;
		}
		if (trimmed) {
			int caret = this.caretOffset * -178140633;
			int anchor = this.selectionAnchor * 1141616381;
			int length = this.document.getLength(715902057);
			if (-178140633 * this.caretOffset > length) {
				caret = length;
			}
			if (this.selectionAnchor * 1141616381 > length) {
				anchor = length;
			}
			this.setCaret(anchor, caret, 859391636);
		}
		return trimmed;
	}

	/**
	 * Same integer division as getPageRows: view height over line height.
	 */
	int getLineSpan() {
		return this.viewHeight * 940467603 / this.document.getLineHeight((byte) 48);
	}

	/**
	 * True for space, newline and tab, the same set isSpaceOrTab accepts.
	 */
	boolean isBlankChar(int c) {
		return c == 32 || 10 == c || 9 == c;
	}

	/**
	 * Same test as isBlankChar.
	 */
	boolean isBlankCharAlt(int c) {
		return c == 32 || 10 == c || 9 == c;
	}

	/**
	 * Same test as isBlankChar.
	 */
	boolean isBlankCharSpecial(int c) {
		return c == 32 || 10 == c || 9 == c;
	}

	/**
	 * Static form of hasSelection.
	 */
	public static boolean hasCaretMovedStatic(TextEditor editor) {
		return editor.caretOffset * -178140633 != editor.selectionAnchor * 1141616381;
	}

	/**
	 * Same steps as insertCharAt.
	 */
	public boolean insertCharChecked(int c) {
		if (this.isPrintableChar(c, -945420230)) {
			this.deleteSelection(1798004817);
			TextEdit edit = this.document.insertChar((char) c, -178140633 * this.caretOffset,
					this.caretColumn * -1011709939, (byte) -12);
			this.setCaret(TextEdit.getPart(edit, (byte) -102), TextEdit.getPart(edit, (byte) -83), 2068221667);
			this.commitPending((byte) 59);
			this.fireChange((byte) 4);
		}
		return true;
	}

	/**
	 * Returns the main document's width setting.
	 */
	public int getScrollOffset() {
		return this.document.getWidth(-1233290684);
	}

	/**
	 * Same steps as setEditMode without the guard check.
	 */
	public boolean setEditModeFlag(int mode) {
		this.editMode = mode * 1665046741;
		String text = this.document.getText((byte) -120);
		int length = text.length();
		String filtered = this.filterText(text, (byte) 4);
		if (filtered.length() != length) {
			this.document.setText(filtered, -238156366);
			this.setCaret(1141616381 * this.selectionAnchor, this.caretOffset * -178140633, 611930582);
			this.setScroll(this.scrollX * -1159242269, 1144344585 * this.scrollY, -1591200637);
			this.commitPending((byte) 99);
			this.fireChange((byte) 4);
			return true;
		}
		return false;
	}

	/**
	 * Static form of moveLeftSelect.
	 */
	public static void moveLeftSelectStatic(TextEditor editor, boolean extend) {
		if (editor == null) {
			editor.moveLineUpB(extend);
		}
		if (isCaretMovedStatic(editor, 1339616614) && !extend) {
			scrollRowStatic(editor, Math.min(editor.selectionAnchor * 1141616381, editor.caretOffset * -178140633),
					extend, (short) 512);
		} else if (-178140633 * editor.caretOffset > 0) {
			scrollRowStatic(editor, -178140633 * editor.caretOffset - 1, extend, (short) 512);
		}
	}

	/**
	 * Returns focused; setCaret, setScroll and commitPending use it as their gate for clamping and
	 * caps.
	 */
	public boolean isEditableChecked(byte guard) {
		try {
			return this.focused;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cu(" + ')');
		}
	}

	/**
	 * Same as extendToLineStart.
	 */
	public void moveToLineStartC(boolean extend) {
		scrollRowStatic(this, (Integer) this.findLineBounds(-178140633 * this.caretOffset, (byte) 0).first, extend,
				(short) 512);
	}

	/**
	 * Same as scrollRowStatic without the guard check.
	 */
	void applyScrollRow(int offset, boolean extend) {
		if (extend) {
			this.setCaret(1141616381 * this.selectionAnchor, offset, -441440620);
		} else {
			this.setCaret(offset, offset, -1301408104);
		}
	}

	/**
	 * Guarded form of tickBlinkStatic.
	 */
	public static void tickBlinkChecked(TextEditor editor, int guard) {
		if (editor == null) {
			editor.scrollLineDownC(guard);
			return;
		}
		try {
			editor.blinkTicks = (editor.blinkTicks * 480497051 + 1) % 60 * -1269182317;
			if (1304772649 * editor.cursorBlinkDelay > 0) {
				if (guard == -1306701625) {
					throw new IllegalStateException();
				}
				editor.cursorBlinkDelay -= 2097044505;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.av(" + ')');
		}
	}

	/**
	 * Same as moveToRowEnd.
	 */
	public void scrollToLineEndB(boolean extend) {
		Range position = this.document.getSelection(0, -178140633 * this.caretOffset, -1691939398).toRange(726888077);
		scrollRowStatic(this,
				Document.pointToOffset(this.document, (Integer) position.first,
						1144344585 * this.scrollY + 940467603 * this.viewHeight, (byte) 59),
				extend, (short) 512);
	}

	/**
	 * Same steps as updateModified.
	 */
	public boolean updateModifiedAlt(boolean active) {
		boolean value = active && this.editable;
		boolean changed = value != this.modified;
		this.modified = value;
		if (!this.modified) {
			this.setCaret(-178140633 * this.caretOffset, -178140633 * this.caretOffset, -1680737476);
		}
		return changed;
	}

	/**
	 * Guarded form of updateModified: stores active && editable and collapses the selection to the
	 * caret when the result is false.
	 */
	public boolean setModifiedChecked(boolean active, int guard) {
		try {
			boolean value = active && this.editable;
			boolean changed;
			if (value != this.modified) {
				if (guard != 1485355144) {
					throw new IllegalStateException();
				}
				changed = true;
			} else {
				changed = false;
			}
			this.modified = value;
			if (!this.modified) {
				if (guard != 1485355144) {
					throw new IllegalStateException();
				}
				this.setCaret(-178140633 * this.caretOffset, -178140633 * this.caretOffset, 825251314);
			}
			return changed;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.at(" + ')');
		}
	}

	/**
	 * Returns the horizontal scroll.
	 */
	public static int getScrollXStatic(TextEditor editor, byte guard) {
		if (editor == null) {
			editor.getCharLimitC(guard);
		}
		try {
			return editor.scrollX * -1159242269;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ct(" + ')');
		}
	}

	/**
	 * Same as extendToDocStart.
	 */
	public void moveToDocStart(boolean extend, int guard) {
		try {
			scrollRowStatic(this, 0, extend, (short) 512);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.aq(" + ')');
		}
	}

	public int getCharLimitB(byte guard) {
		try {
			return -751218173 * this.charLimit;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cc(" + ')');
		}
	}

	/**
	 * Returns the selection anchor offset.
	 */
	public int getLineIndex(byte guard) {
		try {
			return this.selectionAnchor * 1141616381;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ce(" + ')');
		}
	}

	/**
	 * Same collapse-or-step rule as moveLeft.
	 */
	public void moveLeftChecked(boolean extend, int guard) {
		try {
			if (isCaretMovedStatic(this, 1339616614) && !extend) {
				if (guard >= 605996841) {
					throw new IllegalStateException();
				}
				scrollRowStatic(this, Math.min(this.selectionAnchor * 1141616381, this.caretOffset * -178140633), extend,
						(short) 512);
			} else if (-178140633 * this.caretOffset > 0) {
				if (guard >= 605996841) {
					throw new IllegalStateException();
				}
				scrollRowStatic(this, -178140633 * this.caretOffset - 1, extend, (short) 512);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bo(" + ')');
		}
	}

	/**
	 * Without extend a selection collapses to its right end; otherwise the caret steps forward one
	 * char when it lies before the end.
	 */
	public void moveRightChecked(boolean extend, int guard) {
		try {
			if (isCaretMovedStatic(this, 1339616614)) {
				if (guard != -327983032) {
					throw new IllegalStateException();
				}
				if (!extend) {
					if (guard != -327983032) {
						return;
					}
					scrollRowStatic(this, Math.max(this.selectionAnchor * 1141616381, this.caretOffset * -178140633),
							extend, (short) 512);
					return;
				}
			}
			if (-178140633 * this.caretOffset < this.document.getLength(-1446088853)) {
				if (guard != -327983032) {
					throw new IllegalStateException();
				}
				scrollRowStatic(this, 1 + -178140633 * this.caretOffset, extend, (short) 512);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bg(" + ')');
		}
	}

	/**
	 * Stores the listener that setCaret calls on anchor or caret changes.
	 */
	public void setScrollListenerChecked(Listener listener, byte guard) {
		try {
			this.scrollListener = listener;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.br(" + ')');
		}
	}

	/**
	 * Returns the shadow document, like getShadowDocument.
	 */
	public Document getDocumentAlt(int guard) {
		try {
			return this.shadowDocument;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bl(" + ')');
		}
	}

	/**
	 * Reads a value with buffer.readVarIntLoop and maps it back to a signed int: even raw values
	 * give non-negative results and odd ones negative, e.g. raw 4 gives 2 ^ 0 = 2, raw 3 gives 1 ^
	 * -1 = -2 and raw 1 gives -1.
	 */
	public static int readZigZagValue(PacketBuffer buffer) {
		if (buffer == null) {
			return buffer.readIntI();
		}
		int raw = buffer.readVarIntLoop(-335385562);
		// zig-zag decoding
		return raw >>> 1 ^ -(raw & 1);
	}

	/**
	 * Returns modified, the flag isModifiedStatic reads.
	 */
	public boolean isEditableAltB(byte guard) {
		try {
			return this.modified;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bq(" + ')');
		}
	}

	public int getCharLimitC(byte guard) {
		try {
			return -751218173 * this.charLimit;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cc(" + ')');
		}
	}

	/**
	 * Same as scrollRowStatic: extend keeps the anchor, otherwise both collapse to offset.
	 */
	void scrollRowInternal(int offset, boolean extend, short guard) {
		try {
			if (extend) {
				if (guard != 512) {
					throw new IllegalStateException();
				}
				this.setCaret(1141616381 * this.selectionAnchor, offset, -770329033);
			} else {
				this.setCaret(offset, offset, -18964315);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cr(" + ')');
		}
	}

	/**
	 * Same caret box and scroll rules as ensureCaretVisible.
	 */
	public void scrollToCaretB(byte guard) {
		try {
			Range position = this.document.getSelection(0, -178140633 * this.caretOffset, -1799060057).toRange(726888077);
			int extent = this.document.getLineHeight((byte) -10);
			int left = ((Integer) position.first).intValue() - 10;
			int right = 20 + left;
			int top = ((Integer) position.second).intValue() - 3;
			int bottom = 6 + top + extent;
			int viewLeft = this.scrollX * -1159242269;
			int viewRight = -669313229 * this.viewWidth + viewLeft;
			int viewTop = this.scrollY * 1144344585;
			int viewBottom = viewTop + 940467603 * this.viewHeight;
			int newX = this.scrollX * -1159242269;
			int newY = 1144344585 * this.scrollY;
			if (left < viewLeft) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				newX = left;
			} else if (right > viewRight) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				newX = right - this.viewWidth * -669313229;
			}
			if (top < viewTop) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				newY = top;
			} else if (bottom > viewBottom) {
				if (guard <= 1) {
					return;
				}
				newY = bottom - this.viewHeight * 940467603;
			}
			this.setScroll(newX, newY, -405349247);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ca(" + ')');
		}
	}

	/**
	 * Same steps as deleteCharBeforeStatic.
	 */
	public void deleteCharBeforeAlt() {
		if (!this.deleteSelection(817225398) && -178140633 * this.caretOffset > 0) {
			int offset = Document.deleteCharAt(this.document, this.caretOffset * -178140633 - 1, (byte) 21);
			this.fireChange((byte) 4);
			this.setCaret(offset, offset, 936804349);
		}
	}

	/**
	 * Same as moveToRowEnd: the caret's x at the bottom edge of the view.
	 */
	public void scrollToRowB(boolean extend) {
		Range position = this.document.getSelection(0, -178140633 * this.caretOffset, -1953067929)
				.toRange(726888077);
		scrollRowStatic(this,
				Document.pointToOffset(this.document, (Integer) position.first,
						1144344585 * this.scrollY + 940467603 * this.viewHeight, (byte) 125),
				extend, (short) 512);
	}

	/**
	 * Returns the caret offset.
	 */
	public int getCaretOffset() {
		return this.caretOffset * -178140633;
	}

	/**
	 * Same as moveWordRight.
	 */
	public void moveWordRightF(boolean extend) {
		if (-178140633 * this.caretOffset < this.document.getLength(-1617619145)) {
			scrollRowStatic(this, (Integer) this.findWordBounds(1 + -178140633 * this.caretOffset, -1033459276).second,
					extend, (short) 512);
		}
	}

	public int getCharLimit(byte guard) {
		try {
			return -751218173 * this.charLimit;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.cc(" + ')');
		}
	}

	/**
	 * Guarded form of moveWordRight.
	 */
	public void moveWordRightChecked(boolean extend, int guard) {
		try {
			if (-178140633 * this.caretOffset < this.document.getLength(-1578456153)) {
				if (guard >= -491496163) {
					throw new IllegalStateException();
				}
				scrollRowStatic(this, (Integer) this.findWordBounds(1 + -178140633 * this.caretOffset, -113163377).second,
						extend, (short) 512);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bz(" + ')');
		}
	}

	/**
	 * Same mode table as isPrintableChar, without the guard checks.
	 */
	public static boolean isPrintableStaticAlt(TextEditor editor, int code) {
		switch (editor.editMode * 1818353789) {
		case 1:
			return CharSetA.accepts((char) code, 1513556116);
		case 2:
			return CharSetB.accepts((char) code, (short) 3159);
		case 3:
			return CharSetC.accepts((char) code, -150322990);
		case 4: {
			char c = (char) code;
			if (CharSetC.accepts(c, -391877679)) {
				return true;
			}
			if ('k' != c && c != 'K' && (c != 'm' && 'M' != c && ('b' != c && c != 'B'))) {
				return false;
			}
			return true;
		}
		default:
			return true;
		}
	}

	/**
	 * Guarded form of applyDragRow: only a focused and modified editor maps the point and updates
	 * the selection by dragMode.
	 */
	public void applyDragMoved(int x, int y, int guard) {
		try {
			if (this.focused) {
				if (guard != -658285040) {
					return;
				}
				if (isModifiedStatic(this, (byte) 0)) {
					if (guard != -658285040) {
						throw new IllegalStateException();
					}
					int pointX = x + this.scrollX * -1159242269;
					int pointY = y + this.scrollY * 1144344585;
					Range origin = this.getVisibleBounds(-857058962);
					int offset = Document.pointToOffset(this.document, pointX - ((Integer) origin.first).intValue(),
							pointY - ((Integer) origin.second).intValue(), (byte) 58);
					switch (this.dragMode * 740051357) {
					case 0:
						this.setCaret(this.selectionAnchor * 1141616381, offset, 713137299);
						break;
					case 1:
						this.updateCaretFromBounds(this.findWordBounds(this.dragOrigin * -622649611, -932064271),
								this.findWordBounds(offset, -177996682), 1442738866);
						break;
					case 2:
						this.updateCaretFromBounds(this.findLineBounds(this.dragOrigin * -622649611, (byte) 0),
								this.findLineBounds(offset, (byte) 0), 1977416171);
						break;
					default:
						break;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ba(" + ')');
		}
	}

	/**
	 * True when caret and anchor differ, the same test as hasSelection.
	 */
	public static boolean isCaretMovedStatic(TextEditor editor, int guard) {
		if (editor == null) {
			return editor.isCaretMovedChecked(guard);
		}
		try {
			boolean moved;
			if (editor.caretOffset * -178140633 != editor.selectionAnchor * 1141616381) {
				if (guard != 1339616614) {
					throw new IllegalStateException();
				}
				moved = true;
			} else {
				moved = false;
			}
			return moved;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ci(" + ')');
		}
	}

	/**
	 * Clears focused, like clearFocusedStatic.
	 */
	public void clearFocused(int guard) {
		try {
			this.focused = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.as(" + ')');
		}
	}

	/**
	 * Returns the main document object itself.
	 */
	public Document getDocumentCopy() {
		return this.document;
	}

	/**
	 * Returns the selection anchor offset.
	 */
	public static int getSelectionAnchorStatic(TextEditor editor, byte guard) {
		if (editor == null) {
			return editor.getLineIndex(guard);
		}
		try {
			return editor.selectionAnchor * 1141616381;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ce(" + ')');
		}
	}

	/**
	 * Same press handling as applyDragSelection.
	 */
	public void applyDragMovedRow(int x, int y, boolean byWord, boolean extend, int guard) {
		try {
			int initialOffset = 0;
			int offset;
			if (!this.focused) {
				if (guard != -1718147780) {
					throw new IllegalStateException();
				}
				offset = 0;
			} else {
				int pointX = x + this.scrollX * -1159242269;
				int pointY = y + this.scrollY * 1144344585;
				Range origin = this.getVisibleBounds(-857058962);
				offset = Document.pointToOffset(this.document, pointX - ((Integer) origin.first).intValue(),
						pointY - ((Integer) origin.second).intValue(), (byte) 43);
			}
			if (byWord) {
				if (guard != -1718147780) {
					return;
				}
				if (extend) {
					this.dragMode = -1245215563;
					Range word = this.findWordBounds(offset, -1542439922);
					this.updateCaretFromBounds(this.findWordBounds(-622649611 * this.dragOrigin, -2013539934), word,
							1577288369);
					return;
				}
			}
			if (byWord) {
				this.dragMode = -1245215563;
				Range word = this.findWordBounds(offset, -1780201923);
				this.setCaret((Integer) word.first, (Integer) word.second, -1475607633);
				this.dragOrigin = ((Integer) word.first).intValue() * -1483989667;
			} else if (extend) {
				this.setCaret(-622649611 * this.dragOrigin, offset, -456398798);
			} else {
				if (1304772649 * this.cursorBlinkDelay > 0) {
					if (guard != -1718147780) {
						throw new IllegalStateException();
					}
					if (offset == -622649611 * this.dragOrigin) {
						if (this.caretOffset * -178140633 == 1141616381 * this.selectionAnchor) {
							if (guard != -1718147780) {
								throw new IllegalStateException();
							}
							this.dragMode = -1245215563;
							Range word = this.findWordBounds(offset, -407152589);
							this.setCaret((Integer) word.first, (Integer) word.second, 1160127657);
						} else {
							this.dragMode = 1804536170;
							Range line = this.findLineBounds(offset, (byte) 0);
							this.setCaret((Integer) line.first, (Integer) line.second, -709828713);
						}
					} else {
						this.dragMode = 0;
						this.setCaret(offset, offset, -102242165);
						this.dragOrigin = -1483989667 * offset;
					}
				} else {
					this.dragMode = 0;
					this.setCaret(offset, offset, -102242165);
					this.dragOrigin = -1483989667 * offset;
				}
				this.cursorBlinkDelay = 886505073;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bu(" + ')');
		}
	}

	/**
	 * Same test as isCaretMovedStatic: true when caret and anchor differ.
	 */
	boolean isCaretMovedChecked(int guard) {
		try {
			boolean moved;
			if (this.caretOffset * -178140633 != this.selectionAnchor * 1141616381) {
				if (guard != 1339616614) {
					throw new IllegalStateException();
				}
				moved = true;
			} else {
				moved = false;
			}
			return moved;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ci(" + ')');
		}
	}

	/**
	 * Returns modified, which gates the blinking caret and drag moves.
	 */
	public static boolean isModifiedStatic(TextEditor editor, byte guard) {
		if (editor == null) {
			editor.isEditableAltB(guard);
		}
		try {
			return editor.modified;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bq(" + ')');
		}
	}

	/**
	 * Same as scrollLineUp with error wrapping.
	 */
	public void scrollLineUpChecked(byte guard) {
		try {
			this.scrollY = Math.max(0, 1144344585 * this.scrollY - this.document.getLineHeight((byte) -71)) * -1568195015;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bf(" + ')');
		}
	}

	/**
	 * Returns the caret offset.
	 */
	public int getCaretOffsetChecked(int guard) {
		try {
			return this.caretOffset * -178140633;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ch(" + ')');
		}
	}

	/**
	 * Same as scrollLineDownChecked.
	 */
	void scrollLineDownC(int guard) {
		try {
			this.scrollY = Math.min(Math.max(0, this.document.getContentHeight((byte) 46) - 940467603 * this.viewHeight),
					this.scrollY * 1144344585 + this.document.getLineHeight((byte) -81)) * -1568195015;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.bn(" + ')');
		}
	}
}
