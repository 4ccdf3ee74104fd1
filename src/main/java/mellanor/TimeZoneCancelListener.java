/*
 * Dismisses the time zone dialog as cancelled, clearing applied before hiding so the caller sees a
 * rejected result once hidden.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimeZoneCancelListener implements ActionListener {

    private TimeZoneDialog dialog;

    TimeZoneCancelListener(TimeZoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        dialog.applied = false;
        dialog.setVisible(false);
    }
}
