package unnamed;

class client {

    // The host's view, if it has one; TextEditor only tests it for null.
    Object view;
}
