package unnamed;

class World {
}
