package unnamed;

// Stand-in for the host's engine, which the input code keeps a reference to and never calls.
class Engine {
}
