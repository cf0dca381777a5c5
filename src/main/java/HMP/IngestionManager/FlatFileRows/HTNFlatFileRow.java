/*
 * Reads a simpler 13-column track row through fixed indices in the inherited row array. Only a
 * handful of getters read columns; most contract members return an empty string, null, 0 or true.
 * Unlike the HMP2 layout, duration and bit rate are parsed directly with Integer.parseInt, so a
 * non-numeric or empty value throws NumberFormatException instead of falling back to 0. File names
 * keep any surrounding quotes.
 */
package HMP.IngestionManager.FlatFileRows;

public class HTNFlatFileRow extends IngestionFlatFileRow 
{ 

	public HTNFlatFileRow(String rowLine, String headerLine) 
	{
		super(rowLine, headerLine);
	}
	
	/**
	 * Only Title, TrackNumber, Comment, Composer, Duration, BitRate, Genre and FileName are read
	 * in this class. Artist, AlbumName, SampleRate, Author and CollectionCode have no reader here.
	 */
	public  class Constants
    {
  	    public static final int Title = 0;
	    public static final int Artist = 1;
	    public static final int AlbumName = 2;
	    public static final int Genre = 3;
	    public static final int TrackNumber = 4;
	    public static final int Comment= 5;
	    public static final int Composer = 6;
	    public static final int Duration = 7;
	    public static final int BitRate = 8;
	    public static final int SampleRate = 9;
	    public static final int FileName = 10;
	    public static final int Author = 11;
	    public static final int CollectionCode = 12;
	    
	    /**
	     * Neither count is read in this class.
	     */
	    public static final int CompulsoryFieldCount = 11;
	    public static final int CompulsoryTabCount = 10;
    }

	
	
	/**
	 * Checks with nothing to validate in this layout always pass.
	 */
	@Override
	public boolean isDurationValid(){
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
	@Override
	public String getCDReleaseDate() {
		return "";
	}

	@Override
	public boolean isIsMainValid() {
		return true;
	}
	@Override
	public String getArtist() {
		return null;
	}
	@Override
	public Artist getArtist(int columnIndex) {
		return null;
	}
	@Override
	public Writer getWriter(int columnIndex) {
		return null;
	}
	@Override
	public WriterRaw getWriterRaw(int columnIndex) {
		return null;
	}
	@Override
	public Code getCode(int columnIndex, String headerValue) {
		return null;
	}
	/**
	 * Returned as stored, quotes included, unlike the quote stripping in the HMP2 row.
	 */
	@Override
	public String getFilePathOrName() {
		return row[Constants.FileName];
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

	@Override
	public String getTrackTitle() {
		return parseString(row[Constants.Title]);
	}

	@Override
	public String getTrackNumber() {
		return row[Constants.TrackNumber];
	}

	/**
	 * Same rules as the HMP2 version. A dotted value keeps its parsed main number and right-pads
	 * the sub-number to width 2; without a dot, the value is left-padded to width 3. Shapes other
	 * than two dot parts give "".
	 */
	@Override
	public String getTrackNumberFormatted() {
		
		if ((row[Constants.TrackNumber].indexOf(".")) >= 0) {
			String[] nums = row[Constants.TrackNumber].trim().split("\\.");
			
			if (nums.length == 2) {
				StringBuilder formattedTrackNumber = new StringBuilder();
				formattedTrackNumber.append(Integer.parseInt(nums[0])).append(".").append(padRight(nums[1],2,'0'));
				return formattedTrackNumber.toString();
			}
			else
				return "";
		} else 
			return padLeft(row[Constants.TrackNumber].trim(),3,'0');
	}

	@Override
	public String getTrackDescription() {
		// The Comment column serves as the track description and is returned without parseString.
		return row[Constants.Comment];
	}

	@Override
	public String getTempo() {
		return "";
	}

	@Override
	public String getBPM() {
		return "";
	}

	@Override
	public int getBitRate() {
		// An empty or non-numeric cell throws here instead of defaulting.
		return Integer.parseInt(row[Constants.BitRate]);
	}

	@Override
	public int getFrequency() {
		return 0;
	}

	@Override
	public String getCDDescription() {
		return "";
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

	@Override
	public int getDuration() {
		// The cell must already hold whole seconds; text such as "3:30" throws
		// NumberFormatException.
		return Integer.parseInt(row[Constants.Duration]);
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

	/**
	 * Person and publisher blocks do not exist in this layout, so these getters return null.
	 */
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
	public PublisherRaw getPublisherRaw(int columnIndex) {
		return null;
	}

	@Override
	public Attribute getAttribute(int columnIndex, String headerValue) {
		
		return null;
	}

	@Override
	public Double getSubPublisherPercentage(int columnIndex) {
		return 0.0;
	}

	@Override
	public String getRegistrationInclude(int columnIndex) {
		return "";
	}

	@Override
	public String getRegistrationCatNo(int columnIndex) {
		return "";
	}

	@Override
	public String getLocalWork(int columnIndex) {
		return "";
	}

	@Override
	public String getISRC(int columnIndex) {
		return "";
	}
	@Override
	public CategoryData getCategory(int indexValue,String headerName){
		return null;
	}

}
