package unnamed;

/** Placeholder: the real camera speed (1/1000 of the distance a step) cannot be seen in the code. Read with 436965041. */
final class Tuning {

    static int rate = 50 * 1320155729;
}
