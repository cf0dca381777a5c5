/*
 * Maps one line of an HMP3 ingestion flat file onto the album, track and rights getters of
 * IngestionFlatFileRow, reading cells from the inherited row and headers arrays. The constructor
 * scans the header line once to count the optional track columns and the extra language
 * description columns. Every positional getter then adds those counts to a fixed Constants index,
 * so where a column sits depends on what comes before it. Rights getters take a starting column
 * index from the caller and read a fixed-width block from there, checking the headers to decide
 * whether collection-share columns are present. Validators sit beside the getters, and
 * isReleaseDateValid2 must succeed before getAlbumReleaseDateFormat returns a value.
 */
package HMP.IngestionManager.FlatFileRows;

import HMP.IngestionManager.DateValidator;
import HMP.IngestionManager.HMServiceClasses.Collection;
import HMP.IngestionManager.HMServiceClasses.LanguageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.plexus.util.StringUtils;

/**
 * One instance holds one data row; the three counts below are set only in the constructor and are
 * shared by every positional getter.
 */
public class HMP3FlatFileRow extends IngestionFlatFileRow {

	/**
	 * Number of optional track columns (Mood, Music For, Key) found in the header, from 0 to 3;
	 * getMood, getMusicFor and getTrackKey look for them directly after the Filename column.
	 */
	private int optionalColumns = 0;
	/**
	 * Album Description columns beyond the first, one per extra language; they sit right after
	 * CDDescription, so every column from CDKeywords on is shifted right by this amount.
	 */
	private int albumDesLanCount = 0;
	/**
	 * Track Description columns beyond the first; they follow TrackDescription, so every column
	 * from TrackNo on is shifted by this count plus albumDesLanCount.
	 */
	private int trackDesLanCount = 0;
	/**
	 * Date pattern reported by DateValidator on a successful isReleaseDateValid2 call; null until
	 * then.
	 */
	private String albumReleaseDateFormat;
	
	
	
	
    /**
     * Passes both lines to the superclass, then derives the column shifts from the header line
     * alone, so a row's layout is fixed by its header; matching ignores case because both the
     * header and the search text are lower-cased.
     */
    public HMP3FlatFileRow(String line, String headerLine) {
        super(line, headerLine);
		// Substring test, so a header containing this text counts once, however many times it
		// appears.
		if(headerLine.toLowerCase().indexOf("TRACK: Mood".toLowerCase()) >= 0) optionalColumns++;
		if(headerLine.toLowerCase().indexOf("TRACK: Music For".toLowerCase()) >= 0) optionalColumns++;
		// Unlike the two checks above, this is a regex that needs at least one whitespace
		// character after 'key', so the Key header only counts when whitespace follows it in the
		// header line.
		Pattern p = Pattern.compile("TRACK: Key\\s+".toLowerCase());
		Matcher m  = p.matcher(headerLine.toLowerCase());
		if(m.find())
			optionalColumns++;
		
		// every additional description column is a further language
		albumDesLanCount = StringUtils.countMatches(headerLine.toLowerCase(), "Album: Description".toLowerCase());
		// The first match is the base CDDescription column, not an extra language, so one is
		// subtracted; the floor keeps the count at 0 when there is no description column. Example:
		// three matches give 2 extra languages.
		albumDesLanCount = albumDesLanCount-1<0?0:albumDesLanCount-1;
		// Counted the same way as the album descriptions; countMatches counts every
		// non-overlapping occurrence of the phrase anywhere in the header line.
		trackDesLanCount = StringUtils.countMatches(headerLine.toLowerCase(), "Track: Description".toLowerCase());
		trackDesLanCount = trackDesLanCount-1<0?0:trackDesLanCount-1;
	
    	
    }
    
  
    /**
     * Zero-based column positions for a header with no optional or extra language columns; getters
     * add albumDesLanCount after CDDescription, and both counts after TrackDescription, to get the
     * real index.
     */
    public class Constants {

        public final static int Library = 0;
        public final static int CatNo = 1;
        public final static int CDUniqueCode = 2;
        public final static int CDTitle = 3;
        public final static int CDDisplayTitle = 4;
        public final static int CDDescription = 5;
        public final static int CDKeywords = 6;
        public final static int CDTags = 7;
        public final static int CDStyles = 8;
        public final static int CDReleaseDate = 9;
        public final static int CDArtworkFilename = 10;
        public final static int TrackTitle = 11;
        public final static int TrackDisplayTitle = 12;
        public final static int TrackAlternateTitle = 13;
        public final static int TrackDescription = 14;
        public final static int TrackNo = 15;
        public final static int IsMain = 16;
        public final static int MainTrackNo = 17;
        public final static int Version = 18;
        public final static int Length = 19;
        public final static int BPM = 20;
        public final static int Tempo = 21;
        public final static int Genre = 22;
        public final static int Mixout = 23;
        public final static int Instrumentation = 24;
        public final static int Keywords = 25;
        public final static int Lyrics = 26;
        public final static int UniqueCode = 27;
        public final static int Facets = 28;
        public final static int Composer = 29;
        public final static int Publisher = 30;
        public final static int Artist = 31;
        public final static int Filename = 32;
        public final static int Artist1FirstName = 33;
        public final static int Artist1MiddleName = 34;
        public final static int Artist1LastName = 35;
        public final static int Artist1Society = 37;
        public final static int Artist1IPI = 39;
        public final static int Writer1FirstName = 40;
        public final static int Writer1MiddleName = 41;
        public final static int Writer1LastName = 42;
        public final static int Writer1Capacity = 43;
        public final static int Writer1Society = 44;
        public final static int Writer1IPI = 46;
        public final static int Writer1Territory = 46;
        public final static int Writer1OwnerPerformanceShare = 47;
        public final static int Writer1OwnerMechanicalShare = 48;
        public final static int Writer1CollectionPercentageShare = 49;
        public final static int Writer1CollectionMechanicalShare = 50;
        public final static int Writer1OriginalPublisher = 51;
        public final static int Publisher1Name = 52;
        public final static int Publisher1Capacity = 53;
        public final static int Publisher1Society = 54;
        public final static int Publisher1IPI = 55;
        public final static int Publisher1Territory = 56;
        public final static int Publisher1OwnerPercentageShare = 57;
        public final static int Publisher1OwnerMechanicalShare = 58;
        public final static int Publisher1CollectionPercentageShare = 59;
        public final static int Publisher1CollectionMechanicalShare = 60;
        public final static int Publisher1OriginalPublisher = 61;
     // for non HMP columns
        public final static int UnlimitedCategories = 62;
        public final static int UnlimitedAttributes = 63;
        public final static int UnlimitedCodes = 64;

        /**
         * Number of fixed base columns, Library (0) through Filename (32), which getFieldCount
         * extends with the header-dependent counts.
         */
        public final static int FieldCount = 33;
    }

    /**
     * Column count before any caller-indexed blocks; e.g. a header with Mood, three Album
     * Description and two Track Description columns gives 33 + 1 + 2 + 1 = 37. The block getters
     * read only when the row is longer than this.
     */
    public int getFieldCount()
    {
        
        return Constants.FieldCount+optionalColumns+albumDesLanCount+trackDesLanCount;
    }

    @Override
    public String getLibrary()
    {
        // Columns up to CDDescription come before every variable column, so these indices are used
        // unshifted.
        return parseString(row[Constants.Library]);
    }

    @Override
    public String getCatNo()
    {
        return parseString(row[Constants.CatNo]);
    }

    @Override
    public String getCDUniqueCode()
    {
        return parseString(row[Constants.CDUniqueCode]);
    }

    @Override
    public String getCDTitle()
    {
        return parseString(row[Constants.CDTitle]);
    }

    @Override
    public String getCDDisplayTitle()
    {
        return parseString(row[Constants.CDDisplayTitle]);
    }
    
    @Override
    public String getCDDescription()
    {
        return parseString(row[Constants.CDDescription]);
    }
    /**
     * Builds one LanguageItem per extra Album Description column, taking the language code from
     * that column's header and the value from the matching cell; returns null rather than an empty
     * list when only the base description exists.
     */
    public Collection.LanguageItemList getMultiLanCDDescription(){
    	if (albumDesLanCount>0){
    		List<LanguageItem> lanItems = new ArrayList<>();
    		for (int i = 1; i <= albumDesLanCount; i++) {
    			LanguageItem lanItem = new LanguageItem();
    			// Extra columns sit at CDDescription+1 through CDDescription+albumDesLanCount,
    			// e.g. indices 6 and 7 when albumDesLanCount is 2.
    			String h = headers[Constants.CDDescription+i];
    			// The language code is the trimmed third colon-separated part of the header; a
    			// header with fewer than two colons makes index 2 out of range and throws
    			// ArrayIndexOutOfBoundsException.
    			String iso639 = h.split(":")[2].trim();
    			lanItem.setIso639(iso639);
    			lanItem.setValue(parseString(row[Constants.CDDescription+i]));
    			lanItems.add(lanItem);
    			
			}
    		Collection.LanguageItemList lanItemList= new Collection.LanguageItemList();
    		lanItemList.setLanguageItems(lanItems);
    		return lanItemList;
    	}
    	
    	return null;
    }
    @Override
    public String getCDKeywords()
    {
        // Shifted past the extra album description columns, e.g. index 7 instead of 6 when
        // albumDesLanCount is 1; trimmed so that isCDKeywordsValid measures the value without
        // surrounding spaces.
        return parseString(row[Constants.CDKeywords+albumDesLanCount]).trim();
    }
    @Override
    public boolean isCDKeywordsValid()
    {
        // Allows at most 4000 characters of trimmed keywords; an empty value passes.
        return getCDKeywords().length() <= 4000;
    }
    @Override
    public String getCDTags()
    {
        return parseString(row[Constants.CDTags+albumDesLanCount]);
    }

    @Override
    public String getCDStyles()
    {
        return parseString(row[Constants.CDStyles+albumDesLanCount]);
    }

    @Override
    public String getCDReleaseDate()
    {
        // Returned raw, without parseString or trimming, so the validators see the cell exactly as
        // it was read.
        return row[Constants.CDReleaseDate+albumDesLanCount];
    }
    /**
     * Rejects a missing or empty date and otherwise defers to DateValidator.validate; unlike
     * isReleaseDateValid2 it records no pattern.
     */
    @Override
    public boolean isReleaseDateValid(){
    	DateValidator dv = new DateValidator();
    	if (getCDReleaseDate() !=null && !getCDReleaseDate().isEmpty()) {
    		if(dv.validate(getCDReleaseDate())){
    			return true;
    		}else{
    			return false;
    		}
    			
    	}else{
    		return false;
    	}
    }
    /**
     * Only meaningful after isReleaseDateValid2 has returned true for this row; before that it
     * returns null, and a failed call leaves any earlier value in place.
     */
    public String getAlbumReleaseDateFormat(){
    	return albumReleaseDateFormat;
    }
    /**
     * Same null and empty rule as isReleaseDateValid but uses validate_V2; on success it reads the
     * matched pattern from the same validator instance, so that read must follow the validate_V2
     * call on that object.
     */
    @Override
    public boolean isReleaseDateValid2(){
    	DateValidator dv = new DateValidator();
    	if (getCDReleaseDate() !=null && !getCDReleaseDate().isEmpty()) {
    		if(dv.validate_V2(getCDReleaseDate())){
    			albumReleaseDateFormat = dv.getAlbumReleaseDatePattern();
    			return true;
    		}else{
    			return false;
    		}
    			
    	}else{
    		return false;
    	}
    }
    
    @Override
    public String getCDArtworkFilename()
    {
        // Trimmed but not passed through parseString, unlike most text getters.
        return row[Constants.CDArtworkFilename+albumDesLanCount].trim();
    }

    @Override
    public String getTrackTitle()
    {
        // Track columns before TrackDescription come before the track extras, so they shift only
        // by albumDesLanCount.
        return parseString(row[Constants.TrackTitle+albumDesLanCount]);
    }

    @Override
    public String getTrackDisplayTitle()
    {
        return parseString(row[Constants.TrackDisplayTitle+albumDesLanCount]);
    }

    @Override
    public String getTrackAlternateTitle()
    {
        return parseString(row[Constants.TrackAlternateTitle+albumDesLanCount]);
    }

    @Override
    public String getTrackDescription()
    {
        return parseString(row[Constants.TrackDescription+albumDesLanCount]);
    }
    
    /**
     * Same construction as getMultiLanCDDescription, applied to the extra Track Description
     * columns; returns null when there are none.
     */
    public Collection.LanguageItemList getMultiLanTrackDescription(){
    	if (trackDesLanCount>0){
    		List<LanguageItem> lanItems = new ArrayList<>();
    		for (int i = 1; i <= trackDesLanCount; i++) {
    			LanguageItem lanItem = new LanguageItem();
    			// Extra track columns follow TrackDescription, which is itself shifted by the
    			// album extras; e.g. with one album extra and two track extras the loop reads
    			// indices 16 and 17.
    			String h = headers[Constants.TrackDescription+albumDesLanCount+i];
    			String iso639 = h.split(":")[2].trim();
    			lanItem.setIso639(iso639);
    			lanItem.setValue(parseString(row[Constants.TrackDescription+albumDesLanCount+i]));
    			lanItems.add(lanItem);
    			
			}
    		Collection.LanguageItemList lanItemList= new Collection.LanguageItemList();
    		lanItemList.setLanguageItems(lanItems);
    		return lanItemList;
    	}
    	
    	return null;
        
    }

    @Override
    public String getTrackNumber()
    {
        // From here on every column is shifted by both extra-language counts; this cell is
        // returned raw, not trimmed.
        return row[Constants.TrackNo+albumDesLanCount+trackDesLanCount];
    }
    /**
     * Pads the whole part with padLeft (width 3, '0') and, for a dotted number, the fraction with
     * padRight (width 2, '0'); any dot in the raw value selects the dotted path.
     */
    @Override
    public String getTrackNumberFormatted()
    {
    	if (getTrackNumber().indexOf(".") >=0) {
    		// split drops trailing empty strings, so '7.' yields one part and '1.2.3' yields
    		// three, and both produce an empty result below; '.5' yields two parts with an empty
    		// whole part.
    		String[] nums = getTrackNumber().trim().split("\\.");
    		if (nums.length == 2) {
    			StringBuilder formattedTrackNumber = new StringBuilder();
				formattedTrackNumber.append(padLeft(nums[0].trim(), 3, '0')).append(".").append(padRight(nums[1].trim(), 2, '0')); 
				return formattedTrackNumber.toString();
    		} else {
    			return "";
    		}
    	} else {
    		// No dot, so the trimmed value is padded as a whole number.
    		return padLeft(getTrackNumber().trim(), 3, '0');
		}
        
    }

    /**
     * Hands the trimmed, lower-cased IsMain cell to the superclass helper with true as its second
     * argument; isIsMainValid applies the matching validity helper to the same normalised cell.
     */
    @Override
    public boolean getIsMain()
    {
        String isMain = row[Constants.IsMain+albumDesLanCount+trackDesLanCount].trim().toLowerCase();
        return getBooleanAttributeValue(isMain, true);
        
    }

    @Override
    public boolean isIsMainValid()
    {
        String isMain = row[Constants.IsMain+albumDesLanCount+trackDesLanCount].trim().toLowerCase();
        return isValidBooleanAttribute(isMain, true);
    }
    @Override
    public String getMainTrackNumber()
    {
        return row[Constants.MainTrackNo+albumDesLanCount+trackDesLanCount];
    }
    /**
     * Pads the trimmed main track number without the dot handling of getTrackNumberFormatted, so a
     * dotted value is padded as a whole.
     */
    @Override
    public String getMainTrackNumberFormatted()
    {
        return padLeft(row[Constants.MainTrackNo+albumDesLanCount+trackDesLanCount].trim(), 3, '0');
    }
    @Override
    public String getVersion()
    {
        return parseString(row[Constants.Version+albumDesLanCount+trackDesLanCount]);
    }

    /**
     * Converts the Length cell to whole seconds, accepting h:m:s or m:s with either ':' or '.' as
     * separator, or a bare number of seconds.
     */
    @Override
    public int getDuration()
    {
        int duration = 0;
        String rawDuration = row[Constants.Length+albumDesLanCount+trackDesLanCount].trim();
		// A colon wins over a dot; a value with neither, or whose split yields one part, gives an
		// empty array and goes to the plain-number branch. Because split drops trailing empties,
		// '3:' yields one part and ends as 0.
		String[] durations = rawDuration.split(":").length > 1 ? rawDuration.split(":")
				: rawDuration.split("\\.").length > 1 ? rawDuration.split("\\.") : new String[0];

		// Only two or three parts reach here, since one part never passes the test above; four or
		// more parts go to the plain-number branch, which cannot parse them and returns 0.
		if (durations.length > 0 && durations.length < 4) {

			int hours = durations.length == 3 ? Integer.parseInt(durations[0])
					: 0;

			// In m:s form an empty minutes part counts as 0, so ':45' becomes 45 seconds.
			int minutes = (durations.length == 3) ? Integer.parseInt(durations[1])
					: durations.length == 2 ? Integer
							.parseInt(durations[0].length() > 0 ? durations[0]
									: "0") : 0;

			// A one-digit seconds part is read as tens, so '3:5' is 3 minutes 50 seconds, which
			// fits the single-digit forms isDurationValid accepts.
			int seconds = durations.length == 3 ? Integer
					.parseInt(durations[2].length() == 1 ? durations[2] + "0"
							: durations[2])
					: durations.length == 2 ? Integer
							.parseInt(durations[1].length() == 1 ? durations[1]
									+ "0" : durations[1]) : 0;

			int secondsHour = hours * 60 * 60;

			int secondsMinutes = minutes * 60;

			// Example: '1:02:03' gives 3600 + 120 + 3 = 3723, and '4.30' gives 240 + 30 = 270. A
			// non-numeric part in this branch throws NumberFormatException to the caller, because
			// only the fallback below catches it.
			duration = secondsHour + secondsMinutes + seconds;

		} else {
			// Bare seconds such as '215'; empty or non-numeric input yields 0.
			try {
				duration = Integer.parseInt(rawDuration);
			} catch (NumberFormatException e) {
				duration = 0;
			}
		}

		return duration;
    }
    
    /**
     * An empty cell counts as valid; otherwise the trimmed value must match one of the regex
     * alternatives.
     */
    @Override
    public boolean isDurationValid() {
    	String duration = row[Constants.Length+albumDesLanCount+trackDesLanCount].trim();
    	if (duration != null && !duration.isEmpty()) {
    		// Accepted forms: two-digit hours with dot or colon separators (01.02.03, 01:02:03),
    		// any-digit minutes with two-digit seconds (125:30, 4.30), bare digits (215), and
    		// any-digit minutes with one seconds digit from 0 to 5 (3:5, 3.5). Seconds must start
    		// with 0 to 5, so 3:75 fails.
    		String regExp = "(^\\d\\d\\.[0-5]\\d\\.[0-5]\\d$)|(^\\d*\\.[0-5]\\d$)|(^\\d\\d\\:[0-5]\\d\\:[0-5]\\d$)|(^\\d*\\:[0-5]\\d$)|(^\\d+$)|(^\\d*\\:[0-5]$)|(^\\d*\\.[0-5]$)";
    		return duration.matches(regExp);
    	} else {
    		return true;
    	}
    }
    

    /**
     * A blank cell becomes the string '0'; any other value is returned trimmed, without checking
     * that it is numeric.
     */
    @Override
    public String getBPM()
    {
        return row[Constants.BPM+albumDesLanCount+trackDesLanCount].trim().equalsIgnoreCase("") ? "0" : row[Constants.BPM+albumDesLanCount+trackDesLanCount].trim();
    }

    @Override
    public String getTempo()
    {
        return parseString(row[Constants.Tempo+albumDesLanCount+trackDesLanCount]);
    }

    @Override
    public String getGenre()
    {
        return parseString(row[Constants.Genre+albumDesLanCount+trackDesLanCount]);
    }

    @Override
    public String getMixout()
    {
        return parseString(row[Constants.Mixout+albumDesLanCount+trackDesLanCount]);
    }

    @Override
    public String getInstrumentation()
    {
        return parseString(row[Constants.Instrumentation+albumDesLanCount+trackDesLanCount]);
    }

    @Override
    public String getKeywords()
    {
        return parseString(row[Constants.Keywords+albumDesLanCount+trackDesLanCount]).trim();
    }

    /**
     * Same 4000-character limit as isCDKeywordsValid, applied to the trimmed track keywords.
     */
    @Override
    public boolean isKeywordsValid()
    {
        return getKeywords().length() <= 4000;
    }
    @Override
    public String getLyrics()
    {
        return parseString(row[Constants.Lyrics+albumDesLanCount+trackDesLanCount]);
    }

    @Override
    public String getUniqueCode()
    {
        return row[Constants.UniqueCode+albumDesLanCount+trackDesLanCount].trim();
    }

    @Override
    public String getFacets()
    {
        // Semicolon-separated facets are turned into comma-separated ones, e.g. 'a;b' becomes
        // 'a,b'.
        return parseString(row[Constants.Facets+albumDesLanCount+trackDesLanCount]).replace(";", ",");
    }

    @Override
    public String getComposer()
    {
        return parseString(row[Constants.Composer+albumDesLanCount+trackDesLanCount]);
    }

    @Override
    public String getPublisher()
    {
        return parseString(row[Constants.Publisher+albumDesLanCount+trackDesLanCount]);
    }

    @Override
    public String getArtist()
    {
        return row[Constants.Artist+albumDesLanCount+trackDesLanCount].trim();
    }

    /**
     * Returns the trimmed path with one pair of surrounding double quotes removed.
     */
    @Override
    public String getFilePathOrName()
    {
        String path = row[Constants.Filename+albumDesLanCount+trackDesLanCount].trim();
        // Requiring a length above 1 leaves a lone quote character unchanged; a value of exactly
        // two quotes becomes the empty string.
        if (path.length() > 1 && path.startsWith("\"") && path.endsWith("\""))
        {
            path = path.substring(1, path.length() - 1);
        }
        return path;
    }
    /**
     * Looks for a column whose header equals 'TRACK: Mood', ignoring case, but only among the
     * optionalColumns positions right after Filename; returns the empty string when there are no
     * optional columns or none match.
     */
    @Override
    public String getMood(){
    	if ( optionalColumns>0) {
    		// Scans downward from Filename+optionalColumns to Filename+1, both shifted; e.g. with
    		// two optional columns and no extra languages it checks indices 34 and then 33.
    		for (int i = Constants.Filename+optionalColumns+albumDesLanCount+trackDesLanCount; i>Constants.Filename+albumDesLanCount+trackDesLanCount;i--) {
    			if (headers[i].equalsIgnoreCase("TRACK: Mood"))
    				return parseString(row[i]);
    		}
    	}
    	return "";
    }
    /**
     * Same search as getMood, for the 'TRACK: Music For' header.
     */
    @Override
    public String getMusicFor(){
    	if ( optionalColumns>0) {
    		for (int i = Constants.Filename+optionalColumns+albumDesLanCount+trackDesLanCount; i>Constants.Filename+albumDesLanCount+trackDesLanCount;i--) {
    			if (headers[i].equalsIgnoreCase("TRACK: Music For"))
    				return parseString(row[i]);
    		}
    	}
    	return "";
    }
    /**
     * Same search as getMood, for a header equal to 'TRACK: Key' ignoring case.
     */
    @Override
    public String getTrackKey(){
    	if ( optionalColumns>0) {
    		for (int i = Constants.Filename+optionalColumns+albumDesLanCount+trackDesLanCount; i>Constants.Filename+albumDesLanCount+trackDesLanCount;i--) {
    			if (headers[i].equalsIgnoreCase("TRACK: Key"))
    				return parseString(row[i]);
    		}
    	}
    	return "";
    }

    /**
     * Reads five consecutive cells from columnIndex as first name, middle name, last name, society
     * and IPI; returns null when the row has no columns beyond getFieldCount.
     */
    @Override
    public IngestionFlatFileRow.Artist getArtist(int columnIndex) throws Exception
    {
        if (row.length > this.getFieldCount())
        {
            String artistCount = "";
            try{
                IngestionFlatFileRow.Artist artist = new IngestionFlatFileRow.Artist();

                //	if there is some ARTIST N must be placed as header
                String[] firstCol = headers[columnIndex].trim().split(":");

                //	this gets the number of the artist 
                if(firstCol.length == 3)
                {
                    // A three-part header such as 'ARTIST: 2: ...' yields '2' for the error
                    // message; any other shape leaves it empty.
                    artistCount = firstCol[1].trim();
                }

                artist.firstName = row[columnIndex].trim();
                artist.middleName = row[columnIndex + 1].trim();
                artist.lastName = row[columnIndex + 2].trim();
                artist.society = row[columnIndex + 3].trim();
                artist.IPI = row[columnIndex + 4].trim();

                return artist;
            }catch(Exception e){
                // Any failure, such as the block running past the end of row or headers, is
                // rethrown as a plain Exception naming the artist number, without the original
                // exception attached.
                throw new Exception(String.format("ARTIST %1$s is invalid.", artistCount));
            }
        }

        return null;
    }
    /**
     * Reads a writer block from columnIndex: nine fixed cells (names, capacity, society, IPI,
     * territory, owner performance and mechanical shares), then either two collection shares and
     * the original publisher (12 cells) or the original publisher alone (10 cells). Returns null
     * when the row has nothing beyond getFieldCount; any failure becomes an Exception naming the
     * writer number.
     */
    @Override
    public IngestionFlatFileRow.Writer getWriter(int columnIndex) throws Exception
    {
        if (row.length > this.getFieldCount())
        {
            IngestionFlatFileRow.Writer writer = new IngestionFlatFileRow.Writer();
            String writerCount = "";
            try{

                //	if there is some WRITER N must be placed as header
                String[] firstCol = headers[columnIndex].trim().split(":");

                //	this gets the number of the writer
                if(firstCol.length == 3)
                {
                    writerCount = firstCol[1].trim();
                }

                //	check if document contains Collections records
                boolean hasCollectionRecords = true;
                // The flag stays true only if the headers at offsets 9 and 10 are three-part names
                // carrying this writer's number and the titles Collection Performance Share % and
                // Collection Mechanical Share %; every other outcome clears it.
                if(headers.length > columnIndex)
                {
                    // Also requires a header at offset 11, so collection columns are only
                    // recognised when the original publisher column after them exists.
                    if(headers.length > columnIndex + 11)
                    {
                        String[] collPerfCol = headers[columnIndex + 9].trim().split(":");
                        String[] collMechCol = headers[columnIndex + 10].trim().split(":");

                        //	check if there is a header Collection Performance Share for the current collection record
                        if(collPerfCol.length == 3)
                        {
                            // The number must match this writer's, e.g. '2' for writer 2; a
                            // mismatch selects the 10-cell layout.
                            if(collPerfCol[1].trim().equals(writerCount))
                            {
                                if(collPerfCol[2].trim().compareToIgnoreCase("Collection Performance Share %") != 0)
                                    hasCollectionRecords = false;
                            }
                            else
                                hasCollectionRecords = false;
                        }
                        else
                            hasCollectionRecords = false;

                        //	check if there is a header Collection Mechanical Share for the current collection record
                        if(collMechCol.length == 3 && hasCollectionRecords)
                        {
                            if(collMechCol[1].trim().equals(writerCount))
                            {
                                if(collMechCol[2].trim().compareToIgnoreCase("Collection Mechanical Share %") != 0)
                                    hasCollectionRecords = false;
                            }
                            else
                                hasCollectionRecords = false;
                        }
                        else
                            hasCollectionRecords = false;
                    }
                    else
                        hasCollectionRecords = false;
                }

                writer.firstName = row[columnIndex].trim();
                writer.middleName = row[columnIndex + 1].trim();
                writer.lastName = row[columnIndex + 2].trim();
                writer.capacity = row[columnIndex + 3].trim();
                writer.society = row[columnIndex + 4].trim();
                writer.IPI = row[columnIndex + 5].trim();
                writer.territory = row[columnIndex + 6].trim();

                // A missing or unparsable share cell becomes 0 instead of failing the whole
                // writer; the same holds for all four share values.
                try{
                    writer.ownerPerformanceShare= Double.parseDouble(row[columnIndex + 7].trim());
                }catch(Exception e){
                    writer.ownerPerformanceShare = 0d;
                }

                try{
                    writer.ownerMechanicalShare = Double.parseDouble(row[columnIndex + 8].trim());
                }catch(Exception e){
                    writer.ownerMechanicalShare = 0d;
                }

                if(hasCollectionRecords)
                {
                    try{
                        writer.collectionPerformanceShare = Double.parseDouble(row[columnIndex + 9].trim());
                    }catch(Exception e){
                        writer.collectionPerformanceShare = 0d;
                    }

                    try{
                        writer.collectionMechanicalShare = Double.parseDouble(row[columnIndex + 10].trim());
                    }catch(Exception e){
                        writer.collectionMechanicalShare = 0d;
                    }

                    writer.originalPublisher = row[columnIndex + 11].trim();
                }
                else
                {
                    writer.collectionPerformanceShare = 0d;
                    writer.collectionMechanicalShare = 0d;
                    // Without collection columns the original publisher sits right after the owner
                    // shares, at offset 9, and both collection shares are 0.
                    writer.originalPublisher = row[columnIndex + 9].trim();
                }

                return writer;
            }catch(Exception e){
                throw new Exception(String.format("WRITER %1$s is invalid.", writerCount));
            }
        }
        return null;
    }
    /**
     * String-valued twin of getWriter, with the same layout detection and offsets; cells stay as
     * trimmed text, collection shares default to '0.0', and exceptions are neither caught nor
     * rewrapped.
     */
    @Override
    public IngestionFlatFileRow.WriterRaw getWriterRaw(int columnIndex)
    {
        if (row.length > this.getFieldCount())
        {
            IngestionFlatFileRow.WriterRaw writer = new IngestionFlatFileRow.WriterRaw();

            //	check if document contains Collections records
            boolean hasCollectionRecords = true;
            // Here the writer-number header is read inside this guard, so when headers is no
            // longer than columnIndex the flag stays true and the 12-cell layout is used.
            if(headers.length > columnIndex)
            {
                String[] firstCol = headers[columnIndex].trim().split(":");
                String writerCount = "";

                //	this gets the number of the writer
                if(firstCol.length == 3)
                {
                    writerCount = firstCol[1].trim();
                }

                if(headers.length > columnIndex + 11)
                {
                    String[] collPerfCol = headers[columnIndex + 9].trim().split(":");
                    String[] collMechCol = headers[columnIndex + 10].trim().split(":");

                    //	check if there is a header Collection Performance Share for the current collection record
                    if(collPerfCol.length == 3)
                    {
                        if(collPerfCol[1].trim().equals(writerCount))
                        {
                            if(collPerfCol[2].trim().compareToIgnoreCase("Collection Performance Share %") != 0)
                                hasCollectionRecords = false;
                        }
                        else
                            hasCollectionRecords = false;
                    }
                    else
                        hasCollectionRecords = false;

                    //	check if there is a header Collection Mechanical Share for the current collection record
                    if(collMechCol.length == 3 && hasCollectionRecords)
                    {
                        if(collMechCol[1].trim().equals(writerCount))
                        {
                            if(collMechCol[2].trim().compareToIgnoreCase("Collection Mechanical Share %") != 0)
                                hasCollectionRecords = false;
                        }
                        else
                            hasCollectionRecords = false;
                    }
                    else
                        hasCollectionRecords = false;
                }
                else
                    hasCollectionRecords = false;
            }

            writer.firstName = row[columnIndex].trim();
            writer.middleName = row[columnIndex + 1].trim();
            writer.lastName = row[columnIndex + 2].trim();
            writer.capacity = row[columnIndex + 3].trim();
            writer.society = row[columnIndex + 4].trim();
            writer.IPI = row[columnIndex + 5].trim();
            writer.territory = row[columnIndex + 6].trim();
            writer.ownerPerformanceShare = row[columnIndex + 7].trim();
            writer.ownerMechanicalShare = row[columnIndex + 8].trim();

            if(hasCollectionRecords)
            {
                writer.collectionPerformanceShare = row[columnIndex + 9].trim();
                writer.collectionMechanicalShare = row[columnIndex + 10].trim();
                writer.originalPublisher = row[columnIndex + 11].trim();
            }
            else
            {
                // The defaults are the text '0.0', matching the 0d that getWriter uses.
                writer.collectionPerformanceShare = "0.0";
                writer.collectionMechanicalShare = "0.0";
                writer.originalPublisher = row[columnIndex + 9].trim();
            }

            return writer;
        }
        return null;
    }

    /**
     * This layout has no composer block, so this always returns null.
     */
    @Override
    public IngestionFlatFileRow.Composser getComposer(int columnIndex, boolean isLastNameFirst)
    {
        return null;
    }
    /**
     * This layout has no arranger block, so this always returns null.
     */
    @Override
    public IngestionFlatFileRow.Arranger getArranger(int columnIndex, boolean isLastNameFirst)
    {
        return null;
    }

    /**
     * Reads a publisher block from columnIndex: name, capacity, society, IPI, territory, then
     * owner performance and mechanical shares. After those come either collection shares at
     * offsets 7 and 8 with the original publisher at 9, or, without collection columns, the
     * original publisher at 7 only when that header names it. Returns null when the row has
     * nothing beyond getFieldCount; failures become an Exception naming the publisher number.
     */
    @Override
    public IngestionFlatFileRow.Publisher getPublisher(int columnIndex) throws Exception
    {
        if (row.length > this.getFieldCount())
        {
            IngestionFlatFileRow.Publisher publisher = new IngestionFlatFileRow.Publisher();
            String publisherCount = "";

            //	check if document contains Collections records
            boolean hasCollectionRecords = true;

            try{

                if(headers.length > columnIndex)
                {
                    //	if there is some PUBLISHER N must be placed as header
                    String[] firstCol = headers[columnIndex].trim().split(":");

                    //	this gets the number of the publisher 
                    if(firstCol.length == 3)
                    {
                        publisherCount = firstCol[1].trim();
                    }


                    //	check if document contains Collections records
                    if(headers.length > columnIndex + 9)
                    {
                        // Collection headers are checked at offsets 7 and 8, two earlier than for
                        // writers, because a publisher block has a single name cell where a writer
                        // has three.
                        String[] collPerfCol = headers[columnIndex + 7].trim().split(":");
                        String[] collMechCol = headers[columnIndex + 8].trim().split(":");

                        //	check if there is a header Collection Performance Share for the current collection record
                        if(collPerfCol.length == 3)
                        {
                            if(collPerfCol[1].trim().equals(publisherCount))
                            {
                                if(collPerfCol[2].trim().compareToIgnoreCase("Collection Performance Share %") != 0)
                                    hasCollectionRecords = false;
                            }
                            else
                                hasCollectionRecords = false;
                        }
                        else
                            hasCollectionRecords = false;

                        //	check if there is a header Collection Mechanical Share for the current collection record
                        if(collMechCol.length == 3 && hasCollectionRecords)
                        {
                            if(collMechCol[1].trim().equals(publisherCount))
                            {
                                if(collMechCol[2].trim().compareToIgnoreCase("Collection Mechanical Share %") != 0)
                                    hasCollectionRecords = false;
                            }
                            else
                                hasCollectionRecords = false;
                        }
                        else
                            hasCollectionRecords = false;
                    }
                    else
                        hasCollectionRecords = false;
                }

                publisher.name = row[columnIndex].trim();
                publisher.capacity = row[columnIndex + 1].trim();
                publisher.society = row[columnIndex + 2].trim();
                publisher.IPI = row[columnIndex + 3].trim();
                publisher.territory = row[columnIndex + 4].trim();

                try{
                    publisher.ownerPerformanceShare = Double.parseDouble(row[columnIndex + 5].trim());
                }catch(Exception e){
                    publisher.ownerPerformanceShare = 0d;
                }

                try{
                    publisher.ownerMechanicalShare = Double.parseDouble(row[columnIndex + 6].trim());
                }catch(Exception e){
                    publisher.ownerMechanicalShare = 0d;
                }

                if(hasCollectionRecords)
                {
                    try{
                        publisher.collectionPerformanceShare = Double.parseDouble(row[columnIndex + 7].trim());
                    }catch(Exception e){
                        publisher.collectionPerformanceShare = 0d;
                    }

                    try{
                        publisher.collectionMechanicalShare = Double.parseDouble(row[columnIndex + 8].trim());
                    }catch(Exception e){
                        publisher.collectionMechanicalShare = 0d;
                    }
                    try {
                    	// Kept untrimmed, unlike the other cells; a missing cell gives the empty
                    	// string.
                    	publisher.originalPublisher = row[columnIndex + 9];
                    } catch (Exception e) {
                    	publisher.originalPublisher = "";
                    }

                }
                else
                {
                    publisher.collectionPerformanceShare = 0d;
                    publisher.collectionMechanicalShare = 0d;
                    try {
                    	// Without collection columns, offset 7 is taken as the original publisher
                    	// only when its header contains 'original publisher' in any case;
                    	// otherwise, or when the index is out of range, the field is empty.
                    	if (headers[columnIndex + 7].toLowerCase().contains("original publisher")) {
                    		publisher.originalPublisher = row[columnIndex + 7];
                    	} else {
                    		publisher.originalPublisher = "";
                    	}
                    	
                    } catch (Exception e) {
                    	publisher.originalPublisher = "";
                    }
                }

                return publisher;
            }catch(Exception e) {
                throw new Exception(String.format("PUBLISHER %1$s is invalid.", publisherCount));
            }
        }
        return null;
    }
    /**
     * String-valued twin of getPublisher with the same offsets and header checks; shares stay as
     * trimmed text, missing collection shares become '0.0', and only the header-dependent
     * original-publisher lookup catches exceptions.
     */
    @Override
    public IngestionFlatFileRow.PublisherRaw getPublisherRaw(int columnIndex)
    {
        if (row.length > this.getFieldCount())
        {
            IngestionFlatFileRow.PublisherRaw publisher = new IngestionFlatFileRow.PublisherRaw();

            //	check if document contains Collections records
            boolean hasCollectionRecords = true;
            if(headers.length > columnIndex)
            {
                //	if there is some PUBLISHER N must be placed as header
                String[] firstCol = headers[columnIndex].trim().split(":");
                String publisherCount = "";

                //	this gets the number of the publisher
                if(firstCol.length == 3)
                {
                    publisherCount = firstCol[1].trim();
                }


                //	check if document contains Collections records
                if(headers.length > columnIndex + 9)
                {
                    String[] collPerfCol = headers[columnIndex + 7].trim().split(":");
                    String[] collMechCol = headers[columnIndex + 8].trim().split(":");

                    //	check if there is a header Collection Performance Share for the current collection record
                    if(collPerfCol.length == 3)
                    {
                        if(collPerfCol[1].trim().equals(publisherCount))
                        {
                            if(collPerfCol[2].trim().compareToIgnoreCase("Collection Performance Share %") != 0)
                                hasCollectionRecords = false;
                        }
                        else
                            hasCollectionRecords = false;
                    }
                    else
                        hasCollectionRecords = false;

                    //	check if there is a header Collection Mechanical Share for the current collection record
                    if(collMechCol.length == 3 && hasCollectionRecords)
                    {
                        if(collMechCol[1].trim().equals(publisherCount))
                        {
                            if(collMechCol[2].trim().compareToIgnoreCase("Collection Mechanical Share %") != 0)
                                hasCollectionRecords = false;
                        }
                        else
                            hasCollectionRecords = false;
                    }
                    else
                        hasCollectionRecords = false;
                }
                else
                    hasCollectionRecords = false;
            }

            publisher.name = row[columnIndex].trim();
            publisher.capacity = row[columnIndex + 1].trim();
            publisher.society = row[columnIndex + 2].trim();
            publisher.IPI = row[columnIndex + 3].trim();
            publisher.territory = row[columnIndex + 4].trim();
            publisher.ownerPerformanceShare = row[columnIndex + 5].trim();
            publisher.ownerMechanicalShare = row[columnIndex + 6].trim();

            if(hasCollectionRecords)
            {
                publisher.collectionPerformanceShare = row[columnIndex + 7].trim();
                publisher.collectionMechanicalShare = row[columnIndex + 8].trim();
                // Untrimmed as in getPublisher, but here an out-of-range offset is not caught and
                // propagates to the caller.
                publisher.originalPublisher = row[columnIndex + 9];
            }
            else
            {
                publisher.collectionPerformanceShare = "0.0";
                publisher.collectionMechanicalShare = "0.0";
                try {
                	if (headers[columnIndex + 7].toLowerCase().contains("original publisher")) {
                		publisher.originalPublisher = row[columnIndex + 7];
                	} else {
                		publisher.originalPublisher = "";
                	}

                } catch (Exception e) {
                	publisher.originalPublisher = "";
                }

            }

            return publisher;
        }
        return null;
    }

    /**
     * Parses the cell at columnIndex as a Double; a missing or unparsable value gives 0.
     */
    @Override
    public Double getSubPublisherPercentage(int columnIndex)
    {
        try
        {
            return new Double(row[columnIndex]);
        }
        catch (Exception e)
        {
            return 0d;
        }
    }

    /**
     * Raw cell at the caller's index, neither trimmed nor parsed; the next two getters do the
     * same.
     */
    @Override
    public String getRegistrationInclude(int columnIndex)
    {
        return row[columnIndex];
    }

    @Override
    public String getRegistrationCatNo(int columnIndex)
    {
        return row[columnIndex];
    }

    @Override
    public String getLocalWork(int columnIndex)
    {
        return row[columnIndex];
    }

    /**
     * The name is set only for a header with exactly one colon, from the trimmed text after it;
     * otherwise it keeps whatever CategoryData starts with. The value always goes through
     * parseString, and unlike getAttribute there is no row-length check.
     */
    @Override
    public IngestionFlatFileRow.CategoryData getCategory(int columnIndex, String headerName)
    {
        IngestionFlatFileRow.CategoryData category = new IngestionFlatFileRow.CategoryData();
        if (headerName.split(":").length == 2)
        {
            category.Name = headerName.split(":")[1].trim();
        }
        category.Value = parseString(row[columnIndex]);
        return category;
    }

    /**
     * Builds an attribute from a two- or three-part header and names it after the last part; any
     * other header shape, or a row no longer than getFieldCount, gives null.
     */
    @Override
    public IngestionFlatFileRow.Attribute getAttribute(int columnIndex, String headerName)
    {
        if (row.length > this.getFieldCount())
        {
            IngestionFlatFileRow.Attribute attribute = new IngestionFlatFileRow.Attribute();
            String[] attributeName = headerName.split(":");
            if (attributeName.length == 2)
            {
                attribute.ParentType = "";
                attribute.AttributeTypeName = attributeName[1].trim();
                // The value is trimmed and every double quote is removed, including any inside the
                // text, not only surrounding ones.
                attribute.Value = row[columnIndex].trim().replaceAll("\"", "");
                return attribute;
            }
            else if (attributeName.length == 3)
            {
                attribute.ParentType = "";
                attribute.AttributeTypeName = attributeName[2].trim();
                attribute.Value = row[columnIndex].trim().replaceAll("\"", "");
                return attribute;
            }
            return null;
        }
        return null;
    }

    /**
     * Same header parsing and quote removal as getAttribute, without a parent type.
     */
    @Override
    public IngestionFlatFileRow.Code getCode(int columnIndex, String headerName)
    {
        if (row.length > this.getFieldCount())
        {
            IngestionFlatFileRow.Code code = new IngestionFlatFileRow.Code();

            String[] attributeName = headerName.split(":");
            if (attributeName.length == 2)
            {
                code.AttributeTypeName = attributeName[1].trim();
                code.Value = row[columnIndex].trim().replaceAll("\"", "");
                return code;
            }
            else if (attributeName.length == 3)
            {
                code.AttributeTypeName = attributeName[2].trim();
                code.Value = row[columnIndex].trim().replaceAll("\"", "");
                return code;
            }
            return null;
        }
        return null;
    }

    /**
     * Fixed 0, since Constants define no bit-rate column; getFrequency below likewise returns 0.
     */
    @Override
    public int getBitRate()
    {
        return 0;
    }

    @Override
    public int getFrequency()
    {
        return 0;
    }

    /**
     * Always null for this layout, whatever the index.
     */
    @Override
    public String getISRC(int columnIndex)
    {
        return null;
    }

}
