package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the world's cell grid. It records each cell it is asked to refresh as {x, y, z}. */
class Grid {

    static final List<int[]> refreshed = new ArrayList<>();

    static void refreshCell(int x, int y, int z, int guard) {
        refreshed.add(new int[] {x, y, z});
    }
}
