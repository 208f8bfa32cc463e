package unnamed;

/**
 * Who hears an area sound: 0 everyone, 1 only the region's own player, 2 that player or anyone
 * when the region has none. Data from the game's definitions.
 */
class AttenuationMode {

    /** Stored multiplied by -264901435; read with -1573211635. */
    int mode;
}
