package unnamed;

/** The number of kit definitions, set by whoever fills KitLoader's table. */
public class KitCatalog {
    // Stored multiplied by 1748384847; read as count * -2022221137.
    static int count;
}
