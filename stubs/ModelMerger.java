package unnamed;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the renderer's model merger: it records the parts it is given, each recolour and
// the build arguments, and builds a ModelData that points back to it.
class ModelMerger {
    ModelMerger[] parts;
    int count;
    List<short[]> recolors = new ArrayList<>();
    int[] buildArgs;
    // The NPC definition a ModelFactory made it for, if any.
    Object source;

    ModelMerger(ModelMerger[] parts, int count) {
        this.parts = parts;
        this.count = count;
    }

    void addRecolor(short find, short replace) {
        recolors.add(new short[] {find, replace});
    }

    ModelData build(int ambient, int contrast, int x, int y, int z) {
        buildArgs = new int[] {ambient, contrast, x, y, z};
        return new ModelData(this);
    }
}
