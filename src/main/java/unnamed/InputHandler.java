/*
 * Keeps one current Session and turns key codes and typed characters into calls on that session's
 * TextEditor, but only after the session's KeyMap accepts them. The key-down handlers
 * (onKeyPressed, pressKey and keyDown) record the two modifier flags for codes 82 and 81 and send
 * every other accepted code to dispatchKey. There a switch picks an editor call from the code and
 * the flags. The key-up handlers only clear the flags, and the character handlers insert valid
 * characters directly. The attach methods swap the session through resetTarget, which settles the
 * old session's pending message before clearing the field. The detach methods clear the field,
 * send the message, and store false in the editor's flag.
 */
package unnamed;

/**
 * Routes key and character input to the current Session's TextEditor. It records ctrl and shift
 * from keys 82 and 81, and attaching or dropping a session sends that session's pending message
 * when its state flag calls for it.
 */
public class InputHandler implements InputSink {

	public static Engine engine;

	static int pendingUpdates;
	static final int LIMIT = 29;

	/**
	 * This is the single session that all input goes to; while it is null, every input handler
	 * returns false at once. Only the attach methods set it to a non-null value. resetTarget,
	 * resetTargetInstance, detach, release and disconnect set it to null before any message is
	 * sent.
	 */
	Session session;
	/**
	 * Set only when the session's KeyMap accepts key 82. Cleared by keyUp and
	 * onKeyReleased, which run even with no session.
	 */
	boolean ctrlDown;
	/**
	 * This flag is passed as the boolean argument to the caret and movement calls in dispatchKey
	 * and dispatchSpecial, and for key 84 it lets a multi-line editor take a newline. Neither flag
	 * is cleared by resetTarget or by any attach method, so a modifier held across a session
	 * change stays set until its release arrives.
	 */
	boolean shiftDown;

	/**
	 * Window and focus events are never consumed here; this method and its siblings return false
	 * and change no state.
	 */
	@Override
	public boolean onWindowInactive(final boolean b) {
		return false;
	}

	/**
	 * The argument n is ignored. This returns the same field as getTarget, getContext, getHost and
	 * getRoot.
	 */
	public Session getSession(final int n) {
		try {
			return this.session;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.ad(" + ')');
		}
	}

	/**
	 * Makes attachTarget the current session, or drops the current one when the target is null.
	 * With a non-null target, a b of 0 or less throws IllegalStateException, wrapped by
	 * ErrorWrapper, before anything changes. With a null target, b is not checked.
	 */
	public void attach(final Session attachTarget, final byte b) {
		try {
			if (attachTarget != null) {
				if (b <= 0) {
					throw new IllegalStateException();
				}
				// When the session changes, resetTarget runs on the old one while the field still
				// points at it. Assigning the field first would make resetTarget settle and clear
				// the new session instead.
				if (attachTarget != this.session) {
					if (b <= 0) {
						throw new IllegalStateException();
					}
					// resetTarget throws only for i equal to 1891519610, so this value lets it run
					// to the end.
					resetTarget(this, 50402221);
					this.session = attachTarget;
				}
				// Re-attaching the session that is already held skips the reset and comes straight
				// here.
				final Attachment attachment5 = attachTarget.getAttachment((byte)(-6));
				if (null != attachment5) {
					if (b <= 0) {
						return;
					}
					// On attach the message is sent only while the editor is not active. The detach
					// paths send only while it is active, and setModifiedStatic then stores true here
					// and false there.
					if (!TextEditor.isModifiedStatic(attachment5.editor, (byte)0)) {
						if (b <= 0) {
							throw new IllegalStateException();
						}
						if (attachment5.message != null) {
							if (b <= 0) {
								throw new IllegalStateException();
							}
							// A new Message is built on each send: it is bound to the session with
							// 5200, given the attachment's message as payload, and handed to
							// Network.send.
							final Message message5 = new Message();
							message5.init(attachTarget, (short)5200);
							message5.setPayload(attachment5.message, -1602233747);
							Network.send(Codes.code(-750875820), message5);
						}
					}
					// The flag is stored as true whether or not a message went out, including when
					// the attachment's message is null.
					TextEditor.setModifiedStatic(attachment5.editor, true, 1485355144);
				}
			} else {
				// A null target is how callers detach through this method; resetTarget may send
				// the old session's message on the way out.
				resetTarget(this, -1794958599);
			}
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.ai(" + ')');
		}
	}

	/**
	 * When n2 equals -1931673031, the no-session, no-KeyMap and consumed-key paths throw
	 * IllegalStateException, wrapped by ErrorWrapper. With any other n2 this method behaves like
	 * pressKey.
	 */
	@Override
	public boolean onKeyPressed(final int n, final int n2) {
		try {
			if (null == this.session) {
				if (n2 == -1931673031) {
					throw new IllegalStateException();
				}
				return false;
			}
			else {
				final KeyMap keyMap = this.session.getKeyMap((byte)13);
				if (null == keyMap) {
					if (n2 == -1931673031) {
						throw new IllegalStateException();
					}
					return false;
				}
				else {
					// The KeyMap decides whether the handler sees the key at all. A rejected key
					// changes no flag and reaches no editor, but keyMap.dispatch still runs below.
					if (keyMap.accepts(n, -379544307)) {
						switch (n) {
						case 82: {
							this.ctrlDown = true;
							break;
						}
						case 81: {
							this.shiftDown = true;
							break;
						}
						default: {
							// 36 is above 1, so dispatchKey's own b checks never throw here. A
							// true result means the editor consumed the key, and
							// Attachment.notifyAttach is then told with 5.
							if (dispatchKey(this, n, (byte)36)) {
								if (n2 == -1931673031) {
									throw new IllegalStateException();
								}
								Attachment.notifyAttach(this.session, (byte)5);
							}
							break;
						}
						}
					}
					// The result comes from the KeyMap and not from dispatchKey, so a key the
					// editor consumed can still be reported as false.
					return keyMap.dispatch(n, 292724588);
				}
			}
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.av(" + ')');
		}
	}

	/**
	 * Performs the steps of attach without any b checks. A different session replaces the old one
	 * through resetTarget; the message is then sent only if the flag reads false, and the flag is
	 * stored as true.
	 */
	public void bind(final Session attachTarget) {
		if (attachTarget != null) {
			if (attachTarget != this.session) {
				resetTarget(this, -1595155456);
				this.session = attachTarget;
			}
			final Attachment attachment2 = attachTarget.getAttachment((byte)(-116));
			if (null != attachment2) {
				// The && skips reading the message once the flag reads true. Requiring a non-null
				// message means the payload handed to setPayload is never null.
				if (!TextEditor.isModifiedStatic(attachment2.editor, (byte)0) && attachment2.message != null) {
					final Message message2 = new Message();
					message2.init(attachTarget, (short)5200);
					message2.setPayload(attachment2.message, -1512565303);
					Network.send(Codes.code(664139697), message2);
				}
				TextEditor.setModifiedStatic(attachment2.editor, true, 1485355144);
			}
		} else {
			resetTarget(this, 165389611);
		}
	}

	/**
	 * Has the same flow as onKeyPressed, but no argument value makes it throw.
	 */
	@Override
	public boolean pressKey(final int n) {
		if (null == this.session) {
			return false;
		}
		final KeyMap keyMap = this.session.getKeyMap((byte)13);
		if (null == keyMap) {
			return false;
		}
		if (keyMap.accepts(n, 1430334981)) {
			switch (n) {
			case 82: {
				this.ctrlDown = true;
				break;
			}
			case 81: {
				this.shiftDown = true;
				break;
			}
			default: {
				// For key 13, and for the send path of key 84, dispatchKey has already cleared
				// this.session by the time notifyAttach is called here. keyMap stays usable
				// because it is held in a local.
				if (dispatchKey(this, n, (byte)41)) {
					Attachment.notifyAttach(this.session, (byte)5);
				}
				break;
			}
			}
		}
		return keyMap.dispatch(n, -391764245);
	}

	/**
	 * This is the static form of attachTarget, taking the handler explicitly; a null target drops
	 * the handler's session through resetTarget.
	 */
	public static void attachTo(final InputHandler handler, final Session attachTarget) {
		if (handler == null) {
			handler.release();
			return;
		}
		if (attachTarget != null) {
			if (attachTarget != handler.session) {
				resetTarget(handler, -1066695441);
				handler.session = attachTarget;
			}
			final Attachment attachment4 = attachTarget.getAttachment((byte)(-52));
			if (null != attachment4) {
				if (!TextEditor.isModifiedStatic(attachment4.editor, (byte)0) && attachment4.message != null) {
					final Message message4 = new Message();
					message4.init(attachTarget, (short)5200);
					message4.setPayload(attachment4.message, 1417557322);
					Network.send(Codes.code(2059602791), message4);
				}
				TextEditor.setModifiedStatic(attachment4.editor, true, 1485355144);
			}
		} else {
			resetTarget(handler, -713322751);
		}
	}

	@Override
	public boolean onFocusEvent(final boolean b, final int n) {
		try {
			return false;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.an(" + ')');
		}
	}

	/**
	 * Performs the same attach steps as attachTo on the given handler.
	 */
	public static void rebind(final InputHandler handler, final Session attachTarget) {
		if (handler == null) {
			handler.getRoot();
		}
		if (attachTarget != null) {
			if (attachTarget != handler.session) {
				resetTarget(handler, -1779283327);
				handler.session = attachTarget;
			}
			final Attachment attachment4 = attachTarget.getAttachment((byte)(-70));
			if (null != attachment4) {
				if (!TextEditor.isModifiedStatic(attachment4.editor, (byte)0) && attachment4.message != null) {
					final Message message4 = new Message();
					message4.init(attachTarget, (short)5200);
					message4.setPayload(attachment4.message, -570461514);
					Network.send(Codes.code(633573438), message4);
				}
				TextEditor.setModifiedStatic(attachment4.editor, true, 1485355144);
			}
		} else {
			resetTarget(handler, -864097256);
		}
	}

	/**
	 * Only codes 82 and 81 change state here, and every release returns false. Neither the session
	 * nor its KeyMap is consulted, so a release is never filtered.
	 */
	@Override
	public boolean keyUp(final int n) {
		switch (n) {
		case 82: {
			this.ctrlDown = false;
			break;
		}
		case 81: {
			this.shiftDown = false;
			break;
		}
		}
		return false;
	}

	// Runs the editing command bound to the key on the session's text editor; true if the key was consumed.
	public static boolean dispatchKey(final InputHandler handler, final int key, final byte b) {
		if (handler == null) {
			handler.dispatchCommand(key, b);
		}
		// A b of 1 or less throws IllegalStateException, wrapped by ErrorWrapper, on every path
		// except a session whose editor is missing. The in-class callers onKeyPressed, pressKey
		// and keyDown pass 36, 41 and 112.
		try {
			if (null == handler.session) {
				if (b <= 1) {
					throw new IllegalStateException();
				}
				return false;
			} else {
				final TextEditor textEditor = handler.session.getEditor(2099296239);
				if (textEditor != null) {
					if (b <= 1) {
						throw new IllegalStateException();
					}
					// When the editor is not editable, no key is consumed, and the check of b at
					// the end decides between throwing and returning false.
					if (textEditor.isEditableChecked((byte)50)) {
						// The listed codes and every unlisted code return false, so only codes
						// with a case of their own are consumed. Codes 81 and 82 land here as
						// well, though the key-down handlers never pass them because they handle
						// those codes before calling dispatchKey.
						switch (key) {
						case 68:
						case 70:
						case 71:
						case 72:
						case 73:
						case 74:
						case 75:
						case 76:
						case 77:
						case 78:
						case 79:
						case 80:
						case 81:
						case 82:
						case 83:
						case 86:
						case 87:
						case 88:
						case 89:
						case 90:
						case 100:
						default:
							return false;
						// Keys 65, 66 and 67 are consumed even without ctrl, so they never fall
						// through as unhandled. Only with ctrl do they run a resolved binding.
						case 65: {
							if (handler.ctrlDown) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								// Keys.bindings.resolve is called only on the ctrl path, and its
								// result is handed to copyWithGuard as the argument.
								textEditor.copyWithGuard(Keys.bindings.resolve(-318851747), (byte)(-45));
								return true;
							}
							return true;
						}
						case 66: {
							if (handler.ctrlDown) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								textEditor.copyWithGuardSelection(Keys.bindings.resolve(802623332), (byte)(-24));
								return true;
							}
							return true;
						}
						case 67: {
							if (handler.ctrlDown) {
								textEditor.pasteFromClipboardChecked(Keys.bindings.resolve(821954852), 1205453202);
								return true;
							}
							return true;
						}
						// Key 13 drops the session. The pending message is sent if the editor is
						// active, and true is returned even though no editor remains attached.
						case 13: {
							resetTarget(handler, 2084631842);
							return true;
						}
						// Most cases below pair a ctrl call with a plain call, and the movement
						// calls take shiftDown. Example: key 97 with ctrlDown true and shiftDown
						// false calls moveWordRightStatic(textEditor, false, ...) and returns
						// true. With ctrlDown false it calls moveRightStaticChecked instead.
						case 99: {
							if (handler.ctrlDown) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								textEditor.scrollLineDownChecked(1108154501);
								return true;
							}
							else {
								textEditor.moveLineDown(handler.shiftDown, -680518357);
								return true;
							}
						}
						case 97: {
							if (handler.ctrlDown) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								TextEditor.moveWordRightStatic(textEditor, handler.shiftDown, -1145064746);
								return true;
							}
							else {
								TextEditor.moveRightStaticChecked(textEditor, handler.shiftDown, -327983032);
								return true;
							}
						}
						// Key 84 inserts character 10 when getCaretStaticAlt is 0. With shift held
						// and several lines it also inserts 10. Otherwise it sends the
						// attachment's alternate payload and drops the session.
						case 84: {
							// Example: if getCaretStaticAlt returns 3 and shiftDown is false, no
							// newline is inserted; the alternate payload is sent and the session
							// is dropped.
							if (TextEditor.getCaretStaticAlt(textEditor, (byte)(-58)) == 0) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								textEditor.insertChar(10, 1604076627);
								return true;
							}
							else {
								if (handler.shiftDown) {
									if (b <= 1) {
										throw new IllegalStateException();
									}
									if (textEditor.hasMultipleLinesChecked(-2024894629)) {
										if (b <= 1) {
											throw new IllegalStateException();
										}
										textEditor.insertChar(10, 2069043000);
										return true;
									}
								}
								final Attachment attachment3 = handler.session.getAttachment((byte)(-21));
								// message3 is initialised from handler.session before resetTarget
								// clears the field. Reversing the two steps would hand init a null
								// session.
								final Message message3 = new Message();
								message3.init(handler.session, (short)5200);
								message3.setPayload(attachment3.alternate, 579641692);
								Network.send(Codes.code(-1757567313), message3);
								// resetTarget then also sends the attachment's message if its
								// editor flag reads true and that message is non-null, so one key
								// press can produce two sends.
								resetTarget(handler, 1473443044);
								return true;
							}
						}
						case 85: {
							if (handler.ctrlDown) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								// Neither delete case reads shiftDown; ctrl alone chooses between
								// deleting a word and deleting one character.
								TextEditor.deleteWordBackwardStatic(textEditor, (byte)36);
								return true;
							}
							else {
								textEditor.deleteCharBeforeChecked((byte)60);
								return true;
							}
						}
						case 101: {
							if (handler.ctrlDown) {
								textEditor.deleteWordChecked(1492606201);
								return true;
							}
							else {
								textEditor.deleteCharAfterChecked(2101183389);
								return true;
							}
						}
						case 104: {
							if (handler.ctrlDown) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								textEditor.moveToRowStart(handler.shiftDown, (byte)(-20));
								return true;
							}
							else {
								textEditor.movePageUp(handler.shiftDown, (byte)(-52));
								return true;
							}
						}
						case 98: {
							if (handler.ctrlDown) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								TextEditor.scrollLineUpStatic(textEditor, (byte)127);
								return true;
							}
							else {
								textEditor.moveLineUp(handler.shiftDown, (byte)75);
								return true;
							}
						}
						case 102: {
							if (handler.ctrlDown) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								textEditor.extendToDocStart(handler.shiftDown, 832672929);
								return true;
							}
							else {
								textEditor.extendToLineStart(handler.shiftDown, 1674472240);
								return true;
							}
						}
						case 103: {
							if (handler.ctrlDown) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								TextEditor.moveToDocEndStatic(textEditor, handler.shiftDown, -1509478464);
								return true;
							}
							else {
								textEditor.extendToLineEnd(handler.shiftDown, -1480375003);
								return true;
							}
						}
						case 105: {
							if (handler.ctrlDown) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								textEditor.moveToRowEnd(handler.shiftDown, (byte)(-92));
								return true;
							}
							else {
								textEditor.movePageDown(handler.shiftDown, 2014172463);
								return true;
							}
						}
						case 96: {
							if (handler.ctrlDown) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								textEditor.moveWordLeft(handler.shiftDown, -900931832);
								return true;
							}
							else {
								textEditor.moveLeft(handler.shiftDown, -1612551013);
								return true;
							}
						}
						// Like 65 to 67, code 48 is reported as consumed even without ctrl; only
						// with ctrl does selectAll run.
						case 48: {
							if (handler.ctrlDown) {
								if (b <= 1) {
									throw new IllegalStateException();
								}
								textEditor.selectAll(1492942189);
								return true;
							}
							return true;
						}
						}
					}
					// Reached only when the editor is not editable, because every case of the
					// switch returns. A bad b therefore throws here even though nothing was
					// consumed.
					if (b <= 1) {
						throw new IllegalStateException();
					}
				}
				// This is also the result for a session with no editor, the one path where b is
				// never checked.
				return false;
			}
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.ac(" + ')');
		}
	}

	/**
	 * Both flags start false and the session starts null, so every input handler returns false
	 * until an attach method runs.
	 */
	public InputHandler() {
		this.ctrlDown = false;
		this.shiftDown = false;
	}

	/**
	 * Clears the session and, only if the editor flag reads true, sends the attachment's message;
	 * the flag is then stored as false. release and disconnect take the same steps, and
	 * resetTarget takes them with its extra i check.
	 */
	public void detach() {
		if (this.session == null) {
			return;
		}
		final Attachment attachment2 = this.session.getAttachment((byte)(-54));
		// The session is copied before the field is cleared so the message can still be addressed
		// to it.
		final Session session2 = this.session;
		this.session = null;
		// A session without an attachment is dropped with nothing sent and no flag touched.
		if (attachment2 == null) {
			return;
		}
		if (TextEditor.isModifiedStatic(attachment2.editor, (byte)0)) {
			if (null != attachment2.message) {
				final Message message2 = new Message();
				message2.init(session2, (short)5200);
				message2.setPayload(attachment2.message, -1034971733);
				Network.send(Codes.code(-1147455880), message2);
			}
		}
		TextEditor.setModifiedStatic(attachment2.editor, false, 1485355144);
	}

	/**
	 * No modifier flags are read here. CharUtil.isValid filters first, and editability is checked
	 * before the KeyMap is fetched. So a missing or non-editable editor returns false without
	 * calling dispatchChar, unlike the key path, which always reaches keyMap.dispatch once a
	 * KeyMap exists.
	 */
	@Override
	public boolean onCharTyped(final char c) {
		if (this.session == null) {
			return false;
		}
		if (!CharUtil.isValid(c, -580673349)) {
			return false;
		}
		final TextEditor textEditor = this.session.getEditor(1923751476);
		if (textEditor != null) {
			if (textEditor.isEditableChecked((byte)(-16))) {
				final KeyMap keyMap = this.session.getKeyMap((byte)13);
				if (null == keyMap) {
					return false;
				}
				if (keyMap.acceptsChar(c, 270578131)) {
					// Attachment.notifyAttach is told with 5 only when insertChar reports true.
					if (textEditor.insertChar(c, 2111532322)) {
						Attachment.notifyAttach(this.session, (byte)5);
					}
				}
				return keyMap.dispatchChar(c, -1577034588);
			}
		}
		return false;
	}

	/**
	 * Returns the same field as getSession, getContext, getHost and getRoot.
	 */
	public Session getTarget() {
		return this.session;
	}

	@Override
	public boolean onFocusGained(final boolean b) {
		return false;
	}

	/**
	 * Has the same flow as pressKey, passing 112 to dispatchKey.
	 */
	@Override
	public boolean keyDown(final int n) {
		if (null == this.session) {
			return false;
		}
		final KeyMap keyMap = this.session.getKeyMap((byte)13);
		if (null == keyMap) {
			return false;
		}
		if (keyMap.accepts(n, -844246639)) {
			switch (n) {
			case 82: {
				this.ctrlDown = true;
				break;
			}
			case 81: {
				this.shiftDown = true;
				break;
			}
			default: {
				if (dispatchKey(this, n, (byte)112)) {
					Attachment.notifyAttach(this.session, (byte)5);
				}
				break;
			}
			}
		}
		return keyMap.dispatch(n, -1853511043);
	}

	@Override
	public boolean onWindowActive(final boolean b) {
		return false;
	}

	public Session getContext() {
		return this.session;
	}

	public Session getHost() {
		return this.session;
	}

	@Override
	public boolean onFocusLost(final boolean b) {
		return false;
	}

	public Session getRoot() {
		return this.session;
	}

	/**
	 * A b of 30 or more throws IllegalStateException, wrapped by ErrorWrapper, on every path
	 * except a valid character for a session without an editor. Below 30 it behaves like
	 * onCharTyped.
	 */
	@Override
	public boolean onKeyTyped(final char c, final byte b) {
		try {
			if (this.session == null) {
				if (b >= 30) {
					throw new IllegalStateException();
				}
				return false;
			}
			else if (!CharUtil.isValid(c, -580673349)) {
				if (b >= 30) {
					throw new IllegalStateException();
				}
				return false;
			}
			else {
				final TextEditor textEditor = this.session.getEditor(1996503341);
				if (textEditor != null) {
					if (b >= 30) {
						throw new IllegalStateException();
					}
					if (textEditor.isEditableChecked((byte)(-26))) {
						final KeyMap keyMap = this.session.getKeyMap((byte)13);
						if (null == keyMap) {
							if (b >= 30) {
								throw new IllegalStateException();
							}
							return false;
						}
						else {
							if (keyMap.acceptsChar(c, 931181298)) {
								if (b >= 30) {
									throw new IllegalStateException();
								}
								if (textEditor.insertChar(c, 1503787921)) {
									if (b >= 30) {
										throw new IllegalStateException();
									}
									Attachment.notifyAttach(this.session, (byte)5);
								}
							}
							return keyMap.dispatchChar(c, -565327984);
						}
					}
				}
				return false;
			}
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.ag(" + ')');
		}
	}

	/**
	 * Performs the same attach steps as bind: reset on change, a conditional send, and the flag
	 * stored as true.
	 */
	public void attachTarget(final Session attachTarget) {
		if (attachTarget != null) {
			if (attachTarget != this.session) {
				resetTarget(this, -1135836410);
				this.session = attachTarget;
			}
			final Attachment attachment2 = attachTarget.getAttachment((byte)(-76));
			if (null != attachment2) {
				if (!TextEditor.isModifiedStatic(attachment2.editor, (byte)0) && attachment2.message != null) {
					final Message message2 = new Message();
					message2.init(attachTarget, (short)5200);
					message2.setPayload(attachment2.message, -1036003504);
					Network.send(Codes.code(90948114), message2);
				}
				TextEditor.setModifiedStatic(attachment2.editor, true, 1485355144);
			}
		} else {
			resetTarget(this, -1131228552);
		}
	}

	/**
	 * Has the same effect as keyUp; b is not read.
	 */
	@Override
	public boolean onKeyReleased(final int n, final byte b) {
		try {
			switch (n) {
			case 82: {
				this.ctrlDown = false;
				break;
			}
			case 81: {
				this.shiftDown = false;
				break;
			}
			}
			return false;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.at(" + ')');
		}
	}

	/**
	 * Takes the same steps as detach, with its own constants.
	 */
	public void release() {
		if (this.session == null) {
			return;
		}
		final Attachment attachment2 = this.session.getAttachment((byte)(-84));
		final Session session2 = this.session;
		this.session = null;
		if (attachment2 == null) {
			return;
		}
		if (TextEditor.isModifiedStatic(attachment2.editor, (byte)0)) {
			if (null != attachment2.message) {
				final Message message2 = new Message();
				message2.init(session2, (short)5200);
				message2.setPayload(attachment2.message, 1393100010);
				Network.send(Codes.code(1372813709), message2);
			}
		}
		TextEditor.setModifiedStatic(attachment2.editor, false, 1485355144);
	}

	/**
	 * Takes the same steps as detach, with its own constants.
	 */
	public void disconnect() {
		if (this.session == null) {
			return;
		}
		final Attachment attachment2 = this.session.getAttachment((byte)(-42));
		final Session session2 = this.session;
		this.session = null;
		if (attachment2 == null) {
			return;
		}
		if (TextEditor.isModifiedStatic(attachment2.editor, (byte)0)) {
			if (null != attachment2.message) {
				final Message message2 = new Message();
				message2.init(session2, (short)5200);
				message2.setPayload(attachment2.message, -2120017636);
				Network.send(Codes.code(-547255142), message2);
			}
		}
		TextEditor.setModifiedStatic(attachment2.editor, false, 1485355144);
	}

	/**
	 * An instance counterpart of dispatchKey without any b checks. It has the same codes and the
	 * same editor calls, and it reads this handler's flags. It returns false when there is no
	 * session or editor, or when the editor is not editable.
	 */
	boolean dispatchSpecial(final int n) {
		if (null == this.session) {
			return false;
		}
		final TextEditor textEditor = this.session.getEditor(1564454448);
		if (textEditor != null) {
			if (textEditor.isEditableChecked((byte)58)) {
				switch (n) {
				case 68:
				case 70:
				case 71:
				case 72:
				case 73:
				case 74:
				case 75:
				case 76:
				case 77:
				case 78:
				case 79:
				case 80:
				case 81:
				case 82:
				case 83:
				case 86:
				case 87:
				case 88:
				case 89:
				case 90:
				case 100:
				default: {
					return false;
				}
				case 65: {
					if (this.ctrlDown) {
						textEditor.copyWithGuard(Keys.bindings.resolve(1580227493), (byte)1);
						return true;
					}
					return true;
				}
				case 66: {
					if (this.ctrlDown) {
						textEditor.copyWithGuardSelection(Keys.bindings.resolve(1950613544), (byte)(-11));
						return true;
					}
					return true;
				}
				case 67: {
					if (this.ctrlDown) {
						textEditor.pasteFromClipboardChecked(Keys.bindings.resolve(-955590744), 1205453202);
						return true;
					}
					return true;
				}
				case 13: {
					resetTarget(this, -2125042762);
					return true;
				}
				case 99: {
					if (this.ctrlDown) {
						textEditor.scrollLineDownChecked(1889133451);
						return true;
					}
					else {
						textEditor.moveLineDown(this.shiftDown, -680518357);
						return true;
					}
				}
				case 97: {
					if (this.ctrlDown) {
						TextEditor.moveWordRightStatic(textEditor, this.shiftDown, -2119209724);
						return true;
					}
					else {
						TextEditor.moveRightStaticChecked(textEditor, this.shiftDown, -327983032);
						return true;
					}
				}
				// Character 10 is inserted when getCaretStaticAlt is 0, or with shift held and
				// several lines. Otherwise the alternate payload is sent and the session dropped.
				case 84: {
					if (TextEditor.getCaretStaticAlt(textEditor, (byte)(-27)) == 0) {
						textEditor.insertChar(10, 1996316089);
						return true;
					}
					else {
						// The && means hasMultipleLinesChecked is asked only while shift is held.
						// With shift up, a non-zero getCaretStaticAlt always leads to the send.
						if (this.shiftDown && textEditor.hasMultipleLinesChecked(-1570998537)) {
							textEditor.insertChar(10, 2140532806);
							return true;
						}
						final Attachment attachment3 = this.session.getAttachment((byte)(-117));
						final Message message3 = new Message();
						message3.init(this.session, (short)5200);
						message3.setPayload(attachment3.alternate, 176158512);
						Network.send(Codes.code(-1879228765), message3);
						// The alternate payload is sent before the session is dropped; resetTarget
						// may then send the attachment's message as a second send.
						resetTarget(this, 131528035);
						return true;
					}
				}
				case 85: {
					if (this.ctrlDown) {
						TextEditor.deleteWordBackwardStatic(textEditor, (byte)(-40));
						return true;
					}
					else {
						textEditor.deleteCharBeforeChecked((byte)86);
						return true;
					}
				}
				case 101: {
					if (this.ctrlDown) {
						textEditor.deleteWordChecked(1642650165);
						return true;
					}
					else {
						textEditor.deleteCharAfterChecked(2089163193);
						return true;
					}
				}
				case 104: {
					if (this.ctrlDown) {
						textEditor.moveToRowStart(this.shiftDown, (byte)(-13));
						return true;
					}
					else {
						textEditor.movePageUp(this.shiftDown, (byte)(-112));
						return true;
					}
				}
				case 98: {
					if (this.ctrlDown) {
						TextEditor.scrollLineUpStatic(textEditor, (byte)54);
						return true;
					}
					else {
						textEditor.moveLineUp(this.shiftDown, (byte)37);
						return true;
					}
				}
				case 102: {
					if (this.ctrlDown) {
						textEditor.extendToDocStart(this.shiftDown, 832672929);
						return true;
					}
					else {
						textEditor.extendToLineStart(this.shiftDown, 1674472240);
						return true;
					}
				}
				case 103: {
					if (this.ctrlDown) {
						TextEditor.moveToDocEndStatic(textEditor, this.shiftDown, -1509478464);
						return true;
					}
					else {
						textEditor.extendToLineEnd(this.shiftDown, -927893648);
						return true;
					}
				}
				case 105: {
					if (this.ctrlDown) {
						textEditor.moveToRowEnd(this.shiftDown, (byte)(-80));
						return true;
					}
					else {
						textEditor.movePageDown(this.shiftDown, 2014172463);
						return true;
					}
				}
				case 96: {
					if (this.ctrlDown) {
						textEditor.moveWordLeft(this.shiftDown, -900931832);
						return true;
					}
					else {
						textEditor.moveLeft(this.shiftDown, -1013167979);
						return true;
					}
				}
				case 48: {
					if (this.ctrlDown) {
						textEditor.selectAll(-1036744582);
						return true;
					}
					return true;
				}
				}
			}
		}
		return false;
	}

	// Drops the current session, sending its pending message if its state flag is set.
	public static void resetTarget(final InputHandler handler, final int i) {
		if (handler == null) {
			handler.resetTargetInstance(i);
		}
		// When i equals 1891519610, it throws IllegalStateException, wrapped by ErrorWrapper,
		// whenever the session is null, the attachment is null or the flag reads true; it
		// completes only when the flag reads false. Every caller in this class passes some other
		// value.
		try {
			if (handler.session == null) {
				if (i == 1891519610) {
					throw new IllegalStateException();
				}
			}
			else {
				final Attachment attachment2 = handler.session.getAttachment((byte)(-68));
				final Session session2 = handler.session;
				// The field is cleared before the attachment is examined, so a null attachment or
				// a thrown exception still leaves the handler with no session.
				handler.session = null;
				if (attachment2 == null) {
					if (i == 1891519610) {
						throw new IllegalStateException();
					}
				}
				else {
					// The message goes out only when the editor is active and a message exists.
					// Either way, the state is stored as false afterwards.
					if (TextEditor.isModifiedStatic(attachment2.editor, (byte)0)) {
						if (i == 1891519610) {
							throw new IllegalStateException();
						}
						if (null != attachment2.message) {
							if (i == 1891519610) {
								throw new IllegalStateException();
							}
							final Message message2 = new Message();
							message2.init(session2, (short)5200);
							message2.setPayload(attachment2.message, -1276808227);
							Network.send(Codes.code(-793948568), message2);
						}
					}
					// Reached whenever an attachment exists and nothing has thrown, so the flag
					// ends false whether or not a message went out.
					TextEditor.setModifiedStatic(attachment2.editor, false, 1485355144);
				}
			}
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.as(" + ')');
		}
	}

	/**
	 * The instance form of resetTarget, acting on this with the same steps and the same rule for
	 * i.
	 */
	public void resetTargetInstance(final int i) {
		try {
			if (this.session == null) {
				if (i == 1891519610) {
					throw new IllegalStateException();
				}
			}
			else {
				final Attachment attachment2 = this.session.getAttachment((byte)(-68));
				final Session session2 = this.session;
				this.session = null;
				if (attachment2 == null) {
					if (i == 1891519610) {
						throw new IllegalStateException();
					}
				}
				else {
					if (TextEditor.isModifiedStatic(attachment2.editor, (byte)0)) {
						if (i == 1891519610) {
							throw new IllegalStateException();
						}
						if (null != attachment2.message) {
							if (i == 1891519610) {
								throw new IllegalStateException();
							}
							final Message message2 = new Message();
							message2.init(session2, (short)5200);
							message2.setPayload(attachment2.message, -1276808227);
							Network.send(Codes.code(-793948568), message2);
						}
					}
					TextEditor.setModifiedStatic(attachment2.editor, false, 1485355144);
				}
			}
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.as(" + ')');
		}
	}

	/**
	 * The key-to-command table of dispatchKey for this handler. It returns true when the key is
	 * consumed.
	 */
	boolean dispatchCommand(final int n, final byte b) {
		// b is passed through unchanged, so a b of 1 or less throws here under dispatchKey's
		// rules.
		return dispatchKey(this, n, b);
	}
}
