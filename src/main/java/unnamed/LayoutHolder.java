package unnamed;

/** Placeholder: what holds a Layout cannot be seen in the code; it only holds one. */
class LayoutHolder {

    Layout layout;

    Layout getLayout() {
        // Null until a layout is assigned.
        return layout;
    }
}
