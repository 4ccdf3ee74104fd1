/*
 * Saves, loads, lists and deletes named filter presets as Gson JSON files in one per-user folder.
 * Names are cleaned before they become file names, so every public method looks up the same file
 * for the same name. After each save, the oldest presets beyond twenty are removed.
 */
package mellanor;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Utility class for saving & loading the user's filter presets
 * to a hidden folder in their home directory.
 *
 * Filter presets are stored as individual JSON files inside
 * ~/.store/MellaNor/, prefixed with "filter_preset_".
 */
public final class FilterPresetStore
{
    private static final String storeDirectory = System.getProperty( "user.home" ) + "/.store/MellaNor/";
    private static final Gson gson = new Gson();

    /**
     * Strips leading/trailing whitespace and removes characters that are not safe in
     * filenames. Returns null if nothing safe remains.
     */
    public static String sanitizePresetName( String name )
    {
        if (name == null) return null;
        String trimmed = name.trim();
        if (trimmed.isEmpty()) return null;
        // Example: "  My/Preset!  " trims and strips to "MyPreset"; a name made only of symbols
        // returns null.
        String safe = trimmed.replaceAll( "[^A-Za-z0-9 _-]", "" );
        return safe.isEmpty() ? null : safe;
    }


    public static void savePreset( String name, FilterPreset filterSet ) throws IOException
    {
        String safeName = sanitizePresetName( name );
        if (safeName == null) throw new IOException( "Invalid preset name" );
        File file = new File( storeDirectory );
        if (!file.exists())
        {
            file.mkdirs();
        }
        // The stored display name is the cleaned one, so it matches the file name.
        filterSet.displayName = safeName;
        filterSet.savedAtMillis = System.currentTimeMillis();
        File presetFile = new File(storeDirectory + "filter_preset_" + safeName + ".json");
        try (Writer writer = new FileWriter( presetFile ))
        {
            gson.toJson( filterSet, writer );
        }
        // Runs after the write, so the new file has the newest modification time and survives
        // pruning; with 23 files the 3 oldest are deleted.
        File[] presetFiles = listPresetFiles();
        if (presetFiles != null && presetFiles.length > 20)
        {
            Arrays.sort(presetFiles, Comparator.comparingLong(File::lastModified));
            int deleteCount = presetFiles.length - 20;
            for (int i = 0; i < deleteCount; i++)
            {
                presetFiles[i].delete();
            }
        }
    }


    public static FilterPreset loadPreset( String name ) throws IOException
    {
        String safeName = sanitizePresetName( name );
        // A name that cleans to nothing or has no file returns null instead of throwing.
        if (safeName == null) return null;
        File presetFile = new File(storeDirectory + "filter_preset_" + safeName + ".json");
        if (!presetFile.exists()) return null;
        try (Reader reader = new FileReader( presetFile ))
        {
            return gson.fromJson( reader, FilterPreset.class );
        }
    }


    /**
     * Returns the list of known preset names (without the
     * "filter_preset_" prefix or ".json" suffix), newest first.
     */
    public static List<String> listPresetNames()
    {
        File[] presetFiles = listPresetFiles();
        if (presetFiles == null) return Collections.emptyList();
        Arrays.sort(presetFiles, Comparator.comparingLong(File::lastModified).reversed());
        List<String> names = new ArrayList<>( presetFiles.length );
        for (File file : presetFiles)
        {
            String fileName = file.getName();
            // Cuts the 14-character "filter_preset_" prefix and the 5-character ".json" suffix.
            names.add( fileName.substring( 14, fileName.length() - 5 ) );
        }
        return names;
    }


    /**
     * Deletes a named preset.
     * @return true if the preset file was deleted
     */
    public static boolean deletePreset( String name )
    {
        String safeName = sanitizePresetName( name );
        if (safeName == null) return false;
        File presetFile = new File(storeDirectory + "filter_preset_" + safeName + ".json");
        if (presetFile.exists() && presetFile.delete())
        {
            return true;
        }
        return false;
    }


    /**
     * Returns null when the folder does not exist yet, which callers treat as no presets.
     */
    private static File[] listPresetFiles()
    {
        File baseDir = new File( storeDirectory );
        return baseDir.listFiles( ( File dir, String fileName ) ->
        {
            return !fileName.startsWith( "filter_preset_" ) || !fileName.endsWith( ".json" ) ? false : true;
        } );
    }


}
