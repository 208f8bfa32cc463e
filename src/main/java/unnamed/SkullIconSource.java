package unnamed;

/** An entity that may show a skull icon; the host hands it in. */
public interface SkullIconSource {

    int getSkullIcon();
}
