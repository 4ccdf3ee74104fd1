package mellanor;

import java.awt.Frame;

/**
 * Shown, when warnings are on, instead of an action that needs selected events while none is
 * selected.
 */
public final class NoEventsDialog extends MessageDialog {

    public NoEventsDialog(Frame parent, boolean modal) {
        super(parent, modal, "Please select one or more events in the table first.");
        setTitle("No Events Selected");
        // Keeps the size packed in MessageDialog; the user cannot resize it.
        setResizable(false);
    }
}
