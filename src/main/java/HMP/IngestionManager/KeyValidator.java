package HMP.IngestionManager;

/**
 * Checks the "TRACK: Key" column of a row: musical keys separated by ";", for example "C; D",
 * "F#m" or "Bb minor": a note A to G, an optional sharp or flat, then optionally major or minor,
 * in any case.
 */
public class KeyValidator {
    /**
     * (?i) covers the whole pattern, so note letters, the b flat and the mode words all match in
     * any case.
     */
    private static final String KEY = "(?i)[A-G][#b\u266F\u266D]?(\\s*(m|maj|major|min|minor))?";

    /**
     * Returns the error text for the keys that are not valid, or an empty string when the value is
     * blank or every key is valid.
     */
    public static String keysValidation(String trackKey) {
        StringBuilder invalidKeys = new StringBuilder();
        if (trackKey != null) {
            for (String key : trackKey.split(";")) {
                // Blank parts are skipped, so "C;;D" and a trailing ";" are accepted. "H; X" gives
                // "Track Key is not valid: H, X.".
                if (!key.trim().isEmpty() && !key.trim().matches(KEY)) {
                    invalidKeys.append(invalidKeys.length() == 0 ? "" : ", ").append(key.trim());
                }
            }
        }
        return invalidKeys.length() == 0 ? "" : String.format("Track Key is not valid: %1$s.\n", invalidKeys);
    }
}
