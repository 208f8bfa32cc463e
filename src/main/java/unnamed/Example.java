package unnamed;

import java.util.Arrays;

import net.runelite.api.kit.KitType;

/** The start: runs each job of the library once on input it makes, and prints what comes back. */
public class Example {

    public static void main(String[] args) {
        smallFiles();
        look();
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

    static void look() {
        System.out.println("== player look");
        // The host fills the data tables: five kits (body slot, gender), one item worn in slot 3,
        // one NPC, and the recolour table.
        int[][] kits = {{0, 0}, {1, 0}, {0, 1}, {1, 1}, {0, 0}};
        for (int k = 0; k < kits.length; k++) {
            KitDefinition kit = new KitDefinition();
            kit.bodySlot = kits[k][0];
            kit.gender = kits[k][1];
            kit.model = new ModelMerger(null, 0);
            kit.headModel = new ModelMerger(null, 0);
            KitLoader.kits.put(k, kit);
        }
        KitCatalog.count = kits.length * 1748384847;
        ItemDefinition item = new ItemDefinition();
        item.slotIndex = 3 * -198893679;
        item.models[0] = new ModelMerger(null, 0);
        item.headModels[0] = new ModelMerger(null, 0);
        ItemLoader.items.put(100, item);
        NpcDefinition npc = new NpcDefinition();
        npc.model = new ModelData(null);
        ModelProvider.npcs.put(7, npc);
        PlayerAppearance.recolors = new short[][] {{1, 2}, {3}, {4}, {5}, {6}};

        PlayerAppearance look = new PlayerAppearance();
        look.setAll(null, null, new int[] {1, 2, 3, 0, 0}, 0, -1, (byte) 2);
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
        StringBuilder wire = new StringBuilder();
        for (int i = 0; i < buffer.offset; i++) {
            wire.append(String.format(" %02X", buffer.payload[i]));
        }
        System.out.println("wire (" + buffer.offset + " bytes):" + wire);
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
