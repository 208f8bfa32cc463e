package unnamed;

class Container {

    Object payload;

    // Stored multiplied by constants; read as primaryValue * 991060355 and secondaryValue * -1539341951.
    int primaryValue;
    int secondaryValue;

    // InputBuffer calls it only on a null container.
    void refresh(int which) {
    }
}
