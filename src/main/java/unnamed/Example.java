package unnamed;

/** The start: runs each job of the library once on input it makes, and prints what comes back. */
public class Example {

    public static void main(String[] args) {
    }
}
