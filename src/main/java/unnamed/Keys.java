package unnamed;

class Keys {
}
