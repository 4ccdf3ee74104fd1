/*
 * Tests the main window's menu actions that touch stored settings, the network and process exit.
 * Settings are checked both in memory through MellaNor.getSettings() and on disk in
 * preferences.json under the user's home directory. Tests that end in System.exit first install a
 * security manager whose checkExit throws ExitTrap, and the manager is removed after each test, so
 * an exit becomes a catchable exception. The update check is routed to TestSupport's local server
 * through the HTTP proxy properties, which are cleared in a finally block.
 */
package mellanor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTextPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The main window's menus: options, updates, reset and exit. */
class MainMenusTest {
    /**
     * The file on disk is read directly to see what was actually written, apart from the in-memory
     * settings.
     */
    private static final Path PREFERENCES = Path.of(System.getProperty("user.home"), ".store/MellaNor/preferences.json");

    /** System.exit is turned into an exception so the test JVM lives on. */
    static final class ExitTrap extends SecurityException {
    }

    @AfterEach
    void allowExit() {
        // Removing the manager after each test lets later tests exit normally again.
        System.setSecurityManager(null);
    }

    private static void trapExit() {
        // checkPermission is overridden to do nothing, so only exit is blocked and no other
        // operation is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkExit(int status) {
                // Thrown from inside System.exit, so the caller's stack unwinds instead of the JVM
                // stopping.
                throw new ExitTrap();
            }
        });
    }

    @Test
    void optionsSaveCancelAndReset() throws Exception {
        MellaNor toolkit = TestSupport.start();
        TestSupport.click(toolkit, "Options..");
        SettingsDialog dialog = TestSupport.showing(SettingsDialog.class);
        TestSupport.onEdt(() -> {
            dialog.fontSizeSpinner.setValue(17);
            dialog.showWarningsBox.setSelected(false);
        });
        TestSupport.click(dialog, "Save");
        TestSupport.waitFor(() -> !dialog.isShowing());
        // The saved font size is written to the file as a quoted string.
        assertTrue(Files.readString(PREFERENCES).contains("\"fontsize\":\"17\""));
        // The static font size takes the new value as soon as Save is pressed.
        assertEquals(17, MellaNor.fontSize);

        TestSupport.click(toolkit, "Options..");
        SettingsDialog again = TestSupport.showing(SettingsDialog.class);
        TestSupport.onEdt(() -> {
            // Reopening the dialog shows the value that was saved, 17.
            assertEquals(17, again.fontSizeSpinner.getValue());
            again.fontSizeSpinner.setValue(20);
        });
        TestSupport.click(again, "Cancel");
        TestSupport.waitFor(() -> !again.isShowing());
        // Cancel drops the 20, so the stored value stays 17.
        assertEquals(17, MellaNor.getSettings().getInt("fontsize", 0));

        TestSupport.click(toolkit, "Options..");
        SettingsDialog reset = TestSupport.showing(SettingsDialog.class);
        // The defaults, font size 14 and warnings on, are stored only once Save is pressed.
        TestSupport.click(reset, "Reset All To Defaults");
        TestSupport.click(reset, "Save");
        TestSupport.waitFor(() -> !reset.isShowing());
        assertEquals(14, MellaNor.getSettings().getInt("fontsize", 0));
        assertTrue(MellaNor.getSettings().getBoolean("showWarnings", false));
    }

    @Test
    void checkForUpdatesAsksTheVersionPage() throws Exception {
        MellaNor toolkit = TestSupport.start();
        // Sends HTTP through the local test server, whose answer must report version 2.39.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(TestSupport.server.port()));
        try {
            TestSupport.click(toolkit, "Check For Updates");
            VersionDialog dialog = TestSupport.showing(VersionDialog.class);
            TestSupport.onEdt(() -> {
                JTextPane text = TestSupport.component(dialog, JTextPane.class);
                assertTrue(text.getText().contains("latest version 2.39"), text.getText());
            });
            TestSupport.click(dialog, "Cancel");
            TestSupport.waitFor(() -> !dialog.isShowing());
        } finally {
            // Cleared so later tests do not send their HTTP through the proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    void resetEventsTableRemovesTheLayout() throws Exception {
        MellaNor toolkit = TestSupport.start();
        // Layout keys are seeded so the reset has something to remove.
        MellaNor.getSettings().setString("columnWidths", "[1, 2]");
        MellaNor.getSettings().setBoolean("fullScreen", true);
        TestSupport.click(toolkit, "Reset Events Table");
        // The key is removed from memory first; the file is then checked for the full-screen key
        // as well.
        TestSupport.waitFor(() -> MellaNor.getSettings().getString("columnWidths", null) == null);
        assertFalse(Files.readString(PREFERENCES).contains("fullScreen"));
    }

    @Test
    void resetAllDataClearsSignInAndSettings() throws Exception {
        TestSupport.start();
        TestSupport.connect();
        MellaNor.getSettings().setString("GCTEmail", "someone@example.com");
        // A signed-in email and a saved preset give the reset data to delete.
        FilterPresetStore.savePreset("Kept", new FilterPreset());
        trapExit();
        assertThrows(ExitTrap.class, MellaNor::resetAllDataAndExit);
        // Afterwards the store directory holds only preferences.json, and that file is an empty
        // JSON object.
        assertArrayEquals(new String[] {"preferences.json"}, PREFERENCES.getParent().toFile().list());
        assertEquals("{}", Files.readString(PREFERENCES));
    }

    /** Closing the main window saves the settings and, when set, forgets the sign-in. */
    @Test
    void closingDisconnectsWhenSetAndExits() throws Exception {
        TestSupport.start();
        TestSupport.connect();
        // The test window is disposed and the app is started again through ToolkitLauncher, so the
        // window being closed is the one the launcher builds.
        TestSupport.onEdt(() -> TestSupport.toolkit.dispose());
        TestSupport.onEdt(() -> new ToolkitLauncher().run());
        MellaNor toolkit = TestSupport.showing(MellaNor.class);
        // Set before closing, so the close also forgets the sign-in.
        MellaNor.getSettings().setBoolean("disconnectOnQuit", true);
        trapExit();
        // WINDOW_CLOSING is dispatched on the event dispatch thread; its handler ends in exit,
        // which the trap turns into ExitTrap.
        TestSupport.onEdt(() -> assertThrows(ExitTrap.class,
            () -> toolkit.dispatchEvent(new WindowEvent(toolkit, WindowEvent.WINDOW_CLOSING))));
        // The sign-in store directory is gone, and the setting was still saved to disk.
        assertFalse(CalendarManager.storeDir.exists());
        assertTrue(Files.readString(PREFERENCES).contains("\"disconnectOnQuit\":\"true\""));
        // The Exit menu item also ends in System.exit.
        TestSupport.onEdt(() -> assertThrows(ExitTrap.class, () -> TestSupport.find(toolkit, "Exit").doClick()));
    }
}
