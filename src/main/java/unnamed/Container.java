package unnamed;

class Container {

    Object payload;
}
