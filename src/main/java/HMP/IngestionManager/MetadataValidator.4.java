package HMP.IngestionManager;

import HMP.IngestionManager.FlatFileRows.HMP2FlatFileRow;
import HMP.IngestionManager.FlatFileRows.HMP3FlatFileRow;
import HMP.IngestionManager.FlatFileRows.HTNFlatFileRow;
import HMP.IngestionManager.FlatFileRows.ITunesFlatFileRow;
import HMP.IngestionManager.FlatFileRows.IngestionFlatFileRow;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import HMP.Media.MetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

// This file shows one part of the MetadataValidator class. This part holds the multi-language
// header check, the line processors for iTunes, Harvest Rights, HMP2 and HMP3 rows, and a few
// small helpers for columns, letters and instrumentation. The members below are declared in
// the other parts and are used here:
//   private boolean validateISO639(String isoCode)
//   private boolean checkSubPublisherShare_HMP2(IngestionFlatFileRow row, int lineNumber)
//   private boolean checkSubPublisherShare_HMP3(IngestionFlatFileRow row, int lineNumber)
//   private boolean checkRegistration_HMP2(IngestionFlatFileRow row, int lineNumber)
//   private boolean checkRegistration_HMP3(IngestionFlatFileRow row, int lineNumber)
//   private boolean checkComposerArrangerPublisher_HMP2(IngestionFlatFileRow row, int lineNumber)
//   private boolean checkComposerArrangerPublisher_HMP3(IngestionFlatFileRow row, int lineNumber)
//   private boolean checkArtists_HMP3(IngestionFlatFileRow row, int lineNumber)
//   private boolean checkAttributes_HMP2(IngestionFlatFileRow row, int lineNumber)
//   private boolean checkAttributes_HMP3(IngestionFlatFileRow row, int lineNumber)
//   private boolean checkCodes_HMP3(IngestionFlatFileRow row, int lineNumber)
//   private boolean contentFileExists(String filePathOrName)
//   private int getNumberOfTabs(String value)
//   private boolean checkCategoryAttributeColumnValues_HMP3(IngestionFlatFileRow row, int lineNumber, String separator, String parentChildSeparator)
//   public static boolean isNumeric(String str)
public class MetadataValidator {

    private StringBuffer resultBuffer;

    private boolean hasErrors = false;

    protected MetaData metaData;

    private int numberHeaderTab = 0;
    private String ErrorMessage;
    private String WarningMessage;

    private ResponseIngestionDetails.Account account;

    /**
     * Validates the extra album and track description language headers of an HMP3 file. It returns
     * false and sets hasErrors when any header is malformed, uses an invalid or default language,
     * or repeats a language. All messages are appended to resultBuffer. An account without ISO 639
     * codes cannot have language columns at all.
     */
    private boolean validateMultiLanHeader_HMP3(String line, int albumLanCount, int trackLanCount) {

        if (account.getIso639() != null && !account.getIso639().trim().isEmpty()) {

            boolean validLanCode = true;

            ArrayList<String> albumDuplicatedLanCodes = new ArrayList<String>();
            ArrayList<String> trackDuplicatedLanCodes = new ArrayList<String>();
            ArrayList<Integer> invalidColumnIndexes = new ArrayList<Integer>();
            ArrayList<Integer> albumDuplicatedDefaultLanColumnIndexes = new ArrayList<Integer>();
            ArrayList<Integer> trackDuplicatedDefaultLanColumnIndexes = new ArrayList<Integer>();

            String[] headerColumns = line.split("\t");
            if (albumLanCount > 0) {

                // album description language columns follow column index 5
                int cdDesIndex = 5;
                for (int i = 1; i <= albumLanCount; i++) {

                    // The header is assumed to have at least 5 + albumLanCount + 1 columns. A
                    // shorter header throws ArrayIndexOutOfBoundsException instead of reporting an
                    // error.
                    String tmpHeader = headerColumns[cdDesIndex + i].toLowerCase();
                    if (tmpHeader.startsWith("Album: Description:".toLowerCase())) {
                        // Splitting "album: description: fr" on ':' gives three parts, and the
                        // third, trimmed, is the language code. A header with nothing after the
                        // second colon yields fewer parts, and its column is reported as invalid.
                        String[] hdParts = tmpHeader.split(":");

                        if (hdParts.length >= 3) {
                            String iso639 = hdParts[2].trim();
                            // A description column in the account's default language is rejected.
                            // The default-language text belongs in the base Album Description
                            // column, reported as letter F via getExcelLetter(6).
                            if (account.getDefaultlanguage() != null
                                    && account.getDefaultlanguage().equalsIgnoreCase(iso639)) {
                                validLanCode = false;
                                albumDuplicatedDefaultLanColumnIndexes.add(cdDesIndex + i);
                            } else if (!validateISO639(iso639)) {
                                validLanCode = false;
                                invalidColumnIndexes.add(cdDesIndex + i);
                            } else {
                                // The duplicate check is reached only for codes that are neither
                                // the default language nor invalid. Each duplicated code is
                                // therefore added once per column that holds it, and the message
                                // can list it more than once.
                                Pattern pattern = Pattern
                                        .compile(String.format("%1$s\\s+%2$s", "Album: Description:", iso639).toLowerCase());
                                // Counts how often "album: description:" followed by whitespace
                                // and this code appears anywhere in the lowercased header. A count
                                // above 1 means two album description columns use the same
                                // language. The code is not regex-escaped, so it is matched as a
                                // pattern.
                                long albumMatchCount = pattern.matcher(line.toLowerCase()).results().count();
                                if (albumMatchCount > 1) {
                                    validLanCode = false;
                                    albumDuplicatedLanCodes.add(iso639);
                                }
                            }
                        } else {
                            validLanCode = false;
                            invalidColumnIndexes.add(cdDesIndex + i);
                        }
                    } else {
                        validLanCode = false;
                        invalidColumnIndexes.add(cdDesIndex + i);
                    }
                }
            }

            if (trackLanCount > 0) {

                // track description language columns follow column index 14, after the album ones
                int trackDesIndex = 14;
                for (int i = 1; i <= trackLanCount; i++) {

                    // Track language columns are shifted right by albumLanCount, because the album
                    // language columns are inserted before the track block. Example: with 2 album
                    // and 1 track language, the track column index is 14 + 2 + 1 = 17.
                    String tmpHeader = headerColumns[trackDesIndex + albumLanCount + i].toLowerCase();
                    if (tmpHeader.startsWith("Track: Description:".toLowerCase())) {

                        String[] hdParts = tmpHeader.split(":");

                        if (hdParts.length >= 3) {
                            String iso639 = hdParts[2].trim();
                            if (account.getDefaultlanguage() != null
                                    && account.getDefaultlanguage().equalsIgnoreCase(iso639)) {
                                validLanCode = false;
                                trackDuplicatedDefaultLanColumnIndexes.add(trackDesIndex + albumLanCount + i);
                            } else if (!validateISO639(iso639)) {
                                validLanCode = false;
                                invalidColumnIndexes.add(trackDesIndex + albumLanCount + i);
                            } else {

                                Pattern pattern = Pattern.compile(
                                        String.format("%1$s\\s+%2$s", "Track: Description:", iso639).toLowerCase());
                                long trackMatchCount = pattern.matcher(line.toLowerCase()).results().count();
                                if (trackMatchCount > 1) {
                                    validLanCode = false;
                                    trackDuplicatedLanCodes.add(iso639);
                                }
                            }
                        } else {
                            validLanCode = false;
                            invalidColumnIndexes.add(trackDesIndex + albumLanCount + i);
                        }
                    } else {
                        validLanCode = false;
                        invalidColumnIndexes.add(trackDesIndex + albumLanCount + i);
                    }
                }
            }

            // Every problem found in both loops is reported together, rather than stopping at the
            // first bad column.
            if (!validLanCode) {
                hasErrors = true;
            }

            if (invalidColumnIndexes.size() > 0) {
                // Indexes are 0-based, so +1 converts them to the 1-based numbers getExcelLetter
                // expects. For example, index 6 becomes column G.
                resultBuffer.append(String.format("Multi-language column%1$s: %2$s %3$s invalid. \n",
                        invalidColumnIndexes.size() > 1 ? "s" : "",
                        String.join(", ", Arrays.stream(invalidColumnIndexes.toArray())
                                .map(x -> getExcelLetter(((Integer) x).intValue() + 1)).toArray(String[]::new)),
                        invalidColumnIndexes.size() > 1 ? "are" : "is"));
            }

            if (albumDuplicatedDefaultLanColumnIndexes.size() > 0) {
                resultBuffer.append(String.format(
                        "Album Descripion multi-language column%1$s: %2$s %3$s in default language and should be in column %4$s only. \n",
                        albumDuplicatedDefaultLanColumnIndexes.size() > 1 ? "s" : "",
                        String.join(", ",
                                Arrays.stream(albumDuplicatedDefaultLanColumnIndexes.toArray())
                                        .map(x -> getExcelLetter(((Integer) x).intValue() + 1))
                                        .toArray(String[]::new)),
                        albumDuplicatedDefaultLanColumnIndexes.size() > 1 ? "are" : "is",
                        getExcelLetter(6)));
            }

            if (albumDuplicatedLanCodes.size() > 0) {
                resultBuffer.append(String.format("Album Description duplicated language%1$s: %2$s. \n",
                        albumDuplicatedLanCodes.size() > 1 ? "s" : "", String.join(", ", albumDuplicatedLanCodes)));
            }

            if (trackDuplicatedDefaultLanColumnIndexes.size() > 0) {
                resultBuffer.append(String.format(
                        "Track Description multi-language column%1$s: %2$s %3$s in default language and should be in column %4$s only. \n",
                        trackDuplicatedDefaultLanColumnIndexes.size() > 1 ? "s" : "",
                        String.join(", ",
                                Arrays.stream(trackDuplicatedDefaultLanColumnIndexes.toArray())
                                        .map(x -> getExcelLetter(((Integer) x).intValue() + 1))
                                        .toArray(String[]::new)),
                        trackDuplicatedDefaultLanColumnIndexes.size() > 1 ? "are" : "is",
                        getExcelLetter(15)));
            }

            if (trackDuplicatedLanCodes.size() > 0) {
                resultBuffer.append(String.format("Track Description duplicated language%1$s: %2$s. \n",
                        trackDuplicatedLanCodes.size() > 1 ? "s" : "", String.join(", ", trackDuplicatedLanCodes)));
            }

            return validLanCode;

        } else {
            resultBuffer.append("The account has no multi-language setup.\n");
            hasErrors = true;
            return false;
        }
    }

    private void processLineForiTunes(String line, int lineNumber) {
        int numberOfTabs = getNumberOfTabs(line);
        // Only exactly 26 or 27 tabs are accepted, even though the message says "at least".
        if ((numberOfTabs != 27) && (numberOfTabs != 26)) {
            resultBuffer.append("The number of tab delimited columns is incorrect.\n");
            String message = "There should be at least %1$s tabs in each line of an iTunes file. But there were %2$s tabs at line %3$s";
            message = String.format(message, 26, numberOfTabs, lineNumber);
            resultBuffer.append(message);
            hasErrors = true;
        } else {
            ITunesFlatFileRow row = new ITunesFlatFileRow(line, "");
            // Rows whose content file cannot be found are silently left out of metaData, and no
            // error is recorded here.
            if (contentFileExists(row.getFilePathOrName()))
                metaData.addToMetaData(row);
        }
    }

    private void processLineForHarvestRights(String line, int lineNumber) {
        int numberOfTabs = getNumberOfTabs(line);
        if (numberOfTabs < 10) {
            resultBuffer.append("The number of tab delimited columns is incorrect.\n");
            String message = "There should be at least %1$s tabs in each line of a Harvest Media file. But there were %2$s tabs at line %3$s";
            message = String.format(message, 10, numberOfTabs, lineNumber);
            resultBuffer.append(message);
            hasErrors = true;
        } else {
            HTNFlatFileRow row = new HTNFlatFileRow(line, "");
            if (contentFileExists(row.getFilePathOrName()))
                metaData.addToMetaData(row);
        }
    }

    private boolean processLineForHMP2(String line, int lineNumber) {
        int numberOfTabs = getNumberOfTabs(line);
        int compulsoryTabCount = 19;
        // The row must have the compulsory number of tabs and also exactly as many as the header.
        // A stray tab or line break in a field makes the counts differ. The caller is told to stop
        // through a false return value.
        if ((numberOfTabs >= compulsoryTabCount) && (numberHeaderTab == numberOfTabs)) {
            // Row numbers in messages are lineNumber + 1. ErrorMessage and WarningMessage are
            // reset per row because the check helpers append to them.
            ErrorMessage = String.format("Error: Row:%1$s \n", lineNumber + 1);
            WarningMessage = "";
            IngestionFlatFileRow row = new HMP2FlatFileRow(line, "");

            // Every check runs even after one has failed, so that all problems in the row are
            // reported in one pass.
            boolean isCustomMetaDataValid = checkComposerArrangerPublisher_HMP2(row, lineNumber);
            if (!checkRegistration_HMP2(row, lineNumber)) {
                isCustomMetaDataValid = false;
            }
            if (!checkSubPublisherShare_HMP2(row, lineNumber)) {
                isCustomMetaDataValid = false;
            }
            if (!checkISRC(row, lineNumber)) {
                isCustomMetaDataValid = false;
            }
            if (!checkInstrument(row)) {
                isCustomMetaDataValid = false;
            }
            if (!checkAttributes_HMP2(row, lineNumber)) {
                isCustomMetaDataValid = false;
            }

            if (!row.isDurationValid()) {
                ErrorMessage += String.format("Length is not valid.\n");
                isCustomMetaDataValid = false;
            }

            if (row.getCDTitle() == null || row.getCDTitle().trim().length() == 0) {
                ErrorMessage += String.format("CD title doesn't exist.\n");
                isCustomMetaDataValid = false;
            }

            if (!row.isKeywordsValid()) {
                ErrorMessage += String.format("Keywords should not exceed 4000 characters.\n");
                isCustomMetaDataValid = false;
            }

            // Content file existence is tested only here. A missing file fails the row, but it
            // adds no text of its own to ErrorMessage.
            if (contentFileExists(row.getFilePathOrName()) && isCustomMetaDataValid && row.isDurationValid())
                metaData.addToMetaData(row);
            else
                isCustomMetaDataValid = false;

            if (!isCustomMetaDataValid) {
                ErrorMessage += "\n";
                resultBuffer.append(ErrorMessage);
                hasErrors = true;
            }

        } else {

            resultBuffer.append(String.format("Error: Row: %1$s\n", lineNumber + 1));
            resultBuffer.append("There is an invalid character in your data file that is affecting our "
                    + "ability to validate this file. \n"
                    + "Please check your data has no line breaks or non-text characters. "
                    + "Validation was not able to continue beyond this row.\n");
            hasErrors = true;

            // This message is formatted but never appended to resultBuffer.
            String message = "There should be at least %1$s tabs in each line of an HMP file. "
                    + "But there were %2$s tabs at line %3$s";
            message = String.format(message, compulsoryTabCount, numberOfTabs, lineNumber);

            return false;
        }
        return true;
    }

    private boolean processLineForHMP3(String line, int lineNumber, String headerLine) {
        int numberOfTabs = getNumberOfTabs(line);
        // The required tab count follows from the HMP3 column layout: a row with N fields has N-1
        // tab separators.
        int compulsoryTabCount = new HMP3FlatFileRow(line, headerLine).getFieldCount() - 1;

        if ((numberOfTabs >= compulsoryTabCount) && (numberHeaderTab == numberOfTabs)) {
            ErrorMessage = String.format("Error: Row:%1$s \n", lineNumber + 1);
            WarningMessage = "";

            // The row is parsed against the header line, so column positions come from the header
            // rather than fixed offsets.
            IngestionFlatFileRow row = new HMP3FlatFileRow(line, headerLine);

            boolean isCustomMetaDataValid = checkArtists_HMP3(row, lineNumber);
            if (!checkComposerArrangerPublisher_HMP3(row, lineNumber)) {
                isCustomMetaDataValid = false;
            }

            if (!checkRegistration_HMP3(row, lineNumber)) {
                isCustomMetaDataValid = false;
            }

            if (!checkSubPublisherShare_HMP3(row, lineNumber)) {
                isCustomMetaDataValid = false;
            }

            if (!checkInstrument(row)) {
                isCustomMetaDataValid = false;
            }

            if (!checkAttributes_HMP3(row, lineNumber)) {
                isCustomMetaDataValid = false;
            }

            if (!checkCodes_HMP3(row, lineNumber)) {
                isCustomMetaDataValid = false;
            }

            if (!checkCategoryAttributeColumnValues_HMP3(row, lineNumber, ";", ":")) {
                isCustomMetaDataValid = false;
            }

            if (row.getCatNo() == null || row.getCatNo().trim().length() == 0) {
                ErrorMessage += String.format("Album Code doesn't exist.\n");
                isCustomMetaDataValid = false;
            }

            if (row.getCDTitle() == null || row.getCDTitle().trim().length() == 0) {
                ErrorMessage += String.format("Album Title doesn't exist.\n");
                isCustomMetaDataValid = false;
            }

            if (row.getCDDisplayTitle() == null || row.getCDDisplayTitle().trim().length() == 0) {
                ErrorMessage += String.format("Album Display Title doesn't exist.\n");
                isCustomMetaDataValid = false;
            }

            if (row.getCDDescription() == null || row.getCDDescription().trim().length() == 0) {
                ErrorMessage += String.format("Album Description doesn't exist.\n");
                isCustomMetaDataValid = false;
            }

            if (!row.isCDKeywordsValid()) {
                ErrorMessage += String.format("Album Keywords should not exceed 4000 characters.\n");
                isCustomMetaDataValid = false;
            }

            // getCDTags() is dereferenced without a null check, so the row class is relied on to
            // return a non-null string. The same applies to getBPM() and getInstrumentation().
            if (row.getCDTags().length() > 1000) {
                ErrorMessage += String.format("Album Tags should not exceed 1000 characters.\n");
                isCustomMetaDataValid = false;
            }

            if (!row.isReleaseDateValid2()) {
                ErrorMessage += String.format("Album Release Date is not valid. It should be in the format: yyyy-mm-dd\n");
                isCustomMetaDataValid = false;
            }

            if (!row.isDurationValid()) {
                ErrorMessage += String.format("Track Duration is not valid.\n");
                isCustomMetaDataValid = false;
            }

            if (row.getTrackTitle() == null || row.getTrackTitle().trim().length() == 0) {
                ErrorMessage += String.format("Track Title doesn't exist.\n");
                isCustomMetaDataValid = false;
            }

            if (row.getTrackDisplayTitle() == null || row.getTrackDisplayTitle().trim().length() == 0) {
                ErrorMessage += String.format("Track Display Title doesn't exist.\n");
                isCustomMetaDataValid = false;
            }

            if (row.getTrackDescription() == null || row.getTrackDescription().trim().length() == 0) {
                ErrorMessage += String.format("Track Description doesn't exist.\n");
                isCustomMetaDataValid = false;
            }

            if (this.account.getKeywordsValidation()) {
                if (row.getKeywords() == null || row.getKeywords().trim().length() == 0) {
                    ErrorMessage += String.format("Track Keywords doesn't exist.\n");
                    isCustomMetaDataValid = false;
                }
            }

            if (row.getCDArtworkFilename() != null && row.getCDArtworkFilename().trim().length() > 0) {
                // A filename without a dot is not checked further. Only a trailing ".jpg", in any
                // case, is accepted as an artwork extension.
                int index = row.getCDArtworkFilename().trim().lastIndexOf(".");

                if (index >= 0) {
                    String fileExtension = row.getCDArtworkFilename().trim().substring(index);

                    if (fileExtension == null || fileExtension.length() == 0
                            || (!fileExtension.equalsIgnoreCase(".jpg"))) {
                        ErrorMessage += String.format("Invalid Artwork filename.\n");
                        isCustomMetaDataValid = false;
                    }
                }
            }

            boolean isTrackNumberValid = true;
            if (row.getTrackNumber() == null || row.getTrackNumber().trim().length() == 0) {
                ErrorMessage += String.format("Track Number doesn't exist.\n");
                isCustomMetaDataValid = false;
                isTrackNumberValid = false;
            } else {
                if (stringContainsLetter(row.getTrackNumber().trim())) {
                    ErrorMessage += String.format("Track Number cannot contain letter.\n");
                    isCustomMetaDataValid = false;
                    isTrackNumberValid = false;
                } else {
                    // The track number may have one decimal point with up to two digits after it.
                    // For example, "3.12" passes, while "3.123" and "1.2.3" fail.
                    if (row.getTrackNumber().trim().indexOf(".") >= 0) {
                        String[] nums = row.getTrackNumber().trim().split("\\.");

                        if (nums.length > 2) {
                            ErrorMessage += String.format("TRACK: Number format is invalid.\n");
                            isCustomMetaDataValid = false;
                            isTrackNumberValid = false;
                        }

                        // A value ending in "." such as "3." splits into a single element, so
                        // nums[1] throws ArrayIndexOutOfBoundsException.
                        if (nums[1].trim().length() > 2) {
                            ErrorMessage += String
                                    .format("TRACK: Number format is invalid. Up to two decimal places are allowed.\n");
                            isCustomMetaDataValid = false;
                            isTrackNumberValid = false;
                        }
                    }
                }
            }

            // BPM can be a single number or a range like "90-120". An en dash is accepted as the
            // range separator as well as a hyphen. Each side must pass isNumeric.
            if (row.getBPM().indexOf("-") >= 0) {
                String[] rates = row.getBPM().split("-");
                if (rates.length != 2 || (!isNumeric(rates[0].trim())) || (!isNumeric(rates[1].trim()))) {
                    ErrorMessage += String.format("Track BPM is not valid.\n");
                    isCustomMetaDataValid = false;
                }
            } else if (row.getBPM().indexOf("–") >= 0) {
                String[] rates = row.getBPM().split("–");
                if (rates.length != 2 || (!isNumeric(rates[0].trim())) || (!isNumeric(rates[1].trim()))) {
                    ErrorMessage += String.format("Track BPM is not valid.\n");
                    isCustomMetaDataValid = false;
                }
            } else {
                if (!isNumeric(row.getBPM().trim())) {
                    ErrorMessage += String.format("Track BPM is not valid.\n");
                    isCustomMetaDataValid = false;
                }
            }

            if (!row.isIsMainValid()) {
                ErrorMessage += String.format("Track \"Is Main\" isn't valid.\n");
                isCustomMetaDataValid = false;
            }

            // A main track number counts as present when it is non-blank. Its content is not
            // validated here.
            boolean isMainTrackNumberValid = true;
            if (row.getMainTrackNumber() == null || row.getMainTrackNumber().trim().length() == 0) {
                isMainTrackNumberValid = false;
            }

            // The rules for Is Main: a non-main track needs a main track number and a version. A
            // main track's main track number, when given, must equal its own track number. These
            // checks apply only when Is Main itself parsed as valid.
            if (row.isIsMainValid() && row.getIsMain() == false && isMainTrackNumberValid == false) {
                ErrorMessage += String.format("Main Track Number doesn't exist.\n");
                isCustomMetaDataValid = false;
            }

            // isTrackNumberValid guards against comparing a blank or malformed track number.
            if (row.isIsMainValid() && row.getIsMain() == true && isTrackNumberValid && isMainTrackNumberValid
                    && !row.getTrackNumber().trim().equals(row.getMainTrackNumber().trim())) {
                ErrorMessage += String.format("Main track can't have a different main track.\n");
                isCustomMetaDataValid = false;
            }

            if (row.isIsMainValid() && row.getIsMain() == false
                    && (row.getVersion() == null || row.getVersion().trim().length() == 0)) {
                ErrorMessage += String.format("Track Version on non-main track doesn't exist.\n");
                isCustomMetaDataValid = false;
            }

            if (!row.isKeywordsValid()) {
                ErrorMessage += String.format("Track Keywords should not exceed 4000 characters.\n");
                isCustomMetaDataValid = false;
            }

            // Key name/value validation
            String keyErrorMsg = KeyValidator.keysValidation(row.getTrackKey());
            if (keyErrorMsg != null && !keyErrorMsg.isEmpty()) {
                ErrorMessage += keyErrorMsg;
                isCustomMetaDataValid = false;
            }

            // The duration is checked again here, even though an invalid duration has already set
            // isCustomMetaDataValid to false.
            if (contentFileExists(row.getFilePathOrName()) && isCustomMetaDataValid && row.isDurationValid())
                metaData.addToMetaData(row);
            else
                isCustomMetaDataValid = false;

            // On failure, the warnings follow the error block without their own header. A valid
            // row that has warnings gets a separate "Warning: Row" header instead.
            if (!isCustomMetaDataValid) {
                resultBuffer.append(ErrorMessage);
                hasErrors = true;
                if (!WarningMessage.isEmpty()) {
                    resultBuffer.append(WarningMessage);
                }
            } else if (!WarningMessage.isEmpty()) {
                resultBuffer.append(String.format("Warning: Row:%1$s \n", lineNumber + 1));
                resultBuffer.append(WarningMessage + "\n");
            }

        } else {

            resultBuffer.append(String.format("Error: Row: %1$s\n", lineNumber + 1));
            resultBuffer.append("There is an invalid character in your data file that is affecting our "
                    + "ability to validate this file. \n"
                    + "Please check your data has no line breaks or non-text characters. "
                    + "Validation was not able to continue beyond this row.\n");
            hasErrors = true;

            String message = "There should be at least %1$s tabs in each line of an HMP file. "
                    + "But there were %2$s tabs at line %3$s";
            message = String.format(message, compulsoryTabCount, numberOfTabs, lineNumber);

            return false;
        }
        return true;
    }

    private String getExcelLetter(int excelNumber) {
        String columnName = "";
        int modulo;

        while (excelNumber > 0) {
            // Bijective base-26 conversion from a 1-based column number to spreadsheet letters.
            // Subtracting 1 before the modulo makes 26 map to 'Z' rather than rolling over.
            // Example: 28 gives modulo 1 ('B'), then (28-1)/26 = 1 gives 'A', so the result is
            // "AB". Zero or a negative number gives an empty string.
            modulo = ((excelNumber - 1) % 26);
            columnName = (char) (65 + modulo) + columnName;
            // Removing the modulo first makes the division exact. For 26 it is (26-25)/26 = 0, so
            // the loop stops after a single 'Z'.
            excelNumber = (excelNumber - modulo) / 26;
        }

        return columnName;
    }

    /**
     * Uses Character.isLetter, so non-Latin letters count as letters too. A null input returns
     * false.
     */
    private boolean stringContainsLetter(String s) {
        if (s == null) {
            return false;
        }

        int len = s.length();
        for (int i = 0; i < len; i++) {
            if (Character.isLetter(s.charAt(i))) {
                return true;
            }
        }

        return false;
    }

    private boolean checkInstrument(IngestionFlatFileRow row) {
        boolean isInstrumentValid = true;

        // The limit is inclusive, so exactly 500 characters is already rejected. The message goes
        // into the current row's ErrorMessage, so this must be called after that has been reset.
        if (row.getInstrumentation().length() >= 500) {
            ErrorMessage += String.format("Instrumentation is over 500 characters.\n");
            isInstrumentValid = false;
        }

        return isInstrumentValid;
    }

    /**
     * Always passes, so HMP2 rows get no ISRC check.
     */
    private boolean checkISRC(IngestionFlatFileRow row, int lineNumber) {
        return true;
    }

}
