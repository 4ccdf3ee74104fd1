/*
 * Keeps application settings as a map of strings, loaded at construction and written back by save
 * as one JSON object under the user's home directory. The constructor reads that file if it
 * exists; otherwise it copies the package's java.util.prefs node into the map, realigns imported
 * column widths and saves once, so later runs read only the file. The typed getters and setters
 * convert to and from strings, and setters change only memory until save is called.
 */
package mellanor;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Stored as a single JSON object at
 * ~/.store/MellaNor/preferences.json.
 */
public final class PreferencesStore {
    private static final String preferencesPath = System.getProperty("user.home") + "/.store/MellaNor/preferences.json";
    /**
     * Every value is a string; getters parse on read and fall back to the given default.
     */
    final HashMap<String, String> values = new HashMap<>();
    private final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    public PreferencesStore() {
        File settingsFile = new File(preferencesPath);
        if (settingsFile.exists()) {
            try (JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(preferencesPath), StandardCharsets.UTF_8))) {
                // Lenient mode lets Gson accept slightly malformed JSON instead of failing.
                reader.setLenient(true);
                TypeAdapter<HashMap<String, String>> adapter = (TypeAdapter<HashMap<String, String>>)
                        gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
                HashMap<String, String> loaded = adapter.read(reader);
                // The map is filled only after a complete read, so a parse error leaves it empty
                // rather than half loaded; a file holding JSON null also gives an empty map.
                if (loaded != null) {
                    values.putAll(loaded);
                }
            } catch (IOException | IllegalStateException | com.google.gson.JsonParseException ignored) {
                // Corrupt or unreadable file, or values that are not strings: start with an empty
                // map.
                // The next save() replaces the file.
            }
        } else {
            // No preferences file yet: seed the map from the Preferences
            // node of the package.
            try {
                // Reads the node for MellaNor's package; keys whose value comes back null are
                // skipped.
                Preferences sharedNode = Preferences.userNodeForPackage(MellaNor.class);
                for (String key : sharedNode.keys()) {
                    String value = sharedNode.get(key, null);
                    if (value != null) {
                        values.put(key, value);
                    }
                }
                if (!values.isEmpty()) {
                    // Widths imported in column order are moved to the
                    // position given by the matching entry of
                    // columnIndexes, so that each width lines up with
                    // its column.
                    String widthsJson = values.get("columnWidths");
                    String indexesJson = values.get("columnIndexes");
                    // parseIntArray("[]") yields one 0 rather than an empty array, so an empty
                    // width list is skipped here.
                    if (widthsJson != null && indexesJson != null && !widthsJson.equals("[]")) {
                        int[] widths = parseIntArray(widthsJson);
                        int[] indexes = parseIntArray(indexesJson);
                        int maxFixed = 0;
                        for (int i : indexes) maxFixed = Math.max(maxFixed, i);
                        String hiddenJson = values.get("hiddenColumns");
                        if (hiddenJson != null && !hiddenJson.equals("[]")) {
                            // Hidden column indexes also raise the total, so their slots exist in
                            // the result.
                            for (int i : parseIntArray(hiddenJson)) maxFixed = Math.max(maxFixed, i);
                        }
                        // Example: widths [100, 200], indexes [2, 0] and no hidden columns give
                        // fixedTotal 3 and renumbered [200, 0, 100]; the slot for index 1 stays 0.
                        // A widths array already as long as fixedTotal is left unchanged.
                        int fixedTotal = maxFixed + 1;
                        if (widths.length < fixedTotal) {
                            int[] renumbered = new int[fixedTotal];
                            for (int j = 0; j < Math.min(widths.length, indexes.length); j++) {
                                if (indexes[j] < fixedTotal) renumbered[indexes[j]] = widths[j];
                            }
                            StringBuilder sb = new StringBuilder("[");
                            for (int j = 0; j < renumbered.length; j++) {
                                if (j > 0) sb.append(", ");
                                sb.append(renumbered[j]);
                            }
                            sb.append("]");
                            values.put("columnWidths", sb.toString());
                        }
                    }
                    // Write the file now so subsequent launches load from
                    // it rather than re-reading the Preferences node.
                    save();
                }
            } catch (BackingStoreException ignored) {
                // If the preferences node is inaccessible, proceed
                // with an empty map.
            }
        }
    }

    /**
     * Parse a JSON-style int array string like "[1325, 1139, 25]" into an
     * int array. Tolerant of whitespace; non-integer entries stay 0.
     */
    private static int[] parseIntArray(String jsonArray) {
        // An input of "[]" leaves one empty part, so the result is [0].
        String trimmed = jsonArray.replace("[", "").replace("]", "");
        String[] parts = trimmed.split(",\\s*");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try { result[i] = Integer.parseInt(parts[i].trim()); }
            catch (NumberFormatException ignored) {}
        }
        return result;
    }

    public final String getString(String key, String defaultValue) {
        return values.getOrDefault(key, defaultValue);
    }

    public final void setString(String key, String value) {
        values.put(key, value);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        String value = values.get(key);
        // Boolean.parseBoolean returns true only for "true" in any case, so a stored value like
        // "yes" reads as false, not as the default.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public final void setBoolean(String key, boolean value) {
        values.put(key, Boolean.toString(value));
    }

    public final int getInt(String key, int defaultValue) {
        String value = values.get(key);
        if (value == null) {
            return defaultValue;
        }

        try {
            // A stored value that is not a whole number, such as "12a" or "3.5", returns the
            // default.
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    public final void setInt(String key, int value) {
        values.put(key, Integer.toString(value));
    }

    public final double getDouble(String key, double defaultValue) {
        String value = values.get(key);
        if (value == null) {
            return defaultValue;
        }

        try {
            // Unparsable text returns the default instead of throwing.
            return Double.parseDouble(value);
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    public final void remove(String key) {
        values.remove(key);
    }

    /**
     * Synchronized so two saves do not write the staging file at once. The map goes to
     * preferences.json.tmp first and only then replaces the target, so a write that fails leaves
     * the existing file as it was. Write or move errors end the method silently, so callers get no
     * report of failure.
     */
    public final synchronized void save() throws BackingStoreException {
        File target = new File(preferencesPath);
        File parent = target.getParentFile();
        parent.mkdirs();
        File staging = new File(parent, "preferences.json.tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(staging), StandardCharsets.UTF_8)) {
            gson.toJson(values, writer);
        } catch (IOException ignored) {
            return;
        }
        try {
            Files.move(staging.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {
        }
    }
}
