/*
 * Reads one row of a fixed-position flat-file layout through the accessors of
 * IngestionFlatFileRow, indexing the inherited row array with the positions in Constants. Most
 * getters return a cell unchanged; getTrackNumberFormatted and getDuration reshape or parse a
 * cell, and isDurationValid checks its format. Numbered composer, arranger and publisher getters
 * build objects from groups of adjacent columns and return null when the row is too short, while
 * the registration, local-work and ISRC getters check length for their single column. Accessors
 * for data with no column here return null, an empty string or true, and every columnIndex or
 * headerName argument is ignored.
 */
package HMP.IngestionManager.FlatFileRows;

public class HMP1FlatFileRow extends IngestionFlatFileRow {

	/**
	 * Zero-based positions into the inherited row array; getters index row with these directly, so
	 * reordering them changes which cell every accessor reads.
	 */
	public class Constants{
		public static final int Library = 0;
		public static final int CatNo = 1;
		public static final int CDTitle = 2;
		public static final int TrackTitle = 3;
		public static final int TrackNo = 4;
		public static final int Mixout = 5;
		public static final int Version = 6;
		public static final int Length = 7;
		public static final int Bitrate = 8;
		public static final int Frequency = 9;
		public static final int Genre = 10;
		public static final int BPM = 11;
		public static final int Tempo = 12;
		public static final int Keywords = 13;
		public static final int Instrumentation = 14;
		public static final int TrackDescription = 15;
		public static final int Composer = 16;
		public static final int CDDescription = 17;
		public static final int Publisher = 18;
		public static final int Filename = 19;
		/**
		 * From here columns come in groups: composers and arrangers take five slots each (first
		 * name, last name, society, IPI, share), so composer N starts at 20 + 5 × (N − 1), e.g.
		 * composer 3 at 30.
		 */
		public static final int Composer1FirstName = 20;
		public static final int Composer1LastName = 21;
		public static final int Composer1Society = 22;
		public static final int Composer1IPI = 23;
		public static final int Composer1PercentageShare = 24;
		public static final int Composer2FirstName = 25;
		public static final int Composer2LastName = 26;
		public static final int Composer2Society = 27;
		public static final int Composer2IPI = 28;
		public static final int Composer2PercentageShare = 29;
		public static final int Composer3FirstName = 30;
		public static final int Composer3LastName = 31;
		public static final int Composer3Society = 32;
		public static final int Composer3IPI = 33;
		public static final int Composer3PercentageShare = 34;
		public static final int Composer4FirstName = 35;
		public static final int Composer4LastName = 36;
		public static final int Composer4Society = 37;
		public static final int Composer4IPI = 38;
		public static final int Composer4PercentageShare = 39;
		public static final int Composer5FirstName = 40;
		public static final int Composer5LastName = 41;
		public static final int Composer5Society = 42;
		public static final int Composer5IPI = 43;
		public static final int Composer5PercentageShare = 44;
		public static final int Arranger1FirstName = 45;
		public static final int Arranger1LastName = 46;
		public static final int Arranger1Society = 47;
		public static final int Arranger1IPI = 48;
		public static final int Arranger1PercentageShare = 49;
		public static final int Arranger2FirstName = 50;
		public static final int Arranger2LastName = 51;
		public static final int Arranger2Society = 52;
		public static final int Arranger2IPI = 53;
		public static final int Arranger2PercentageShare = 54;
		public static final int Arranger3FirstName = 55;
		public static final int Arranger3LastName = 56;
		public static final int Arranger3Society = 57;
		public static final int Arranger3IPI = 58;
		public static final int Arranger3PercentageShare = 59;
		/**
		 * Publishers take four slots each (name, society, IPI, share), starting at 60, so
		 * publisher 5 ends at 79.
		 */
		public static final int Publisher1Name = 60;
		public static final int Publisher1Society = 61;
		public static final int Publisher1IPI = 62;
		public static final int Publisher1PercentageShare = 63;
		public static final int Publisher2Name = 64;
		public static final int Publisher2Society = 65;
		public static final int Publisher2IPI = 66;
		public static final int Publisher2PercentageShare = 67;
		public static final int Publisher3Name = 68;
		public static final int Publisher3Society = 69;
		public static final int Publisher3IPI = 70;
		public static final int Publisher3PercentageShare = 71;
		public static final int Publisher4Name = 72;
		public static final int Publisher4Society = 73;
		public static final int Publisher4IPI = 74;
		public static final int Publisher4PercentageShare = 75;
		public static final int Publisher5Name = 76;
		public static final int Publisher5Society = 77;
		public static final int Publisher5IPI = 78;
		public static final int Publisher5PercentageShare = 79;
		/**
		 * Single columns after the rights-holder groups; the getters below check row length
		 * against each one before reading it.
		 */
		public static final int SubPublisherPercentageShare = 80;
		public static final int RegistrationInclude = 81;
		public static final int RegistrationCatNo = 82;
		public static final int LocalWork = 83;		
		public static final int ISRC = 84;
		public static final int UnlimitedCategories = 85;
		/**
		 * FieldCount is 20, the number of positions from Library (0) through Filename (19), not
		 * the highest index above.
		 */
		public static final int FieldCount = 20;
	}
	
	/**
	 * Passes both lines to IngestionFlatFileRow; every getter here reads the inherited row array
	 * by the positions in Constants.
	 */
	public HMP1FlatFileRow(String line, String headerLine)  {
		super(line, headerLine);
	}
	
	/**
	 * The validity checks in this group return true unconditionally, so keyword, release-date and
	 * is-main validation never rejects a row of this layout.
	 */
	public boolean isKeywordsValid(){
		return true;
	}
	
	@Override
	public boolean isCDKeywordsValid() {		
		return true;
	}
	
	public boolean isReleaseDateValid(){
		return true;
	}
	
	public boolean isReleaseDateValid2(){
		return true;
	}
	
	@Override
	public boolean isIsMainValid() {		
		return true;
	}

	/**
	 * Data this layout has no column for comes back as null, so callers must tolerate null from
	 * these getters.
	 */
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
	 * Every row of this layout is reported as a main track.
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

	/**
	 * Returns an empty string rather than null, unlike its neighbouring getters.
	 */
	@Override
	public String getCDReleaseDate() {
		return "";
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
	 * Indexed accessors in this group return null whatever columnIndex or headerName is passed.
	 */
	@Override
	public IngestionFlatFileRow.Artist getArtist(int columnIndex) {
		return null;
	}

	@Override
	public IngestionFlatFileRow.Writer getWriter(int columnIndex) {
		return null;
	}

	@Override
	public IngestionFlatFileRow.WriterRaw getWriterRaw(int columnIndex) {
		return null;
	}

	@Override
	public IngestionFlatFileRow.Code getCode(int columnIndex,	String headerName) {
		return null;
	}
	
	@Override
	public String getArtist() {
		return null;
	}

	/**
	 * Plain column reads do no length check: a row shorter than the position throws
	 * ArrayIndexOutOfBoundsException, and the cell is returned untrimmed.
	 */
	@Override
	public String getLibrary() {
		return row[Constants.Library];
	}

	@Override
	public String getCatNo() {
		return row[Constants.CatNo];
	}

	@Override
	public String getCDTitle() {		
		return row[Constants.CDTitle];
	}

	@Override
	public String getTrackTitle() {		
		// Unlike the other text getters, the track title goes through the inherited parseString
		// before being returned.
		return parseString(row[Constants.TrackTitle]);	
	}

	@Override
	public String getTrackNumber() {		
		// Returns the raw cell; getTrackNumberFormatted gives the reshaped form.
		return row[Constants.TrackNo];
	}

	@Override
	public String getTrackNumberFormatted(){
		// The dot test runs on the untrimmed cell, while the split and padding use the trimmed
		// value; without a dot, the trimmed cell goes to padLeft with width 3 and '0'.
		if(row[Constants.TrackNo].indexOf(".") >= 0){
			String[] nums = row[Constants.TrackNo].trim().split("\\.");	
			// Exactly two parts are needed: "1.2.3" gives three and "5." gives one, since split
			// drops the trailing empty part, so both return an empty string.
			if(nums.length == 2){
				StringBuilder formattedTrackNumber = new StringBuilder();
				// parseInt drops leading zeros from the part before the dot, e.g. "03.5" becomes 3
				// followed by "." and padRight of "5"; an empty first part, as in ".5", makes
				// parseInt throw NumberFormatException.
				formattedTrackNumber.append(Integer.parseInt(nums[0])).
				append(".").append((padRight(nums[1], 2, '0')));			
				return formattedTrackNumber.toString();
			}
			else
				return "";
		}
		else
			return padLeft(row[Constants.TrackNo].trim(), 3, '0');
	}
		
	@Override
	public String getMixout() {
		return row[Constants.Mixout];
	}

	@Override
	public String getVersion() {
		return row[Constants.Version];
	}

	@Override
	public int getDuration() {
		int duration = 0;
		String rawDuration = row[Constants.Length];
		
		// Colon wins over dot as separator, and each is used only if splitting yields more than
		// one part, so "5:" or a value with no separator gives an empty array and falls to the
		// plain-number branch.
		String[] durations = rawDuration.split(":").length > 1 ? rawDuration.split(":") : rawDuration.split("\\.").length > 1? rawDuration.split("\\.") : new String[0];
		// Two or three parts are read as minutes:seconds or hours:minutes:seconds, e.g. "01:02:03"
		// gives 3600 + 120 + 3 = 3723 and "03:15" gives 195; four or more parts leave duration at
		// 0, and a non-numeric part throws NumberFormatException, which is not caught here.
		if(durations.length > 0 && durations.length < 4){
			int hours = durations.length == 3 ? Integer.parseInt(durations[0]) : 0;
			int minutes = durations.length == 3 ? Integer.parseInt(durations[1]) : durations.length == 2 ? Integer.parseInt(durations[0]): 0; 
			// Only the three-part form pads a one-character seconds part by appending "0", so
			// "00:01:5" counts 60 + 50 = 110 seconds, while the two-part "01:5" gives 60 + 5 = 65.
			int seconds = durations.length == 3 ? Integer.parseInt(durations[2].length()==1? durations[2] + "0" : durations[2]): durations.length  == 2 ? Integer.parseInt(durations[1]) : 0;
			
			int secondsHour = hours * 3600;
			int secondsMinutes = minutes * 60;
			duration = secondsHour + secondsMinutes + seconds;
		}
		else if(durations.length == 0){
			// An empty or non-numeric value with no separator gives 0 seconds.
			try {
				duration = Integer.parseInt(rawDuration);
			} catch (NumberFormatException e) {
				duration = 0;
			}
		}
		
		return duration;
	}
	
	@Override
	public boolean isDurationValid() {
		String duration = row[Constants.Length];
		// A missing or empty length counts as valid; getDuration returns 0 for an empty cell.
		if(duration == null || duration.isEmpty())
			return true;
		// Accepted forms are two-digit hours then minutes and seconds 00–59 with dots or colons,
		// minutes:seconds with minutes 00–59, or digits only; "1:02:03" and "75:00" fail, as does
		// a one-digit seconds part such as "00:01:5".
		String regExp = "(^\\d\\d\\.[0-5]\\d\\.[0-5]\\d$)|" +
				"(^[0-5]\\d\\.[0-5]\\d$)|" +
				"(^\\d\\d\\:[0-5]\\d\\:[0-5]\\d$)|" +
				"(^[0-5]\\d\\:[0-5]\\d$)|" +
				"(^\\d+$)";
		return duration.matches(regExp);
	}
	
	@Override
	public int getBitRate() {
		// Conversion of the cell is left to the inherited parseInt.
		return parseInt(row[Constants.Bitrate]);
	}

	@Override
	public int getFrequency() {
		return parseInt(row[Constants.Frequency]);
	}

	@Override
	public String getGenre() {
		return row[Constants.Genre];
	}

	@Override
	public String getBPM() {
		return row[Constants.BPM];
	}

	@Override
	public String getTempo() {
		return row[Constants.Tempo];
	}

	@Override
	public String getKeywords() {
		return row[Constants.Keywords];
	}
	
	@Override
	public String getInstrumentation() {
		return row[Constants.Instrumentation];
	}

	@Override
	public String getTrackDescription() {
		return row[Constants.TrackDescription];
	}

	@Override
	public String getComposer() {
		return row[Constants.Composer];
	}

	@Override
	public String getCDDescription() {		
		return row[Constants.CDDescription];
	}

	@Override
	public String getPublisher() {		
		return row[Constants.Publisher];
	}

	@Override
	public String getFilePathOrName() {
		return row[HMP1FlatFileRow.Constants.Filename];
	}

	/**
	 * This layout has no mood, music-for or key column, so these return an empty string rather
	 * than null.
	 */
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

	/**
	 * These indexed rights-holder and attribute accessors return null; the numbered getComposerN,
	 * getArrangerN and getPublisherN methods read the fixed columns instead.
	 */
	@Override
	public Attribute getAttribute(int columnIndex, String headerName) {
		return null;
	}

	@Override
	public Composser getComposer(int columnIndex, boolean isLastNameFirst) {
		return null;
	}

	@Override
	public Arranger getArranger(int columnIndex, boolean isLastNameFirst) {
		return null;
	}

	@Override
	public Publisher getPublisher(int columnIndex){
		return null;
	}

	@Override
	public PublisherRaw getPublisherRaw(int columnIndex){
		return null;
	}

	/**
	 * Each numbered getter runs only when the row reaches its own percentage share column, and
	 * returns null for a shorter row.
	 */
	public Composser getComposer1() {
		// Requires at least 25 cells so indices 20 to 24 exist; the four text fields are copied as
		// they are.
		if(row.length > HMP1FlatFileRow.Constants.Composer1PercentageShare){
			Composser composer1 = new Composser();			
			composer1.firstName = row[HMP1FlatFileRow.Constants.Composer1FirstName];
			composer1.lastName = row[HMP1FlatFileRow.Constants.Composer1LastName];
			composer1.society = row[HMP1FlatFileRow.Constants.Composer1Society];
			composer1.IPI = row[HMP1FlatFileRow.Constants.Composer1IPI];
			// The catch-all also covers a null cell, since Double.parseDouble(null) throws
			// NullPointerException; "33.5" gives 33.5, while "" or "50%" gives 0.0.
			try
			{
				composer1.percentageShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Composer1PercentageShare]);
			}
			catch(Exception e)
			{
				composer1.percentageShare = 0.0;
			}
			return composer1;
		}
		else
			return null;
	}

	public Composser getComposer2() {
		// Needs at least 30 cells (indices 25 to 29).
		if(row.length > HMP1FlatFileRow.Constants.Composer2PercentageShare){
			Composser composer2 = new Composser();
			composer2.firstName = row[HMP1FlatFileRow.Constants.Composer2FirstName];
			composer2.lastName = row[HMP1FlatFileRow.Constants.Composer2LastName];
			composer2.society = row[HMP1FlatFileRow.Constants.Composer2Society];
			composer2.IPI = row[HMP1FlatFileRow.Constants.Composer2IPI];
			try
			{
				composer2.percentageShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Composer2PercentageShare]);
			}
			catch(Exception e)
			{
				composer2.percentageShare = 0.0;
			}
			return composer2;
		}
		else
			return null;
	}

	public Composser getComposer3() {
		// Needs at least 35 cells (indices 30 to 34).
		if(row.length > HMP1FlatFileRow.Constants.Composer3PercentageShare){
			Composser composer3 = new Composser();
			composer3.firstName = row[HMP1FlatFileRow.Constants.Composer3FirstName];
			composer3.lastName = row[HMP1FlatFileRow.Constants.Composer3LastName];
			composer3.society = row[HMP1FlatFileRow.Constants.Composer3Society];
			composer3.IPI = row[HMP1FlatFileRow.Constants.Composer3IPI];
			try
			{
				composer3.percentageShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Composer3PercentageShare]);
			}
			catch(Exception e)
			{
				composer3.percentageShare = 0.0;
			}
			return composer3;
		}
		else
			return null;
		
	}

	public Composser getComposer4() {
		// Needs at least 40 cells (indices 35 to 39).
		if(row.length > HMP1FlatFileRow.Constants.Composer4PercentageShare){
			Composser composer4 = new Composser();
			composer4.firstName = row[HMP1FlatFileRow.Constants.Composer4FirstName];
			composer4.lastName = row[HMP1FlatFileRow.Constants.Composer4LastName];
			composer4.society = row[HMP1FlatFileRow.Constants.Composer4Society];
			composer4.IPI = row[HMP1FlatFileRow.Constants.Composer4IPI];
			try
			{
				composer4.percentageShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Composer4PercentageShare]);
			}
			catch(Exception e)
			{
				composer4.percentageShare = 0.0;
			}
			return composer4;
		}
		else
			return null;
		
	}

	public Composser getComposer5() {
		// Needs at least 45 cells (indices 40 to 44).
		if(row.length > HMP1FlatFileRow.Constants.Composer5PercentageShare){
			Composser composer5 = new Composser();
			composer5.firstName = row[HMP1FlatFileRow.Constants.Composer5FirstName];
			composer5.lastName = row[HMP1FlatFileRow.Constants.Composer5LastName];
			composer5.society = row[HMP1FlatFileRow.Constants.Composer5Society];
			composer5.IPI = row[HMP1FlatFileRow.Constants.Composer5IPI];
			try
			{
				composer5.percentageShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Composer5PercentageShare]);
			}
			catch(Exception e)
			{
				composer5.percentageShare = 0.0;
			}
			return composer5;
		}
		else
			return null;
		
	}

	/**
	 * Same pattern as the composer getters but filling an Arranger, whose last-name field is
	 * lastname; needs at least 50 cells (indices 45 to 49).
	 */
	public Arranger getArranger1() {
		if(row.length > HMP1FlatFileRow.Constants.Arranger1PercentageShare){
			Arranger arranger1 = new Arranger();
			arranger1.firstName = row[HMP1FlatFileRow.Constants.Arranger1FirstName];
			arranger1.lastname = row[HMP1FlatFileRow.Constants.Arranger1LastName];
			arranger1.IPI = row[HMP1FlatFileRow.Constants.Arranger1IPI];
			arranger1.society = row[HMP1FlatFileRow.Constants.Arranger1Society];
			
			try
			{
				arranger1.percentageShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Arranger1PercentageShare]);
			}
			catch(Exception e)
			{
				arranger1.percentageShare = 0.0;
			}
			return arranger1;
		}
		else
			return null;
	}

	/**
	 * Needs at least 55 cells (indices 50 to 54).
	 */
	public Arranger getArranger2() {
		if(row.length > HMP1FlatFileRow.Constants.Arranger2PercentageShare){
			Arranger arranger2 = new Arranger();
			arranger2.firstName = row[HMP1FlatFileRow.Constants.Arranger2FirstName];
			arranger2.lastname = row[HMP1FlatFileRow.Constants.Arranger2LastName];
			arranger2.IPI = row[HMP1FlatFileRow.Constants.Arranger2IPI];
			arranger2.society = row[HMP1FlatFileRow.Constants.Arranger2Society];
			
			try
			{
				arranger2.percentageShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Arranger2PercentageShare]);
			}
			catch(Exception e)
			{
				arranger2.percentageShare = 0.0;
			}
			return arranger2;
		}
		else
			return null;
	}

	/**
	 * Needs at least 60 cells (indices 55 to 59).
	 */
	public Arranger getArranger3() {
		if(row.length > HMP1FlatFileRow.Constants.Arranger3PercentageShare){
			Arranger arranger3= new Arranger();
			arranger3.firstName = row[HMP1FlatFileRow.Constants.Arranger3FirstName];
			arranger3.lastname = row[HMP1FlatFileRow.Constants.Arranger3LastName];
			arranger3.IPI = row[HMP1FlatFileRow.Constants.Arranger3IPI];
			arranger3.society = row[HMP1FlatFileRow.Constants.Arranger3Society];
			
			try
			{
				arranger3.percentageShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Arranger3PercentageShare]);
			}
			catch(Exception e)
			{
				arranger3.percentageShare = 0.0;
			}
			return arranger3;
		}
		else
			return null;
	}

	/**
	 * Publishers have a single name field, and the share column goes into ownerPerformanceShare;
	 * needs at least 64 cells (indices 60 to 63).
	 */
	public Publisher getPublisher1() {
		if(row.length > HMP1FlatFileRow.Constants.Publisher1PercentageShare){
			Publisher publisher1 = new Publisher();
			publisher1.name = row[HMP1FlatFileRow.Constants.Publisher1Name];
			publisher1.IPI = row[HMP1FlatFileRow.Constants.Publisher1IPI];
			publisher1.society = row[HMP1FlatFileRow.Constants.Publisher1Society];
			
			try
			{
				// An unparsable or null share becomes 0.0, as for composers.
				publisher1.ownerPerformanceShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Publisher1PercentageShare]);
			}
			catch(Exception e)
			{
				publisher1.ownerPerformanceShare = 0.0;
			}
			return publisher1;
		}
		else
			return null;
	}

	public Publisher getPublisher2() {
		// Needs at least 68 cells (indices 64 to 67).
		if(row.length > HMP1FlatFileRow.Constants.Publisher2PercentageShare){
			Publisher publisher2 = new Publisher();
			publisher2.name = row[HMP1FlatFileRow.Constants.Publisher2Name];
			publisher2.IPI = row[HMP1FlatFileRow.Constants.Publisher2IPI];
			publisher2.society = row[HMP1FlatFileRow.Constants.Publisher2Society];
			
			try
			{
				publisher2.ownerPerformanceShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Publisher2PercentageShare]);
			}
			catch(Exception e)
			{
				publisher2.ownerPerformanceShare = 0.0;
			}
			return publisher2;
		}
		else
			return null;
	}

	public Publisher getPublisher3() {
		// Needs at least 72 cells (indices 68 to 71).
		if(row.length > HMP1FlatFileRow.Constants.Publisher3PercentageShare){
			Publisher publisher3 = new Publisher();
			publisher3.name = row[HMP1FlatFileRow.Constants.Publisher3Name];
			publisher3.IPI = row[HMP1FlatFileRow.Constants.Publisher3IPI];
			publisher3.society = row[HMP1FlatFileRow.Constants.Publisher3Society];
			
			try
			{
				publisher3.ownerPerformanceShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Publisher3PercentageShare]);
			}
			catch(Exception e)
			{
				publisher3.ownerPerformanceShare = 0.0;
			}
			return publisher3;
		}
		else
			return null;
	}

	public Publisher getPublisher4() {
		// Needs at least 76 cells (indices 72 to 75).
		if(row.length > HMP1FlatFileRow.Constants.Publisher4PercentageShare){
			Publisher publisher4 = new Publisher();
			publisher4.name = row[HMP1FlatFileRow.Constants.Publisher4Name];
			publisher4.IPI = row[HMP1FlatFileRow.Constants.Publisher4IPI];
			publisher4.society = row[HMP1FlatFileRow.Constants.Publisher4Society];
			
			try
			{
				publisher4.ownerPerformanceShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Publisher4PercentageShare]);
			}
			catch(Exception e)
			{
				publisher4.ownerPerformanceShare = 0.0;
			}
			return publisher4;
		}
		else
			return null;
	}

	public Publisher getPublisher5() {
		// Needs at least 80 cells (indices 76 to 79).
		if(row.length > HMP1FlatFileRow.Constants.Publisher5PercentageShare){
			Publisher publisher5 = new Publisher();
			publisher5.name = row[HMP1FlatFileRow.Constants.Publisher5Name];
			publisher5.IPI = row[HMP1FlatFileRow.Constants.Publisher5IPI];
			publisher5.society = row[HMP1FlatFileRow.Constants.Publisher5Society];
			
			try
			{
				publisher5.ownerPerformanceShare = Double.parseDouble(row[HMP1FlatFileRow.Constants.Publisher5PercentageShare]);
			}
			catch(Exception e)
			{
				publisher5.ownerPerformanceShare = 0.0;
			}
			return publisher5;
		}
		else
			return null;
	}

	/**
	 * The columnIndex argument is ignored; the position comes from Constants. An empty or
	 * non-numeric cell, or a row too short to hold it, gives 0.0.
	 */
	@Override
	public Double getSubPublisherPercentage(int columnIndex) {
		if(row.length > HMP1FlatFileRow.Constants.SubPublisherPercentageShare){
			// Only NumberFormatException is caught here, so "12.5" gives 12.5 and "abc" gives 0.0,
			// while a NullPointerException from a null cell would propagate.
			try {
				return new Double(row[HMP1FlatFileRow.Constants.SubPublisherPercentageShare]);
			} catch (NumberFormatException e) {
				return 0.0;
			}
		}
		else{
			return 0.0;
		}
	}

	/**
	 * Each registration getter checks that the row reaches its own column.
	 */
	@Override
	public String getRegistrationInclude(int columnIndex){
		// Needs at least 82 cells (index 81).
		if(row.length > HMP1FlatFileRow.Constants.RegistrationInclude){
			return row[HMP1FlatFileRow.Constants.RegistrationInclude];
		}
		else{
			return null;
		}
	}

	@Override
	public String getRegistrationCatNo(int columnIndex){
		// Needs at least 83 cells (index 82).
		if(row.length > HMP1FlatFileRow.Constants.RegistrationCatNo){
			return row[HMP1FlatFileRow.Constants.RegistrationCatNo];
		}
		else{
			return null;
		}
	}
	
	/**
	 * A short row gives an empty string here, whereas the other registration getters give null.
	 */
	@Override
	public String getLocalWork(int columnIndex){
		if(row.length > HMP1FlatFileRow.Constants.LocalWork){
			return row[HMP1FlatFileRow.Constants.LocalWork];
		}
		else{
			return "";
		}
	}

	@Override
	public String getISRC(int columnIndex){
		// Needs at least 85 cells (index 84).
		if(row.length > HMP1FlatFileRow.Constants.ISRC){
			return row[HMP1FlatFileRow.Constants.ISRC];
		}
		else{
			return null;
		}
	}
	
	/**
	 * Categories are not read from this layout; returns null for any column or header.
	 */
	@Override
	public CategoryData getCategory(int columnIndex, String headerName) {
		return null;
	}
}
