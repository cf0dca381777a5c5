package HMP.IngestionManager;
import HMP.IngestionManager.FlatFileRows.IngestionFlatFileRow;
import HMP.IngestionManager.HMServiceClasses.IngestionAttributeType;
import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.Media.MetaData;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Checks one ingestion flat file row against the attribute types in ingestionAttributeTypes and
 * collects readable problems in ErrorMessage, one per line.
 */
public class MetadataValidator {
    private StringBuffer resultBuffer;
    private boolean hasErrors = false;
    private File metadataFile;
    protected MetaData metaData;
    private boolean hasFilesNullWarningPopUp = false;
    private boolean isNullFileShowed = false;
    private String ErrorMessage;
    private HashMap<String, IngestionAttributeType> attributeTypes;
    private HashMap<String, IngestionAttributeType> codeAttributeTypes;
    private ResponseAttributeTypes ingestionAttributeTypes;

    private boolean checkAttributes_HMP3(IngestionFlatFileRow row, int lineNumber) {
        boolean isAttributeValid = true;
        // Walks every column listed under "ATT" in the header metadata; each key is the column
        // name and each value is its index in the row.
        for (Map.Entry<String, Integer> entry : metaData.getHeaderMetaData().get("ATT").entrySet()) {
            int rowIndex = entry.getValue();
            String colName = entry.getKey().trim();

            IngestionFlatFileRow.Attribute attribute = row.getAttribute(rowIndex, colName);

            //  Do  we already have this attribute in our dedicated attributes list?
            if (attributeTypes.containsKey(colName)) {
                // Only types with style 2 or 3 are validated; a cached type with any other style
                // accepts any value.
                if (attributeTypes.get(colName).getAttributeTypeStyle() == 3 || attributeTypes.get(colName).getAttributeTypeStyle() == 2) {
                    // The checks form one else-if chain, so a value reports at most one problem.
                    // An empty mandatory value stops here, and an over-long value skips the format
                    // checks.
                    if (attribute.getValue().trim().length() <= 0 && attributeTypes.get(colName).getMandatory()) {
                        isAttributeValid = false;
                        ErrorMessage += String.format("%1$s: This mandatory field is empty", colName);
                        ErrorMessage += "\n";
                    } else if (attribute.getValue().length() > attributeTypes.get(colName).getLength() && attributeTypes.get(colName).getLength() > 0) {
                        isAttributeValid = false;
                        ErrorMessage += String.format("%1$s: The information in this field exceeds the %2$s character length", colName, attributeTypes.get(colName).getLength());
                        ErrorMessage += "\n";
                    } else if (attributeTypes.get(colName).getAttributeTypeFormat() == 3 && attribute.getValue().trim().length() > 0) {
                        DateValidator dv = new DateValidator();
                        if (!dv.validate_V2(attribute.getValue())) {

                            isAttributeValid = false;

                            ErrorMessage += String.format(
                                    "%1$s: The information in this field is not a valid date in the format yyyy-mm-dd", colName);
                            ErrorMessage += "\n";

                        }
                    } else if (attributeTypes.get(colName).getAttributeTypeFormat() == 4 && attribute.getValue().trim().length() > 0) {
                        boolean isValid = true;
                        try {
                            // The number check accepts anything Double.parseDouble accepts, such
                            // as "1e3" or "-0.5", but not a blank or a value with a thousands
                            // separator.
                            Double.parseDouble(attribute.getValue());
                        } catch (NumberFormatException nfe) {
                            isValid = false;
                        }
                        if (!isValid) {
                            isAttributeValid = false;
                            ErrorMessage += String.format("%1$s: The information in this field is not a valid number", colName);
                            ErrorMessage += "\n";
                        }
                    } else if (attributeTypes.get(colName).getAttributeTypeFormat() == 5 && attribute.getValue().trim().length() > 0) {
                        // The value is lower-cased before the boolean check, so a check against
                        // lower-case words also accepts upper-case or mixed-case input.
                        String val = attribute.getValue().toLowerCase();
                        if (!IngestionFlatFileRow.isValidBooleanAttribute(val, false)) {

                            isAttributeValid = false;
                            ErrorMessage += String.format("%1$s: The information in this field is not a valid value", colName);
                            ErrorMessage += "\n";

                        }
                    } else if (attribute.getValue().trim().length() == 0 ||
                            attributeTypes.get(colName).getFormatRegex().trim().isEmpty()) {
                        // Noop
                    } else {
                        // The pattern must match the whole trimmed value, because matches() is
                        // used rather than find(). The regex is compiled again for every row.
                        Pattern pattern = Pattern.compile(attributeTypes.get(colName).getFormatRegex().trim());
                        Matcher matcher = pattern.matcher(attribute.getValue().trim());

                        if (!matcher.matches()) {
                            isAttributeValid = false;
                            ErrorMessage += String.format("%1$s: The information in this field is not in a valid format", colName);
                            ErrorMessage += "\n";

                        }
                    }
                }
            } else {
                //  Try to find and add this attribute in our dedicated reference attribute types list
                for (IngestionAttributeType attributeType : ingestionAttributeTypes.getAttributeTypes().getAttributeType()) {
                    // If no type matches, nothing is cached and the column is not validated for
                    // this row. The search runs again on the next row.
                    if (attributeType.getAttributeTypeName().trim().equalsIgnoreCase(attribute.getAttributeTypeName().trim())
                            && (attributeType.getGroup() == 0)) {
                        attributeTypes.put(colName, attributeType);
                        // This block runs the same chain of checks as the cached branch above, but
                        // on the type that was just found.
                        if (attributeType.getAttributeTypeStyle() == 3 || attributeType.getAttributeTypeStyle() == 2) {
                            if (attribute.getValue().trim().length() <= 0 && attributeType.getMandatory()) {
                                isAttributeValid = false;
                                ErrorMessage += String.format("%1$s: This mandatory field is empty", colName);
                                ErrorMessage += "\n";
                            } else if (attribute.getValue().length() > attributeType.getLength() && attributeType.getLength() > 0) {
                                isAttributeValid = false;
                                ErrorMessage += String.format("%1$s: The information in this field exceeds the %2$s character length", colName, attributeTypes.get(colName).getLength());
                                ErrorMessage += "\n";
                            } else if (attributeType.getAttributeTypeFormat() == 3 && attribute.getValue().trim().length() > 0) {
                                DateValidator dv = new DateValidator();
                                if (!dv.validate_V2(attribute.getValue())) {

                                    isAttributeValid = false;

                                    ErrorMessage += String.format(
                                            "%1$s: The information in this field is not a valid date in the format yyyy-mm-dd", colName);
                                    ErrorMessage += "\n";

                                }
                            } else if (attributeType.getAttributeTypeFormat() == 4 && attribute.getValue().trim().length() > 0) {
                                boolean isValid = true;
                                try {
                                    Double.parseDouble(attribute.getValue());
                                } catch (NumberFormatException nfe) {
                                    isValid = false;
                                }
                                if (!isValid) {
                                    isAttributeValid = false;
                                    ErrorMessage += String.format("%1$s: The information in this field is not a valid number", colName);
                                    ErrorMessage += "\n";
                                }
                            } else if (attributeType.getAttributeTypeFormat() == 5 && attribute.getValue().trim().length() > 0) {
                                String val = attribute.getValue().toLowerCase();
                                if (!IngestionFlatFileRow.isValidBooleanAttribute(val, false)) {

                                    isAttributeValid = false;
                                    ErrorMessage += String.format("%1$s: The information in this field is not a valid value", colName);
                                    ErrorMessage += "\n";

                                }
                            } else if (attribute.getValue().trim().length() == 0 ||
                                    attributeTypes.get(colName).getFormatRegex().trim().isEmpty()) {
                                // Noop
                            } else {
                                Pattern pattern = Pattern.compile(attributeTypes.get(colName).getFormatRegex().trim());
                                Matcher matcher = pattern.matcher(attribute.getValue().trim());

                                if (!matcher.matches()) {
                                    isAttributeValid = false;
                                    ErrorMessage += String.format("%1$s: The information in this field is not in a valid format", colName);
                                    ErrorMessage += "\n";

                                }
                            }
                        }

                        // Only the first matching reference type is used, even if the list holds
                        // several types with the same name in group 0.
                        break;
                    }
                }
            }
        }

        //  Attributes checked, now check if any attributes are missing from our attributeTypes set and if any of those are mandatory.
        for (IngestionAttributeType attributeType : ingestionAttributeTypes.getAttributeTypes().getAttributeType()) {
            // The key is "ATTRIBUTE:", then the owner account code and ":" if that code is not
            // empty, then the type name. For example, owner "AB" and name "Mood" give
            // "ATTRIBUTE:AB:Mood".
            String key = "ATTRIBUTE:";
            // The owner code is tested for emptiness before trimming, so a code made only of
            // spaces still adds a ":" with nothing before it.
            if (!attributeType.getOwnerAccountCode().isEmpty()) {
                key += attributeType.getOwnerAccountCode().trim() + ":";
            }
            key += attributeType.getAttributeTypeName().trim();
            if (!attributeTypes.containsKey(key)) {
                if (attributeType.getGroup() == 0) {
                    if (attributeType.getMandatory()) {
                        if (attributeType.getAttributeTypeStyle() == 3 || attributeType.getAttributeTypeStyle() == 2) {
                            isAttributeValid = false;
                            ErrorMessage += String.format("%1$s: This mandatory field is missing", key);
                            ErrorMessage += "\n";
                        }
                    }
                }
            }
        }

        // Returns false if any column or missing-field check failed. The messages are appended to
        // ErrorMessage and never cleared here.
        return isAttributeValid;
    }

    /**
     * Same rules as checkAttributes_HMP3, but for the "CODE" header columns, using group 1 types
     * and the codeAttributeTypes cache.
     */
    private boolean checkCodes_HMP3(IngestionFlatFileRow row, int lineNumber) {
        boolean isCodeValid = true;
        for (Map.Entry<String, Integer> entry : metaData.getHeaderMetaData().get("CODE").entrySet()) {
            int rowIndex = entry.getValue();
            String colName = entry.getKey().trim();

            IngestionFlatFileRow.Code code = row.getCode(rowIndex, colName);

            //  Do  we already have this code in our dedicated codes list?
            if (codeAttributeTypes.containsKey(colName)) {
                if (codeAttributeTypes.get(colName).getAttributeTypeStyle() == 3 || codeAttributeTypes.get(colName).getAttributeTypeStyle() == 2) {
                    if (code.getValue().trim().length() == 0 && codeAttributeTypes.get(colName).getMandatory()) {
                        isCodeValid = false;
                        ErrorMessage += String.format("%1$s: This mandatory field is empty", colName);
                        ErrorMessage += "\n";
                    } else if (code.getValue().length() > codeAttributeTypes.get(colName).getLength() && codeAttributeTypes.get(colName).getLength() > 0) {
                        isCodeValid = false;
                        ErrorMessage += String.format("%1$s: The information in this field exceeds the %2$s character length", colName, codeAttributeTypes.get(colName).getLength());
                        ErrorMessage += "\n";
                    } else if (codeAttributeTypes.get(colName).getAttributeTypeFormat() == 3 && code.getValue().trim().length() > 0) {
                        DateValidator dv = new DateValidator();
                        if (!dv.validate_V2(code.getValue())) {

                            isCodeValid = false;

                            ErrorMessage += String.format(
                                    "%1$s: The information in this field is not a valid date in the format yyyy-mm-dd", colName);
                            ErrorMessage += "\n";

                        }
                    } else if (codeAttributeTypes.get(colName).getAttributeTypeFormat() == 4 && code.getValue().trim().length() > 0) {
                        boolean isValid = true;
                        try {
                            Double.parseDouble(code.getValue());
                        } catch (NumberFormatException nfe) {
                            isValid = false;
                        }
                        if (!isValid) {
                            isCodeValid = false;
                            ErrorMessage += String.format("%1$s: The information in this field is not a valid number", colName);
                            ErrorMessage += "\n";
                        }
                    } else if (codeAttributeTypes.get(colName).getAttributeTypeFormat() == 5 && code.getValue().trim().length() > 0) {
                        String val = code.getValue().toLowerCase();
                        if (!IngestionFlatFileRow.isValidBooleanAttribute(val, false)) {

                            isCodeValid = false;
                            ErrorMessage += String.format("%1$s: The information in this field is not a valid value", colName);
                            ErrorMessage += "\n";

                        }
                    } else if (code.getValue().trim().length() == 0 ||
                            codeAttributeTypes.get(colName).getFormatRegex().trim().isEmpty()) {
                        // Noop
                    } else {
                        Pattern pattern = Pattern.compile(codeAttributeTypes.get(colName).getFormatRegex().trim());
                        Matcher matcher = pattern.matcher(code.getValue().trim());

                        if (!matcher.matches()) {
                            isCodeValid = false;
                            ErrorMessage += String.format("%1$s: The information in this field is not in a valid format", colName);
                            ErrorMessage += "\n";

                        }
                    }
                }
            } else {
                //  Try to find and add this code in our dedicated reference attribute types list
                for (IngestionAttributeType codeAttributeType : ingestionAttributeTypes.getAttributeTypes().getAttributeType()) {
                    // Codes only match reference types in group 1; attributes match group 0, so
                    // the two caches never share a type.
                    if (codeAttributeType.getAttributeTypeName().trim().equalsIgnoreCase(code.getAttributeTypeName().trim())
                            && (codeAttributeType.getGroup() == 1)) {
                        codeAttributeTypes.put(colName, codeAttributeType);
                        if (codeAttributeType.getAttributeTypeStyle() == 3 || codeAttributeType.getAttributeTypeStyle() == 2) {
                            if (code.getValue().trim().length() == 0 && codeAttributeType.getMandatory()) {
                                isCodeValid = false;
                                ErrorMessage += String.format("%1$s: This mandatory field is empty", colName);
                                ErrorMessage += "\n";
                            } else if (code.getValue().length() > codeAttributeType.getLength() && codeAttributeType.getLength() > 0) {
                                isCodeValid = false;
                                ErrorMessage += String.format("%1$s: The information in this field exceeds the %2$s character length", colName, codeAttributeTypes.get(colName).getLength());
                                ErrorMessage += "\n";
                            } else if (codeAttributeType.getAttributeTypeFormat() == 3 && code.getValue().trim().length() > 0) {
                                DateValidator dv = new DateValidator();
                                // Dates in this branch go through validate; the cached branch
                                // above uses validate_V2.
                                if (!dv.validate(code.getValue())) {

                                    isCodeValid = false;

                                    ErrorMessage += String.format(
                                            "%1$s: The information in this field is not a valid date in the format yyyy-mm-dd", colName);
                                    ErrorMessage += "\n";

                                }
                            } else if (codeAttributeType.getAttributeTypeFormat() == 4 && code.getValue().trim().length() > 0) {
                                boolean isValid = true;
                                try {
                                    Double.parseDouble(code.getValue());
                                } catch (NumberFormatException nfe) {
                                    isValid = false;
                                }
                                if (!isValid) {
                                    isCodeValid = false;
                                    ErrorMessage += String.format("%1$s: The information in this field is not a valid number", colName);
                                    ErrorMessage += "\n";
                                }
                            } else if (codeAttributeType.getAttributeTypeFormat() == 5 && code.getValue().trim().length() > 0) {
                                String val = code.getValue().toLowerCase();
                                if (!IngestionFlatFileRow.isValidBooleanAttribute(val, false)) {

                                    isCodeValid = false;
                                    ErrorMessage += String.format("%1$s: The information in this field is not a valid value", colName);
                                    ErrorMessage += "\n";

                                }
                            } else if (code.getValue().trim().length() == 0 ||
                                    codeAttributeTypes.get(colName).getFormatRegex().trim().isEmpty()) {
                                // Noop
                            } else {
                                Pattern pattern = Pattern.compile(codeAttributeTypes.get(colName).getFormatRegex().trim());
                                Matcher matcher = pattern.matcher(code.getValue().trim());

                                if (!matcher.matches()) {
                                    isCodeValid = false;
                                    ErrorMessage += String.format("%1$s: The information in this field is not in a valid format", colName);
                                    ErrorMessage += "\n";

                                }
                            }
                        }

                        break;
                    }
                }
            }
        }

        //  Codes checked, now check if any codes are missing from our codeAttributeTypes set and if any of those are mandatory.
        for (IngestionAttributeType codeAttributeType : ingestionAttributeTypes.getAttributeTypes().getAttributeType()) {
            // Missing mandatory codes are looked up under keys of the form "CODE:" plus the
            // optional owner code and ":", then the type name.
            String key = "CODE:";
            if (!codeAttributeType.getOwnerAccountCode().isEmpty()) {
                key += codeAttributeType.getOwnerAccountCode().trim() + ":";
            }
            key += codeAttributeType.getAttributeTypeName().trim();
            if (!codeAttributeTypes.containsKey(key)) {
                if (codeAttributeType.getGroup() == 1) {
                    if (codeAttributeType.getMandatory()) {
                        if (codeAttributeType.getAttributeTypeStyle() == 3 || codeAttributeType.getAttributeTypeStyle() == 2) {
                            isCodeValid = false;
                            ErrorMessage += String.format("%1$s: This mandatory field is missing", key);
                            ErrorMessage += "\n";
                        }
                    }
                }
            }
        }

        return isCodeValid;
    }

    /**
     * Returns the header name whose column index equals column in the given custom header map, or
     * an empty string if none does. If several names share the index, the first one found in
     * HashMap order wins.
     */
    private String getCustomHeaderName(String customHeaderName, int column) {
        // The header name must exist in customHeaderMetaData, since the map it returns is iterated
        // without a null check.
        HashMap<String, Integer> pubs = this.metaData.customHeaderMetaData.get(customHeaderName);
        String headerName = "";
        for (Map.Entry<String, Integer> entry : pubs.entrySet()) {
            // Compares an Integer with an int, so the Integer is unboxed and the values are
            // compared rather than the references.
            if (entry.getValue() == column) {
                headerName = entry.getKey();
                break;
            }
        }
        return headerName;
    }

    /**
     * Resolves the content file in the same folder as the metadata file, using only the file name
     * with a ".wav" extension. It returns false only when that file does not exist.
     */
    private boolean contentFileExists(String filePathOrName) {
        String path = pathCombine(metadataFile.getParent(), parseFileName(filePathOrName));
        File contentFile = new File(path);
        // new File never returns null, so only the exists() test can fail here.
        if (contentFile == null || !contentFile.exists()) {
            this.ErrorMessage += String.format("%1$s does not exist.\n", path);
            return false;
        }
        // The first empty file found shows one warning dialog for the whole run. Later empty files
        // are listed in resultBuffer only when isNullFileShowed is set.
        if (contentFile.length() == 0 && !hasFilesNullWarningPopUp) {
            String title = "Selection Warning";
            String message = "WARNING: Some master files are empty (0kB in size)";
            int messageType = JOptionPane.WARNING_MESSAGE;
            JOptionPane.showMessageDialog(null, message, title, messageType);
            hasFilesNullWarningPopUp = true;
        } else if (contentFile.length() == 0 && isNullFileShowed) {
            String errorMessage = String.format("WARNING: %1$s is empty (0kB in size)\n\n", filePathOrName);
            resultBuffer.append(errorMessage);
            hasErrors = true;
        }
        // An empty file still counts as existing; emptiness is reported only as a warning.
        return true;
    }

    /**
     * Joins the two parts with one separator. For example, "/in" and "a.wav" give "/in/a.wav", and
     * "/in/" and "a.wav" give the same result.
     */
    private String pathCombine(String path1, String path2) {
        String result = path1 + (path1.endsWith(File.separator) ? "" : File.separator) + path2;
        return result;
    }


    /**
     * Keeps the part after the last platform separator and forces a ".wav" extension. For example,
     * "x/Song.MP3" gives "song.wav" and "Track" gives "Track.wav".
     */
    private String parseFileName(String value) {
        int index = value.lastIndexOf(File.separator);
        String result = (index == -1) ? value : value.substring(index + 1);
        // The result is lower-cased only when the name ends in ".mp3"; other names keep their
        // case.
        if (result.toLowerCase().endsWith(".mp3")) {
            result = result.toLowerCase().replaceAll("\\.mp3$", ".wav");
        } else if (!result.toLowerCase().endsWith(".wav")) {
            result = result + ".wav";
        }
        // Removes characters that are not allowed in file names, after the extension has been set.
        // Because "/" is in this set, a Unix path reduced to its last part can't keep a leftover
        // separator.
        result = result.replaceAll("[?:\\/\"*<>|]", "");
        return result;
    }

    /**
     * Accepts an optional leading minus, digits, and an optional decimal part with at least one
     * digit. For example, "-12.5" matches, while "1.", ".5", "+3" and "1e3" do not.
     */
    static public boolean isNumeric(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
    }

    /**
     * Counts tab characters, which is the number of columns minus one for a row with tab-separated
     * columns.
     */
    private int getNumberOfTabs(String value) {
        int test = value.split("\t").length;
        if (test == 16) {
            String s = "test";
        }
        int result = 0;
        int length = value.length();
        for (int i = 0; i < length; i++) {
            if (value.charAt(i) == '\t') {
                result++;
            }
        }
        return result;
    }

    private boolean checkCategoryAttributeColumnValues_HMP3(IngestionFlatFileRow row, int lineNumber) {
        return checkCategoryAttributeColumnValues_HMP3(row, lineNumber, ";", ":");
    }

    /**
     * A row passes when every "CAT" column is either absent or holds category data valid under the
     * given item separator and parent-child separator.
     */
    private boolean checkCategoryAttributeColumnValues_HMP3(IngestionFlatFileRow row, int lineNumber, String separator, String parentChildSeparator) {

        boolean isRowCategoryAttributesAreValid = true;
        ArrayList<ImportRowColumnValidationResult> catColumnValidationResult = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : metaData.getHeaderMetaData().get("CAT").entrySet()) {

            int columnIndex = entry.getValue();
            String colName = entry.getKey().trim();
            IngestionFlatFileRow.CategoryData categoryData = row.getCategory(columnIndex, colName);

            // A column with no category data counts as valid.
            if (categoryData == null || categoryData.isItemDataValidForHMP3(separator, parentChildSeparator)) {
                catColumnValidationResult.add(new ImportRowColumnValidationResult(Boolean.TRUE));
            } else {
                // Every invalid column adds its own message, so a row can report several category
                // problems.
                ErrorMessage += String.format("%1$s", categoryData.getItemDataValidationMessageForHMP3());
                ErrorMessage += "\n";
                catColumnValidationResult.add(new ImportRowColumnValidationResult(Boolean.FALSE, categoryData.getItemDataValidationMessageForHMP3()));
            }

        }

        if (!catColumnValidationResult.isEmpty()) {

            for (ImportRowColumnValidationResult anImportRowColumnValidationResult : catColumnValidationResult) {
                if (!anImportRowColumnValidationResult.getRowColumnValidationResult()) {
                    isRowCategoryAttributesAreValid = false;
                    break;
                }
            }

        }

        return isRowCategoryAttributesAreValid;
    }

    /**
     * Returns 0 for a null or blank value, -1 for text that is not a whole number, and the parsed
     * number otherwise. A value with spaces around it, or one outside the int range, gives -1.
     */
    private int parseIPI(String value) {
        if (value == null || value.trim().length() == 0) return 0;
        int result = -1;
        try {
            result = Integer.parseInt(value);
        } catch (Exception ex) {
            // not a number, -1 is returned
        }
        return result;
    }

    /**
     * Collects the shares, roles, names and codes found for one territory in a row.
     */
    private class TerritoryData {
        //  Territory code
        public String territory = null;
        //  Share of writer ownership in this territory for performance
        public Double shareOfWriterOwnerPerformance = 0D;
        //  Share of writer collection in this territory for performance
        public Double shareOfWriterCollectionPerformance = 0D;
        //  Share of writer ownership in this territory for mechanical
        public Double shareOfWriterOwnerMechanical = 0D;
        //  Share of writer collection in this territory for mechanical
        public Double shareOfWriterCollectionMechanical = 0D;
        //  Share of publisher ownership in this territory for performance
        public Double shareOfPublisherOwnerPerformance = 0D;
        //  Share of publisher collection in this territory for performance
        public Double shareOfPublisherCollectionPerformance = 0D;
        //  Share of publisher ownership in this territory for mechanical
        public Double shareOfPublisherOwnerMechanical = 0D;
        //  Share of publisher collection in this territory for mechanical
        public Double shareOfPublisherCollectionMechanical = 0D;
        public boolean hasWriter = false;
        public boolean hasComposer = false;
        public boolean hasPublisher = false;
        public boolean hasDuplicates = false;
        public ArrayList<String> publisherNames = new ArrayList<>();
        public ArrayList<String> publisherCodes = new ArrayList<>();
        public ArrayList<String> originalPublisherNames = new ArrayList<>();
        public ArrayList<String> writerNames = new ArrayList<>();
        public ArrayList<String> writerCodes = new ArrayList<>();
        public ArrayList<String> writersOriginalPublisherNames = new ArrayList<>();

        /**
         * Equal when the other object's toString() matches the territory code, ignoring case. This
         * lets a plain String be compared directly with a TerritoryData. hashCode is not
         * overridden, so this equality does not hold up in hash-based collections.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (this.territory == null) return false;
            return obj.toString().equalsIgnoreCase(this.territory);
        }
    }

    /**
     * Returns the index of the first entry whose territory equals s, ignoring case, or -1 when s
     * or the list is null, the list is empty, or nothing matches.
     */
    private int indexOfTerritory(ArrayList<TerritoryData> d, String s) {
        if (s == null || d == null || d.size() == 0) return -1;
        int size = d.size();
        for (int i = 0; i < size; i++) {
            if (d.get(i).equals(s)) return i;
        }
        return -1;
    }

}
