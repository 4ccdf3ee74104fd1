/*
 * Window listener that ends the whole JVM with exit status 0 as soon as the window is closed.
 */
package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitOnCloseListener extends WindowAdapter
{
	private SetGuestsLauncher owner;
	
	ExitOnCloseListener(SetGuestsLauncher owner)
	{
		this.owner = owner;
	}
	
	/* WindowAdapter */
	public final void windowClosing(WindowEvent event)
	{
		System.exit(0);
	}	
}
