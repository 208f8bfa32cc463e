package unnamed;

/** The start: runs each job of the library once on input it makes, and prints what comes back. */
public class Example {

    public static void main(String[] args) {
        smallFiles();
        textField();
        keyboard();
    }

    static void smallFiles() {
        System.out.println("== small types");
        System.out.println("priority 3 -> " + (Priority.fromRank(3) == Priority.HIGH ? "HIGH" : "?")
                + ", 9 -> " + (Priority.fromLevel(9) == Priority.NONE ? "NONE" : "?")
                + ", HIGH weight " + Priority.HIGH.getWeight() + "/" + Priority.weightOf(Priority.HIGH, (byte) 0)
                + "/" + Priority.HIGH.getWeightScore((byte) 0));
        StringBuilder sizes = new StringBuilder();
        for (SizeType size : SizeType.SIZES) {
            sizes.append(' ').append(size.getArea());
        }
        System.out.println("size areas:" + sizes + ", SIZE_48 " + SizeType.areaOf(SizeType.SIZE_48, (byte) 0));
        Camera.current = 200 * -1628293179;
        Rotation.yaw = 2000 * -378222705;
        SizeType.adjustCamera(400, 100, (byte) 100);
        System.out.println("camera step to (400, 100): pitch " + Camera.current * -1593954547 + ", yaw " + Rotation.yaw * 197556079);
        try {
            SizeType.adjustCamera(50, 0, (byte) 0);
        } catch (RuntimeException e) {
            System.out.println("camera with guard 0: " + e.getCause());
        }
        System.out.println("decode {80 41 81 E9}: " + TextDecoder.decodeBytes(new byte[] {(byte) 0x80, 'A', (byte) 0x81, (byte) 0xE9}, 0, 4, 1895064943));
        Cursor cursor = new Cursor();
        TextDecoder.setPosition(cursor, 5, 7);
        Slot slot = new Slot();
        slot.value = 9;
        System.out.println("cursor " + cursor.position * 1756992279 + "/" + cursor.mark * 2012240059 + ", slot value " + TextDecoder.getValue(slot));
        BaseLabel label = new BaseLabel(null, "abc") {
            public int computeSize() {
                return 1;
            }

            public int computeExtent(int i) {
                return i;
            }
        };
        KeyMap keys = new KeyMap();
        keys.values['a'] = 7;
        System.out.println("pan (-1,64) " + BaseLabel.computePan(-1, 64, (byte) 3) + ", (320,64) " + BaseLabel.computePan(320, 64, (byte) 0)
                + ", -2 " + BaseLabel.computePan(-2, 0, (byte) 3) + "; colour of a " + BaseLabel.lookupColor(keys, 'a')
                + "; label " + label.getCaption() + " " + label.getPriority() + " " + label.getTooltip() + "; slot label " + Slot.getLabelOf(label));
        Viewport view = new Viewport();
        view.width = 200;
        view.height = 100;
        view.setCenterOffset(100, 40, 50, 10);
        view.checkOutside(201, 0, 0);
        System.out.println("viewport x " + view.getMinX() + ".." + view.getMaxX() + ", y " + view.getMinY() + ".." + view.getMaxY()
                + ", 201 outside " + view.outOfBounds);
        QuadBytes quad = new QuadBytes();
        quad.set((byte) 1, (byte) 2, (byte) 3, (byte) 1);
        QuadBytes copy = new QuadBytes();
        copy.setFrom(quad);
        boolean copied = copy.hasValue3();
        copy.clear();
        System.out.println("quad copied " + copied + ", after clear " + copy.hasValue());
    }

    static void textField() {
        System.out.println("== text field");
        TextEditor field = new TextEditor();
        int[] changes = new int[1];
        field.setChangeListener(guard -> changes[0]++);
        java.util.function.Consumer<String> show = job -> System.out.println(job + ": \"" + field.getDocument().getText((byte) 0)
                .replace("\n", "\\n") + "\" caret " + field.getCaretRow() + " anchor " + field.getAnchorColumn() + " selected \""
                + field.getSelectionChecked(0).getText((byte) 0) + "\" changes " + changes[0]);
        field.setDocumentHeight(3, (byte) 0);
        System.out.println("make ready " + field.applyEdit(new Font(), (byte) 0) + ", view 200x30 " + field.setSelection(200, 30, 400000000));
        System.out.println("configure: max length " + field.setMaxLength(40, 0) + ", character cap " + field.setVisibleLinesChecked(30)
                + ", mode " + field.setEditMode(0, -1677752388) + ", wrap " + field.setColumnsChecked(160, -1088391311)
                + ", align " + field.isPointValid(0, 0, -1500000000));
        show.accept("whole text " + field.replaceText("ab cd", 0) + "/" + field.replaceText("ab cd", 0));
        field.setCaret(5, 5, 0);
        field.insertChar('!', 2000000000);
        show.accept("type '!'");
        field.moveCaretDown((byte) 60);
        TextEditor.moveLeftAltStatic(field, (byte) 0);
        show.accept("backspace, word back");
        field.replaceText("ab cd\nef gh\nij", 0);
        field.moveRight(false, -680518357);
        field.moveWordLeft(true, -900931832);
        show.accept("line down, word left extending");
        System.out.print("scroll to y 400 " + field.setScroll(0, 400, -300000000) + ", gives " + field.getScrollYChecked(0));
        TextEditor.clampScrollStatic(field, (byte) 0);
        System.out.println(", one line up " + field.getScrollYChecked(0));
        TextEditor.applyDragSelection(field, 30, 2, false, false, -1718147780);
        TextEditor.applyDragSelection(field, 30, 2, false, false, -1718147780);
        show.accept("press twice at (30, 2)");
        java.awt.datatransfer.Clipboard clipboard = new java.awt.datatransfer.Clipboard("example");
        field.copyWithGuard(clipboard, (byte) 0);
        field.moveToDocStart(false, 0);
        field.pasteFromClipboardChecked(clipboard, 1205453202);
        show.accept("cut the word, paste at start");
        TextEditor.setModifiedStatic(field, true, 1485355144);
        StringBuilder blink = new StringBuilder();
        for (int tick = 0; tick < 60; tick += 15) {
            blink.append(field.isCursorBlinkOn() ? '|' : ' ');
            for (int i = 0; i < 15; i++) {
                field.tickBlink();
            }
        }
        System.out.println("blink every 15 ticks: [" + blink + "]");
        field.setVisibleLinesChecked(4);
        show.accept("character cap 4");
        Engine engine = new Engine();
        TextEditor.setEngine(engine, (byte) 0);
        System.out.println("zig-zag {5} " + TextEditor.readZigZagValue(new PacketBuffer(new byte[] {5})) + ", engine stored "
                + (InputHandler.engine == engine) + ", client view " + TextEditor.hasClientView(new client()));
    }

    static void keyboard() {
        System.out.println("== keyboard");
        TextEditor editor = new TextEditor();
        editor.setDocumentHeight(5, (byte) 0);
        editor.applyEdit(new Font(), (byte) 0);
        editor.setSelection(200, 120, 400000000);
        Session field = new Session(new Attachment(editor, "focus", "submit"), new KeyMap());
        InputHandler handler = new InputHandler();
        InputBuffer buffer = new InputBuffer();
        handler.attach(field, (byte) 1);
        // The host's part: each sink gets every event. Typing "a", "b", Left (96), "x".
        for (InputSink sink : new InputSink[] {handler, buffer}) {
            sink.onKeyTyped('a', (byte) 0);
            sink.onKeyTyped('b', (byte) 0);
            sink.onKeyPressed(96, 0);
            sink.onKeyReleased(96, (byte) 0);
            sink.onKeyTyped('x', (byte) 0);
            sink.onKeyPressed(82, 0);
        }
        System.out.println("typed a, b, Left, x: \"" + editor.getDocument().getText((byte) 0) + "\", caret " + editor.getCaretRow()
                + ", " + field.notifications + " notifications; 82 held " + handler.shiftHeld + "/" + buffer.isKeyDown(82));
        // With 82 held: 48 selects all, 66 copies, 103 goes to the end, 67 pastes; then 82 is let go.
        for (InputSink sink : new InputSink[] {handler, buffer}) {
            for (int key : new int[] {48, 66, 103, 67}) {
                sink.onKeyPressed(key, 0);
            }
            sink.onKeyReleased(82, (byte) 0);
        }
        System.out.println("select all, copy, end, paste: \"" + editor.getDocument().getText((byte) 0) + "\", caret " + editor.getCaretRow()
                + "; 82 held " + handler.shiftHeld + "/" + buffer.isKeyDown(82));
        editor.setLineCountAlt(1);
        handler.onKeyPressed(84, 0);
        buffer.onKeyPressed(84, 0);
        StringBuilder messages = new StringBuilder();
        for (Node node = Network.outgoing.first(); node != null; node = Network.outgoing.next()) {
            messages.append(' ').append(((Message) node).payload);
            node.unlink();
        }
        System.out.println("Enter submits: field bound " + (handler.getTarget() != null) + ", active "
                + TextEditor.isModifiedStatic(editor, (byte) 0) + "; messages sent:" + messages);
        System.out.println("buffer: pressed " + java.util.Arrays.toString(InputBuffer.copyPressEvents(buffer)) + ", released "
                + java.util.Arrays.toString(InputBuffer.copyReleaseEvents(buffer)) + ", 84 down " + buffer.isKeyDown(84) + ", 200 down " + buffer.isKeyDown(200));
        buffer.reset((byte) 0);
        StringBuilder polled = new StringBuilder();
        while (buffer.pollKeyChecked((byte) 0)) {
            int key = buffer.lastKey * 2044709447;
            polled.append(' ').append(key == -1 ? "'" + buffer.lastChar + "'" : String.valueOf(key));
        }
        System.out.println("after reset: polled" + polled + "; 84 still down " + buffer.isKeyDown(84) + ", pressed " + buffer.wasPressed(84, 0));
        Container container = new Container();
        container.primaryValue = 3 * -576146133;
        SoundDefinition sound = new SoundDefinition();
        sound.modelId = -1 * 1244549305;
        System.out.println("containerValue " + InputBuffer.containerValue(container, 0) + ", hasModel (model -1) " + InputBuffer.hasModel(sound, (byte) 1));
    }
}
