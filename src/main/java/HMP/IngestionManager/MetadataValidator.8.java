package HMP.IngestionManager;
import HMP.IngestionManager.FlatFileRows.IngestionFlatFileRow;
import HMP.IngestionManager.HMServiceClasses.CollectingSociety;
import HMP.IngestionManager.HMServiceClasses.IngestionAttributeType;
import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.IngestionManager.HMServiceClasses.ResponseCollectingSocieties;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import HMP.IngestionManager.HMServiceClasses.RightHolderTerritory;
import HMP.IngestionManager.HMServiceClasses.RightHolderType;
import HMP.Media.MetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MetadataValidator {

    //------------------------------------------------------------------------------------------------------------------
    //Variables...
    //------------------------------------------------------------------------------------------------------------------
    protected MetaData metaData;
    /**
     * Shared error text. Each check appends to it, one line per failing item, and nothing here
     * clears it.
     */
    private String ErrorMessage;
    private HashMap<String, IngestionAttributeType> attributeTypes;
    private int accountShareModel;
    private ResponseIngestionDetails.RightHolderTypeList accountRightHolderTypes;
    private ResponseIngestionDetails.RightHolderTerritoryList accountRightHolderTerritories;
    private ResponseCollectingSocieties.CollectingSocietyList validCollectingSocieties;
    private String lastAlbumArtwork;

    private boolean checkPublisher_HMP3(IngestionFlatFileRow.Publisher publisher, IngestionFlatFileRow.PublisherRaw publisherRaw, int lineNumber, int publisherNumber, Set<IngestionFlatFileRow.Publisher> originalPublishers) {
        if(publisher != null) {
            boolean isValid = true;
            // The header name must contain a colon. Only the text after the first colon goes into
            // the message. Without a colon, index 1 does not exist and the split throws.
            String errorMessage = String.format("PUBLISHER %1$s: ", getCustomHeaderName("PUB", publisherNumber).split(":")[1]);

            // A publisher whose fields are all blank or zero is treated as unused and counts as
            // valid. Territory and original publisher are not part of this test, so values there
            // alone do not stop the skip.
            if (publisher.getName().trim().length() == 0 &&
                    publisher.getCapacity().trim().length() == 0 &&
                    publisher.getSociety().trim().length() == 0 &&
                    publisher.getIPI().trim().length() == 0 &&
                    publisher.getOwnerPerformanceShare() == 0.0 &&
                    publisher.getOwnerMechanicalShare() == 0.0 &&
                    publisher.getCollectionPerformanceShare() == 0.0 &&
                    publisher.getCollectionMechanicalShare() == 0.0) {
                //ignore empty publishers...
                return true;
            }else{
                // is original publisher
                boolean isOriginalPublisher = false;

                //check Name
                if (publisher.getName().trim().length() == 0) {
                    errorMessage += "[Name is empty] ";
                    isValid = false;
                }

                //check capacity
                if (publisher.getCapacity().trim().length() != 0) {
                    String capacity = publisher.getCapacity().trim();
                    boolean found = false;
                    // Capacity must match a right holder type by name, ignoring case, and that
                    // type's legacy type must be "publisher". A name that exists only under
                    // another legacy type is invalid.
                    for (int i = 0; i < accountRightHolderTypes.getRightHolderType().size(); i++)
                    {
                        if(capacity.equalsIgnoreCase(accountRightHolderTypes.getRightHolderType().get(i).getName()) &&
                                accountRightHolderTypes.getRightHolderType().get(i).getLegacyType().toLowerCase().equals("publisher"))
                        {
                            found = true;
                            // A matching right holder type with type 16 is what the later share
                            // rules treat as an original publisher. Every other publisher-legacy
                            // capacity is a non-original publisher.
                            if(accountRightHolderTypes.getRightHolderType().get(i).getType() == 16){
                                isOriginalPublisher = true;
                            }
                            break;
                        }
                    }
                    if (!found) {
                        errorMessage += "[Capacity is invalid] ";
                        isValid = false;
                    }else{
                        // An original publisher may leave the original publisher reference blank.
                        // Every other case must name exactly one entry of originalPublishers,
                        // compared by name ignoring case.
                        if(isOriginalPublisher && publisher.getOriginalPublisher().trim().isEmpty()){
                            //an original publisher need not reference another original publisher
                        }else{
                            List<IngestionFlatFileRow.Publisher> foundOPs = new ArrayList<>();
                            originalPublishers.forEach(op -> {
                                if(!publisher.getOriginalPublisher().trim().isEmpty() &&
                                        op.getName().equalsIgnoreCase(publisher.getOriginalPublisher().trim()) ){
                                    foundOPs.add(op);
                                }
                            });
                            // Zero matches and two or more matches are both rejected. A blank
                            // reference on a non-original publisher always ends here with zero
                            // matches.
                            if(foundOPs.size() == 0){
                                errorMessage += "[Original Publisher doesn't match listed Original Publishers] ";
                                isValid = false;
                            }else if(foundOPs.size() > 1){
                                errorMessage += String.format("Unable to determine which Original publisher: [%1$s] is referenced. \n", publisher.getOriginalPublisher().trim());
                                isValid = false;
                            }
                        }
                    }
                } else {
                    errorMessage += "[Capacity is empty] ";
                    isValid = false;
                }

                //check Society and IPI
                String society = publisher.getSociety().trim();
                boolean societyFound = false;
                // This is set only when the society is found and flagged as no-society. An empty
                // or unknown society leaves it false, so the IPI rules below still demand an IPI.
                boolean societyNS = false;
                if(society.length() != 0){
                    for(int i=0; i< validCollectingSocieties.getCollectingSociety().size(); i++){
                        // A society is matched on either its name or its description, ignoring
                        // case. The first match wins.
                        if(society.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getName()) ||
                                society.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getDescription())){
                            societyFound = true;
                            if(validCollectingSocieties.getCollectingSociety().get(i).getNoSociety()){
                                societyNS = true;
                            }
                            break;
                        }
                    }
                    if(!societyFound){
                        errorMessage += "[Society is not valid] ";
                        isValid = false;
                    }
                }else{
                    errorMessage += "[Society is empty - use \"PD\" for Public Domain or \"NS\" for No Society affiliation] ";
                    isValid = false;
                }

                //check IPI
                String publisherIPI = publisher.getIPI().trim();
                if(!societyNS){
                    //not NoSociety/PublicDomain => IPI is required
                    if(publisherIPI.length() == 0) {
                        errorMessage += "[IPI is empty] ";
                        isValid = false;
                    }
                    else {
                        if (!isNumeric(publisherIPI)) {
                            errorMessage += "[IPI is not numeric] ";
                            isValid = false;
                        } else {
                            // Numeric IPIs that parse to zero or less are rejected, so "0" and
                            // "000" both fail here.
                            if(parseIPI(publisherIPI) <= 0) {
                                errorMessage += "[IPI is required and cannot be 0] ";
                                isValid = false;
                            }
                        }
                    }
                }else{
                    //is NoSociety/PublicDomain => cannot have IPI
                    if(publisherIPI.length() != 0) {
                        errorMessage += "[IPI set, but society is set to No Society/Public Domain] ";
                        isValid = false;
                    }else{
                        if(publisherIPI.length() != 0) {
                            if(parseIPI(publisherIPI) <= 0) {
                                errorMessage += "[IPI can be blank but cannot be 0] ";
                                isValid = false;
                            }
                        }
                    }
                }

                //check Territory
                String territory = publisher.getTerritory().trim();
                if (!territory.isEmpty()) {
                    // if the territory is not world, the account share model has to be split
                    if (accountShareModel == 0 && !territory.equalsIgnoreCase("World")) {
                        errorMessage += "[Legacy model only allows world territory] ";
                        isValid = false;

                    } else {
                        boolean found = false;
                        for (int i = 0; i < accountRightHolderTerritories.getRightHolderTerritory().size(); i++) {
                            if (territory.equalsIgnoreCase(accountRightHolderTerritories.getRightHolderTerritory().get(i).getAbbreviatedName())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            errorMessage += "[Territory is invalid] ";
                            isValid = false;
                        }
                    }

                } else {
                    errorMessage += "[Territory is empty] ";
                    isValid = false;
                }

                // The raw text is checked first so that non-numeric input is reported as invalid
                // instead of being judged by its parsed value. Empty raw text falls through to the
                // range rules on the parsed value.
                if (!publisherRaw.getOwnerPerformanceShare().trim().isEmpty() && !isNumeric(publisherRaw.getOwnerPerformanceShare().trim())) {
                    errorMessage += "[Owner Performance Share is invalid] ";
                    isValid = false;

                }else{
                    // The order of these tests matters. A non-original publisher must hold exactly
                    // 0. An original publisher must be above 0 and at most 100.
                    if(!isOriginalPublisher && publisher.getOwnerPerformanceShare() != 0.0){
                        errorMessage += "[Owner Performance Share can only be set on Original Publishers] ";
                        isValid = false;
                    }else if (publisher.getOwnerPerformanceShare() < 0.00 || publisher.getOwnerPerformanceShare() > 100.00) {
                        errorMessage += "[Owner Performance Share is invalid or empty] ";
                        isValid = false;
                    }else if(isOriginalPublisher && publisher.getOwnerPerformanceShare() == 0.0){
                        errorMessage += "[Owner Performance Share need to be greater than 0.00] ";
                        isValid = false;
                    }else{
                        Double d = publisher.getOwnerPerformanceShare();
                        // Decimal places are counted on Double.toString. For example, 12.5 gives
                        // "5" and passes, while 12.345 gives "345" and fails. Values below 0.001
                        // print in exponent form, such as 1.0E-4, which gives "0E-4" and counts as
                        // more than two places.
                        String[] parts = d.toString().split("\\.");
                        if(parts.length > 1 && parts[1].length() > 2){
                            errorMessage += "[Owner Performance Share has more than 2 decimal places] ";
                            isValid = false;
                        }
                    }
                }

                // Unlike the performance share, the mechanical share's raw text must be present. A
                // blank value is reported even on publishers where the parsed value is 0.
                if (publisherRaw.getOwnerMechanicalShare() == null || publisherRaw.getOwnerMechanicalShare().trim().isEmpty() ) {
                    errorMessage += "[Owner Mechanical Share is empty] ";
                    isValid = false;
                }
                if(!publisherRaw.getOwnerMechanicalShare().trim().isEmpty() && !isNumeric(publisherRaw.getOwnerMechanicalShare().trim())){
                    errorMessage += "[Owner Mechanical Share is invalid] ";
                    isValid = false;
                }else{
                    if(!isOriginalPublisher && publisher.getOwnerMechanicalShare() != 0.0){
                        errorMessage += "[Owner Mechanical Share can only be set on Original Publishers] ";
                        isValid = false;
                    }else if (publisher.getOwnerMechanicalShare() < 0.00 || publisher.getOwnerMechanicalShare() > 100.00) {
                        errorMessage += "[Owner Mechanical Share is invalid or empty] ";
                        isValid = false;
                    }else if(isOriginalPublisher && publisher.getOwnerMechanicalShare() == 0.0){
                        errorMessage += "[Owner Mechanical Share need to be greater than 0.00] ";
                        isValid = false;
                    }else{
                        Double d = publisher.getOwnerMechanicalShare();
                        String[] parts = d.toString().split("\\.");
                        if(parts.length > 1 && parts[1].length() > 2){
                            errorMessage += "[Owner Mechanical Share has more than 2 decimal places] ";
                            isValid = false;
                        }
                    }
                }

                // Collection shares carry no original-publisher rule. Any publisher may hold a
                // value from 0 to 100 with at most two decimals.
                if (!publisherRaw.getCollectionPerformanceShare().trim().isEmpty() && !isNumeric(publisherRaw.getCollectionPerformanceShare().trim())) {
                    errorMessage += "[Collection Performance Share is invalid] ";
                    isValid = false;
                } else if (publisher.getCollectionPerformanceShare() < 0.00 || publisher.getCollectionPerformanceShare() > 100.00) {
                    errorMessage += "[Collection Performance Share is invalid or empty] ";
                    isValid = false;
                } else{
                    Double d = publisher.getCollectionPerformanceShare();
                    String[] parts = d.toString().split("\\.");
                    if(parts.length > 1 && parts[1].length() > 2){
                        errorMessage += "[Collection Performance Share has more than 2 decimal places] ";
                        isValid = false;
                    }
                }

                if (!publisherRaw.getCollectionMechanicalShare().trim().isEmpty() && !isNumeric(publisherRaw.getCollectionMechanicalShare().trim())) {
                    errorMessage += "[Collection Mechanical Share is invalid] ";
                    isValid = false;
                } else if (publisher.getCollectionMechanicalShare() < 0.00 || publisher.getCollectionMechanicalShare() > 100.00) {
                    errorMessage += "[Collection Mechanical Share is invalid or empty] ";
                    isValid = false;
                } else{
                    Double d = publisher.getCollectionMechanicalShare();
                    String[] parts = d.toString().split("\\.");
                    if(parts.length > 1 && parts[1].length() > 2){
                        errorMessage += "[Collection Mechanical Share has more than 2 decimal places] ";
                        isValid = false;
                    }
                }

                // All problems for this publisher are gathered into one line, which is appended to
                // the shared error text. The caller only sees the boolean.
                if (!isValid) {
                    errorMessage += "\n";
                    this.ErrorMessage += errorMessage;
                    return false;
                } else {
                    return true;
                }
            }
        }else{
            // A missing publisher counts as invalid but adds no message.
            return false;
        }
    }

    /**
     * Returns whatever was last stored. No method here sets it.
     */
    public String getLastAlbumArtwork(){
        return lastAlbumArtwork;
    }

    //ART
    private boolean checkArtists_HMP3(IngestionFlatFileRow row, int lineNumber) {
        boolean isArtistValid = true;
        boolean duplicateFound = false;
        ArrayList<String> artistNames = new ArrayList<>();
        ArrayList<String> artistCodes = new ArrayList<>();
        // The ART header entry maps header names to column indexes. HashMap iteration order is
        // unspecified, so artist messages need not follow column order.
        for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) metaData.getHeaderMetaData().get("ART")).entrySet())
        {
            IngestionFlatFileRow.Artist artist = null;
            try {
                int colIndex = entry.getValue();
                artist = row.getArtist(colIndex);
                if (artist != null) {
                    // This uses the same colon rule as for publishers. A header name without a
                    // colon throws, and the catch below records that.
                    String errorMessage = String.format("ARTIST %1$s: ", getCustomHeaderName("ART", colIndex).split(":")[1]);

                    //Artist is empty...unused
                    if (artist.getFirstName().trim().length() == 0 &&
                            artist.getMiddleName().trim().length() == 0 &&
                            artist.getLastName().trim().length() == 0 &&
                            artist.getSociety().trim().length() == 0 &&
                            artist.getIPI().trim().length() == 0) {
                        // Fully blank artists are skipped before the duplicate lists are filled,
                        // so they never count as duplicates of each other.
                        continue;
                    } else {
                        //check Last Name
                        if (artist.getLastName().trim().length() == 0) {
                            errorMessage += "[Last Name is empty] ";
                            isArtistValid = false;
                        }

                        // The name key joins the parts with commas. "Ann,,Lee" and "Ann,Lee,"
                        // therefore stay distinct, while the comparison below ignores case.
                        artistNames.add(artist.getFirstName().trim() + "," +artist.getMiddleName().trim()+ "," +artist.getLastName().trim());

                        //check artist code
                        artistCodes.add(artist.getIPI().trim() );

                        //check Society and IPI
                        String society = artist.getSociety().trim();
                        boolean societyFound = false;
                        boolean societyNS = false;
                        if(society.length() != 0){
                            for(int i=0; i< validCollectingSocieties.getCollectingSociety().size(); i++){
                                if(society.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getName()) ||
                                        society.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getDescription())){
                                    societyFound = true;
                                    if(validCollectingSocieties.getCollectingSociety().get(i).getNoSociety()){
                                        societyNS = true;
                                    }
                                    break;
                                }
                            }
                            if(!societyFound){
                                errorMessage += "[Society is not valid] ";
                                isArtistValid = false;
                            }
                        }else{
                            errorMessage += "[Society is empty - use \"PD\" for Public Domain or \"NS\" for No Society affiliation] ";
                            isArtistValid = false;
                        }

                        //check IPI
                        if(!societyNS){
                            //not NoSociety/PublicDomain => IPI is required
                            if(artist.getIPI().trim().length() == 0) {
                                errorMessage += "[IPI is empty] ";
                                isArtistValid = false;
                            }
                            else{
                                if(!isNumeric(artist.getIPI().trim())) {
                                    errorMessage += "[IPI is not numeric] ";
                                    isArtistValid = false;
                                }
                            }
                        }else{
                            //is NoSociety/PublicDomain => cannot have IPI
                            if(artist.getIPI().trim().length() != 0) {
                                errorMessage += "[IPI set, but society is set to No Society/Public Domain] ";
                                isArtistValid = false;
                            }
                        }

                        // isArtistValid is never reset between columns. Once one artist fails,
                        // later artists that are fine still append their "ARTIST ..." prefix,
                        // followed by a line break.
                        if (!isArtistValid) {
                            this.ErrorMessage += errorMessage;
                            this.ErrorMessage += "\n";
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception for a column adds its message and moves on to the next column. The
                // return value is decided only by the flags.
                this.ErrorMessage += e.getMessage() + "\n";
            }
        }
        //loop through to detect duplicate artists
        for (int i = 0; i < artistNames.size(); i ++){
            for (int j = 0; j < artistNames.size(); j ++){
                if(i != j && !artistNames.get(i).replace(",", "").equals("") && (artistNames.get(i).equalsIgnoreCase(artistNames.get(j)))){
                    this.ErrorMessage += String.format("Duplicate artist name(s) and/or IPI(s) found\n");
                    duplicateFound = true;
                    break;
                }
            }
            if(duplicateFound){
                break;
            }
        }

        //loop through to detect duplicate artist code
        if(!duplicateFound) {
            for (int i = 0; i < artistCodes.size(); i++) {
                for (int j = 0; j < artistCodes.size(); j++) {
                    if (i != j && !artistCodes.get(i).equals("") && (artistCodes.get(i).equalsIgnoreCase(artistCodes.get(j)))) {
                        this.ErrorMessage += String.format("Duplicate artist name(s) and/or IPI(s) found\n");
                        duplicateFound = true;
                        break;
                    }
                }
                if (duplicateFound) {
                    break;
                }
            }
        }
        // The row fails if any artist field failed or any duplicate name or IPI exists.
        return isArtistValid && !duplicateFound;
    }

    //ATT
    private boolean checkAttributes_HMP2(IngestionFlatFileRow row, int lineNumber) {
        boolean isAttributeValid = true;
        // The ATT header entry maps attribute keys to column indexes. attributeTypes caches each
        // key's type across rows, so the service is asked at most once per key that it resolves.
        for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) metaData.getHeaderMetaData().get("ATT")).entrySet())
        {
            int rowIndex = entry.getValue();
            IngestionFlatFileRow.Attribute attribute = row.getAttribute(rowIndex, entry.getKey());
            //check length of attribute
            if(attributeTypes.containsKey(entry.getKey())){
                //if length is 0 => meaning unlimited
                if(attribute.getValue().length() > attributeTypes.get(entry.getKey()).getLength() && attributeTypes.get(entry.getKey()).getLength() > 0){
                    isAttributeValid = false;
                    this.ErrorMessage += String.format("%1$s: The information in this field exceeds the %2$s character length", entry.getKey(), attributeTypes.get(entry.getKey()).getLength());
                    this.ErrorMessage += "\n";
                }
            }else{
                //if not cached yet, fetch the attribute type and store it
                HMServiceUtility hmServiceUtility = new HMServiceUtility();
                // The lookup goes to the service with the attribute's trimmed parent type and its
                // type name.
                ResponseAttributeTypes responseAttributeTypes = hmServiceUtility.getAttributeType(attribute.getParentType().trim(), attribute.getAttributeTypeName());
                // An empty answer caches nothing and skips the length check. The same key is then
                // looked up again on every later row.
                if(responseAttributeTypes.getAttributeTypes().getAttributeType() != null && responseAttributeTypes.getAttributeTypes().getAttributeType().size() > 0){
                    // Only the first returned type is used and cached for this key.
                    attributeTypes.put(entry.getKey(), responseAttributeTypes.getAttributeTypes().getAttributeType().get(0));
                    //if length is 0 => meaning unlimited
                    if(attribute.getValue().length() > responseAttributeTypes.getAttributeTypes().getAttributeType().get(0).getLength() && responseAttributeTypes.getAttributeTypes().getAttributeType().get(0).getLength() > 0){
                        isAttributeValid = false;
                        // This reads the length from the cache entry stored just above, so it
                        // matches the value tested on the previous line.
                        this.ErrorMessage += String.format("%1$s: The information in this field exceeds the %2$s character length", entry.getKey(), attributeTypes.get(entry.getKey()).getLength());
                        this.ErrorMessage += "\n";
                    }
                }
            }
        }
        return isAttributeValid;
    }
}
