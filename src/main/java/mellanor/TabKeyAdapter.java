/*
 * Makes Tab leave the attendees area: plain Tab moves focus forward, and Tab with any modifier
 * held moves focus backward.
 */
package mellanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TabKeyAdapter extends KeyAdapter {
    private EventFormDialog form;
    
    TabKeyAdapter(EventFormDialog form) {
        this.form = form;
    }
    
    @Override
    public final void keyPressed(KeyEvent event) {
        if ( event.getKeyCode() == KeyEvent.VK_TAB ) {
            if ( event.getModifiersEx() > 0 ) {
                form.attendeesArea.transferFocusBackward();
            } else {
                form.attendeesArea.transferFocus();
            }
            // Consuming the key event stops the text area from also inserting a tab character.
            event.consume(); 
        }     
    }
}
