/*
 * Holds the tab-separated column header lines that identify each flat-file metadata layout, and
 * maps between those lines and MetadataFormat values. getHeaderLine returns the stored header text
 * for a format. detectFormat works the other way, testing a file's first line against the headers
 * by case-insensitive prefix. The two static methods share only these header strings and keep no
 * other state, so they can be called in any order.
 */
package HMP.IngestionManager.FlatFileRows;

public class MetadataHeaders{
    /**
     * Thirty-three tab-separated columns: eleven LIBRARY and ALBUM columns, then twenty-two TRACK
     * columns, with composers under Composer(s).
     */
    public static String HMP3Header = "LIBRARY: Name\tALBUM: Code\tALBUM: Identity\tALBUM: Title\tALBUM: Display Title\tALBUM: Description\tALBUM: Keywords\tALBUM: Tags" +
            "\tALBUM: Styles\tALBUM: Release Date\tALBUM: Artwork Filename\t"+
            "TRACK: Title\tTRACK: Display Title\tTRACK: Alternate Title\tTRACK: Description\tTRACK: Number\tTRACK: Is Main\t" +
            "TRACK: Main Track Number\tTRACK: Version\tTRACK: Duration\tTRACK: BPM\tTRACK: Tempo\tTRACK: Genre\tTRACK: Mixout\tTRACK: Instrumentation" +
            "\tTRACK: Keywords\tTRACK: Lyrics\tTRACK: Identity\tTRACK: Category Codes\tTRACK: Composer(s)\tTRACK: Publisher(s)\tTRACK: Artist(s)\tTRACK: Audio Filename";

    /**
     * Same thirty-three columns as HMP3Header, except that the composer column is titled
     * Writer(s).
     */
    public static String HMP3Header_1 = "LIBRARY: Name\tALBUM: Code\tALBUM: Identity\tALBUM: Title\tALBUM: Display Title\tALBUM: Description\tALBUM: Keywords\tALBUM: Tags" +
            "\tALBUM: Styles\tALBUM: Release Date\tALBUM: Artwork Filename\t"+
            "TRACK: Title\tTRACK: Display Title\tTRACK: Alternate Title\tTRACK: Description\tTRACK: Number\tTRACK: Is Main\t" +
            "TRACK: Main Track Number\tTRACK: Version\tTRACK: Duration\tTRACK: BPM\tTRACK: Tempo\tTRACK: Genre\tTRACK: Mixout\tTRACK: Instrumentation" +
            "\tTRACK: Keywords\tTRACK: Lyrics\tTRACK: Identity\tTRACK: Category Codes\tTRACK: Writer(s)\tTRACK: Publisher(s)\tTRACK: Artist(s)\tTRACK: Audio Filename";

    /**
     * Only the first six columns, ending in a tab; it is a prefix of both full HMP3 headers, so
     * any line starting with either of them also starts with this.
     */
    public static String HMP3Header_dynamic = "LIBRARY: Name\tALBUM: Code\tALBUM: Identity\tALBUM: Title\tALBUM: Display Title\tALBUM: Description\t";

    /**
     * Twenty tab-separated columns in one flat layout, with no LIBRARY, ALBUM or TRACK prefixes.
     */
    public static String HMP2Header = "Library\tCat No\tCD Title\tTrack Title\tTrack No\tMixout\tVersion\tLength\tBitrate\tFrequency\tGenre/Category" +
            "\tBPM\tTempo\tKeywords\tInstrumentation\tTrack Description\tComposer(s)\tCD Description\tPublisher(s)\tFilename";

    /**
     * Identical text to HMP2Header.
     */
    public static String HMP1Header = "Library\tCat No\tCD Title\tTrack Title\tTrack No\tMixout\tVersion\tLength\tBitrate\tFrequency\tGenre/Category" +
            "\tBPM\tTempo\tKeywords\tInstrumentation\tTrack Description\tComposer(s)\tCD Description\tPublisher(s)\tFilename";

    /**
     * A format with no case below, such as iTunes, falls through and yields the empty string; a
     * null format makes the enum switch throw NullPointerException.
     */
    public static String getHeaderLine(MetadataFormat format){
        String result = "";
        switch (format){
            case HMP1: result = HMP1Header; break;
            case HMP2: result = HMP2Header; break;
            case HMP3: result = HMP3Header; break;
            case HMP3_1: result = HMP3Header_1; break;
            case HMP3_dynamic: result = HMP3Header_dynamic; break;
        }
        return result;
    }

    /**
     * Matching is by prefix, so a known header followed by extra trailing columns is still
     * recognised. A null line is reported as iTunes, and a non-null line that matches no header
     * throws MetdataFormatNotFoundException.
     */
    public static MetadataFormat detectFormat(String line) throws MetdataFormatNotFoundException {
        // Kept only when line is null, since every non-null path either reassigns it or throws.
        MetadataFormat result = MetadataFormat.iTunes;
        if (line != null)
        {
            // Both sides are lowercased before each test, so "library: name\t..." matches as well
            // as the stored capitalisation.
            if (line.toLowerCase().startsWith(MetadataHeaders.HMP3Header.toLowerCase())){
                result = MetadataFormat.HMP3;
            } else if (line.toLowerCase().startsWith(MetadataHeaders.HMP3Header_1.toLowerCase())){
                result = MetadataFormat.HMP3;
            } else if (line.toLowerCase().startsWith(MetadataHeaders.HMP3Header_dynamic.toLowerCase())){
                result = MetadataFormat.HMP3;
            } else if (line.toLowerCase().startsWith(MetadataHeaders.HMP2Header.toLowerCase())){
                result = MetadataFormat.HMP2;
            } else if (line.toLowerCase().startsWith(MetadataHeaders.HMP1Header.toLowerCase())){
                result = MetadataFormat.HMP1;
            } else  {
                throw new MetdataFormatNotFoundException();
            }

        }
        return result;
    }

}
