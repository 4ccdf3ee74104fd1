package mellanor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import googlestub.GoogleStandIn;

/**
 * Test fixture: runs the program against a fresh stand-in server the way a user does, through the
 * main window's own buttons and dialogs.
 */
final class TestSupport {
    /**
     * Replaced in start(), so it always refers to this test's server.
     */
    static GoogleStandIn server;
    static MellaNor toolkit;
    /**
     * A StringBuffer, because it is appended by whatever thread prints and read by the test
     * thread.
     */
    private static final StringBuffer out = new StringBuffer();

    static {
        PrintStream original = System.out;
        // stdout is copied so the sign-in address the program prints can be opened.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                // Each byte becomes one char, so only ASCII output is copied as written; the
                // sign-in address needs no more.
                out.append((char) b);
            }
        }, true));
    }

    /** Starts a fresh stand-in from the seed data and the main window, not yet connected. */
    static MellaNor start() throws Exception {
        // The earlier test's server is stopped first; tokens it issued are not accepted by the new
        // one, so every test signs in afresh.
        if (server != null) {
            server.stop();
        }
        server = GoogleStandIn.start(0, Path.of("stubs/seed.json"));
        System.setProperty("mellanor.googleUrl", server.baseUrl());
        // Windows left by an earlier test are disposed, so showing() cannot return a stale dialog
        // of the same type.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        // CalendarManager's store and events outlive a single test, so they are emptied here.
        CalendarManager.clearStore();
        CalendarManager.clearEvents();
        onEdt(() -> {
            toolkit = new MellaNor();
            toolkit.setVisible(true);
        });
        return toolkit;
    }

    /** Connect...: blank registration (the trial), then the sign-in address is opened. */
    static void connect() throws Exception {
        // Emptied so that an address printed by an earlier connect cannot match.
        out.setLength(0);
        // invokeLater, not onEdt: the click opens a modal dialog, and invokeAndWait would not
        // return until it closed. register() answers it from this thread.
        SwingUtilities.invokeLater(() -> toolkit.connectButton.doClick());
        register();
        // The address is printed a character at a time; it is read once its line has ended.
        Matcher m = Pattern.compile("(http\\S*o/oauth2/auth\\S*)\\s").matcher(out);
        waitFor(() -> m.reset(out).find());
        // getResponseCode sends the request. The server answers 302 to redirect_uri with a code,
        // and HttpURLConnection follows it by default, which hands the code to the program.
        HttpURLConnection c = (HttpURLConnection) new URL(m.group(1)).openConnection();
        c.getResponseCode();
        waitFor(() -> toolkit.calendarList.getModel().getSize() > 0 && !toolkit.initializing);
    }

    /** Answers the registration dialog with blank details and Next. */
    static void register() {
        click(showing(AuthenticationDialog.class), "Next...");
    }

    /** Fetch Events... for all calendars; returns the events window once it is shown. */
    static EventListFrame fetchAll() throws Exception {
        // Selects every calendar; connect() has already waited for a non-empty list, so the range
        // is valid.
        onEdt(() -> toolkit.calendarList.setSelectionInterval(0, toolkit.calendarList.getModel().getSize() - 1));
        SwingUtilities.invokeLater(() -> toolkit.fetchButton.doClick());
        register();
        return showing(EventListFrame.class);
    }

    /** A fresh stand-in, connected, with the events of every calendar in the events window. */
    static EventListFrame window() throws Exception {
        start();
        connect();
        return fetchAll();
    }

    /** The index of the first row of the events window with this title. */
    static int row(EventListFrame w, String title) {
        // The position in filteredEvents is used as the table row, so this holds only while the
        // table shows the events in that order. With duplicate titles the first one wins.
        for (int row = 0; row < w.filteredEvents.size(); row++) {
            if (title.equals(w.filteredEvents.get(row).event.getSummary())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Selects exactly the rows with these titles. */
    static void select(EventListFrame w, String... titles) throws Exception {
        onEdt(() -> {
            w.eventTable.clearSelection();
            for (String title : titles) {
                w.eventTable.addRowSelectionInterval(row(w, title), row(w, title));
            }
        });
    }

    /** Sync to Google, then waits for the log to say it is done. */
    static void sync(EventListFrame w) throws Exception {
        // Cleared first so that a "Sync done" from an earlier sync cannot end the wait.
        onEdt(() -> w.logArea.setText(""));
        click(w, "Sync to Google");
        waitFor(() -> w.logArea.getText().contains("Sync done"));
    }

    /**
     * Must not be called on the event thread, where invokeAndWait throws. Exceptions are rethrown
     * here unchanged; errors such as failed assertions arrive wrapped in
     * InvocationTargetException.
     */
    static void onEdt(ThrowingRunnable r) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** Waits up to 30 s for a showing window of the type, e.g. a modal dialog. */
    static <T extends Window> T showing(Class<T> type) {
        Object[] found = new Object[1];
        // The first showing window of the type wins, so only one should be open at a time.
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls every 50 ms for up to 30 s; the condition runs on the calling thread, not the
        // event thread.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the button or menu item with this text inside the container, on the event thread. */
    static void click(Container root, String text) {
        AbstractButton button = find(root, text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        // invokeLater, so a modal dialog the button opens does not block the test. The click has
        // not happened yet when this returns.
        SwingUtilities.invokeLater(button::doClick);
    }

    static AbstractButton find(Container root, String text) {
        // A JMenu keeps its items in a popup, which getComponents does not return.
        Component[] children = root instanceof javax.swing.JMenu ? ((javax.swing.JMenu) root).getMenuComponents() : root.getComponents();
        for (Component c : children) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton inner = find((Container) c, text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** The first component of the type inside the container. */
    static <T extends Component> T component(Container root, Class<T> type) {
        // Unlike find(), this does not look into a JMenu's popup items.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T inner = component((Container) c, type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
