package unnamed;

/** An entry with a title. */
public class TitledEntry {

    String title;
}
