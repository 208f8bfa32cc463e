package unnamed;

/** A text field's session: its attachment (with the editor) and the KeyMap that filters its keys. */
public class Session {

    Attachment attachment;

    KeyMap keyMap;

    // How often Attachment.notifyAttach reported a used key or character.
    int notifications;

    /**
     * getEditor allows attachment to be null; keyMap is stored as given.
     */
    Session(Attachment attachment, KeyMap keyMap) {
        this.attachment = attachment;
        this.keyMap = keyMap;
    }

    Attachment getAttachment(byte check) {
        return attachment;
    }

    KeyMap getKeyMap(byte check) {
        return keyMap;
    }

    // The editor the keys edit is the one attach makes active.
    TextEditor getEditor(int check) {
        // With no attachment there is no editor, and callers get null.
        return attachment == null ? null : attachment.editor;
    }
}
