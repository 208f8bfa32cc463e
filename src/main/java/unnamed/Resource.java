package unnamed;

/** A resource the host registers. */
public interface Resource {
}
