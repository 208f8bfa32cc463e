package unnamed;

class client {
}
