/*
 * Reads one tab-separated line laid out in a fixed column order and answers the shared row
 * interface from it. The base constructor splits the line into row. The getters that carry data
 * index row through the positions in Constants, and getTrackTitle also strips quoting through the
 * base parseString. Every other getter returns a fixed null, empty string, 0, 0.0 or true, so
 * callers must handle both null and empty results. All six validity checks return true without
 * reading the data, so bad numbers surface only when getBitRate or getDuration throw.
 */
package HMP.IngestionManager.FlatFileRows;

public class ITunesFlatFileRow extends IngestionFlatFileRow {

    /**
     * Reports the duration as valid without reading the Time column; the five checks that follow
     * do the same for their fields.
     */
    @Override
    public boolean isDurationValid() {
        return true;
    }

    @Override
    public boolean isKeywordsValid() {
        return true;
    }

    @Override
    public boolean isCDKeywordsValid() {
        return true;
    }

    @Override
    public boolean isReleaseDateValid() {
        return true;
    }

    @Override
    public boolean isReleaseDateValid2() {
        return true;
    }

    @Override
    public boolean isIsMainValid() {
        return true;
    }

    /**
     * Passes both lines to the base constructor, which splits them on tabs; no column count is
     * checked here, so a short line fails only when a getter reads a missing index.
     */
    public ITunesFlatFileRow(String textLineContent,
                             String textHeaderContent) {
        super(textLineContent, textHeaderContent);

    }

    /**
     * Zero-based column positions into row, in the order the line is laid out.
     */
    public class Constants {
        public final static int Name = 0;
        public final static int Artist = 1;
        public final static int Composer = 2;
        public final static int Album = 3;
        public final static int Grouping = 4;
        public final static int Genre = 5;
        public final static int Size = 6;
        public final static int Time = 7;
        public final static int DiscNumber = 8;
        public final static int DiscCount = 9;
        public final static int TrackNumber = 10;
        public final static int TrackCount = 11;
        public final static int Year = 12;
        public final static int DateModified = 13;
        public final static int DateAdded = 14;
        public final static int BitRate = 15;
        public final static int SampleRate = 16;
        public final static int VolumneAdjustment = 17;
        public final static int Kind = 18;
        public final static int Equalizer = 19;
        public final static int Comments = 20;
        public final static int PlayCount = 21;
        public final static int LastPlayed = 22;
        public final static int SkipCount = 23;
        public final static int LastSkipped = 24;
        public final static int MyRating = 25;
        public final static int Location = 26;

        public final static int CollectionCode = 27;
        /**
         * CollectionCode is 27, so the compulsory fields are the 27 columns from Name (0) through
         * Location (26), and a line holding all of them has 26 tabs, the value of
         * CompulsoryTabCount.
         */
        public final static int CompulsoryFieldCount = CollectionCode;
        public final static int CompulsoryTabCount = CompulsoryFieldCount - 1;


    }
    @Override
    public String getCDUniqueCode() {
        return null;
    }

    @Override
    public String getCDDisplayTitle() {
        return null;
    }

    @Override
    public String getCDKeywords() {
        return null;
    }

    @Override
    public String getCDTags() {
        return null;
    }

    @Override
    public String getCDStyles() {
        return null;
    }

    @Override
    public String getCDArtworkFilename() {
        return null;
    }

    @Override
    public String getTrackDisplayTitle() {
        return null;
    }

    @Override
    public String getTrackAlternateTitle() {
        return null;
    }

    /**
     * Treats every row of this layout as a main track.
     */
    @Override
    public boolean getIsMain() {
        return true;
    }

    @Override
    public String getMainTrackNumber() {
        return null;
    }

    @Override
    public String getMainTrackNumberFormatted() {
        return null;
    }

    @Override
    public String getLyrics() {
        return null;
    }
    @Override
    public String getUniqueCode() {
        return null;
    }

    @Override
    public String getFacets() {
        return null;
    }
    /**
     * Returns an empty string, whereas getCDUniqueCode through getCDArtworkFilename return null.
     */
    @Override
    public String getCDReleaseDate() {
        return "";
    }

    @Override
    public String getArtist() {
        return null;
    }

    /**
     * The indexed contributor, code, attribute and category getters in this class return null for
     * every index.
     */
    @Override
    public Artist getArtist(int rowIndex) {
        return null;
    }

    @Override
    public Writer getWriter(int rowIndex) {
        return null;
    }
    @Override
    public WriterRaw getWriterRaw(int rowIndex) {
        return null;
    }
    @Override
    public Code getCode(int rowIndex, String headerName) {
        return null;
    }

    /**
     * Returns the Location column as stored, without the quote stripping that getTrackTitle
     * applies.
     */
    @Override
    public String getFilePathOrName() {
        return row[Constants.Location];
    }


    @Override
    public String getMood() {
        return "";
    }

    @Override
    public String getMusicFor() {
        return "";
    }

    @Override
    public String getTrackKey() {
        return "";
    }

    @Override
    public String getVersion() {
        return "";
    }
    /**
     * Passes the Name column through parseString, so a quoted title holding a comma or doubled
     * quotes comes back unquoted.
     */
    @Override
    public String getTrackTitle() {
        return parseString(row[Constants.Name]);
    }

    @Override
    public String getTrackNumber() {
        return row[Constants.TrackNumber];
    }

    /**
     * With a dot, the trimmed text is split there: "03.5" gives base 3 (Integer.parseInt drops the
     * leading zero) and sub part "5" padded right to "50", so "3.50". Any count of parts other
     * than two, as in "1.2.3" or "3." (split drops the trailing empty part), gives "". Without a
     * dot the trimmed value is padded left to three characters: "7" becomes "007" and "1234" stays
     * as is. An empty base, as from ".5", throws NumberFormatException.
     */
    @Override
    public String getTrackNumberFormatted() {
        if(row[Constants.TrackNumber].indexOf(".") >= 0) { // if there is a decimal then build the track number from base track number and the sub number
            String[] nums = row[Constants.TrackNumber].trim().split("\\.");
            if(nums.length == 2){
                StringBuilder formattedTrackNumber = new StringBuilder();
                formattedTrackNumber.append(Integer.parseInt(nums[0])).append(".").append(padRight(nums[1], 2, '0'));
                return formattedTrackNumber.toString();
            }
            else
                return "";
        }
        else
            return padLeft(row[Constants.TrackNumber].trim(), 3, '0');

    }

    @Override
    public String getTrackDescription() {
        return "";
    }

    @Override
    public String getTempo() {
        return "";
    }

    @Override
    public String getBPM() {
        return "";
    }

    /**
     * Parses the BitRate column with Integer.parseInt, so an empty or non-numeric cell throws
     * NumberFormatException.
     */
    @Override
    public int getBitRate() {
        return Integer.parseInt(this.row[Constants.BitRate]);
    }
    @Override
    public int getFrequency() {
        return 0;
    }
    @Override
    public String getCDDescription() {
        return row[Constants.Comments];
    }
    @Override
    public String getCDTitle() {
        return "";
    }

    @Override
    public String getCatNo() {
        return "";
    }


    @Override
    public String getComposer() {
        return row[Constants.Composer];
    }

    /**
     * Reads the Time column with Integer.parseInt, so text such as "3:45" or an empty cell throws
     * NumberFormatException.
     */
    @Override
    public int getDuration() {
        return Integer.parseInt(row[Constants.Time]);
    }

    @Override
    public String getGenre() {
        return row[Constants.Genre];
    }

    @Override
    public String getInstrumentation() {
        return "";
    }

    @Override
    public String getKeywords() {
        return "";
    }


    @Override
    public String getLibrary() {
        return "";
    }

    @Override
    public String getMixout() {
        return "";
    }

    @Override
    public String getPublisher() {
        return "";
    }

    @Override
    public Composser getComposer(int rowIndex, boolean isLastNameFirst) {
        return null;
    }

    @Override
    public Arranger getArranger(int rowIndex, boolean isLastNameFirst) {
        return null;
    }

    @Override
    public Publisher getPublisher(int rowIndex) {
        return null;
    }
    @Override
    public PublisherRaw getPublisherRaw(int rowIndex) {
        return null;
    }

    @Override
    public Attribute getAttribute(int rowIndex, String headerName) {
        return null;
    }


    @Override
    public CategoryData getCategory(int rowIndex, String headerName) {
        return null;
    }

    @Override
    public Double getSubPublisherPercentage(int rowIndex) {
        return 0.0;
    }

    @Override
    public String getRegistrationInclude(int rowIndex) {
        return "";
    }

    @Override
    public String getRegistrationCatNo(int rowIndex) {
        return "";
    }

    @Override
    public String getLocalWork(int rowIndex) {
        return "";
    }

    @Override
    public String getISRC(int rowIndex) {
        return "";
    }
}
