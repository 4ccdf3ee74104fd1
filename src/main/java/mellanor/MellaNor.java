/*
 * Main window of a desktop tool that connects to Google Calendar, lets the user pick calendars and
 * an optional date range, and downloads their events into a separate events window. The
 * constructor loads preferences into static fields and applies the look and feel and font before
 * it builds the Swing form. When the network, the credential directory and stored credentials are
 * all present, it checks the account status with a remote registration endpoint and shows a
 * loading dialog while a worker loads the calendar list. Buttons and menu items are wired to small
 * listener classes that call back into package-private methods such as onConnectClicked,
 * onFetchClicked and saveGroup. Named calendar groups are kept per account as a serialized map
 * from group name to calendar ids.
 */
package mellanor;

import com.formdev.flatlaf.FlatDarculaLaf;
import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatIntelliJLaf;
import com.formdev.flatlaf.FlatLightLaf;
import com.formdev.flatlaf.intellijthemes.FlatDraculaIJTheme;
import com.formdev.flatlaf.intellijthemes.FlatGruvboxDarkHardIJTheme;
import com.formdev.flatlaf.intellijthemes.FlatNordIJTheme;
import com.formdev.flatlaf.intellijthemes.FlatOneDarkIJTheme;
import com.formdev.flatlaf.intellijthemes.materialthemeuilite.FlatMaterialDarkerIJTheme;
import com.formdev.flatlaf.intellijthemes.materialthemeuilite.FlatMonokaiProIJTheme;
import com.formdev.flatlaf.themes.FlatMacDarkLaf;
import com.formdev.flatlaf.themes.FlatMacLightLaf;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Taskbar;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler;

/**
 * A single frame that also holds application-wide state in static fields, several of them public.
 * The static helpers that read settings only work after a MellaNor has been constructed, because
 * the constructor is what creates the store.
 */
public class MellaNor extends JFrame {

	/**
	 * Local part of the primary calendar id, set by loadPrimaryCalendar. It names the group file
	 * under the user's home store directory, so readGroups and writeGroups depend on it having
	 * been set first.
	 */
	private static String accountName;

	/**
	 * Gains a file handler only when debug mode is on at construction time; otherwise it logs
	 * through the default handlers.
	 */
	public static final Logger logger = Logger.getLogger(MellaNor.class.getName());
	/**
	 * Created by the constructor. loadDate, fetchAccountStatus, resetWindowLayout and
	 * resetAllDataAndExit are static but all read this field, so they must not run before a
	 * MellaNor exists.
	 */
	static PreferencesStore settings;
	public static String googleAccountEmail;
	/**
	 * Raw response text of the registration endpoint, "Demo" when no credentials are stored, or ""
	 * after an offline connect attempt. Only "Active" unlocks single-event downloads;
	 * updateStatusLabels maps the other known values to trial messages, and anything else to the
	 * connection message.
	 */
	private static String accountStatus = "";
	public static BigDecimal version = new BigDecimal("2.38");
	/**
	 * Snapshot of the single-events checkbox, taken in startDownload when a download begins and
	 * read back through getDownloadSingles.
	 */
	private static boolean downloadSingles = false;
	/**
	 * Id of the account's "primary" calendar, filled by loadPrimaryCalendar and later shown as the
	 * events window's title suffix.
	 */
	public static String primaryCalendarId;
	public static String primaryCalendarSummary;

	/**
	 * debugMode, fontSize, rowHeight and showDividers are overwritten by loadSettings from the
	 * keys debugMode, fontsize, rowHeight and showDividers. The defaults there are false, 13, 1.4
	 * and true.
	 */
	public static boolean debugMode = false;
	public static int fontSize = 13;
	public static double rowHeight;
	private static boolean showDividers = true;
	/**
	 * Exposed only through setRunning and isRunning; this class provides the accessors but does
	 * not call them itself.
	 */
	private static boolean running = false;
	public static boolean quotaExceeded = false;
	/**
	 * Replaced on each showProgressDialog call with a new dialog shown while LoadCalendarsWorker
	 * runs.
	 */
	LoadingDialog progressDialog;
	/**
	 * Created anew for each download in startDownload. onDownloadFinished reads its cancelled flag
	 * and disposes it, so onDownloadFinished must only run after startDownload has set it.
	 */
	private LoadEventsDialog downloadDialog;
	/**
	 * The events window, built once at the end of the constructor. After a download that returns
	 * events it is shown and this frame is disposed.
	 */
	private final EventListFrame mainWindow;

	/**
	 * While true, loadSelectedGroup ignores combo action events, such as those fired when
	 * refreshGroupCombo empties and refills the model.
	 */
	boolean initializing = true;
	/**
	 * Set only around the programmatic list selection in loadSelectedGroup, so that a nested combo
	 * event arriving during that selection returns early instead of recursing.
	 */
	boolean updatingSelection = false;

	public static void setRunning(boolean running) {
		MellaNor.running = running;
	}

	public static boolean isRunning() {
		return running;
	}

	/**
	 * Creates new form MellaNor
	 */
	public MellaNor() {
		// The store must exist before loadSettings and loadDate, and before fetchAccountStatus
		// further down, because all of them read it.
		settings = new PreferencesStore();
		// Runs before initComponents so the look and feel, tooltip switch and font size are in
		// place when the components are created. Components created earlier would keep the old UI
		// delegates.
		loadSettings();
		// In debug mode the log is appended to mellanor.txt in the user's home directory; the
		// second FileHandler argument true keeps earlier runs' output.
		if (debugMode == true) {
			try {
				FileHandler handler = new FileHandler(System.getProperty("user.home") + "/mellanor.txt", true);

				handler.setFormatter(new LogFormatter(this));
				logger.addHandler(handler);
			} catch (SecurityException e) {

				e.printStackTrace();
			} catch (IOException e1) {
				logger.log(Level.SEVERE, null, e1);
			}

		}

		// Registers the SwingX spinning header handler as a UI default. It is put before
		// initComponents creates the date pickers so that their month views are built with it.
		UIManager.put("CalendarHeaderHandler", SpinningCalendarHeaderHandler.class.getName());

		// Replaces every FontUIResource default with a single font at the stored size. This must
		// precede initComponents, because existing components keep the font they were created
		// with.
		setUiFont(new javax.swing.plaf.FontUIResource("Arial MS Unicode", javax.swing.plaf.FontUIResource.PLAIN, fontSize));

		// On macOS the dock icon is set through Taskbar, the screen menu bar property is set
		// before the menu bar is built, and the Exit item is hidden. On other systems the window
		// icon is used and Exit stays visible.
		if (isMacOs()) {
			Image img = new ImageIcon(getClass().getResource("/gctdockicon.png")).getImage();
			final Taskbar t = Taskbar.getTaskbar();
			try {
				t.setIconImage(img);
			} catch (final UnsupportedOperationException e) {
				System.out.println("The os does not support: 'taskbar.setIconImage'");
			} catch (final SecurityException e) {
				System.out.println("There was a security exception for: 'taskbar.setIconImage'");
			}

			System.setProperty("apple.laf.useScreenMenuBar", "true");

			initComponents();
			exitItem.setVisible(false);

		} else {
			setIconImage(new ImageIcon(getClass().getResource("/gcaltoolkitnew.png")).getImage());
			initComponents();
			exitItem.setVisible(true);

		}
		// A first network probe; when it fails, Connect is offered and Disconnect disabled. The
		// later branch sets the same state again once it knows whether credentials exist.
		if (isInternetAvailable() == false) {
			connectButton.setEnabled(true);
			disconnectButton.setEnabled(false);
		}
		// Zoomable month views let the user step out from a month to a wider view to move quickly
		// between months and years.
		startDatePicker.getMonthView().setZoomable(true);
		endDatePicker.getMonthView().setZoomable(true);

		// The range is restored from stored epoch-millisecond strings and defaults to today and
		// tomorrow. Both pickers stay disabled until an active account turns on single-event mode.
		startDatePicker.setDate(loadDate("downloadStartDate", new Date()));
		endDatePicker.setDate(loadDate("downloadEndDate", CalendarManager.addDays(new Date(), 1)));
		startDatePicker.setEnabled(false);
		endDatePicker.setEnabled(false);

		startDatePicker.addActionListener(new EndDateClampAction(this));
		endDatePicker.addActionListener(new StartDateClampAction(this));

		calendarList.addMouseListener(new ListDoubleClickAdapter(this));
		calendarList.setCellRenderer(new CalendarListCellRenderer(this));
		calendarList.addListSelectionListener(new CalendarSelectionListener(this));

		// The status check and calendar load run only with a working connection, an existing
		// credential directory and stored credentials. Otherwise the user has to press Connect
		// first.
		boolean online = isInternetAvailable();
		if (online == true && CalendarManager.storeDir.exists() == true && CalendarManager.hasCredentials() == true) {
			accountStatus = fetchAccountStatus();
			// Blocks until the loading dialog is hidden, so the checkbox and button states below
			// are set after the calendar list has been loaded.
			showProgressDialog();

			// Only an "Active" account enables the checkbox. Its state is restored from
			// downloadAsSingles, and both pickers follow it, because the date range only applies
			// to single-event downloads.
			if (accountStatus.equals("Active") == true) {
				singleEventsCheck.setEnabled(true);
				singleEventsCheck.setSelected(settings.getBoolean("downloadAsSingles", false));
				startDatePicker.setEnabled(singleEventsCheck.isSelected());
				endDatePicker.setEnabled(singleEventsCheck.isSelected());

			} else {
				singleEventsCheck.setEnabled(false);
			}
			// With stored credentials the account is treated as connected, so Disconnect is
			// offered instead of Connect.
			connectButton.setEnabled(false);
			disconnectButton.setEnabled(true);
		} else {
			connectButton.setEnabled(true);
			disconnectButton.setEnabled(false);
			// When online but without credentials, the labels keep their defaults and only the
			// Connect button is enabled.
			if (online == false) {
				statusLabel.setText("Please Check Your Internet Connection");
				hintLabel.setText("Connect to the Internet, or Try Again Later...");
			}
		}

		// The events window is created last, after the form and settings exist; initMainWindow
		// later hands it the shared settings store.
		addComponentListener(new DefaultButtonFocusAdapter(this));
		mainWindow = new EventListFrame(this);

	}

	static String getAccountStatus() {
		return accountStatus;
	}

	static PreferencesStore getSettings() {
		return settings;
	}

	/**
	 * Outcome of the last credential check: it is copied from the account dialog's detailsLoaded,
	 * or forced to true when the status is already "Active". onConnectClicked and onFetchClicked
	 * stop when it is false.
	 */
	private boolean authorized;
	/**
	 * Set by onConnectClicked when an authorization starts. While it is true, the next click on
	 * Connect cancels instead of starting a second attempt.
	 */
	boolean connecting = false;

	/**
	 * Parses a stored epoch-millisecond string back into a Date. For example, "86400000" gives the
	 * instant one day after the epoch, while a missing key or non-numeric text such as "abc"
	 * returns the fallback.
	 */
	private static Date loadDate(String key, Date fallback) {
		String stored = settings.getString(key, null);
		if (stored == null) return fallback;
		try {
			return new Date(Long.parseLong(stored));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/**
	 * Probes network reachability by fetching the Google home page through
	 * CalendarManager.googleUrl with a 5-second connect timeout. Any IOException, timeouts
	 * included, means offline. The call blocks the calling thread while it waits.
	 */
	private static boolean isInternetAvailable() {
		try {

			final URL url = new URL(CalendarManager.googleUrl("https://www.google.com/"));
			final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.getContent();
			return true;
		} catch (SocketTimeoutException ex) {

			return false;
		} catch (IOException ex) {

			return false;
		}
	}

	/**
	 * Case-sensitive substring test on os.name: any value containing "Mac" counts as macOS.
	 */
	public static boolean isMacOs() {
		String os = System.getProperty("os.name");
		if (os.indexOf("Mac") >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same test with "Win"; used only to decide whether the Windows look and feel may be
	 * requested.
	 */
	private static boolean isWindows() {
		String os = System.getProperty("os.name");
		if (os.indexOf("Win") >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Copies display preferences into static fields, switches tooltips and applies the stored
	 * theme. It runs from the constructor and again from saveOptions, so a changed theme is
	 * reapplied to this frame's component tree at once.
	 */
	private void loadSettings() {
		debugMode = settings.getBoolean("debugMode", false);
		fontSize = settings.getInt("fontsize", 13);
		rowHeight = settings.getDouble("rowHeight", 1.4);
		showDividers = settings.getBoolean("showDividers", true);

		// ToolTipManager is shared by the whole application, so turning hints off silences the
		// tooltips in every window.
		if (settings.getBoolean("showHints", true) == false) {
			ToolTipManager.sharedInstance().setEnabled(false);
		} else {
			ToolTipManager.sharedInstance().setEnabled(true);
		}
		try {
			// One-time migration: a missing theme or theme 0 is moved to 8 (IntelliJ Light).
			// This runs before the switch below so the migrated value is applied this session.
			if (settings.getBoolean("themeMigratedV237", false) == false) {
				int storedTheme = settings.getInt("theme", -1);
				if (storedTheme == -1 || storedTheme == 0) {
					settings.setInt("theme", 8);
				}
				settings.setBoolean("themeMigratedV237", true);
				try {
					settings.save();
				} catch (Exception e) {
					// non-fatal
				}
			}

			// Theme numbers: 0 FlatLaf light, 1 Metal default, 2 Metal Ocean, 3 Nimbus, 4 Motif, 5
			// Windows, 6 system, 7 to 17 FlatLaf variants, anything else cross-platform. Cases 1
			// to 5 and the default let checked exceptions reach the outer catch, while the others
			// catch their own.
			switch (settings.getInt("theme", 8)) {
			  case 0:
                try {
                  UIManager.setLookAndFeel(new FlatLightLaf());
                } catch (Exception ex) {
                  System.err.println("Failed to initialize System LAF");
                }
                break;
			  case 1:
                MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
                UIManager.setLookAndFeel(new MetalLookAndFeel());
                break;
			  case 2:
                MetalLookAndFeel.setCurrentTheme(new OceanTheme());
                UIManager.setLookAndFeel(new MetalLookAndFeel());
                break;
			  case 3:
				// If no installed look and feel is named "Nimbus", the current one stays. The
				// inner break only leaves the for loop, and the outer break ends the case.
				for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
					if ("Nimbus".equals(info.getName())) {
						UIManager.setLookAndFeel(info.getClassName());
						break;
					}
				}
				break;
			  case 4:
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                break;
			  case 5:
                // On a system other than Windows, theme 5 leaves the current look and feel
                // unchanged.
                if (isWindows() == true) {
                  UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                }
                break;
			  case 6:
                try {
                  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                } catch (Exception ex) {
                  System.err.println("Failed to initialize System LAF");
                }
                break;
			  case 7:
                try {
                  UIManager.setLookAndFeel(new FlatDarkLaf());
                } catch (Exception ex) {
                  System.err.println("Failed to initialize Dark LAF");
                }
                break;
			  case 8:
                try {
                  UIManager.setLookAndFeel(new FlatIntelliJLaf());
                } catch (Exception ex) {
                  System.err.println("Failed to initialize System LAF");
                }
                break;
			  case 9:
                try {
                  UIManager.setLookAndFeel(new FlatDarculaLaf());
                } catch (Exception ex) {
                  System.err.println("Failed to initialize System LAF");
                }
                break;
			  case 10:
                try {
                  UIManager.setLookAndFeel(new FlatDraculaIJTheme());
              } catch (Exception ex) {
                  System.err.println("Failed to initialize Dracula theme");
              }
              break;
			  case 11:
                try {
                  UIManager.setLookAndFeel(new FlatOneDarkIJTheme());
              } catch (Exception ex) {
                  System.err.println("Failed to initialize One Dark theme");
              }
              break;
			  case 12:
                try {
                  UIManager.setLookAndFeel(new FlatMaterialDarkerIJTheme());
              } catch (Exception ex) {
                  System.err.println("Failed to initialize Material Darker theme");
              }
              break;
			  case 13:
                try {
                  UIManager.setLookAndFeel(new FlatMonokaiProIJTheme());
              } catch (Exception ex) {
                  System.err.println("Failed to initialize Monokai Pro theme");
              }
              break;
			  case 14:
                try {
                  UIManager.setLookAndFeel(new FlatGruvboxDarkHardIJTheme());
              } catch (Exception ex) {
                  System.err.println("Failed to initialize Gruvbox Dark theme");
              }
              break;
			  case 15:
                try {
                  UIManager.setLookAndFeel(new FlatNordIJTheme());
              } catch (Exception ex) {
                  System.err.println("Failed to initialize Nord theme");
              }
              break;
			  case 16:
                try {
                  UIManager.setLookAndFeel(new FlatMacLightLaf());
              } catch (Exception ex) {
                  System.err.println("Failed to initialize Mac Light theme");
              }
              break;
			  case 17:
                try {
                  UIManager.setLookAndFeel(new FlatMacDarkLaf());
              } catch (Exception ex) {
                  System.err.println("Failed to initialize Mac Dark theme");
              }
              break;
			  default:
                UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
                break;
			}
			// The FlatLaf tweaks must follow the look and feel switch, since they test which one
			// is active. updateComponentTreeUI then refreshes the components already built, which
			// matters when saveOptions calls this method, and pack resizes the frame to the new
			// preferred sizes.
			applyFlatStyle();
			SwingUtilities.updateComponentTreeUI(getRootPane());
			pack();

		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
			// On a theme failure the previous look and feel stays in place; the error is logged
			// only in debug mode.
			if (debugMode == true) {
				logger.log(Level.SEVERE, "Error Applying Theme", ex);
			}

		}

	}

	/**
	 * Apply shared tweaks for the FlatLaf themes: rounder corners, a consistent
	 * table look and bold table headers. Only sets UIManager defaults, and does
	 * nothing when the active look and feel isn't a FlatLaf theme.
	 */
	public static void applyFlatStyle() {
		// The package-prefix test also matches the IntelliJ theme subpackages, so every FlatLaf
		// variant from the theme switch gets these defaults. Components read them when they are
		// created or updated, not at once.
		if (UIManager.getLookAndFeel().getClass().getName().startsWith("com.formdev.flatlaf") == false) {
			return;
		}
		// Slightly rounder controls.
		UIManager.put("Button.arc", 8);
		UIManager.put("TextComponent.arc", 6);
		UIManager.put("ComboBox.arc", 6);

		// Tables: no vertical lines and no cell gaps; the "Show Dividers" preference
		// controls the horizontal lines between rows.
		UIManager.put("Table.showHorizontalLines", showDividers);
		UIManager.put("Table.showVerticalLines", Boolean.FALSE);
		UIManager.put("Table.intercellSpacing", new Dimension(0, 0));

		// Headers: same font, just bolder.
		Font headerFont = UIManager.getFont("TableHeader.font");
		if (headerFont != null) {
			UIManager.put("TableHeader.font", headerFont.deriveFont(Font.BOLD));
		}
	}
	/**
	 * Sends the stored email and invoice, kept under the "Password" key, to the registration
	 * endpoint only when both are non-empty; otherwise the status is "Demo". A network failure
	 * yields "", which updateStatusLabels shows as a connection problem.
	 */
	private static String fetchAccountStatus() {
		String SuccessOrFail = "Demo";

		String email = settings.getString("GCTEmail", "");
		String invoice = settings.getString("Password", "");

		String urlParameters = "userEmail=" + formEncode(email)
				+ "&userInvoice=" + formEncode(invoice);
		if ("".equals(email) == false && "".equals(invoice) == false) {
			SuccessOrFail = postRegistration(urlParameters);
		}
		return SuccessOrFail;
	}

	/**
	 * URL-encodes a form parameter value; null is sent as the text "null".
	 */
	private static String formEncode(String value) {
		// UTF-8 form encoding, so for example "a b&c" becomes "a+b%26c". The ampersand cannot
		// split the request body into extra parameters.
		return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds the form. Each listener object receives this frame and calls back into it, so the
        // actual handling lives in the methods further down.
        contentPanel = new JPanel();
        connectButton = new JButton();
        headerPanel = new JPanel();
        statusLabel = new JLabel();
        calendarScroll = new JScrollPane();
        calendarList = new JList<>();
        fetchButton = new JButton();
        hintLabel = new JLabel();
        disconnectButton = new JButton();
        singleEventsCheck = new JCheckBox();
        endDatePicker = new JXDatePicker();
        startDatePicker = new JXDatePicker();
        fromLabel = new JLabel();
        untilLabel = new JLabel();
        groupCombo = new JComboBox<>();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        saveGroupItem = new JMenuItem();
        removeGroupItem = new JMenuItem();
        exitItem = new JMenuItem();
        editMenu = new JMenu();
        optionsItem = new JMenuItem();
        helpMenu = new JMenu();
        websiteItem = new JMenuItem();
        howToItem = new JMenuItem();
        resetAllItem = new JMenuItem();
        resetTableItem = new JMenuItem();
        updatesItem = new JMenuItem();

        // Closing this window exits the JVM, and that exit runs the shutdown hook registered in
        // main.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("MellaNor");
        setMinimumSize(new java.awt.Dimension(600, 401));

        contentPanel.setPreferredSize(new java.awt.Dimension(600, 380));
        contentPanel.setSize(new java.awt.Dimension(600, 380));

        connectButton.setText("Connect to Google Calendar...");
        connectButton.setToolTipText("Click to Authorize MellaNor Temporary Access to Google Calendar");
        connectButton.addActionListener(new ConnectAction(this));

        headerPanel.setOpaque(false);

        // The status title is drawn 5 points larger than the label's default font, so it scales
        // with the chosen font size.
        statusLabel.setFont(statusLabel.getFont().deriveFont(statusLabel.getFont().getSize()+5f));
        statusLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        statusLabel.setText("MELLANOR");

        GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
        headerPanel.setLayout(headerPanelLayout);
        headerPanelLayout.setHorizontalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(headerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        headerPanelLayout.setVerticalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(headerPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(statusLabel))
        );

        calendarScroll.setViewportView(calendarList);

        fetchButton.setText("Fetch Events...");
        fetchButton.setToolTipText("Click here to load all the events in the calendar(s) selected above");
        fetchButton.addActionListener(new FetchAction(this));

        // The hint line uses a fixed bold 14-point font in red, independent of the font-size
        // preference.
        hintLabel.setFont(new java.awt.Font("Lucida Grande", Font.BOLD, 14)); // NOI18N
        hintLabel.setForeground(new java.awt.Color(255, 0, 0));

        disconnectButton.setText("Disconnect");
        disconnectButton.setToolTipText("Click here to Disconnect from Google, and Deauthorize MellaNor");
        disconnectButton.addActionListener(new DisconnectListener(this));

        singleEventsCheck.setText("Download Date Range as Single Events");
        // Starts disabled; the constructor, updateStatusLabels and the status checks enable it
        // only for an "Active" account.
        singleEventsCheck.setEnabled(false);
        singleEventsCheck.addActionListener(new CheckboxToggleListener(this));

        startDatePicker.addActionListener(new NoOpListener(this));

        fromLabel.setText("From");

        untilLabel.setText("Until");

        // Starts disabled; refreshGroupCombo enables it once at least one group has been saved.
        groupCombo.setEnabled(false);
        groupCombo.addActionListener(new LoadSelectedGroupAction(this));

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // Horizontal layout: Connect and Disconnect sit at the two ends of one row, the list and
        // header stretch, and the date pickers are fixed at 189 pixels. Fetch and the group combo
        // share a right-hand column whose preferred width is 180.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(calendarScroll)
                    .addComponent(headerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(connectButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(disconnectButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                        .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(hintLabel)
                            .addGroup(contentPanelLayout.createSequentialGroup()
                                .addComponent(fromLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(startDatePicker, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(untilLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(endDatePicker, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE))
                            .addComponent(singleEventsCheck))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                        .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(fetchButton, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                            .addComponent(groupCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertical layout: the calendar list has a preferred height of 207 and takes all extra
        // height, while the rows below it keep their preferred sizes.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(connectButton)
                    .addComponent(disconnectButton))
                .addGap(18, 18, 18)
                .addComponent(calendarScroll, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(hintLabel)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(singleEventsCheck))
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(groupCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(endDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(untilLabel))
                            .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(fromLabel)
                                .addComponent(startDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(fetchButton))))
                .addContainerGap())
        );

        fileMenu.setText("File");

        // The accelerator uses the Control key on every system, macOS included.
        saveGroupItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_DOWN_MASK));
        saveGroupItem.setText("Save Group...");
        saveGroupItem.addActionListener(new SaveGroupAction(this));
        fileMenu.add(saveGroupItem);

        removeGroupItem.setText("Remove Group");
        removeGroupItem.addActionListener(new RemoveGroupAction(this));
        fileMenu.add(removeGroupItem);

        exitItem.setText("Exit");
        exitItem.addActionListener(new ExitAppAction(this));
        fileMenu.add(exitItem);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");

        optionsItem.setText("Options..");
        optionsItem.addActionListener(new OptionsDialogAction(this));
        editMenu.add(optionsItem);

        menuBar.add(editMenu);

        helpMenu.setText("Help");

        websiteItem.setText("Website...");
        websiteItem.addActionListener(new OpenWebsiteAction(this));
        helpMenu.add(websiteItem);

        howToItem.setText("How to Use MellaNor...");
        howToItem.addActionListener(new OpenDocumentationAction(this));
        helpMenu.add(howToItem);

        resetAllItem.setText("Reset All Data & Close");
        resetAllItem.addActionListener(new ResetAllDataAction(this));
        helpMenu.add(resetAllItem);

        resetTableItem.setText("Reset Events Table");
        resetTableItem.addActionListener(new ResetWindowLayoutAction(this));
        helpMenu.add(resetTableItem);

        updatesItem.setText("Check For Updates");
        updatesItem.addActionListener(new ShowUpdatesAction(this));
        helpMenu.add(updatesItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // The content panel fills the frame, with a preferred size of 700 by 379.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
        );

        pack();
    }

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// The hook runs SaveOptionsTask on every orderly JVM exit, including the System.exit calls
		// in exitApp and resetAllDataAndExit.
		Runtime.getRuntime().addShutdownHook(new Thread(new SaveOptionsTask()));

		/*
		 * Start the main app
		 */
		EventQueue.invokeLater(new ToolkitLauncher());
	}

	static Boolean getDownloadSingles() {
		return downloadSingles;
	}

	/**
	 * Asks the Calendar API for the "primary" calendar and keeps its id. accountName becomes the
	 * text before '@', so "abc@def" gives "abc". On an IOException both fields keep their previous
	 * values.
	 */
	static void loadPrimaryCalendar() {
		try {
			primaryCalendarId = CalendarManager.service.calendars().get("primary").execute().getId();
			accountName = primaryCalendarId.substring(0, primaryCalendarId.indexOf('@'));

		} catch (IOException ex) {

		}
	}

	/**
	 * POSTs the form-encoded parameters with 5-second connect and read timeouts and returns the
	 * response body. Any IOException, including an HTTP error status raised by getInputStream,
	 * makes it return "".
	 */
	private static String postRegistration(String urlParameters) {
		String SuccessOrFail = "";
		try {
			URL url = new URL("https://www.calendar-vendor.example/register2.php");
			HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);

			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", "Mozilla/5.0");
			connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

			// Send post request
			connection.setDoOutput(true);
			try (DataOutputStream wr = new DataOutputStream(connection.getOutputStream())) {
				// writeBytes keeps only the low byte of each char. That is enough here because
				// formEncode leaves only ASCII characters in the parameters.
				wr.writeBytes(urlParameters);
			}
			StringBuilder response;
			try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
				String inputLine;
				response = new StringBuilder();
				// readLine strips line endings and the lines are joined without separators, so a
				// body of "Active" followed by a newline becomes "Active". The equality checks
				// against the status names depend on that.
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
			}
			SuccessOrFail =  response.toString();
		} catch (IOException ex) {
		}

		return SuccessOrFail;
	}

	private void showAccountDialog() {

		// Prefills the account dialog with the stored email and invoice and reads its fields back
		// after setVisible. A non-empty pair is trimmed and checked with the endpoint; anything
		// else sets the status to "Demo". The stored values are overwritten, untrimmed, only when
		// the dialog's pendingFlag is set.
		final AuthenticationDialog dialog = new AuthenticationDialog(this, rootPaneCheckingEnabled);
		dialog.savedEmail = settings.getString("GCTEmail", "");
		dialog.savedInvoiceId = settings.getString("Password", "");
		dialog.fillSavedDetails();
		dialog.setVisible(true);
		authorized = dialog.detailsLoaded;
		if ("".equals(dialog.savedEmail) == false && "".equals(dialog.savedInvoiceId) == false) {

			String email = dialog.savedEmail.trim();
			String invoice = dialog.savedInvoiceId.trim();
			String urlParameters = "userEmail=" + formEncode(email)
					+ "&userInvoice=" + formEncode(invoice);
			accountStatus = postRegistration(urlParameters);

		} else {
			accountStatus = "Demo";

		}

		if (dialog.pendingFlag) {
			settings.setString("GCTEmail", dialog.savedEmail);
			settings.setString("Password", dialog.savedInvoiceId);

		}

	}

	/**
	 * Handles Connect. During an authorization it acts as Cancel. Otherwise it requires network
	 * access and a valid account (or asks for one), then starts AuthorizeWorker and turns the
	 * button into Cancel once the worker runs the browser callback.
	 */
	void onConnectClicked() {
		// While a Google authorization is in flight, the button acts as Cancel.
		if (connecting) {
			connectButton.setEnabled(false);
			CalendarManager.stopReceiver();
			return;
		}

		if (isInternetAvailable() == true) {
			if ("Active".equals(accountStatus) == false) {
				this.showAccountDialog();
			} else {
				authorized = true;
			}
			if (authorized == false) {
				return;
			}

			// Mark the attempt in progress so a second click cancels it.
			connecting = true;
			connectButton.setText("Connecting\u2026");
			connectButton.setEnabled(false);
			// Whatever thread runs this callback, the button changes are queued on the event
			// dispatch thread. After that, a click re-enters this method with connecting true and
			// takes the cancel path.
			Runnable browserOpener = () -> SwingUtilities.invokeLater(() -> {
				connectButton.setText("Cancel");
				connectButton.setToolTipText("Cancel the in-progress Google authorization");
				connectButton.setEnabled(true);
			});
			new AuthorizeWorker(this, browserOpener).execute();

		} else {
			// When offline the status is cleared to "", so the updateStatusLabels call below shows
			// the connection message.
			connectButton.setEnabled(true);
			disconnectButton.setEnabled(false);
			accountStatus = "";

		}
		// Runs as soon as the worker has started, not when authorization ends, so it reflects only
		// the account status.
		updateStatusLabels();
	}

	/**
	 * Maps accountStatus to the checkbox state and to the two labels. "" and any response not
	 * listed here, including an error page, fall to the default connection message.
	 */
	void updateStatusLabels() {
		if (accountStatus.equals("Active") == true) {
			singleEventsCheck.setEnabled(true);
		} else {
			singleEventsCheck.setEnabled(false);

		}
		switch (accountStatus) {
			case "Active": {
				// Default colour
				statusLabel.setForeground(null);
				statusLabel.setText("MellaNor Full Version");
				hintLabel.setText("");
				break;
			}
			case "0": {
				statusLabel.setForeground(Color.red.darker());
				statusLabel.setText("MellaNor Trial - 500 Events Maximum");
				hintLabel.setText("Click 'Fetch Events....' to download the calendars selected above");
				break;
			}
			case "Demo": {

				statusLabel.setForeground(Color.red.darker());
				statusLabel.setText("MellaNor Trial Version");
				hintLabel.setText("Please Backup Google Calendar Before Proceeding");

				break;
			}
			case "Expired": {
				statusLabel.setForeground(Color.red.darker());
				statusLabel.setText("MellaNor Trial - Account Expired");
				hintLabel.setText("Please Renew Your Account on www.calendar-vendor.example");
				break;
			}
			case "Cancelled": {
				statusLabel.setForeground(Color.red.darker());
				statusLabel.setText("MellaNor Trial - Subscription Cancelled");
				hintLabel.setText("Please Renew Your Account on www.calendar-vendor.example");
				break;
			}
			case "Hold": {
				statusLabel.setForeground(Color.red.darker());
				statusLabel.setText("MellaNor Trial - Account on Hold");
				hintLabel.setText("Please Check Payment Was Successful");
				break;
			}
			default: {
				statusLabel.setForeground(Color.red.darker());
				statusLabel.setText("Please Check Your Internet Connection");
				hintLabel.setText("Connect to the Internet, or Try Again Later...");
				break;
			}
		}
	}

	/**
	 * Starts LoadCalendarsWorker before showing the dialog, because setVisible on a modal dialog
	 * does not return until the dialog is hidden. In the reverse order the load would only begin
	 * after the dialog closed.
	 */
	void showProgressDialog() {

		progressDialog = new LoadingDialog(this, true);
		progressDialog.setLocationRelativeTo(this);
		LoadCalendarsWorker loader = new LoadCalendarsWorker(this);
		loader.execute();
		progressDialog.setVisible(true);

	}

	/**
	 * Rebuild the saved-groups dropdown. The combo is kept disabled when there are
	 * no saved groups.
	 *
	 * @param groupToSelect the group name to leave selected, or {@code null} to fall
	 *                      back to index 0
	 */
	void refreshGroupCombo(String groupToSelect) {
		// Reads the groups from disk on each call. Index 0 always holds a placeholder, and group
		// names follow it in HashMap iteration order, not sorted.
		Set<Map.Entry<String, String[]>> set = readGroups().entrySet();
		Iterator<Map.Entry<String, String[]>> iter = set.iterator();
		// Changing the model's contents or its selection can fire the combo's action listener and
		// reach loadSelectedGroup. There, a placeholder selection maps to no group and clears the
		// list selection.
		groupModel.removeAllElements();

		if (set.size() == 0) {
			groupModel.addElement("Save Group in File Menu");
			groupCombo.setEnabled(false);
		} else {
			groupModel.addElement("Select Group");
			groupCombo.setEnabled(true);
		}
		while (iter.hasNext()) {
			Map.Entry<String, String[]> entry = iter.next();
			groupModel.addElement(entry.getKey());
		}
		groupCombo.setModel(groupModel);

		// Passing null selects the placeholder at index 0.
		if (groupToSelect != null) {
			groupCombo.setSelectedItem(groupToSelect);
		} else {
			groupCombo.setSelectedIndex(0);
		}
	}

	private void initMainWindow() {

		// Runs at the start of each download and appends a new adapter each time; the events
		// window also receives this frame's settings store.
		mainWindow.settingsCallbacks.add(new SettingsCallbackAdapter(this));
		mainWindow.settings = settings;

	}

	/**
	 * Applies the same account gate as Connect. When warnings are on and single events are chosen,
	 * a warning dialog must return 1 before the download starts.
	 */
	void onFetchClicked() {
		if ("Active".equals(accountStatus) == false) {
			this.showAccountDialog();
		} else {
			authorized = true;
		}
		if (authorized == false) {
			return;
		}

		if (settings.getBoolean("showWarnings", true) == true && singleEventsCheck.isSelected() == true) {
			// The warning dialog gets a new, never-shown JFrame as its owner but is centred over
			// this window.
			RepeatWarningDialog repeatWarningDialog = new RepeatWarningDialog(new JFrame(), true);
			repeatWarningDialog.setLocationRelativeTo(this);
			repeatWarningDialog.setVisible(true);
			if (repeatWarningDialog.result == 1) {
				startDownload();
			}
		} else {
			startDownload();
		}

	}

    private void startDownload() {
        // Each branch that does not start a download enables the frame again. When the download
        // starts, the frame stays disabled behind the loading dialog.
        setEnabled(false);

        if (isInternetAvailable() == true) {
          // At least one calendar must be selected; getSelectedIndex is -1 when none is.
          if (calendarList.getSelectedIndex() >= 0) {
            hintLabel.setText("");
            initMainWindow();
            // The selected indices are handed over before resetEvents runs.
            CalendarManager.setSelectedIndexes(calendarList.getSelectedIndices());
            CalendarManager.resetEvents();

            downloadSingles = singleEventsCheck.isSelected();
            CalendarManager.setRangeStart(startDatePicker.getDate());
            // One day is added so the chosen end day itself is covered: a range ending on day 5 is
            // sent as ending on day 6.
            CalendarManager.setRangeEnd(CalendarManager.addDays(endDatePicker.getDate(), 1));

            // Stored as epoch-millisecond strings so loadDate can restore the range on the next
            // start.
            settings.setString("downloadStartDate", Long.toString(startDatePicker.getDate().getTime()));
            settings.setString("downloadEndDate", Long.toString(endDatePicker.getDate().getTime()));
            settings.setBoolean("downloadAsSingles", singleEventsCheck.isSelected());
            try {
              settings.save();
            } catch (BackingStoreException ex) {
            }
            // The checkbox is cleared only after its value has been copied into downloadSingles
            // and stored, so this download still uses the user's choice.
            if (accountStatus.equals("Active") == false) {
              singleEventsCheck.setSelected(false);
            }

            final InitWorker mainLoader = new InitWorker(this);
            downloadDialog = new LoadEventsDialog(this, true, mainLoader);
            downloadDialog.setLocationRelativeTo(this);
            // The worker is started before the dialog is shown, for the same reason as in
            // showProgressDialog, and the dialog holds the worker it reports on.
            mainLoader.execute();
            downloadDialog.setVisible(true);
          } else {
            setEnabled(true);
            hintLabel.setText("Please Connect to Google and Select One or More Calendars Above");
          }

        } else {
          setEnabled(true);
          connectButton.setEnabled(true);
          disconnectButton.setEnabled(false);

          statusLabel.setForeground(Color.red.darker());
          statusLabel.setText("Please Check Your Internet Connection");
          hintLabel.setText("Connect to the Internet, or Try Again Later...");

        }
    }
	/**
	 * Finishes a download. A status other than "Active" is checked again first. With events and no
	 * cancel, the events window replaces this frame; otherwise the partial events are cleared and
	 * the hint says why.
	 */
	void onDownloadFinished() {
		if (!"Active".equals(accountStatus)) {
			accountStatus = fetchAccountStatus();
		}
		this.updateStatusLabels();

		if (downloadDialog.cancelled == false && CalendarManager.getEvents().size() > 0) {
			mainWindow.buildView();
			downloadDialog.dispose();
			mainWindow.setTitleSuffix(primaryCalendarId);
			// Opens the events window maximized when the stored fullScreen preference is set.
			if (settings.getBoolean("fullScreen", false)) {
				mainWindow.setExtendedState(EventListFrame.MAXIMIZED_BOTH);
			}
			mainWindow.setVisible(true);
			mainWindow.toFront();
			this.setVisible(false);
			this.dispose();

		} else {
			CalendarManager.clearEvents();
			hintLabel.setText(downloadDialog.cancelled ? "The Download was cancelled" : "No Events: please check the FAQ if this problem persists");
		}
		downloadDialog.dispose();

	}

	/**
	 * Writes every option from prefs into the store and saves it. It then reapplies theme,
	 * tooltips and table settings through loadSettings, and reruns duplicate marking because the
	 * match rules may have changed.
	 */
	void saveOptions(PreferenceSettings prefs) {

		settings.setBoolean("dupeMatchTitle", prefs.matchTitle);
		settings.setBoolean("dupeMatchDescription", prefs.matchDescription);
		settings.setBoolean("dupeMatchLocation", prefs.matchLocation);
		settings.setBoolean("dupeMatchStart", prefs.matchStart);

		settings.setBoolean("dupeMatchGCM", prefs.matchGCM);
		settings.setBoolean("dupeMatchRepeatRule", prefs.matchRepeatRule);
		settings.setBoolean("dupeMatchBusy", prefs.matchBusy);
		settings.setBoolean("dupeMatchPrivate", prefs.matchPrivate);
		settings.setBoolean("dupeMatchCalendar", prefs.matchCalendar);
		settings.setBoolean("showWarnings", prefs.showWarnings);
		settings.setBoolean("showHints", prefs.showHints);
		settings.setBoolean("closeEventsQuits", prefs.closeEventsQuits);
		settings.setBoolean("previewResetsFilters", prefs.previewResetsFilters);
		settings.setBoolean("disconnectOnQuit", prefs.disconnectOnQuit);
		settings.setBoolean("htmlDescription", prefs.htmlDescription);
		settings.setBoolean("debugMode", prefs.debugMode);
		settings.setInt("theme", prefs.theme);
		settings.setInt("fontsize", prefs.fontSize);
		// rowHeight goes into the backing map as its decimal string, so 1.4 is stored as "1.4",
		// which loadSettings reads back through getDouble.
		settings.values.put("rowHeight", Double.toString(prefs.rowHeight));
		settings.setBoolean("showDividers", prefs.showDividers);
		settings.setBoolean("copyGuests", prefs.copyGuests);
		settings.setBoolean("moveGuests", prefs.moveGuests);
		settings.setBoolean("copyMoveAnyCalendar", prefs.copyMoveAnyCalendar);
		settings.setString("GCTEmail", prefs.gctEmail);
		settings.setString("Password", prefs.password);
		settings.setString("preferredCalID", prefs.preferredCalendarId);

		settings.setBoolean("replaceTag", prefs.replaceTag);
		settings.setString("tagString", prefs.tagString);

		settings.setString("tagReplacement", prefs.tagReplacement);
		try {
			settings.save();
		} catch (BackingStoreException ex) {
		}
		loadSettings();
		DuplicateMarker.markDuplicateEvents();
	}

	static void openWebsite() {
		try {
			// A browse failure is ignored without any message.
			Desktop.getDesktop().browse(new URL("https://www.calendar-vendor.example").toURI());
		} catch (URISyntaxException | IOException ex) {
		}
	}
	static void showUpdates() {
		UpdateChecker.checkForUpdates();
	}

	static void openDocumentation() {
		try {
			Desktop.getDesktop().browse(new URL("https://www.calendar-vendor.example/documentation").toURI());
		} catch (IOException | URISyntaxException ex) {
			// Failures to open the documentation page are logged only in debug mode.
			if (debugMode == true) {
				logger.log(Level.WARNING, "Error Opening Web Page", ex);
			}
		}
	}

	static void exitApp() {
		// Exits at once; the registered shutdown hook still runs.
		System.exit(0);
	}
	private JMenuItem saveGroupItem;
	JComboBox<String> groupCombo;
	/**
	 * A single raw model reused for the life of the frame: refreshGroupCombo empties and refills
	 * it instead of creating a new one.
	 */
	DefaultComboBoxModel groupModel = new DefaultComboBoxModel();
	JXDatePicker endDatePicker;
	private JMenuItem exitItem;
	JButton fetchButton;
	private JMenu fileMenu;
	JButton connectButton;
	JButton disconnectButton;
	JCheckBox singleEventsCheck;
	private JLabel hintLabel;
	private JLabel statusLabel;
	private JLabel fromLabel;
	private JLabel untilLabel;
	private JMenu editMenu;
	private JMenu helpMenu;
	private JMenuBar menuBar;
	private JMenuItem optionsItem;
	private JMenuItem websiteItem;
	private JMenuItem updatesItem;
	private JMenuItem removeGroupItem;
	private JMenuItem howToItem;
	private JMenuItem resetTableItem;
	private JMenuItem resetAllItem;
	private JPanel contentPanel;
	private JPanel headerPanel;

	private JScrollPane calendarScroll;
	/**
	 * Raw list whose row order has to match CalendarManager.getCalendarEntries, because saveGroup
	 * and toCalendarIndexes turn row indexes into calendar ids and back by position.
	 */
	JList calendarList;
	JXDatePicker startDatePicker;

	/**
	 * Prompts for a name; cancel (null) or an empty name does nothing. An existing name is
	 * overwritten. With no calendars selected, the group is stored with an empty id array.
	 */
	void saveGroup() {
		HashMap<String, String[]> groupMap = readGroups();
		String result = (String) JOptionPane.showInputDialog(this, "Enter Calendar Group Name", "MellaNor", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getResource("/calendarlist.png")), null, "");
		if (result != null && result.length() != 0) {

			final int[] selectedIndices = calendarList.getSelectedIndices();
			java.util.List<CalendarEntry> calendars = CalendarManager.getCalendarEntries();
			String[] ids = new String[selectedIndices.length];
			for (int i = 0; i < selectedIndices.length; i++) {
				// Looks up calendar ids by row position, relying on the list and the entries
				// having the same order.
				ids[i] = calendars.get(selectedIndices[i]).key;
			}
			groupMap.put(result, ids);
			writeGroups(groupMap);

			// Rebuilds the combo with the new group selected.
			refreshGroupCombo(result);
		}
	}

	/**
	 * Load the persisted calendar groups, migrating any legacy entry stored as
	 * calendar-list indexes to calendar ids.
	 *
	 * <p>When a legacy int[] entry is found it is converted to ids and the file is
	 * rewritten once. Indexes that no longer map to a calendar with an id are dropped.
	 */
	@SuppressWarnings("unchecked")
	HashMap<String, String[]> readGroups() {
		HashMap<String, String[]> typedMap = new HashMap<>();
		Object obj;
		// A missing or unreadable file, or a missing class during deserialization, yields an empty
		// map; no error is reported.
		try (FileInputStream fileInputStream = new FileInputStream(System.getProperty("user.home") + "/.store/MellaNor/" + accountName + ".ser"); ObjectInputStream objInStream = new ObjectInputStream(fileInputStream)) {
			obj = objInStream.readObject();
		} catch (IOException | ClassNotFoundException ex) {
			return typedMap;
		}
		if (obj instanceof java.util.HashMap == false) {
			return typedMap;
		}
		HashMap<String, Object> rawMap = (HashMap) obj;
		java.util.List<CalendarEntry> calendars = CalendarManager.getCalendarEntries();
		boolean migrated = false;
		for (Object keyObj : rawMap.keySet()) {
			// Keys other than Strings are skipped, and values that are neither String[] nor int[]
			// are dropped.
			if ((keyObj instanceof String) == false) {
				continue;
			}
			Object valObj = rawMap.get(keyObj);
			if (valObj instanceof String[]) {
				typedMap.put((String) keyObj, (String[]) valObj);
			} else if (valObj instanceof int[]) {
				// Legacy index-based group: resolve against the live calendar list.
				if (calendars.isEmpty()) {
					// Without the calendars there is nothing to resolve against; return
					// an empty map and leave the file untouched for the next attempt.
					return new HashMap<>();
				}
				int[] indexes = (int[]) valObj;
				java.util.List<String> resolved = new java.util.ArrayList<>();
				for (int idx : indexes) {
					// Example: a legacy entry [0, 2, 7] against 3 loaded calendars keeps the ids
					// of rows 0 and 2 and drops 7 as out of range.
					if (idx >= 0 && idx < calendars.size()) {
						final String id = calendars.get(idx).key;
						if (id != null) {
							resolved.add(id);
						}
					}
				}
				typedMap.put((String) keyObj, resolved.toArray(new String[0]));
				migrated = true;
			}
		}
		// The file is rewritten only after a conversion. The rewrite also removes the entries that
		// were skipped or dropped above.
		if (migrated) {
			writeGroups(typedMap);
		}
		return typedMap;
	}

	private static void writeGroups(HashMap<String, String[]> map) {
		// Replaces the whole file. The store directory must already exist; if it does not, the
		// FileNotFoundException is caught and logged as a warning.
		try (FileOutputStream fileOutputStream = new FileOutputStream(System.getProperty("user.home") + "/.store/MellaNor/" + accountName + ".ser"); ObjectOutputStream objOutStream = new ObjectOutputStream(fileOutputStream)) {
			objOutStream.writeObject(map);
		} catch (IOException ex) {
			// Persisting a group is not critical.
			logger.log(Level.WARNING, "Failed to save calendar groups", ex);
		}
	}

	/**
	 * Convert group ids back to calendar-list indexes used to drive the JList
	 * selection, dropping ids that no longer match any of the loaded calendars.
	 */
	static int[] toCalendarIndexes(String[] ids) {
		java.util.List<CalendarEntry> calendars = CalendarManager.getCalendarEntries();
		java.util.List<Integer> indexes = new java.util.ArrayList<>();
		for (String id : ids) {
			if (id == null) {
				continue;
			}
			for (int i = 0; i < calendars.size(); i++) {
				if (id.equals(calendars.get(i).key)) {
					indexes.add(i);
					break;
				}
			}
		}
		return indexes.stream().mapToInt(Integer::intValue).toArray();
	}

	void loadSelectedGroup() {

		// Ignore combo events fired during initialization or while a selection is being restored.
		if (initializing == true || updatingSelection == true) {
			return;
		}
		if (groupCombo.getSelectedItem() != null) {
			// The placeholder text is not a stored key, so selecting it gives null and clears the
			// list selection.
			String[] ids = readGroups().get(groupCombo.getSelectedItem().toString());
			updatingSelection = true;
			try {
				calendarList.setSelectedIndices(ids != null ? toCalendarIndexes(ids) : new int[0]);
			} finally {
				// The finally block clears the flag even if applying the selection throws, so
				// later combo events are not ignored forever.
				updatingSelection = false;
			}
			// Stores the combo index, which counts the placeholder at 0 and follows HashMap
			// iteration order.
			settings.setInt("DefaultCalGroup", groupCombo.getSelectedIndex());
			fetchButton.requestFocusInWindow();
		}

	}

	void removeGroup() {
		HashMap<String, String[]> map = readGroups();
		// The placeholder item is not a stored key, so removing while it is selected leaves the
		// map unchanged and the file is just rewritten. The name is read before the selection is
		// cleared, because clearing it switches the combo back to the placeholder.
		map.remove(groupCombo.getSelectedItem());
		// The selection is cleared so the calendars of the removed group do not stay selected.
		calendarList.setSelectedIndices(new int[0]);
		writeGroups(map);
		// After removal the combo shows the placeholder, or the save hint if no group remains.
		refreshGroupCombo(null);
	}

	/**
	 * Removes the stored column and events-window size keys and saves; a failed save is ignored.
	 */
	static void resetWindowLayout() {
		settings.remove("hiddenColumns");
		settings.remove("columnWidths");
		settings.remove("columnIndexes");
		settings.remove("fullScreen");
		settings.remove("EventWindowH");
		settings.remove("EventWindowW");

		try {
			settings.save();
		} catch (BackingStoreException ex) {
		}
	}

	/**
	 * Clears the calendar data and empties every setting. The process only exits when the save
	 * succeeds; on a BackingStoreException it keeps running with the emptied settings in memory.
	 */
	static void resetAllDataAndExit() {
		CalendarManager.clearAll();
		try {
			settings.values.clear();

			settings.save();
			System.exit(0);
		} catch (BackingStoreException ex) {

		}
	}

	public static boolean isDarkTheme() {
		Color background = UIManager.getColor("Panel.background");
		if (background != null) {
			// Perceived brightness with weights 0.299, 0.587 and 0.114. For example, a background
			// of (60, 63, 65) gives about 62.3, below 128 and so dark, while (242, 242, 242) gives
			// 242 and counts as light.
			double brightness = (0.299 * background.getRed() + 0.587 * background.getGreen() + 0.114 * background.getBlue());
			return brightness < 128;
		}
		// With no panel background colour defined, the theme counts as light.
		return false;
	}

	public static Border getPanelBorder() {
		// Dark themes get a flat grey line border; light themes get the raised soft bevel.
		if (isDarkTheme()) {
			return BorderFactory.createLineBorder(new Color(90, 90, 90));
		} else {
			return new SoftBevelBorder(BevelBorder.RAISED);
		}
	}

	/**
	 * Only defaults whose value is a FontUIResource are replaced, so fonts set explicitly as plain
	 * Font values keep their own settings. Components created before this call keep their old
	 * fonts until their UI is updated.
	 */
	public static void setUiFont(javax.swing.plaf.FontUIResource f) {
		java.util.Enumeration keys = UIManager.getDefaults().keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if (value != null && value instanceof javax.swing.plaf.FontUIResource) {
				UIManager.put(key, f);
			}
		}
	}
}
