package unnamed;

/** A running script's frame. */
class ScriptFrame {
}
