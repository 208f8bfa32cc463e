/*
 * Runs the library as a demo: main calls seven jobs in turn, and each fills the static tables and
 * objects its calls read, then prints the results. Encoded fields are written as a value times the
 * constant their class names and read back with the matching read constant, so the printed numbers
 * are plain values. The database job follows the interpreter's stack protocol: clear both stack
 * sizes, push the arguments, run one opcode, then print whatever is left. Most lines print a label
 * next to a result, so the output can be checked by eye.
 */
package unnamed;

import java.util.Arrays;
import net.runelite.api.kit.KitType;

/** The start: runs each job of the library once on input it makes, and prints what comes back. */
public class Example {

    /**
     * Each job builds its own inputs, and static tables such as DbIndexes.byColumn or
     * KitLoader.kits are filled inside the job that reads them.
     */
    public static void main(String[] args) {
        smallFiles();
        areaSound();
        rig();
        textField();
        keyboard();
        buffer();
        look();
    }

    static void smallFiles() {
        System.out.println("== small types");
        // Each lookup prints the expected constant's name only when it returns that constant, and
        // "?" otherwise. The weight is fetched three ways so the three accessors can be compared.
        System.out.println("priority 3 -> " + (Priority.fromRank(3) == Priority.HIGH ? "HIGH" : "?")
                + ", 9 -> " + (Priority.fromLevel(9) == Priority.NONE ? "NONE" : "?")
                + ", HIGH weight " + Priority.HIGH.getWeight() + "/" + Priority.weightOf(Priority.HIGH, (byte) 0)
                + "/" + Priority.HIGH.getWeightScore((byte) 0));
        StringBuilder sizes = new StringBuilder();
        // Collects every SizeType's area, each after a space.
        for (SizeType size : SizeType.SIZES) {
            sizes.append(' ').append(size.getArea());
        }
        System.out.println("size areas:" + sizes + ", SIZE_48 " + SizeType.areaOf(SizeType.SIZE_48, (byte) 0));
        // Pitch 200 is written with the write constant that the Camera comment names, and yaw 2000
        // with Rotation's constant. The print below reads both back with their read constants.
        Camera.current = 200 * -1628293179;
        Rotation.yaw = 2000 * -378222705;
        SizeType.adjustCamera(400, 100, (byte) 100);
        System.out.println("camera step to (400, 100): pitch " + Camera.current * -1593954547 + ", yaw " + Rotation.yaw * 197556079);
        // The guard 0 call sits in a catch. When the failure is an ErrorWrapper, getCause gives
        // the first exception rather than the chain of tags.
        try {
            SizeType.adjustCamera(50, 0, (byte) 0);
        } catch (RuntimeException e) {
            System.out.println("camera with guard 0: " + e.getCause());
        }
        System.out.println("decode {80 41 81 E9}: " + TextDecoder.decodeBytes(new byte[] {(byte) 0x80, 'A', (byte) 0x81, (byte) 0xE9}, 0, 4, 1895064943));
        Cursor cursor = new Cursor();
        // setPosition stores 5 and 7 encoded, and the print decodes them with 1756992279 and
        // 2012240059.
        TextDecoder.setPosition(cursor, 5, 7);
        Slot slot = new Slot();
        slot.value = 9;
        System.out.println("cursor " + cursor.position * 1756992279 + "/" + cursor.mark * 2012240059 + ", slot value " + TextDecoder.getValue(slot));
        // The anonymous subclass fixes its two overrides: size 1, and an extent equal to its
        // argument.
        BaseLabel label = new BaseLabel(null, "abc") {
            public int computeSize() {
                return 1;
            }

            public int computeExtent(int i) {
                return i;
            }
        };
        KeyMap keys = new KeyMap();
        // The char 'a' indexes the array at 97, so lookupColor(keys, 'a') has 7 to find.
        keys.values['a'] = 7;
        System.out.println("pan (-1,64) " + BaseLabel.computePan(-1, 64, (byte) 3) + ", (320,64) " + BaseLabel.computePan(320, 64, (byte) 0)
                + ", -2 " + BaseLabel.computePan(-2, 0, (byte) 3) + "; colour of a " + BaseLabel.lookupColor(keys, 'a')
                + "; label " + label.getCaption() + " " + label.getPriority() + " " + label.getTooltip() + "; slot label " + Slot.getLabelOf(label));
        Viewport view = new Viewport();
        view.width = 200;
        view.height = 100;
        // The view is 200 wide, so x 201 lies one past it and should set outOfBounds.
        view.setCenterOffset(100, 40, 50, 10);
        view.checkOutside(201, 0, 0);
        System.out.println("viewport x " + view.getMinX() + ".." + view.getMaxX() + ", y " + view.getMinY() + ".." + view.getMaxY()
                + ", 201 outside " + view.outOfBounds);
        QuadBytes quad = new QuadBytes();
        quad.set((byte) 1, (byte) 2, (byte) 3, (byte) 1);
        QuadBytes copy = new QuadBytes();
        copy.setFrom(quad);
        // hasValue3 is read before clear, because clear would reset what setFrom copied.
        boolean copied = copy.hasValue3();
        copy.clear();
        System.out.println("quad copied " + copied + ", after clear " + copy.hasValue());
    }

    static void areaSound() {
        System.out.println("== area sound");
        World world = new World();
        // The world goes in under key 7, the same first argument the AmbientSound below is built
        // with. Viewport.topLevel points at it too.
        world.id = 1098164837;
        client.worlds.byKey.put(7, world);
        Viewport.topLevel = world;
        // Both sound ids the definition uses are made ready: 42 for the effect and 5 for the
        // one-shot listed in backgroundSoundIds.
        SoundTable.ready.put(5, new SoundTable(5));
        SoundTable.ready.put(42, new SoundTable(42));
        // 2x1 tiles, sound 42 with one-shot 5, radii 10 and 3 tiles, fades over the whole setting in 10 ms.
        SoundDefinition def = new SoundDefinition();
        def.sizeX = 2 * 98251817;
        def.sizeY = 434524193;
        def.soundEffectId = 42 * 1543321215;
        // At 128 local units per tile (Coordinates.tilesToLocal), the 10- and 3-tile radii are
        // 1280 and 384 units.
        def.outerRadius = 10 * 1058055821;
        def.innerRadius = 3 * 613196815;
        def.backgroundDelayMin = 100 * -1230482209;
        def.backgroundDelayMax = 300 * -197720233;
        def.fadeInSpeed = 10 * -1419917095;
        def.fadeOutSpeed = 10 * -829794815;
        def.backgroundSoundIds = new int[] {5};
        def.attenuation = new AttenuationMode();
        AmbientSound sound = new AmbientSound(7, 0, 10, 20, 0, def);
        // Adding the sound to the world's list gives unregister something to take out below.
        world.ambientSounds.append(sound);
        System.out.println("area x " + sound.getMinX(0) + ".." + sound.getMaxXValue(0) + ", y " + AmbientSound.getMinYStatic(sound, 0)
                + ".." + AmbientSound.getMaxYStatic(sound, 0) + ", radii " + AmbientSound.getOuterRadiusStatic(sound, 0) + "/"
                + sound.getInnerRadiusAlt(0) + ", min position (" + sound.getMinPosition().x + ", " + sound.getMinPosition().y
                + ", view " + sound.getMinPosition().worldView + ")");
        StringBuilder walk = new StringBuilder("listener at y 2600, level by x:");
        // Every listener x gets three updates 15 ms apart, longer than the 10 ms fade setting,
        // before its level is read. The walk goes out to 1400 and back again, so the level is
        // sampled as the listener both nears and leaves the area.
        for (int x : new int[] {3200, 2368, 1400, 2368, 3200, 1400}) {
            for (int frame = 0; frame < 3; frame++) {
                sound.updateSoundAt(null, 0, x, 2600, 100);
                pause(15);
            }
            walk.append(' ').append(x).append('=').append(AmbientSound.getSoundLevel(sound.primarySound));
        }
        System.out.println(walk + "; playing " + Audio.mixer.playing.size() + ", one-shot " + sound.secondarySound.stream.soundId
                + ", distance from x 1636: " + AmbientSound.computeFadeDistanceInner(1636, 2600, sound));
        // After unregistering, the queue is drained until its first() is null. steps counts drain
        // calls, and the pauses let each fade step take real time.
        AmbientSound.unregister(sound, 0);
        int steps = 0;
        while (AmbientSound.soundQueue.first() != null) {
            AmbientSound.drainQueue();
            steps++;
            pause(15);
        }
        System.out.println("unregistered: world list empty " + (world.ambientSounds.first() == null) + ", faded out in " + steps
                + " steps, removed from the mixer " + Audio.mixer.removed.size() + ", playing " + Audio.mixer.playing.size());
        // transforms and variant give def a second definition that refreshSoundState can switch
        // to. The print shows which id and radius it took, and whether dirty is still set.
        def.transforms = new int[] {1};
        SoundDefinition variant = new SoundDefinition();
        variant.soundEffectId = 43 * 1543321215;
        variant.outerRadius = 12 * 1058055821;
        def.variant = variant;
        AmbientSound changing = new AmbientSound(7, 0, 10, 20, 0, def);
        changing.refreshSoundState();
        System.out.println("refresh to the current variant: id " + changing.getSoundId((byte) 0) + ", radius "
                + AmbientSound.getOuterRadiusStatic(changing, 0) + ", dirty " + changing.dirty);
        FadeCurve curve = new FadeCurve();
        AmbientSound.initCurve(curve, 0, 0, 1, 1, 0, 0, 1, 1, -509240052);
        System.out.println("curve (0,0)..(1,1): cubic " + curve.cubic + ", quadratic " + curve.quadratic + "; scaleByRatio(200, 3, 4) "
                + AmbientSound.scaleByRatio(200, 3, 4) + "; readText " + AmbientSound.readText(new PacketBuffer(new byte[] {'H', 'i', 0}), 0));

        System.out.println("== database opcodes");
        // Table 4, rows 10-12; column id 40100 is table 4 column 1 every field, 40201 table 4 column 2 field 0.
        DbIndex byValue = new DbIndex();
        // The every-field index keeps its entries under tuple field -1. Value 5 there maps to rows
        // 10, 11 and 12.
        byValue.rows.put(-1, java.util.Map.of(5, java.util.List.of(10, 11, 12)));
        DbIndexes.byColumn.put(40100, byValue);
        DbIndex other = new DbIndex();
        other.rows.put(0, java.util.Map.of(7, java.util.List.of(11, 12, 13)));
        DbIndexes.byColumn.put(40201, other);
        DbIndex all = new DbIndex();
        // The whole-table index maps field 0, value 0 to every row, which is what find(0, 0) asks
        // for.
        all.rows.put(0, java.util.Map.of(0, java.util.List.of(10, 11, 12)));
        DbTableIndexes.byTable.put(4, all);
        DbTableType type = new DbTableType();
        // Column 1 has two field types, so row 10's column 1, {1, "a", 2, "b"}, holds two value
        // rows: (1, "a") and (2, "b"). Column 0 is null because the row lacks it.
        type.columnTypes = new int[][] {{0}, {0, ScriptVarTypes.STRING_TYPE}, {0}};
        DbTableTypes.byId.put(4, type);
        DbRow row = new DbRow();
        // DbRow reads the encoded table id back with -1403723051.
        row.tableId = 4 * 1072383613;
        row.columns = new Object[][] {null, {1, "a", 2, "b"}};
        DbRows.byId.put(10, row);
        // Each step is an opcode followed by the ints to push before it runs.
        int[][] script = {{7500, 40100, 5}, {7501}, {7501}, {7506, 2}, {7502, 10, 40100, 1}, {7503, 10, 40100}, {7505, 10},
                {7507, 40201, 7}, {7504, 4}, {7600}};
        StringBuilder out = new StringBuilder();
        for (int[] step : script) {
            // Both stacks are cleared before every step, so only that step's arguments and results
            // show.
            IntStack.size = 0;
            StringStack.size = 0;
            for (int i = 1; i < step.length; i++) {
                // The encoded size is stepped first, and the decoded size minus one is then the
                // slot just claimed, so the arguments land at 0, 1, 2 in order.
                Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = step[i];
            }
            out.append(' ').append(step[0]).append(':');
            // A return of 2 is printed as an opcode that runDbOpcode did not handle.
            if (AmbientSound.runDbOpcode(step[0], null, false, 2000000000) == 2) {
                out.append(" not handled");
            }
            // Prints every value left on both stacks, using their decoded sizes.
            for (int i = 0; i < IntStack.size * 327716789; i++) {
                out.append(' ').append(Interpreter.intStack[i]);
            }
            for (int i = 0; i < StringStack.size * -1595015587; i++) {
                out.append(" \"").append(Interpreter.stringStack[i]).append('"');
            }
            out.append(';');
        }
        System.out.println("pushed by" + out);
    }

    /**
     * Sleeps in real time, so that fades measured in elapsed milliseconds move on.
     */
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again instead of swallowing it, so later code can still see
            // the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    static void rig() {
        System.out.println("== rig");
        // One pose; joint 0 (no parent): a quarter turn about z, then (1, 2, 3); joint 1 (parent 0): scale 2, then (4, 0, 0).
        java.nio.ByteBuffer bytes = java.nio.ByteBuffer.allocate(1 + 2 * 62).put((byte) 1);
        float[][] poses = {{0, -1, 0, 1, 1, 0, 0, 2, 0, 0, 1, 3}, {2, 0, 0, 4, 0, 2, 0, 0, 0, 0, 2, 0}};
        for (int i = 0; i < 2; i++) {
            // Joint 0 gets parent -1 (none) and joint 1 gets 0, which is joint 0.
            bytes.putShort((short) (i - 1));
            for (float f : poses[i]) {
                bytes.putFloat(f);
            }
            bytes.putFloat(0.5f).putFloat(-1f).putFloat(7f);
        }
        // The rig is parsed from the buffer with two joints, and slot 2 is asked for below, past
        // that count.
        ComponentArray rig = new ComponentArray(new PacketBuffer(bytes.array()), 2);
        Skeleton j0 = rig.getSlot(0, -146335463);
        Skeleton j1 = rig.getSlot(1, -146335463);
        System.out.println("joints " + rig.getSize(0) + ", joint 1 parent is joint 0 " + (j1.parent == j0)
                + ", floats " + java.util.Arrays.toString(j1.getPoseRow(0)) + ", slot 2 " + rig.getSlot(2, -146335463));
        System.out.println("joint 1 bind " + java.util.Arrays.toString(j1.getLocalBone(0, 0).toArray(0))
                + ", inverse " + java.util.Arrays.toString(Skeleton.ensureBone(j1, 0, 0).toArray(0)));
        Transform move = new Transform();
        move.sh = 10;
        // Joint 0's root pose moves by sh = 10, while joint 1 keeps a default Transform, so only
        // the first joint's world bone shifts.
        j0.setRootPose(move);
        j1.setRootPose(new Transform());
        System.out.println("joint 1 world " + java.util.Arrays.toString(j1.getWorldBone(-2000000000).toArray(0))
                + ", skin " + java.util.Arrays.toString(j1.getBoneState(0, (byte) 0).toArray(0)));
        System.out.println("joint 0 pose " + java.util.Arrays.toString(j0.getPoseMatrix(0)) + ", inverse row "
                + java.util.Arrays.toString(j0.getBindRow(0)) + ", row " + java.util.Arrays.toString(j0.getInvRow(0)));
        RenderTarget target = new RenderTarget();
        // RenderTarget records each call in calls. The second pass masks joints through {false,
        // true}.
        target.base = 42;
        rig.render(target, 7);
        rig.renderFiltered(target, 7, new boolean[] {false, true}, true);
        System.out.println("pass: " + target.calls.size() + " joints, then joint " + target.calls.get(2)[2] + " masked, base " + target.calls.get(2)[3]);
        World world = new World();
        world.cells = new Chain[1][1][1];
        world.cells[0][0][0] = new Chain();
        Entity entity = new Entity();
        // at and ag are written encoded as 5 and 2, the same values that removeFromCell is given
        // below.
        entity.at = 5 * 319074273;
        entity.ag = 2 * 274398389;
        Network.enqueue(world.cells[0][0][0], entity);
        Skeleton.removeFromCell(world, 0, 0, 0, 5, 2, 0);
        System.out.println("cell after removeFromCell: " + world.cells[0][0][0].first() + ", refreshed " + Grid.refreshed.size());
        SoundDefinition def = new SoundDefinition();
        def.sizeX = 2 * 98251817;
        def.sizeY = 434524193;
        def.soundEffectId = 42 * 1543321215;
        def.outerRadius = 3 * 1058055821;
        def.innerRadius = 4 * 613196815;
        // kept is read between the two calls, so the print shows rotation 0 and rotation 3
        // separately.
        Network.enqueue(world.ambientSounds(0), new AmbientSound(0, 0, 10, 20, 1, def));
        ComponentArray.removeMatchingSounds(world, 0, 10, 20, def, 0);
        boolean kept = world.ambientSounds(0).first() != null;
        ComponentArray.removeMatchingSounds(world, 0, 10, 20, def, 3);
        System.out.println("area sound kept for rotation 0 " + kept + ", removed for rotation 3 " + (world.ambientSounds(0).first() == null));
        System.out.println("modes of kinds 1, 2, 3, 0: " + (ComponentArray.lookupMode(1, -1703539756) == Mode.PRIMARY)
                + " " + (ComponentArray.lookupMode(2, -1703539756) == Mode.SECONDARY)
                + " " + (ComponentArray.lookupMode(3, -1703539756) == Mode.TERTIARY) + " " + ComponentArray.lookupMode(0, -1703539756));
    }

    static void textField() {
        System.out.println("== text field");
        TextEditor field = new TextEditor();
        // A one-element array gives the lambda a counter it can change, since a captured local
        // must stay effectively final.
        int[] changes = new int[1];
        field.setChangeListener(guard -> changes[0]++);
        // Newlines print as \n so a multi-line document stays on one output line, along with
        // caret, anchor, selection and change count.
        java.util.function.Consumer<String> show = job -> System.out.println(job + ": \"" + field.getDocument().getText((byte) 0)
                .replace("\n", "\\n") + "\" caret " + field.getCaretRow() + " anchor " + field.getAnchorColumn() + " selected \""
                + field.getSelectionChecked(0).getText((byte) 0) + "\" changes " + changes[0]);
        // The height is set before applyEdit so the field is made ready with the line cap already
        // in place.
        field.setDocumentHeight(3, (byte) 0);
        System.out.println("make ready " + field.applyEdit(new Font(), (byte) 0) + ", view 200x30 " + field.setViewSize(200, 30, 400000000));
        System.out.println("configure: max length " + field.setMaxLength(40, 0) + ", character cap " + field.setCharLimitChecked(30)
                + ", mode " + field.setEditMode(0, -1677752388) + ", wrap " + field.setColumnsChecked(160, -1088391311)
                + ", align " + field.setAlignment(0, 0, -1500000000));
        // Setting the same text twice shows what replaceText returns when nothing changes.
        show.accept("whole text " + field.replaceText("ab cd", 0) + "/" + field.replaceText("ab cd", 0));
        // "ab cd" is five characters long, so offset 5 puts the caret at the end, where '!' is
        // typed.
        field.setCaret(5, 5, 0);
        field.insertChar('!', 2000000000);
        show.accept("type '!'");
        field.deleteCharBeforeChecked((byte) 60);
        TextEditor.deleteWordBackwardStatic(field, (byte) 0);
        show.accept("backspace, word back");
        // The breaks at '\n' give line starts 0, 6 and 12. Wrapping can only add starts after
        // these.
        field.replaceText("ab cd\nef gh\nij", 0);
        field.moveLineDown(false, -680518357);
        field.moveWordLeft(true, -900931832);
        show.accept("line down, word left extending");
        // Prints the value setScroll returns and then the scroll actually kept.
        System.out.print("scroll to y 400 " + field.setScroll(0, 400, -300000000) + ", gives " + field.getScrollYChecked(0));
        TextEditor.scrollLineUpStatic(field, (byte) 0);
        System.out.println(", one line up " + field.getScrollYChecked(0));
        TextEditor.applyDragSelection(field, 30, 2, false, false, -1718147780);
        // The same point is pressed twice, with no drag between the presses.
        TextEditor.applyDragSelection(field, 30, 2, false, false, -1718147780);
        show.accept("press twice at (30, 2)");
        // A private Clipboard leaves the system clipboard alone and needs no display.
        java.awt.datatransfer.Clipboard clipboard = new java.awt.datatransfer.Clipboard("example");
        field.copyWithGuard(clipboard, (byte) 0);
        field.moveToDocStart(false, 0);
        field.pasteFromClipboardChecked(clipboard, 1205453202);
        show.accept("cut the word, paste at start");
        TextEditor.setModifiedStatic(field, true, 1485355144);
        StringBuilder blink = new StringBuilder();
        // Samples the blink at ticks 0, 15, 30 and 45, giving four characters.
        for (int tick = 0; tick < 60; tick += 15) {
            blink.append(field.isCursorBlinkOn() ? '|' : ' ');
            for (int i = 0; i < 15; i++) {
                field.tickBlink();
            }
        }
        System.out.println("blink every 15 ticks: [" + blink + "]");
        // The cap of 4 is below the current text length, so the print shows how the field treats
        // text already over it.
        field.setCharLimitChecked(4);
        show.accept("character cap 4");
        Engine engine = new Engine();
        TextEditor.setEngine(engine, (byte) 0);
        // The one-byte buffer {5} is the input that readZigZagValue decodes.
        System.out.println("zig-zag {5} " + TextEditor.readZigZagValue(new PacketBuffer(new byte[] {5})) + ", engine stored "
                + (InputHandler.engine == engine) + ", client view " + TextEditor.hasClientView(new client()));
        Handle handle = new Handle();
        handle.active = true;
        TextEditor.resetHandle(handle);
        System.out.println("handle reset: active " + handle.active + ", version " + handle.version);
    }

    static void keyboard() {
        System.out.println("== keyboard");
        TextEditor editor = new TextEditor();
        editor.setDocumentHeight(5, (byte) 0);
        editor.applyEdit(new Font(), (byte) 0);
        editor.setViewSize(200, 120, 400000000);
        // Attachment sends "focus" when the field is bound or dropped and "submit" when it is
        // submitted. The messages printed below therefore show which happened.
        Session field = new Session(new Attachment(editor, "focus", "submit"), new KeyMap());
        InputHandler handler = new InputHandler();
        InputBuffer buffer = new InputBuffer();
        // The field is attached before any events, so the handler has a target to edit.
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
                + ", " + field.notifications + " notifications; 82 held " + handler.ctrlDown + "/" + buffer.isKeyDown(82));
        // With 82 held: 48 selects all, 66 copies, 103 goes to the end, 67 pastes; then 82 is let go.
        for (InputSink sink : new InputSink[] {handler, buffer}) {
            for (int key : new int[] {48, 66, 103, 67}) {
                sink.onKeyPressed(key, 0);
            }
            sink.onKeyReleased(82, (byte) 0);
        }
        System.out.println("select all, copy, end, paste: \"" + editor.getDocument().getText((byte) 0) + "\", caret " + editor.getCaretRow()
                + "; 82 held " + handler.ctrlDown + "/" + buffer.isKeyDown(82));
        // The line count is set to 1 before key 84 arrives.
        editor.setLineCountAlt(1);
        handler.onKeyPressed(84, 0);
        buffer.onKeyPressed(84, 0);
        StringBuilder messages = new StringBuilder();
        // Each message is unlinked as soon as it is read, which relies on the list's cursor
        // already pointing past the node handed out, as Chain.next keeps it.
        for (Node node = Network.outgoing.first(); node != null; node = Network.outgoing.next()) {
            messages.append(' ').append(((Message) node).payload);
            node.unlink();
        }
        System.out.println("Enter submits: field bound " + (handler.getTarget() != null) + ", active "
                + TextEditor.isModifiedStatic(editor, (byte) 0) + "; messages sent:" + messages);
        System.out.println("buffer: pressed " + java.util.Arrays.toString(InputBuffer.copyPressEvents(buffer)) + ", released "
                + java.util.Arrays.toString(InputBuffer.copyReleaseEvents(buffer)) + ", 84 down " + buffer.isKeyDown(84) + ", 200 down " + buffer.isKeyDown(200));
        // After reset, the buffer is polled until pollKeyChecked is false. A decoded lastKey of -1
        // marks a character event, so the character is printed instead.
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
        // The definition's model id is written as -1 times its encoding constant.
        sound.modelId = -1 * 1244549305;
        System.out.println("containerValue " + InputBuffer.containerValue(container, 0) + ", hasModel (model -1) " + InputBuffer.hasModel(sound, (byte) 1));
    }

    static String hex(PacketBuffer b) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < b.offset; i++) {
            // Masking with 255 turns a negative byte into its unsigned value, so (byte) 0xE9,
            // which is -23, prints as E9.
            s.append(String.format("%02X ", b.payload[i] & 255));
        }
        return s.toString().trim();
    }

    static void buffer() {
        System.out.println("== buffer and position");
        PacketBuffer pooled = new PacketBuffer(100, true);
        byte[] array = pooled.payload;
        // release hands the 100-byte array back, and ArrayRecycler pushes it on the buffers100
        // stack when there is room. The == below tests whether the next 100-byte buffer gets that
        // same array.
        pooled.release();
        System.out.println("pool: 64 -> byte[" + new PacketBuffer(64).payload.length + "], released 100 handed out again "
                + (new PacketBuffer(100).payload == array));
        PacketBuffer b = new PacketBuffer(new byte[64]);
        b.writeByteEnc(5, 0);
        b.writeNegByte(5, 0);
        PacketBuffer.writeByteComplement(b, 5);
        b.writeBoolean(true, (byte) 1);
        String bytes = hex(b);
        // Each section writes from offset 0 and then rewinds to read back what it wrote.
        b.offset = 0;
        System.out.println("bytes " + bytes + " -> " + PacketBuffer.readUnsignedByteA(b, 0) + " " + PacketBuffer.readNegByte(b, 0) + " "
                + b.readByteComplement() + " " + b.readBoolean());
        b.offset = 0;
        PacketBuffer.writeShortA(b, 0x1234, 0);
        b.writeMediumAlt(0x112233, (byte) 0);
        PacketBuffer.writeIntBE(b, 0x11223344, 0);
        b.writeIntScrambled(0x11223344, 0);
        PacketBuffer.writeIntLEPair(b, 0x11223344, 0);
        b.writeIntLEAlt(0x11223344, 0);
        b.writeLong(0x0102030405060708L);
        // The float goes out as its IEEE 754 bits, so readFloat can rebuild 1.5 from them.
        PacketBuffer.writeIntBE(b, Float.floatToIntBits(1.5f), 0);
        bytes = hex(b);
        b.offset = 0;
        System.out.println("fixed " + bytes + " -> " + Integer.toHexString(PacketBuffer.readUnsignedShortA(b, 0)) + " "
                + Integer.toHexString(b.readMediumAlt(0)) + " " + Integer.toHexString(b.readIntD(0)) + " " + Integer.toHexString(b.readIntG(0))
                + " " + Integer.toHexString(b.readIntC(0)) + " " + Integer.toHexString(b.readIntFn(0)) + " "
                + Long.toHexString(PacketBuffer.readLong(b, 0)) + " " + b.readFloat(0));
        b.offset = 0;
        b.writeVarInt(300, (byte) 3);
        b.writeSmart(32767, (byte) 1);
        b.writeSmart(7233, (byte) 1);
        PacketBuffer.writeZigZag(b, -3, 0);
        bytes = hex(b);
        b.offset = 0;
        System.out.println("smarts " + bytes + " -> " + b.readVarIntChecked(0) + " " + b.readLargeSmart(0) + " " + PacketBuffer.readZigZag(b, 0));
        b.offset = 0;
        // é is U+00E9, which is the single byte E9 in Windows-1252.
        b.writeStringCp1252("H\u00e9", 0);
        b.writeCString("H\u00e9", 0);
        b.writeCStringE("H\u00e9", 0);
        bytes = hex(b);
        b.offset = 0;
        System.out.println("strings " + bytes + " -> " + PacketBuffer.readString(b, 0) + " " + b.readCStringB() + " " + b.readCString(0));
        try {
            // These bytes have no 0 terminator, and the catch prints the cause of the failure.
            PacketBuffer.readString(new PacketBuffer(new byte[] {'H', 'i'}), 0);
        } catch (RuntimeException e) {
            System.out.println("no 0 marker: " + e.getCause());
        }
        // The block starts at offset 4, leaving the first four bytes free.
        b.offset = 4;
        b.writeBytes(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, 0, 10, -1187258379);
        b.writeIntBack(10);
        byte[] reversed = new byte[3];
        // The end offset is saved, the buffer is rewound to 4 to read three bytes in reverse, and
        // then the end is restored so hex prints the whole block.
        int end = b.offset;
        b.offset = 4;
        b.readBytesReversed(reversed, 0, 3, (byte) 0);
        b.offset = end;
        System.out.println("block with length " + hex(b) + ", first 3 reversed " + java.util.Arrays.toString(reversed));
        b.offset = 0;
        // "123456789" is the usual CRC-32 check input.
        b.writeBytes("123456789".getBytes(), 0, 9, -1187258379);
        System.out.println("crc32 of 123456789 " + Integer.toHexString(b.crc32(0)) + ", checked " + b.checkCrcB());
        // The first byte '1' becomes '0', so the data no longer matches the checksum worked out
        // before.
        b.payload[0] = '0';
        System.out.println("crc32 after a corrupted byte " + b.checkCrcB());
        // Four ints make a 128-bit key, and "ABCDEFGH" fills exactly one 64-bit XTEA block.
        int[] key = {0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f};
        b.offset = 0;
        b.writeBytes("ABCDEFGH".getBytes(), 0, 8, -1187258379);
        b.xteaEncryptRange3(key, 0, 8);
        String encrypted = hex(b);
        b.xteaDecrypt(key, 0, 8, (byte) 0);
        System.out.println("xtea range " + encrypted + " -> " + hex(b));
        b.xteaEncryptAll2(key);
        encrypted = hex(b);
        b.xteaDecryptAll5(key, (byte) 0);
        System.out.println("xtea whole buffer " + encrypted + " -> " + hex(b));
        b.offset = 0;
        b.writeByte(2);
        // Read as the number 2, the data raised to exponent 3 modulo 33 is 8.
        b.encryptRsa(java.math.BigInteger.valueOf(3), java.math.BigInteger.valueOf(33), (byte) 0);
        System.out.println("rsa 02 -> " + hex(b));
        Font font = new Font();
        PacketBuffer.drawString(font, "abc", 100, 50, 0xffffff, 0, null);
        javax.net.ssl.SSLSession session;
        try {
            // The session comes from a new engine that has not done a handshake. The checked
            // NoSuchAlgorithmException is rethrown unchecked.
            session = javax.net.ssl.SSLContext.getDefault().createSSLEngine().getSession();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("drawString \"" + font.drawnText + "\" at x " + font.drawnX + ", y " + font.drawnY
                + "; certificates " + PacketBuffer.checkCertificates(session));
        Position p = new Position();
        p.setPosition(5, 7, 0);
        p.setYRaw(6, (byte) 0);
        p.setOrientationAt(-1, 0);
        Position copy = new Position();
        // The copy is taken before the move, so equals compares the position as it was before and
        // after moveBy.
        copy.copyFrom(p, 0);
        String before = p.toString();
        boolean same = copy.equals(p);
        p.moveBy(295, 0, 0, 100, (byte) 0);
        System.out.println("position " + before + ", moved " + p + ", tile x " + p.getTileX((byte) 0) + ", copy equal " + same
                + ", after the move " + copy.equals(p));
        Container container = new Container();
        // Tests a URL with a scheme, a bare host and an empty string, then decodes a null archive.
        System.out.println("url http://example.com " + Position.isValidUrl("http://example.com", 0) + ", example.com "
                + Position.isValidUrl("example.com", 0) + ", empty " + Position.isValidUrl("", 0) + "; payload " + Position.hasPayload(container)
                + "; decodeFrom(null) data " + Position.decodeFrom(null, (byte) 1).data);
    }

    static void look() {
        System.out.println("== player look");
        // The host fills the data tables: five kits (body slot, gender), one item worn in slot 3,
        // one NPC, and the recolour table.
        int[][] kits = {{0, 0}, {1, 0}, {0, 1}, {1, 1}, {0, 0}};
        // Registers kits 0 to 4 from the table, each with its own model and head model.
        for (int k = 0; k < kits.length; k++) {
            KitDefinition kit = new KitDefinition();
            kit.bodySlot = kits[k][0];
            kit.gender = kits[k][1];
            kit.model = new ModelMerger(null, 0);
            kit.headModel = new ModelMerger(null, 0);
            KitLoader.kits.put(k, kit);
        }
        // The kit count, 5, is stored encoded like the other counters.
        KitCatalog.count = kits.length * 1748384847;
        ItemDefinition item = new ItemDefinition();
        // Item 100 is worn in slot 3, stored encoded.
        item.slotIndex = 3 * -198893679;
        item.models[0] = new ModelMerger(null, 0);
        item.headModels[0] = new ModelMerger(null, 0);
        ItemLoader.items.put(100, item);
        NpcDefinition npc = new NpcDefinition();
        npc.model = new ModelData(null);
        // NPC 7 is registered so that setTransformedNpcId(7) below has a model to use.
        ModelProvider.npcs.put(7, npc);
        PlayerAppearance.recolors = new short[][] {{1, 2}, {3}, {4}, {5}, {6}};

        PlayerAppearance look = new PlayerAppearance();
        look.setAll(null, null, new int[] {1, 2, 3, 0, 0}, 0, -1, (byte) 2);
        // The stored hash is decoded by multiplying with the long constant before it is printed in
        // hex.
        System.out.println("default look " + Arrays.toString(look.getEquipmentIds()) + ", hash " + Long.toHexString(look.hash * 5134927487433058529L)
                + ", id " + look.getCacheId((byte) 0));
        look.cycleKit(0, true);
        look.cycleColor(0, true);
        look.setColor(1, 3, 0);
        look.equipItem(100, 0);
        System.out.println("edited look " + Arrays.toString(look.getEquipmentIds()) + ", colours " + Arrays.toString(look.getColors())
                + ", hash " + Long.toHexString(look.hash * 5134927487433058529L) + ", id " + look.getCacheId((byte) 0));
        System.out.println("kit in slot 0 " + look.getKitId(new KitType(0)) + ", item in slot 3 " + look.getEquipmentId(new KitType(3)));
        look.setGender(0, 1);
        System.out.print("female " + look.isFemale() + " " + Arrays.toString(look.getEquipmentIds()));
        look.setGender(0, 0);
        System.out.println(", back " + Arrays.toString(look.getEquipmentIds()));
        PacketBuffer buffer = new PacketBuffer(new byte[20]);
        PlayerAppearance.writeAppearance(look, buffer);
        System.out.println("wire (" + buffer.offset + " bytes): " + hex(buffer));
        // The second identical getModel call is compared by identity, to test whether the first
        // model was cached.
        ModelData model = look.getModel(null, 0, null, 0, (byte) 2);
        StringBuilder recolors = new StringBuilder();
        for (short[] pair : model.merger.recolors) {
            recolors.append(' ').append(pair[0]).append("->").append(pair[1]);
        }
        System.out.println("merger given " + model.merger.count + " parts, recolours" + recolors + ", build " + Arrays.toString(model.merger.buildArgs)
                + "; cached the second time " + (look.getModel(null, 0, null, 0, (byte) 2) == model));
        ModelMerger head = look.createModelMerger(0);
        System.out.println("head merger " + head.count + " parts, " + head.recolors.size() + " recolours, built " + (head.buildArgs != null));
        look.setTransformedNpcId(7);
        System.out.println("as NPC 7: model is the NPC's " + (look.getModel(null, 0, null, 0, (byte) 2) == npc.model) + ", id " + look.getCacheId((byte) 0));
    }
}
