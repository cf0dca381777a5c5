/*
 * Defines what every flat-file row type must answer and holds the parsing they share. The
 * constructor splits one data line and its header line on tabs into row and headers; subclasses
 * read row by column index and implement the abstract getters and the six validity checks.
 * Non-static inner classes carry structured values for contributors, publishers, writers, artists,
 * categories, attributes and codes, so creating one needs a row instance. Static helpers read
 * yes/no style flags, pad strings and turn time text into seconds, with parseInt and
 * getPossibleTimeInSeconds calling each other once per time part.
 */
package HMP.IngestionManager.FlatFileRows;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class IngestionFlatFileRow {


    /**
     * Splits each line on every tab, so a line "a<tab><tab>b<tab>" yields four cells: a, empty, b,
     * empty. The two arrays are not checked against each other for length, and a null argument
     * throws NullPointerException.
     */
    public IngestionFlatFileRow(String textLineContent, String textHeaderContent) {

        this.row = textLineContent.split("\t", -1); // -1 keeps trailing empty columns
        this.headers = textHeaderContent.split("\t", -1);
    }

    public abstract String getLibrary();

    public abstract String getCatNo();

    public abstract String getCDUniqueCode();

    public abstract String getCDTitle();

    public abstract String getCDDisplayTitle();

    public abstract String getCDDescription();

    public abstract String getCDKeywords();
    //an separator delited string for all CD keywords
    //Example: guitar1; guiter2

    public abstract String getCDTags();
    //an separator delited string for all CD Tags
    //Example: Tag1 :Tag1_value2; Tag2 :Tag1_value2;Tag2 :Tag2_value2

    public abstract String getCDStyles();
    //an separator delited string for all CD styles
    //Example: stype1 :percentage1;stype2:percentage2

    public abstract String getCDArtworkFilename();
    public abstract String getTrackTitle();
    public abstract String getTrackDisplayTitle();
    public abstract String getTrackAlternateTitle();
    public abstract String getTrackNumber();
    public abstract String getTrackNumberFormatted();

    public abstract boolean getIsMain();
    public abstract String getMainTrackNumber();
    public abstract String getMainTrackNumberFormatted();

    public abstract String getMixout();
    public abstract String getVersion();

    /**
     * These three return int, so each subclass decides how cell text becomes a number and what
     * happens when it cannot.
     */
    public abstract int getDuration();
    public abstract int getBitRate();
    public abstract int getFrequency();

    public abstract String getGenre();
    //a separator deleted string for all main genres,
    //Example: Folk;  Electronic

    public abstract String getBPM();

    public abstract String getTempo();

    public abstract String getKeywords();
    //an separator delited string for all track keywords
    //Example: guitar1; guiter2

    public abstract String getInstrumentation();

    public abstract String getTrackDescription();
    public abstract String getComposer();
    public abstract String getLyrics();
    public abstract String getUniqueCode();
    public abstract String getFacets();
    public abstract String getPublisher();

    public abstract String getCDReleaseDate();

    public abstract String getArtist();
    //an separator delited string for all track artist
    //Example: artist1; artist2
    public abstract String getFilePathOrName();
    public abstract String getMood();
    //an separator delited string for all track mood
    //Example: confident; happy
    public abstract String getMusicFor();
    //Example: Retail

    public abstract String getTrackKey();
    //an separator delited string for all track keys
    //Example: C; D

    public abstract Composser getComposer(int index, boolean isLastNameFirst);
    public abstract Arranger getArranger(int index, boolean isLastNameFirst);
    /**
     * getPublisher, getWriter and getArtist may throw checked exceptions, while their Raw
     * counterparts and the other indexed getters declare none.
     */
    public abstract Publisher getPublisher(int index) throws Exception;
    public abstract PublisherRaw getPublisherRaw(int index);
    public abstract Writer getWriter(int index) throws Exception;
    public abstract WriterRaw getWriterRaw(int index);
    public abstract Artist getArtist(int index) throws Exception;
    public abstract Attribute getAttribute(int index, String type);
    public abstract Code getCode(int index, String type);
    public abstract Double getSubPublisherPercentage(int index);
    public abstract String getRegistrationInclude(int index);
    public abstract String getRegistrationCatNo(int index);
    public abstract String getLocalWork(int index);
    public abstract String getISRC(int index);
    public abstract CategoryData getCategory(int index, String type);

    /**
     * Per-field checks declared apart from the getters; nothing in this class calls them.
     */
    public abstract boolean isDurationValid();
    public abstract boolean isKeywordsValid();
    public abstract boolean isCDKeywordsValid();
    public abstract boolean isReleaseDateValid();
    public abstract boolean isIsMainValid();
    public abstract boolean isReleaseDateValid2();

    /**
     * Cells of the data line in file order, set once by the constructor; subclasses index it
     * directly, so an index at or past the cell count throws ArrayIndexOutOfBoundsException.
     */
    protected String[] row;
    /**
     * Header cells split the same way as row, so header i names cell i when both lines have the
     * same tab count.
     */
    protected String[] headers;

    // strips the surrounding quotes of a quoted value and unescapes doubled quotes
   protected  String parseString(String value) {
        // Trims first, so surrounding spaces never block the quote test; a null value throws
        // NullPointerException.
        value = value.trim();
        // Unquotes only when the value is at least two characters, starts and ends with a quote,
        // and the text between them holds a comma or a quote; a quoted Hi with neither stays
        // quoted.
        if(value.length() > 1 && value.startsWith("\"") && value.endsWith("\"") && (value.indexOf(",") > -1 || value.substring(1,  value.length() - 1).indexOf("\"") > -1 ) )
        {
            value = value.substring(1, value.length() - 1);
            // Collapses each doubled quote: the inner text say ""hi"" becomes say "hi".
            value = value.replaceAll("\"\"", "\"");
            value = value.trim();
        }
        return value;
    }


    /**
     * One composer share; fields are package-private with getters only, so they are set directly
     * and any not set stay null.
     */
    public class Composser   //Name:FirstName:LastName:Society:IPInumber:value:Percentage  This combination is repeated for additional Composer/lyricist
    {
        String firstName;
        String lastName;
        String society;
        String IPI;
        Double percentageShare;

        public  String getFirstName() { return firstName;}
        public  String getLastName() { return lastName;}
        public  String getSociety() { return society;}
        public  String getIPI() { return IPI;}
        public  Double getPercentageShare() { return percentageShare;}
    }

    /**
     * Same shape as Composser, for an arranger.
     */
    public class Arranger   //Name:FirstName:LastName:Society:IPInumber:value:Percentage  This combination is repeated for additional arranger/lyricist
    {
        String firstName;
        String lastname;
        String society;
        String IPI;
        Double percentageShare;

        public  String getFirstName() { return firstName;}
        public  String getLastName() { return lastname;}
        public  String getSociety() { return society;}
        public  String getIPI() { return IPI;}
        public  Double getPercentageShare() { return percentageShare;}
    }

    /**
     * Publisher with shares held as Double; PublisherRaw keeps the same columns as unparsed text.
     */
    public class Publisher {
        //Publisher:Capacity:PublisherSociety:PublisherIPIBase:OriginalPublisher:OwnerPerformance:OwnerMechanical:CollectionPerformance:CollectionMechanical:Territory
        String name;
        String capacity;
        String society;
        String IPI;
        String originalPublisher;
        Double ownerPerformanceShare;
        Double ownerMechanicalShare;
        Double collectionPerformanceShare;
        Double collectionMechanicalShare;
        String territory;

        public String getName(){return name;}
        public  String getSociety() { return society;}
        public  String getIPI() { return IPI;}
        public  String getCapacity() { return capacity;}
        public  Double getOwnerPerformanceShare() { return ownerPerformanceShare;}
        public  Double getOwnerMechanicalShare() { return ownerMechanicalShare;}
        public  Double getCollectionPerformanceShare() { return collectionPerformanceShare;}
        public  Double getCollectionMechanicalShare() { return collectionMechanicalShare;}
        public  String getTerritory() { return territory;}
        public  String getOriginalPublisher() { return originalPublisher;}

        //logic to compare two Publisher objects
        @Override
        public boolean equals(Object object) {
            // The identity check runs before any parsing, so an object always equals itself even
            // with null or non-numeric fields.
            try {
                if (object == this)
                    return true;

                if (!(object instanceof Publisher))
                    return false;

                Publisher _obj = (Publisher) object;

                //convert publisher IPIs to long for comparison; IPI numbers have up to 11 digits
                long _obj_IPI = Long.parseLong(_obj.getIPI());
                long this_IPI = Long.parseLong(this.IPI);

                // Only name, territory, society and IPI decide equality; names are compared
                // ignoring case, and IPIs numerically, so "00123" matches "123". Capacity,
                // original publisher and shares are not compared. A null field on the other object
                // throws inside the try and so yields false.
                if (_obj.getName().equalsIgnoreCase(this.name)
                        && _obj.getTerritory().equalsIgnoreCase(this.territory)
                        && _obj.getSociety().equalsIgnoreCase(this.society)
                        && _obj_IPI == this_IPI) {
                    return true;
                }
            } catch (Exception ex) {

            }
            return false;
        }

    }
    /**
     * Text form of Publisher with every share kept as the cell text; it keeps Object's identity
     * equality.
     */
    public class PublisherRaw {
        //Publisher:Capacity:PublisherSociety:PublisherIPIBase:OriginalPublisher:OwnerPerformance:OwnerMechanical:CollectionPerformance:CollectionMechanical:Territory
        String name;
        String capacity;
        String society;
        String IPI;
        String originalPublisher;
        String ownerPerformanceShare;
        String ownerMechanicalShare;
        String collectionPerformanceShare;
        String collectionMechanicalShare;
        String territory;

        public String getName(){return name;}
        public  String getSociety() { return society;}
        public  String getIPI() { return IPI;}
        public  String getCapacity() { return capacity;}
        public String getOwnerPerformanceShare() { return ownerPerformanceShare;}
        public String getOwnerMechanicalShare() { return ownerMechanicalShare;}
        public String getCollectionPerformanceShare() { return collectionPerformanceShare;}
        public String getCollectionMechanicalShare() { return collectionMechanicalShare;}
        public  String getTerritory() { return territory;}
        public  String getOriginalPublisher() { return originalPublisher;}
    }

    /**
     * One writer with shares as Double; WriterRaw holds the same fields as text.
     */
    public class Writer  //Writer:FirstName:LastName:MiddleName:Capacity:CAEIPINumber:OwnerPerformance:OwnerMechnical:CollectionPerformance:CollectionMechanical:Territory
    {
        String firstName;
        String middleName;
        String lastName;
        String capacity;
        String society;
        String originalPublisher;
        String IPI;
        Double ownerPerformanceShare;
        Double ownerMechanicalShare;
        Double collectionPerformanceShare;
        Double collectionMechanicalShare;
        String territory;

        public  String getFirstName() { return firstName;}
        public  String getMiddleName() { return middleName;}
        public  String getLastName() { return lastName;}
        public  String getCapacity() { return capacity;}
        public  String getSociety() { return society;}
        public  String getOriginalPublisher() { return originalPublisher;}
        public  String getIPI() { return IPI;}
        public  Double getOwnerPerformanceShare() { return ownerPerformanceShare;}
        public  Double getOwnerMechanicalShare() { return ownerMechanicalShare;}
        public  Double getCollectionPerformanceShare() { return collectionPerformanceShare;}
        public  Double getCollectionMechanicalShare() { return collectionMechanicalShare;}
        public  String getTerritory() { return territory;}
    }

    public class WriterRaw
    {
        String firstName;
        String middleName;
        String lastName;
        String capacity;
        String society;
        String originalPublisher;
        String IPI;
        String ownerPerformanceShare;
        String ownerMechanicalShare;
        String collectionPerformanceShare;
        String collectionMechanicalShare;
        String territory;

        public  String getFirstName() { return firstName;}
        public  String getMiddleName() { return middleName;}
        public  String getLastName() { return lastName;}
        public  String getCapacity() { return capacity;}
        public  String getSociety() { return society;}
        public  String getOriginalPublisher() { return originalPublisher;}
        public  String getIPI() { return IPI;}
        public  String getOwnerPerformanceShare() { return ownerPerformanceShare;}
        public  String getOwnerMechanicalShare() { return ownerMechanicalShare;}
        public  String getCollectionPerformanceShare() { return collectionPerformanceShare;}
        public  String getCollectionMechanicalShare() { return collectionMechanicalShare;}
        public  String getTerritory() { return territory;}
    }

    /**
     * One artist; fields stay null unless set directly.
     */
    public class Artist //Artist:FirstName:LastName:Capacity:PRSIPINumber
    {
        String firstName;
        String middleName;
        String lastName;
        String society;
        String IPI;


        public  String getFirstName() { return firstName;}
        public  String getMiddleName() { return middleName;}
        public  String getLastName() { return lastName;}
        public  String getSociety() { return society;}
        public  String getIPI() { return IPI;}

    }

    /**
     * One named category cell whose Value is checked against the item length limit and
     * parent:child format.
     */
    public class CategoryData implements IHMPImposeCharacterLimit{
        String Name;
        String Value;
        /**
         * Null until a check fails; a later passing call does not clear it, so it can still hold
         * an earlier failure.
         */
        private  String _itemDataValidationMessageForHMP3;

        public String getName(){return Name;}
        public String getValue(){return Value;}


        /**
         * Splits Value into items, then splits each item holding the parent-child separator into
         * parts. An item fails when longer than 100 characters, when it ends with the separator
         * after trimming, or when any part is longer than 100 or empty. The first failure records
         * a message and stops. Trace: "Mood:Happy;Tempo:Fast" passes; "Mood:" fails as incomplete;
         * ":Happy" splits to "" and "Happy" and fails as empty. A null or empty Value is valid.
         */
        public boolean isItemDataValidForHMP3(String fieldItemSeparator, String fieldParentChildSeparator) {
            boolean isValid = true;
            // A null or empty separator falls back to the defaults ";" and ":".
            fieldItemSeparator = (fieldItemSeparator != null && !fieldItemSeparator.isEmpty() ) ? fieldItemSeparator: ";";
            fieldParentChildSeparator = (fieldParentChildSeparator != null && !fieldParentChildSeparator.isEmpty() ) ? fieldParentChildSeparator: ":";
            if(Value != null && Value.length() > 0 && isValid ){
                // split takes the separator as a regular expression and drops trailing empty
                // items, so "a;;b;" gives a, empty, b, and the empty item passes because it is
                // short and holds no separator.
                List<String> topLevelData = Arrays.asList(Value.split(fieldItemSeparator));
                for (String anItem:topLevelData) {
                    // Exactly 100 characters passes; 101 fails. Item text is not trimmed before
                    // this length check.
                    if(anItem.length()> 100 ){
                        _itemDataValidationMessageForHMP3 =  String.format("%1$s: Column data segment exceeded (100) characters length limit",this.Name);
                        isValid = false;
                        break;
                    }
                    else if(anItem.indexOf(fieldParentChildSeparator) >= 0) // item holds a parent-child pair
                    {
                        // Catches a parent with no child, such as "Mood: " after trimming.
                        if(anItem.trim().endsWith(fieldParentChildSeparator)) { // dont process if incomplete
                            _itemDataValidationMessageForHMP3 =  String.format("%1$s: Is incomplete or the formatting is incorrect.",this.Name);
                            isValid = false;
                            break;
                        }


                        // An item such as "a:b:c" gives three parts and passes, since only at
                        // least two parts are required.
                        List<String> secondLevelData = Arrays.asList(anItem.trim().split(fieldParentChildSeparator));
                        if(secondLevelData.size() >= 2) {
                            for (String  anInnerItem : secondLevelData) {
                                if(anInnerItem.length()> 100 ){
                                    _itemDataValidationMessageForHMP3 =  String.format("%1$s: Column data segment either exceeded (100) characters length limit",this.Name);
                                    isValid = false;
                                    break;
                                }
                                else if(anInnerItem.isEmpty()) // dont process if incomplete
                                {
                                    _itemDataValidationMessageForHMP3 =  String.format("%1$s: data is incomplete or empty",this.Name);
                                    isValid = false;
                                    break;
                                }
                            }
                            // Carries a failure from the inner loop out of the outer loop, so no
                            // later item overwrites the message.
                            if(!isValid)
                                break;
                        }
                        else
                        {
                            _itemDataValidationMessageForHMP3 =  String.format("%1$s: Is incomplete or the formatting is incorrect.",this.Name);
                            isValid = false;
                            break;
                        }
                    }
                }
            }
            return isValid;

        }

        /**
         * Runs the check with the default ";" item and ":" parent-child separators.
         */
        @Override
        public boolean isItemDataValidForHMP3(){
            return  isItemDataValidForHMP3(";", ":");

        }
        @Override
        public String getItemDataValidationMessageForHMP3(){
            return  this._itemDataValidationMessageForHMP3;
        }
    }

    public class Attribute
    {
        String ParentType;
        String AttributeTypeName;
        String Value;

        public String getParentType(){return ParentType;}
        public String getAttributeTypeName(){return AttributeTypeName;}
        /**
         * Returns the same field as getAttributeTypeName.
         */
        public String getSystemCode() {return AttributeTypeName;}
        public String getValue() {return Value;}
    }

    public class Code {

        String AttributeTypeName;
        String Value;

        public String getAttributeTypeName(){return AttributeTypeName;}
        public String getValue(){return Value;}
    }

    /**
     * Prepends the pad character until the length reaches n: padLeft("7", 3, '0') gives "007"; a
     * string already at n or longer, or n of zero or less, comes back unchanged.
     */
    public String padLeft(String str, int n, char paddingCharacter) {
        while (str.length() <n) {
            str = paddingCharacter + str;
        }
        return str;
    }

    /**
     * Trims and lower-cases, then accepts true, false, yes, no, y, n, 1 or 0, so " YES " is valid.
     * A null value throws NullPointerException.
     */
    public static boolean isValidBooleanAttribute(String flatFielContentValue, Boolean assumeEmptyStringsAsTrue){

        boolean isValid = false;
        flatFielContentValue = flatFielContentValue.trim().toLowerCase();
        if(flatFielContentValue.equals("true") || flatFielContentValue.equals("false") || flatFielContentValue.equals("yes") || flatFielContentValue.equals("no") || flatFielContentValue.equals("y") || flatFielContentValue.equals("n") || flatFielContentValue.equals("1") || flatFielContentValue.equals("0")){
            isValid = true;
        }
        // The flag is unboxed on every call, so a null flag throws NullPointerException; when
        // true, an empty or blank cell also counts as valid.
        if(assumeEmptyStringsAsTrue){
            if(flatFielContentValue.isEmpty()){
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Returns true for true, yes, y or 1 in any case with spaces trimmed, and for an empty cell
     * when the flag is true. Anything else returns false, including unrecognised text such as
     * "maybe", so isValidBooleanAttribute is what tells false from invalid.
     */
    public static boolean getBooleanAttributeValue(String flatFielContentValue, Boolean assumeEmptyStringsAsTrue){

        flatFielContentValue = flatFielContentValue.trim().toLowerCase();
        if(flatFielContentValue.equals("true") || flatFielContentValue.equals("yes") || flatFielContentValue.equals("y") || flatFielContentValue.equals("1") ){
            return true;
        }

        else if(assumeEmptyStringsAsTrue){
            if(flatFielContentValue.isEmpty()){
                return true;
            }
        }
        return false;
    }
    /**
     * Appends the pad character until the length reaches n: padRight("5", 2, '0') gives "50".
     */
    public static String padRight(String str, int n, char paddingCharacter)
    {
        while (str.length() <n)
        {
            str =str + paddingCharacter;
        }
        return str;
    }

    /**
     * Converts duration text to whole seconds and returns 0 for anything it cannot read, such as
     * "", "abc" or "-5". A null argument throws NullPointerException, since only
     * NumberFormatException is caught.
     */
    public static int parseInt(String inTime) {
        int result = 0;

        try {
            // A run of digits only is parsed directly; one too large for int throws, is caught,
            // and yields 0.
            if(inTime.matches("\\d++"))
                result = Integer.parseInt(inTime);
            else {
                // Colon form takes precedence over the dot form: "3:45" gives 3*60 + 45 = 225 and
                // "1:02:03" gives 3600 + 120 + 3 = 3723.
                if(inTime.contains(":")){
                    String[] items = inTime.split(":");
                    result = getPossibleTimeInSeconds(items);
                }
                else if(inTime.contains("."))
                {
                    // The dot form uses the same positions: "3.5" gives 3*60 plus "5" padded to
                    // "50", so 230.
                    String[] items = inTime.split("\\.");
                    result = getPossibleTimeInSeconds(items);
                }
            }
        } catch (NumberFormatException e) { }
        return result;
    }

    /**
     * Reverses items in place, changing the caller's array, so index 0 is the last part (seconds),
     * 1 is minutes and 2 is hours. Each part goes back through parseInt, so an unreadable part
     * adds 0 instead of failing the whole value.
     */
    public static int getPossibleTimeInSeconds(String[] items){
        int i = 0;
        int j = items.length - 1;

        // Swaps ends toward the middle; with an odd count the middle element stays put.
        while (i < j) {
            String temp = items[i];
            items[i] = items[j];
            items[j] = temp;
            i++;
            j--;
        }
        int result = 0;

        for (int k = items.length - 1; k >= 0; k--) {
            switch (k) {
                case 1:
                    result += parseInt(items[k]) * 60;
                    break;
                case 2:
                    result += parseInt(items[k]) * 3600;
                    break;
                default:
                    // The seconds part is padded right to two characters before parsing, so "3:5"
                    // counts 50 seconds, giving 230.
                    result += parseInt(padRight(items[k], 2, '0'));
                    break;
            }
        }
        return result;
    }



}
