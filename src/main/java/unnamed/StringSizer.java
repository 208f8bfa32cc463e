package unnamed;

class StringSizer {
}
