package unnamed;

/** What owns a BaseLabel; only held. */
public class LabelOwner {
}
