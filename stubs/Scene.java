package unnamed;

/** Stand-in for the renderer's scene; only its type is named. */
class Scene {
}
