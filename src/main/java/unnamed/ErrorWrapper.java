package unnamed;

/**
 * Wraps a failure with the tag of the method it passed through. The first wrap keeps the original
 * exception as its cause; wrapping the wrapper again adds the next tag and returns the same object.
 */
public final class ErrorWrapper extends RuntimeException {

    private final StringBuilder tags;

    private ErrorWrapper(Throwable cause, String tag) {
        super(cause);
        this.tags = new StringBuilder(tag);
    }

    public static RuntimeException wrap(Throwable cause, String tag) {
        if (cause instanceof ErrorWrapper) {
            ErrorWrapper wrapper = (ErrorWrapper) cause;
            // Changes the shared wrapper, so tags pile up in the order the failure passed through
            // the methods.
            wrapper.tags.append(' ').append(tag);
            return wrapper;
        }
        return new ErrorWrapper(cause, tag);
    }

    @Override
    public String getMessage() {
        // Example: tags "a b" and a cause X give "a b" followed by X's toString.
        return tags + " " + getCause();
    }
}
