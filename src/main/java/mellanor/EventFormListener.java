/*
 * Action listener tied to the event form that does nothing when fired; it only holds a reference
 * to the form.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EventFormListener implements ActionListener {
    private EventFormDialog form;
    
    EventFormListener(EventFormDialog form) {
        this.form = form;
    }
    
    /**
     * The action has no effect.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
    }
    
}
