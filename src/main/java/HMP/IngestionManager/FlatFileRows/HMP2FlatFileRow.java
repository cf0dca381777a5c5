/*
 * Reads one HMP2 flat-file row by fixed column positions in the inherited row array and returns
 * the values the ingestion row contract asks for. Plain track and CD fields come from columns 0 to
 * 19. Composer, arranger and publisher details are read as blocks of consecutive columns starting
 * at an index the caller picks, and only when the row holds more than FieldCount columns. Duration
 * text in colon or dot form is turned into seconds and checked against a pattern, and track
 * numbers are padded. Contract members with no column in this layout return null, an empty string
 * or true.
 */
package HMP.IngestionManager.FlatFileRows;

public class HMP2FlatFileRow extends IngestionFlatFileRow {

public HMP2FlatFileRow(String rowLine, String headerLine) {
		super(rowLine,headerLine);
 }

/**
 * Column positions in the row array. Indices 0 to 19 are the plain fields. From 20 on, each
 * composer and each arranger takes five columns (first name, last name, society, IPI, share) and
 * each publisher takes four, which is the block width the person getters read from their start
 * index.
 */
public  class Constants
    {	
     public static final int Library = 0;
     public static final int CatNo = 1;
     public static final int CDTitle = 2;
     public static final int TrackTitle = 3;
     public static final int TrackNo = 4;
     public static final int Mixout= 5;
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
      * Single columns after the five publisher blocks, read through the getters that take a column
      * index, such as getSubPublisherPercentage.
      */
     public static final int SubPublisherPercentageShare = 80; 
     
     public static final int RegistrationInclude = 81; 
     public static final int RegistrationCatNo = 82; 
     
     public static final int LocalWork = 83;
     
     public static final int ISRC = 84;

     public static final int UnlimitedCategories = 85;
     
     /**
      * Equals the count of plain columns 0 to 19; the composer, arranger, publisher and attribute
      * getters return null unless the row has at least 21 columns.
      */
     public static final int FieldCount = 20;
    }

/**
 * Checks and CD-level members with no HMP2 column: the checks always pass and these getters return
 * null.
 */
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

/**
 * Returns an empty string here, where the neighbouring getters return null.
 */
@Override
public String getCDReleaseDate() {
	return "";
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

	@Override
public String getLibrary() {
	return parseString(row[Constants.Library]);
}

@Override
public String getCatNo() {
		// Returned as raw column text, without the parseString step most text columns get.
		return row[Constants.CatNo];
}


@Override
public String getCDTitle() {
	return parseString(row[Constants.CDTitle]);
}

@Override
public String getTrackTitle() {
	return parseString(row[Constants.TrackTitle]);
}

@Override
public String getTrackNumber() {
	return row[Constants.TrackNo];
}


/**
 * Without a dot, the trimmed value is left-padded with '0' to width 3 by padLeft.
 */
@Override
public String getTrackNumberFormatted() {
	
	// A dotted value is a main number and a sub-number: the part before the dot goes through
	// Integer.parseInt, which drops leading zeros, and the part after is right-padded with '0' to
	// width 2, so "03.5" starts with "3.".
	if ((row[Constants.TrackNo].indexOf(".")) >= 0) {
		String[] nums = row[Constants.TrackNo].trim().split("\\.");
		
		// split drops trailing empty parts, so "5." yields one part and "1.2.3" three, and both
		// give "". ".5" yields an empty first part, on which parseInt throws.
		if (nums.length == 2) {
			StringBuilder formattedTrackNumber = new StringBuilder();
			formattedTrackNumber.append(Integer.parseInt(nums[0])).append(".").append(padRight(nums[1],2,'0'));
			return formattedTrackNumber.toString();
		}
		else
			return "";
	} else 
		return padLeft(row[Constants.TrackNo].trim(),3,'0');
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
public int getDuration()
{
	int duration = 0;
	String rawDuration = row[Constants.Length];
	
	// Uses the colon pieces if there is more than one, else the dot pieces, else an empty array.
	// So text with no separator, or only a trailing one that split discards such as "3:", goes to
	// the plain integer parse.
	String[] durations = rawDuration.split(":").length > 1 ? rawDuration.split(":") : rawDuration.split("\\.").length > 1 ? rawDuration.split("\\.") : new String[0];
	
	// The length is never 1 here, since a single piece becomes the empty array. Four or more
	// pieces go to the integer parse, which fails and yields 0.
	if (durations.length > 0 && durations.length < 4 ) {
		
		// Three pieces are hours, minutes and seconds; two are minutes and seconds, with an empty
		// minute part read as 0. A one-digit seconds piece gets a 0 appended, so "3:5" is 180 + 50
		// = 230, while "01:02:03" is 3600 + 120 + 3 = 3723. Non-numeric pieces throw, since only
		// the parse below is caught.
		int hours = durations.length == 3 ? Integer.parseInt(durations[0]) : 0;
		int minutes = durations.length == 3 ? Integer.parseInt(durations[1]) : (durations.length == 2 ? Integer.parseInt(durations[0].length() > 0 ? durations[0] : "0") : 0);
		int seconds = durations.length == 3 ? Integer.parseInt(durations[2].length() == 1 ? durations[2] + "0" : durations[2]) : (durations.length == 2 ? Integer.parseInt(durations[1].length() == 1 ? durations[1] + "0" : durations[1]) : 0);
		int secondsHour = hours * 3600;
		int secondsMinutes = minutes * 60;
		
		duration = secondsHour + secondsMinutes + seconds;
	} else {
		try {
			// The whole text must be whole seconds, e.g. "95" gives 95. Anything else, including
			// an empty string, gives 0.
			duration = Integer.parseInt(rawDuration);
		} catch (NumberFormatException ex){
			duration = 0;
		}
	}	
	return duration;
}

@Override
public boolean isDurationValid()
{
	String duration = row[Constants.Length];
	// Null or empty durations count as valid.
	if(duration != null && !duration.isEmpty()){
		// Accepts hh:mm:ss or hh.mm.ss with exactly two hour digits, m:ss or m.ss, m:s or m.s, or
		// bare digits. A single seconds digit must be 0 to 5, which matches getDuration reading
		// "3:5" as 50 seconds: "3:7" would mean 70 seconds and is rejected. "1:02:03" is rejected
		// here, though getDuration converts it.
		String regExp= "(^\\d\\d\\.[0-5]\\d\\.[0-5]\\d$)|(^\\d*\\.[0-5]\\d$)|(^\\d\\d\\:[0-5]\\d\\:[0-5]\\d$)|(^\\d*\\:[0-5]\\d$)|(^\\d+$)|(^\\d*\\:[0-5]$)|(^\\d*\\.[0-5]$)";
		return duration.matches(regExp);
	}
	return true;
}

@Override
public int getBitRate() {
	return parseInt(row[Constants.Bitrate]);
}

@Override
public int getFrequency() {
	return parseInt(row[Constants.Frequency]);
}

@Override
public String getGenre() {
	return parseString(row[Constants.Genre]);
}

@Override
public String getBPM() {
	return row[Constants.BPM];
}

@Override
public String getTempo() {
	return parseString(row[Constants.Tempo]);
}


@Override
public String getKeywords() {
	return parseString(row[Constants.Keywords]);
}

@Override
public boolean isKeywordsValid() {
	String keyword = parseString(row[Constants.Keywords]);
	// More than 4000 characters fails; exactly 4000 passes.
	if(keyword.length()>4000)
	{
		return false;
	}
	else
	{
		return true;
	}
}

@Override
public String getInstrumentation() {
	return parseString(row[Constants.Instrumentation]);
	
}

@Override
public String getTrackDescription() {
	
	return parseString(row[Constants.TrackDescription]);
}

@Override
public String getComposer() {
	return parseString(row[Constants.Composer]);
}

@Override
public String getCDDescription() {
	return parseString(row[Constants.CDDescription]);	
}

@Override
public String getPublisher() {
	return parseString(row[Constants.Publisher]);
}

@Override
public String getFilePathOrName() {
	String path = row[Constants.Filename];
	// Strips one pair of surrounding double quotes, so a value written as "a.wav" with its quotes
	// becomes a.wav. The length check stops a lone quote from counting as both ends.
	if( path.length() > 1 && path.startsWith("\"") && path.endsWith("\"")) {
		path = path.substring(1, path.length() - 1);
	}
	return  path;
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
	public Composser getComposer(int columnIndex, boolean isLastNameFirst)
	{
		// Reads five consecutive columns from columnIndex, e.g. Composer2FirstName (25) covers 25
		// to 29. The guard only requires more than FieldCount columns, so the caller must pass a
		// start whose five columns exist.
		if(row.length > Constants.FieldCount)
		{
			IngestionFlatFileRow.Composser composer = new IngestionFlatFileRow.Composser();
			
			// The flag only swaps which of the first two columns is taken as the last name.
			if(isLastNameFirst)
			{
				composer.lastName= row[columnIndex];
				composer.firstName= row[columnIndex+1];
				
			}
			else
			{
				composer.firstName= row[columnIndex];
				composer.lastName= row[columnIndex+1];
				
			}
			composer.society = row[columnIndex+2];
			composer.IPI = row[columnIndex+3];
			
			 // A blank or non-numeric share becomes 0.0 and does not fail the row.
			 try
			 {
			   composer.percentageShare = Double.parseDouble(row[columnIndex+4]);
			 }
			  catch (Exception ex)
			 {
			   composer.percentageShare = 0.0;
			 }
			
			return composer;
		}
		else
		{
			return null;
		}
	}

	@Override
	public Arranger getArranger(int columnIndex, boolean isLastNameFirst)
	{
		// Same five-column layout as getComposer, e.g. Arranger1FirstName (45) covers 45 to 49;
		// the last name goes into the lastname field.
		if(row.length > Constants.FieldCount)
		{
			IngestionFlatFileRow.Arranger arranger = new IngestionFlatFileRow.Arranger();
			
			if(isLastNameFirst)
			{
				arranger.lastname= row[columnIndex];
				arranger.firstName= row[columnIndex+1];
				
			}
			else
			{
				arranger.firstName= row[columnIndex];
				arranger.lastname= row[columnIndex+1];
				
			}
			arranger.society = row[columnIndex+2];
			arranger.IPI = row[columnIndex+3];
			
			 try
			 {
				 arranger.percentageShare = Double.parseDouble(row[columnIndex+4]);
			 }
			  catch (Exception ex)
			 {
				  arranger.percentageShare = 0.0;
			 }
			
			return arranger;
		}
		else
		{
			return null;
		}
	}
	
	@Override
	public Publisher getPublisher(int columnIndex)
	{
		// Four columns hold name, society, IPI and share, e.g. Publisher3Name (68) covers 68 to
		// 71. A share that cannot be parsed becomes 0.0 in ownerPerformanceShare.
		if(row.length > Constants.FieldCount)
		{
			IngestionFlatFileRow.Publisher publisher = new IngestionFlatFileRow.Publisher();
			
			publisher.name = row[columnIndex];
			publisher.society = row[columnIndex+1];
			publisher.IPI = row[columnIndex+2];
			
			  try
			   {
				   publisher.ownerPerformanceShare = Double.parseDouble(row[columnIndex+3]);
			   }
				  catch (Exception ex)
				 {
					  publisher.ownerPerformanceShare = 0.0;
				 }
			return publisher;
		}
		else
		{
			return null;
		}
	}
@Override
public PublisherRaw getPublisherRaw(int columnIndex) {

	if (row.length > Constants.FieldCount) {
		IngestionFlatFileRow.PublisherRaw publisher = new IngestionFlatFileRow.PublisherRaw();

		publisher.name = row[columnIndex];
		publisher.society = row[columnIndex + 1];
		publisher.IPI = row[columnIndex + 2];

		// Keeps the share as trimmed text and does not parse it, so a bad value reaches the caller
		// unchanged.
		publisher.ownerPerformanceShare = row[columnIndex + 3].trim();

		return publisher;

	} else {
		return null;
	}
}
	@Override
	public Attribute getAttribute(int columnIndex, String headerValue)
	{
		if(row.length > Constants.FieldCount)
		{
			IngestionFlatFileRow.Attribute attribute = new IngestionFlatFileRow.Attribute();
			
			// Only a header with exactly three colon-separated parts is used, e.g. "X:Track:Mood"
			// gives ParentType "Track" and AttributeTypeName "Mood". Any other shape returns null.
			String[] attributeName = headerValue.split(":");
			
				if( attributeName.length == 3)
					{
					attribute.ParentType = attributeName[1].trim();
					attribute.AttributeTypeName = attributeName[2].trim();
					// Removes every double quote in the value, not only surrounding ones.
					attribute.Value= row[columnIndex].replaceAll("\"", "");
					
					return attribute;	
					}
				else
					{
					return null;
					}
		
			
		}
		else
		{
			return null;
		}
	}
	
	@Override
	public Double getSubPublisherPercentage(int columnIndex)
	{
		try
		{
			// Every Exception is caught, so a bad number, a null cell or an index past the row end
			// all return 0.0.
			return new Double(row[columnIndex]);
		}
		catch(Exception ex)
		{
			return 0.0;
		}
	}
	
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
	
	@Override
	public String getISRC(int columnIndex)
	{
		return row[columnIndex];
	}

	@Override
	public CategoryData getCategory(int indexValue,String headerName){
		CategoryData category = new CategoryData();
		// A header of exactly two colon parts names the category, e.g. "Category:Mood" gives
		// "Mood". Otherwise Name stays unset, while Value is still read.
		if(headerName.split(":").length==2){
			category.Name = headerName.split(":")[1];
		}
		category.Value = parseString(row[indexValue]);
		return category;
	}
	
}
