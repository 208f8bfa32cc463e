package unnamed;

import java.util.Comparator;

/** Orders sizes by area, smallest first. */
class SizeComparator implements Comparator<SizeType> {

    @Override
    public int compare(SizeType a, SizeType b) {
        // Integer.compare avoids the overflow that subtracting two large areas could give. Equal
        // areas give 0.
        return Integer.compare(a.getArea(), b.getArea());
    }
}
