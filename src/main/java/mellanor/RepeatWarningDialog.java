package mellanor;

import java.awt.Frame;

/**
 * Asks before a download of single events. result is 1 when the user goes on, 0 when cancelled or
 * closed; the caller reads it after the modal dialog returns.
 */
final class RepeatWarningDialog extends CalendarWarningDialog
{
	RepeatWarningDialog(Frame frame, boolean modal)
	{
		// The HTML wrapper lets the br tag break the message over two lines.
		super(frame, modal, "Download Single Events", "<html>Repeating events will be downloaded as single events.<br>Changes then apply to each event, not to the series.</html>");
	}
}
