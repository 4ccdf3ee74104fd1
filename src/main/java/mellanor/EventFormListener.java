package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EventFormListener implements ActionListener {
    private EventFormDialog form;
    
    EventFormListener(EventFormDialog form) {
        this.form = form;
    }
    
    /**
     * Only copies the field into a local; the action has no effect.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        EventFormDialog form = this.form;
    }
    
}
