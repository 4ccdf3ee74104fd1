/*
 * Runs main as a user would, with the program's Google address set to an unreachable local port,
 * then checks the main window on the event thread: its title, its button states, a Fetch Events...
 * control, the menu bar and the offline message.
 */
package mellanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class MainWindowTest {

    /** Started as main does, with no server reachable (a closed local port), the main window says so. */
    @Test
    void startsOffline() throws Exception {
        System.setProperty("mellanor.googleUrl", "http://127.0.0.1:1/");
        // Windows left open by earlier tests are disposed first, so that showing() finds the
        // window this call to main creates.
        TestSupport.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        MellaNor.main(new String[0]);
        MellaNor window = TestSupport.showing(MellaNor.class);
        TestSupport.onEdt(() -> {
            assertEquals("MellaNor", window.getTitle());
            assertTrue(window.connectButton.isEnabled());
            assertFalse(window.disconnectButton.isEnabled());
            assertNotNull(TestSupport.find(window, "Fetch Events..."));
            assertNotNull(window.getJMenuBar());
            // statusLabel is private, so its text is read by reflection.
            Field status = MellaNor.class.getDeclaredField("statusLabel");
            status.setAccessible(true);
            assertEquals("Please Check Your Internet Connection", ((JLabel) status.get(window)).getText());
        });
    }
}
