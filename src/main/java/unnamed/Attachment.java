package unnamed;

/**
 * What a Session binds to the keyboard: the editor, the payload sent when the field is bound or
 * dropped (message) and the one sent when it is submitted (alternate).
 */
public class Attachment {

    TextEditor editor;

    Object message;

    Object alternate;

    /**
     * Keeps the three references as given; none of them is checked for null.
     */
    Attachment(TextEditor editor, Object message, Object alternate) {
        this.editor = editor;
        this.message = message;
        this.alternate = alternate;
    }

    // Called after each used key or character; the session may already be dropped (null).
    static void notifyAttach(Session session, byte kind) {
        if (session != null) {
            // Counts calls only; nothing else in the session changes.
            session.notifications++;
        }
    }
}
