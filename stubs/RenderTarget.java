package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the renderer's target that a rig is drawn into. It hands out the base it holds
 * and records each joint passed to renderSkeleton as {y, joint, slot index, base}.
 */
class RenderTarget {

    int base;

    final List<Object[]> calls = new ArrayList<>();

    int getBase(byte guard) {
        return base;
    }

    static void renderSkeleton(RenderTarget target, int y, Skeleton joint, int index, int base, int guard) {
        target.calls.add(new Object[] {y, joint, index, base});
    }
}
