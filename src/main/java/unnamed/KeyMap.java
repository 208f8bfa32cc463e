package unnamed;

class KeyMap {
}
