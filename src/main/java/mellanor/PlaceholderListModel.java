/*
 * Serves a fixed list of five placeholder strings: getSize returns 5, and getElementAt throws
 * ArrayIndexOutOfBoundsException for any index outside 0 to 4.
 */
package mellanor;

import javax.swing.AbstractListModel;

final class PlaceholderListModel extends AbstractListModel
{
    private EventListFrame owner;
    private String[] items = new String[]
	{
            "Item 1", 
            "Item 2", 
            "Item 3", 
            "Item 4", 
            "Item 5"
	};
    
    PlaceholderListModel(EventListFrame frame)
    {
        this.owner = frame;
    }

    public final int getSize() { return this.items.length; }

    public final Object getElementAt(int i) { return this.items[i]; }
}
