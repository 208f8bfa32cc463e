package unnamed;

class Container {
}
