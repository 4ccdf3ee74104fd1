/*
 * Applies a color to the selected rows of the editor's event table, first asking the user for a
 * color when none is chosen yet.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class ApplyColorAction implements ActionListener {
    private EventListFrame editor;

    ApplyColorAction(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // A negative selected row means no row is selected; the warning dialog appears only while
        // the showWarnings setting, which defaults to true, is on.
        if (this.editor.eventTable.getSelectedRow() < 0) {
            if (MellaNor.getSettings().getBoolean("showWarnings", true)) {
                NoEventsDialog noEvents = new NoEventsDialog(new JFrame(), true);
                noEvents.setLocationRelativeTo(this.editor);
                noEvents.setVisible(true);
            }
        } else {
            // Ask for a color first when none has been chosen yet.
            if ("".equals(this.editor.selectedColor)) {
                this.editor.colorChooser.refreshColors();
                this.editor.colorChooser.setVisible(true);
                // If the chooser reports no acceptance, return before applying anything, so
                // selectedColor stays empty and the next click asks again.
                if (!this.editor.colorChooser.accepted) {
                    return;
                }
                this.editor.selectedColor = this.editor.colorChooser.colorHex;
            }
            this.editor.applyColorToSelected();
        }
    }
}
