/*
 * Saves the form's current reminders as the custom reminder preset, replacing any earlier value
 * under the customRemindersJSON setting.
 */
package mellanor;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class SaveReminderPresetListener implements ActionListener {

    private EventFormDialog owner;

    SaveReminderPresetListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        ArrayList reminders = owner.collectReminders();

        // Gson writes the list as a JSON array with one element per reminder.
        String remindersJSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().toJson(reminders);

        MellaNor.getSettings().setString("customRemindersJSON", remindersJSON);
    }
}
