package unnamed;

/** What a TextDecoder draws into; the host hands it in. */
public interface Context {
}
