package unnamed;

/** Something with a level and a rank, as Priority gives them. */
public interface Rankable {

    int getLevel();

    int getRank();

    int getSortLevel();

    int getPriority(byte guard);
}
