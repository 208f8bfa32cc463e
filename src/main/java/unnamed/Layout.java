package unnamed;

/** Placeholder: the code names this type only. */
class Layout {
}
