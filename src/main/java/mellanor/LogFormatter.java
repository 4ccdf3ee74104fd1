/*
 * Formats log records as plain text, showing or hiding the level name and timestamp depending on
 * the level.
 */
package mellanor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

final class LogFormatter extends Formatter
{
    private MellaNor toolkit;


    LogFormatter( MellaNor toolkit )
    {
        this.toolkit = toolkit;
    }


    @Override
    public final String format( LogRecord record )
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat( "MM-dd-yyyy HH:mm:ss" );
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis( record.getMillis() );
        // WARNING prints only the message; INFO adds a newline and timestamp; other levels add
        // their name, so SEVERE "x" gives "SEVERE", newline, timestamp, " : x".
        String levelName = (record.getLevel() == Level.WARNING || record.getLevel() == Level.INFO ) ? "" : record.getLevel().toString();
        return levelName + ( record.getLevel() == Level.WARNING ? "" : "\n" + dateFormat.format( cal.getTime() ) + " : " ) + record.getMessage() + "\n";
    }


}
