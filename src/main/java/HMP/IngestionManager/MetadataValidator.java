/*
 * Validates a folder's tab-separated metadata file, the audio files its rows name and its JPG
 * artwork against one account's rules, collecting messages in resultBuffer and accepted rows in a
 * MetaData object. A public entry point resets the buffer and flags, optionally detects the
 * format, then calls the private metadataIsValid(File), which checks artwork and encoding, reads
 * all records with opencsv, validates the header and passes each row to a format-specific
 * processLineFor method. Row checks write to the shared ErrorMessage and WarningMessage strings;
 * file-wide duplicate and consistency checks follow the row loop. Each run replaces the previous
 * run's results.
 */
package HMP.IngestionManager;

import HMP.IngestionManager.FlatFileRows.HMP2FlatFileRow;
import HMP.IngestionManager.FlatFileRows.HMP3FlatFileRow;
import HMP.IngestionManager.FlatFileRows.HTNFlatFileRow;
import HMP.IngestionManager.FlatFileRows.ITunesFlatFileRow;
import HMP.IngestionManager.FlatFileRows.IngestionFlatFileRow;
import HMP.IngestionManager.FlatFileRows.MetadataFormat;
import HMP.IngestionManager.FlatFileRows.MetadataHeaders;
import HMP.IngestionManager.FlatFileRows.MetdataFormatNotFoundException;
import HMP.IngestionManager.HMServiceClasses.CollectingSociety;
import HMP.IngestionManager.HMServiceClasses.IngestionAttributeType;
import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.IngestionManager.HMServiceClasses.ResponseCode;
import HMP.IngestionManager.HMServiceClasses.ResponseCollectingSocieties;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import HMP.IngestionManager.HMServiceClasses.RightHolderTerritory;
import HMP.IngestionManager.HMServiceClasses.RightHolderType;
import HMP.Media.MetaData;

import com.opencsv.CSVReader;
import com.wutka.jox.JOXBeanInputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.codehaus.plexus.util.StringUtils;
import org.mozilla.universalchardet.UniversalDetector;

// Validates tab-separated metadata files and the artwork in their folders, checking the rows
// for duplicates and invalid values.
public class MetadataValidator {
    /**
     * Collects every message of the current run in the order found; each validating entry point
     * empties it first, validateFile prepends "File is Valid." on success, and getMessage returns
     * its text.
     */
    private StringBuffer resultBuffer;

    /**
     * Instantiates a MetadataValidator with validation rules specific to the given account.
     *
     * @param ingestionAccount       Account for which metadata is validated
     * @param rightHolderTypes       Right holder types allowed for the given account
     * @param rightHolderTerritories List of territories allowed for the given account
     * @param attributeTypes         List of metadata fields supported for given account
     * @param collectingSocieties    List of collecting societies allowed for given account
     */
    public MetadataValidator(ResponseIngestionDetails.Account ingestionAccount, ResponseIngestionDetails.RightHolderTypeList rightHolderTypes, ResponseIngestionDetails.RightHolderTerritoryList rightHolderTerritories, ResponseAttributeTypes attributeTypes, ResponseCollectingSocieties.CollectingSocietyList collectingSocieties) {
        // settings is an instance field that starts null, so every new validator reads
        // /settings/settings.xml from the classpath through JOX into an IngestionSettings bean;
        // any exception is printed and swallowed. metadataIsValid(File) later reads isUTF8Only
        // from it.
        if (settings == null) {
            try {
                // System.setProperty changes this JAXB runtime property for the whole JVM, not
                // only for this instance, and it is set before the settings are read.
                System.setProperty("org.glassfish.jaxb.runtime.v2.bytecode.ClassTailor.noOptimize", "true");
                InputStream fileIn = getClass().getResourceAsStream("/settings/settings.xml");
                JOXBeanInputStream in = new JOXBeanInputStream(fileIn);
                settings = (IngestionSettings) in.readObject(IngestionSettings.class);
                in.close();
                fileIn.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Matches a string holding at least one control character from 0x00-0x08 or 0x0A-0x1F; tab
        // (0x09) lies outside both ranges, so the column separators themselves never match.
        // containsInvalidCharacters applies it to a whole row and getInvalidColumn to each column.
        rule = ".*[\\x00-\\x08\\x0A-\\x1F].*";
        albumLanSymbol = "Album: Description:";
        trackLanSymbol = "Track: Description:";
        // Matches names containing any of ? : \ / " * < > |; it is applied to each row's file path
        // or name, so a value holding a directory separator is rejected as well.
        fnRule = ".*[?:\\\\/\"*<>|].*";
        WarningMessage = "";
        this.attributeTypes = new HashMap<>();
        this.codeAttributeTypes = new HashMap<>();
        // Starts empty and is set during HMP3 runs to the first non-blank album artwork name of
        // the run; for other formats each processed row resets it to empty.
        lastAlbumArtwork = "";
        
        resultBuffer = new StringBuffer();
        hasErrors = false;
        // account supplies the template version, share model, language list, default language and
        // keyword-validation switch that the header and row checks read later.
        account = ingestionAccount;
        accountRightHolderTypes = rightHolderTypes;
        accountRightHolderTerritories = rightHolderTerritories;
        ingestionAttributeTypes = attributeTypes;
        validCollectingSocieties = collectingSocieties;

        // Share model read once from the account; the values 0 and 1 select different writer and
        // publisher column layouts in checkCustomHeaderIsValid_HMP3 and different share-total
        // rules in checkComposerArrangerPublisher_HMP3.
        accountShareModel = account.getRightHolderShareModel();
    }

    /**
     * Validates with the format already held in metadataFormat, without detection, and returns the
     * message text rather than a boolean. The private metadataIsValid(File) returns false without
     * any message for a null or missing file, so this entry point adds its own message in that
     * case.
     */
    public String validateFile(File metadataFile, MetadataFormat metadataFormat) {
        // With hasFilesNullWarningPopUp true no dialog is shown, and isNullFileShowed true makes
        // contentFileExists append a zero-length warning for each empty audio file and mark the
        // run failed.
        hasFilesNullWarningPopUp = true;
        isNullFileShowed = true;
        this.metadataFormat = metadataFormat;

        resultBuffer.delete(0, resultBuffer.length());
        hasErrors = false;

        if (metadataFile == null || !metadataFile.exists()) {
            resultBuffer.append("Please select a text file.");
            hasErrors = true;
        } else {
            if (metadataIsValid(metadataFile)) {
                resultBuffer.insert(0, "File is Valid.\n\n");
            }
        }

        return resultBuffer.toString();
    }

    /**
     * Boolean entry point without zero-length reporting: hasFilesNullWarningPopUp true suppresses
     * the dialog and isNullFileShowed false suppresses the buffer warning, so an empty audio file
     * passes silently. When autoDetectFormat is false the previous metadataFormat is reused, which
     * is null on a fresh instance.
     */
    public boolean metadataIsValid(File metadataFile, boolean autoDetectFormat) {
        hasFilesNullWarningPopUp = true;
        isNullFileShowed = false;

        resultBuffer.delete(0, resultBuffer.length());
        hasErrors = false;

        // Auto detect the metadata file format
        if (autoDetectFormat) {
            try {
                // If the file cannot be read, detectFormat appends a message before throwing; an
                // unrecognised first line is thrown straight from MetadataHeaders.detectFormat.
                // Either way false is returned before any record is read.
                detectFormat(metadataFile);
            } catch (MetdataFormatNotFoundException ex) {
                return false;
            }
        }

        return metadataIsValid(metadataFile);
    }

    /**
     * Same as the two-argument overload except for zero-length handling: passing true sets
     * hasFilesNullWarningPopUp to false, so the first empty audio file opens one Swing warning
     * dialog, after which contentFileExists sets the flag and later empty files stay silent.
     * Passing false suppresses the dialog.
     */
    public boolean metadataIsValid(File metadataFile, boolean autoDetectFormat, boolean showZeroLengthFilePopUp) {
        hasFilesNullWarningPopUp = showZeroLengthFilePopUp != true;
        isNullFileShowed = false;

        resultBuffer.delete(0, resultBuffer.length());
        hasErrors = false;

        // Auto detect the metadata file format
        if (autoDetectFormat) {
            try {
                detectFormat(metadataFile);
            } catch (MetdataFormatNotFoundException ex) {
                return false;
            }
        }

        return metadataIsValid(metadataFile);
    }

    /**
     * Returns parsed metadata. Must be called after metadataIsValid. Returns null if metadata is
     * invalid.
     *
     * @return MetaData specific to this folder
     */
    public MetaData getMetadataResult() {
        return metaData;
    }

    public String getMessage() {
        return resultBuffer.toString();
    }

    /**
     * Adds text without a line break and marks the run failed. Entry points clear both
     * resultBuffer and hasErrors, so text appended before a call is discarded, and text appended
     * after a call changes getMessage but not the boolean already returned.
     */
    public void appendMessage(String line) {
        this.resultBuffer.append(line);
        hasErrors = true;
    }

    //------------------------------------------------------------------------------------------------------------------
    //Variables...
    //------------------------------------------------------------------------------------------------------------------
    private boolean hasErrors = false;
    /**
     * The metadata file of the current run; contentFileExists resolves each row's audio file name
     * against its parent folder.
     */
    private File metadataFile;
    /**
     * Set from validateFile's argument or by detectFormat; selects the row parser and the
     * processLineFor method. headerIsValid may compare against a different format, but only
     * through a local variable, leaving this field unchanged.
     */
    private MetadataFormat metadataFormat;
    /**
     * Rows accepted during the run; created per run once the file has records, and set to null in
     * metadataIsValid's finally block when the run fails.
     */
    protected MetaData metaData;
    /**
     * While false, the next zero-length audio file opens a Swing dialog and sets this to true, so
     * at most one dialog appears per run; entry points set it before the run and
     * metadataIsValid(File) sets it false after the row loop.
     */
    private boolean hasFilesNullWarningPopUp = false;
    /**
     * When true, each zero-length audio file adds a warning to resultBuffer and fails the run;
     * only validateFile sets it true, and it takes effect only when the dialog branch did not fire
     * for that file.
     */
    private boolean isNullFileShowed = false;
    /**
     * Tab count of the last accepted header, set by headerIsValid; processLineForHMP2 and
     * processLineForHMP3 stop validation at the first row whose tab count differs from it.
     */
    private int numberHeaderTab = 0;
    private IngestionSettings settings;
    private final String rule;
    private final String albumLanSymbol;
    private final String trackLanSymbol;
    private final String fnRule;
    /**
     * Shared error text. Each check appends to it, one line per failing item, and each row's
     * processing starts it anew.
     * Each failing check appends one line, so this must be initialised before use or the text
     * starts with "null".
     */
    private String ErrorMessage;
    /**
     * Per-row warning text, emptied at the start of each HMP2 and HMP3 row;
     * checkComposerArrangerPublisher_HMP3 adds the collection-share note, and processLineForHMP3
     * copies it into resultBuffer whether or not the row failed.
     */
    private String WarningMessage;
    /**
     * Both caches map a header column name to its IngestionAttributeType; checkAttributes_HMP2,
     * checkAttributes_HMP3 and checkCodes_HMP3 fill them lazily, and nothing removes entries, so
     * they persist across rows and across runs on this instance.
     */
    private HashMap<String, IngestionAttributeType> attributeTypes;
    private HashMap<String, IngestionAttributeType> codeAttributeTypes;
    private int accountShareModel;
    /**
     * Reference lists passed in by the caller: right holder types validate capacities, territories
     * validate abbreviations, attribute types validate ATTRIBUTE and CODE columns, and collecting
     * societies validate every society field.
     */
    private ResponseIngestionDetails.RightHolderTypeList accountRightHolderTypes;
    private ResponseIngestionDetails.RightHolderTerritoryList accountRightHolderTerritories;
    private ResponseAttributeTypes ingestionAttributeTypes;
    private ResponseCollectingSocieties.CollectingSocietyList validCollectingSocieties;
    private ResponseIngestionDetails.Account account;
    /**
     * Album artwork name remembered for callers; only the row loop changes it, so it keeps its
     * value after a run that failed.
     */
    private String lastAlbumArtwork;
    
    /**
     * True when the whole line matches rule, which happens when it contains at least one
     * disallowed control character anywhere.
     */
    private boolean containsInvalidCharacters(String line) {
        if (line.matches(rule)) {
            return true;
        } else {
            return false;
        }
    }

    private String getInvalidColumn(String line) {
        StringBuffer columns = new StringBuffer();
        String[] cols = line.split("\t");
        for (int i = 0; i < cols.length; i++) {
            if (cols[i].matches(rule)) {
                if (columns.length() == 0) {
                    columns.append(String.format("%d", i + 1));
                } else {
                    columns.append(String.format(", %d", i + 1));
                }
            }
        }
        columns.insert(columns.length(), ".");
        return columns.toString();
    }

    /**
     * Reports every key seen on more than one row. Each map value lists 1-based row numbers, so
     * {"a.wav":[2,5]} produces "AT ROW: 2, 5 contain duplicated file name: a.wav" plus a newline;
     * HashMap iteration order decides the order of several such lines.
     */
    private StringBuilder checkFileNameDuplication(Map<String, ArrayList> map) {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, ArrayList> entry : map.entrySet()) {
            ArrayList lines = entry.getValue();
            if (lines.size() > 1) {
                result.append("AT ROW: ");
                for (int i = 0; i < lines.size(); i++) {
                    // The ternary picks the separator: ", " between row numbers and the closing
                    // text after the last one.
                    result.append(lines.get(i)).append((i == lines.size() - 1) ? String.format(" contain duplicated file name: %s\n", entry.getKey()) : ", ");
                }
            }
        }

        return result;
    }

    /**
     * Same shape as checkFileNameDuplication for track identities: {"T1":[3,4,9]} gives "AT ROW:
     * 3, 4, 9 contains duplicated track identities: T1" and a newline.
     */
    private StringBuilder checkTrackIdentityDuplication(Map<String, ArrayList> map) {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, ArrayList> entry : map.entrySet()) {
            ArrayList lines = entry.getValue();
            if (lines.size() > 1) {
                result.append("AT ROW: ");
                for (int i = 0; i < lines.size(); i++) {
                    result.append(lines.get(i)).append((i == lines.size() - 1) ? String.format(" contains duplicated track identities: %s\n", entry.getKey()) : ", ");
                }
            }
        }
        return result;
    }

    /**
     * Each element of data is a four-item list built in metadataIsValid: 1-based row number,
     * formatted track number, "true" or "false" for is-main, and formatted main track number.
     * Every non-main row must point at another row that is main and whose track number string
     * equals its main track number exactly; the search is quadratic in the row count.
     */
    private StringBuilder checkInvalidMainTrackNumbers(ArrayList data) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < data.size(); i++) {
            // Main rows need no check; only rows flagged "false" must point at a main row.
            if (((ArrayList) data.get(i)).get(2).equals("false")) {
                String mainTrackNumber = ((ArrayList) data.get(i)).get(3).toString();
                Boolean foundValidMain = false;
                // The search skips the row itself, so a non-main row cannot satisfy its own
                // reference even when its main track number equals its track number.
                for (int j = 0; j < data.size(); j++) {
                    if (i != j) {
                        Boolean isMain = ((ArrayList) data.get(j)).get(2).toString().equals("true");
                        String trackNumber = ((ArrayList) data.get(j)).get(1).toString();
                        if (mainTrackNumber.equals(trackNumber) && isMain) {
                            foundValidMain = true;
                            break;
                        }
                    }
                }

                // Example: rows 2 (track 1, main) and 3 (track 1.01, not main, main track 2) give
                // "row 3 has invalid main track number" because no main row has track number 2;
                // several failures are joined with ", ".
                if (!foundValidMain) {
                    String lineNumber = ((ArrayList) data.get(i)).get(0).toString();
                    if (result.length() > 0) {
                        result.append(", ");
                    }
                    result.append(String.format("row %s has invalid main track number", lineNumber));
                }
            }

        }

        return result;
    }

    /**
     * Runs the whole validation of one file in a fixed order: artwork in the folder, encoding
     * gate, full read with opencsv, header check, one pass over the data rows, then file-wide
     * checks. On the normal path the run passes exactly when hasErrors is still false at the end,
     * so a failure from any stage, artwork included, fails the run.
     */
    private boolean metadataIsValid(File metadataFile) {
        BufferedReader bufferedReader = null;
        InputStreamReader streamReader = null;
        CSVReader csvReader = null;
        boolean result = false;
        // Stored for contentFileExists, which resolves audio file names against this file's
        // folder.
        this.metadataFile = metadataFile;
        if (metadataFile != null && metadataFile.exists()) {
            try {
                File parentFolder = metadataFile.getParentFile();
                // Artwork is checked before the text is read, so a folder without a suitable JPG
                // fails the run even when every row is valid, and its message comes first in
                // resultBuffer.
                ArtworkValidation(parentFolder);
                // getFileEncoding reads the whole file into memory and returns null when
                // UniversalDetector reports no charset.
                String encoding = getFileEncoding(metadataFile);

                // Outside UTF-8-only mode an undetected charset falls back to UTF-8, so the reader
                // below always gets a charset name.
                if (settings.isUTF8Only() == false && (encoding == null || encoding.isEmpty())) {
                    encoding = "UTF-8";
                }

                // The file is read when UTF-8-only mode is off, or when the detected charset is
                // UTF-8 by a case-insensitive comparison. Example: under UTF-8-only mode a
                // detected "WINDOWS-1252", or no detection at all, skips the read and reports
                // "Metadata file must be in UTF-8 encoding.".
                if ((settings.isUTF8Only() == true && encoding != null && encoding.isEmpty() == false && encoding.equalsIgnoreCase("UTF-8") == true) || settings.isUTF8Only() == false) {
                    // opencsv splits records on tabs and honours its default double-quote
                    // character, so one record may span several physical lines or contain tabs
                    // inside a quoted field; readAll loads every record before any validation
                    // starts.
                    csvReader = new CSVReader(new InputStreamReader(new FileInputStream(metadataFile), encoding), '\t');
                    // readAll can throw IOException, which the catch below turns into a "cannot be
                    // read" message.
                    List<String[]> txtLines = csvReader.readAll();

                    // readAll returns an empty list for a file with no records, which leads to
                    // "File is empty.".
                    if (txtLines != null && txtLines.size() > 0) {
                        result = true;
                        // Created fresh per run with this run's format and the account's attribute
                        // types; rows are added to it only when they pass every row check.
                        metaData = new MetaData(metadataFormat, ingestionAttributeTypes);

                        // validate the header
                        String lineHeader = String.join("\t", TabFilter(txtLines.get(0)));
                        lineHeader = getRidofBOM(lineHeader);
                        // Rows are processed only under an accepted header; a rejected header
                        // leaves its messages in resultBuffer and goes straight to the result
                        // computation.
                        if (headerIsValid(lineHeader) == true) {
                            String artworkFilename = "";
                            List<Integer> nonZeroDurationTrackLines = new ArrayList<>();
                            String previousReleaseDate = null;
                            // Hands the header line to metaData; the row checks later read column
                            // groups keyed "COM", "PUB", "WRT", "ART", "ATT", "CODE" and others
                            // from metaData's header maps.
                            metaData.setCustomHeaderMetaData(lineHeader);

                            String line;
                            // lineNumber is the zero-based record index, so the header is 0 and
                            // the row shown to users is lineNumber + 1: record index 1 is reported
                            // as row 2, matching a spreadsheet where row 1 is the header.
                            int lineNumber = 1;

                            // Only the HMP2 and HMP3 processors return a value; for the other
                            // formats it stays true and every row gets the shared checks below.
                            boolean isProcessLineBreakValid = true;
                            // Each map goes from a value to the 1-based rows where it appeared;
                            // the checks after the loop use key counts and list sizes to find
                            // duplicates or values that differ between rows.
                            Map<String, ArrayList> catNOCount = new HashMap<>();
                            Map<String, ArrayList> albumCodeCount = new HashMap<>();
                            Map<String, ArrayList> fileNameCount = new HashMap<>();
                            Map<String, ArrayList> trackIdentityCount = new HashMap<>();
                            ArrayList mainTrackNumbers = new ArrayList();

                            for (lineNumber = 1; lineNumber < txtLines.size(); lineNumber++) {
                                // Embedded tabs are stripped from every field before re-joining,
                                // so a quoted field containing a tab cannot shift the column
                                // count.
                                line = String.join("\t", TabFilter(txtLines.get(lineNumber)));
                                // Rows that are blank after trimming are skipped, yet the loop
                                // still advances lineNumber, so later row numbers keep matching
                                // record positions.
                                if (line.trim() != null && line.trim().length() > 0) {
                                    // Control characters are reported with the columns they occur
                                    // in, but the row is still processed.
                                    if (containsInvalidCharacters(line) == true) {
                                        resultBuffer.append(String.format("In folder %1$s, metadata file contains invalid characters at row: %2$d, column: %3$s\n", parentFolder.getName(), lineNumber + 1, getInvalidColumn(line)));
                                        hasErrors = true;
                                    }
                                    IngestionFlatFileRow row = null;
                                    MetadataFormat metadataFormat = this.metadataFormat;
                                    // This row object feeds only the file-wide checks below and is
                                    // parsed separately from the one each processLineFor method
                                    // builds; HMP3 rows need the header to locate columns, and
                                    // every other format is parsed as HMP2 here.
                                    if (metadataFormat == MetadataFormat.HMP3) {
                                        row = new HMP3FlatFileRow(line, lineHeader);
                                    } else {
                                        row = new HMP2FlatFileRow(line, lineHeader);
                                    }

                                    // Album identities are checked against the service once per
                                    // distinct value: the containsKey test skips the call for
                                    // repeats. A null service response counts as not unique, and
                                    // the code is recorded for the row either way.
                                    if (row.getCDUniqueCode() != null && row.getCDUniqueCode().isEmpty() == false) {
                                        if (albumCodeCount.containsKey(row.getCDUniqueCode()) == false) {
                                            HMServiceUtility util = new HMServiceUtility();
                                            ResponseCode responseCode = util.isCodeUnique(row.getCDUniqueCode(), "2");
                                            boolean isUnique = responseCode != null && responseCode.getCode().equalsIgnoreCase("true");
                                            if (isUnique == false) {
                                                resultBuffer.append(String.format("Album identity: %1$s is not a unique identity for this account.\n\n", row.getCDUniqueCode()));
                                                hasErrors = true;
                                            }
                                        }

                                        // Collects the 1-based row numbers where this album
                                        // identity appears, creating the list on first sight.
                                        ArrayList aucLinelist = albumCodeCount.get(row.getCDUniqueCode());
                                        if (aucLinelist == null) {
                                            aucLinelist = new ArrayList();
                                        }

                                        aucLinelist.add(lineNumber + 1);
                                        albumCodeCount.put(row.getCDUniqueCode(), aucLinelist);
                                    }

                                    // Format dispatch. The processors for the other two formats
                                    // report problems themselves and return nothing; HMP3 also
                                    // needs the header to map columns.
                                    if (metadataFormat == MetadataFormat.iTunes) {
                                        String processedLine = processLineForITunesComments(line, bufferedReader);
                                        processLineForiTunes(processedLine, lineNumber);
                                    } else if (metadataFormat == MetadataFormat.HarvestRights) {
                                        processLineForHarvestRights(line, lineNumber);
                                    } else {
                                        if (metadataFormat == MetadataFormat.HMP3) {
                                            isProcessLineBreakValid = processLineForHMP3(line, lineNumber, lineHeader);
                                        } else {
                                            isProcessLineBreakValid = processLineForHMP2(line, lineNumber);
                                        }
                                    }

                                    // A false return means the row's tab count did not match the
                                    // header, and the loop stops: later rows are neither validated
                                    // nor counted, and lineNumber keeps the index of the failing
                                    // row.
                                    if (isProcessLineBreakValid == true) {
                                        // The raw path-or-name column is checked here;
                                        // contentFileExists later resolves only the part after the
                                        // last separator when looking for the file.
                                        if ((row.getFilePathOrName().matches(fnRule) == true)) {
                                            resultBuffer.append(String.format("In folder %1$s, Row: %2$d, File name cannot contain any of the following characters: ? : \\ / \" * < > |\n", parentFolder.getName(), lineNumber + 1));
                                            hasErrors = true;
                                        }

                                        // Keys are the exact column text, so "Song.wav" and
                                        // "song.wav" count as different files here.
                                        ArrayList lineList = fileNameCount.get(row.getFilePathOrName());
                                        if (lineList == null) {
                                            lineList = new ArrayList();
                                        }

                                        // Row numbers are stored 1-based, matching the numbers
                                        // shown to users.
                                        lineList.add(lineNumber + 1);
                                        fileNameCount.put(row.getFilePathOrName(), lineList);

                                        // Blank catalogue numbers are ignored; after the loop more
                                        // than one distinct value fails the file.
                                        if (row.getCatNo() != null && row.getCatNo().isEmpty() == false) {
                                            ArrayList catNOLinelist = catNOCount.get(row.getCatNo());
                                            if (catNOLinelist == null) {
                                                catNOLinelist = new ArrayList();
                                            }

                                            catNOLinelist.add(lineNumber + 1);
                                            catNOCount.put(row.getCatNo(), catNOLinelist);
                                        }

                                        // Track identities get the same treatment as album
                                        // identities: one service call per distinct value, and
                                        // duplicates within the file are found after the loop from
                                        // the collected row lists.
                                        if (row.getUniqueCode() != null && row.getUniqueCode().isEmpty() == false) {
                                            if (trackIdentityCount.containsKey(row.getUniqueCode()) == false) {
                                                HMServiceUtility util = new HMServiceUtility();
                                                ResponseCode responseCode = util.isCodeUnique(row.getUniqueCode(), "3");
                                                boolean isUnique = responseCode != null && responseCode.getCode().equalsIgnoreCase("true");
                                                if (isUnique == false) {
                                                    resultBuffer.append(String.format("Track identity: %1$s is not a unique identity for this account.\n", row.getUniqueCode()));
                                                    hasErrors = true;
                                                }
                                            }

                                            ArrayList ucLinelist = trackIdentityCount.get(row.getUniqueCode());
                                            if (ucLinelist == null) {
                                                ucLinelist = new ArrayList();
                                            }

                                            ucLinelist.add(lineNumber + 1);
                                            trackIdentityCount.put(row.getUniqueCode(), ucLinelist);
                                        }

                                        // keep the first Release Date from the first line and use it for consistency
                                        if (previousReleaseDate == null) {
                                            previousReleaseDate = row.getCDReleaseDate();
                                        } else {
                                            // Comparison ignores case; the message is added only
                                            // once per run thanks to the indexOf test, while
                                            // hasErrors is set for every mismatching row. A later
                                            // row with a null date never equals the reference and
                                            // is reported.
                                            if (previousReleaseDate.equalsIgnoreCase(row.getCDReleaseDate()) == false) {
                                                if (resultBuffer.indexOf("ALBUM: Release Date: is not consistent for all rows") < 0) {
                                                    resultBuffer.append("ALBUM: Release Date: is not consistent for all rows\n");
                                                }

                                                hasErrors = true;
                                            }
                                        }

                                        if (metadataFormat == MetadataFormat.HMP3) {
                                            // Index order matters: checkInvalidMainTrackNumbers
                                            // reads position 0 as the row number, 1 as the track
                                            // number, 2 as the is-main flag and 3 as the main
                                            // track number.
                                            ArrayList lineMain = new ArrayList();
                                            lineMain.add(lineNumber + 1);
                                            lineMain.add(row.getTrackNumberFormatted().trim());
                                            lineMain.add((row.getIsMain()) ? "true" : "false");
                                            lineMain.add(row.getMainTrackNumberFormatted().trim());
                                            mainTrackNumbers.add(lineMain);
                                        }

                                        // remember the first non-blank album artwork filename
                                        if (metadataFormat == MetadataFormat.HMP3) {
                                            // Later rows with a different artwork name do not
                                            // change the remembered one.
                                            if (artworkFilename.equals("")) {
                                                if (row.getCDArtworkFilename() != null && row.getCDArtworkFilename().equals("") == false) {
                                                    artworkFilename = row.getCDArtworkFilename();
                                                    lastAlbumArtwork = artworkFilename;
                                                }
                                            }                                            
                                        } else {
                                            lastAlbumArtwork = "";
                                        }

                                        if (row.getDuration() != 0) {
                                            nonZeroDurationTrackLines.add(lineNumber + 1);
                                        }

                                        // After each processed row a newline separates the row's
                                        // messages from the next ones, but only once resultBuffer
                                        // already holds text.
                                        if (resultBuffer.length() > 0) {
                                            resultBuffer.append('\n');
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // Cleared after the rows; every entry point sets it again before the
                            // next run.
                            hasFilesNullWarningPopUp = false;
                            // lineNumber still being 1 means the loop body never ran, so the file
                            // holds only a header record. Example: two records give indexes 0 and
                            // 1, the loop runs once and lineNumber ends at 2.
                            if (lineNumber == 1) {
                                resultBuffer.append(String.format("In folder %s, metadata file contains no data.\n", parentFolder.getName()));
                                hasErrors = true;
                            } else {
                                // More than one distinct catalogue number fails the file and lists
                                // them all; HashMap order decides the listing order.
                                if (catNOCount.isEmpty() == false && catNOCount.size() > 1) {
                                    resultBuffer.append(String.format("In folder %1$s, there are %2$d cd codes: %3$s. \n", parentFolder.getName(), catNOCount.size(), catNOCount.entrySet().stream().map(x -> x.getKey()).collect(Collectors.joining(", "))));
                                    hasErrors = true;
                                }

                                // Every processed row adds its file name, so a duplicate means two
                                // rows point at the same audio file; the listing text comes from
                                // checkFileNameDuplication.
                                if (fileNameCount.isEmpty() == false) {
                                    StringBuilder checkResult = checkFileNameDuplication(fileNameCount);
                                    if (checkResult.length() > 0) {
                                        resultBuffer.append(String.format("In folder %1$s, %2$s. \n", parentFolder.getName(), checkResult.toString()));
                                        hasErrors = true;
                                    }
                                }

                                // all tracks must share one and the same album identity
                                if (albumCodeCount.isEmpty() == false) {
                                    if (albumCodeCount.size() > 1) {
                                        resultBuffer.append(String.format("In folder %1$s, there are %2$d album identities: %3$s. \n", parentFolder.getName(), albumCodeCount.size(), albumCodeCount.entrySet().stream().map(x -> x.getKey()).collect(Collectors.joining(", "))));
                                        hasErrors = true;
                                    } else {
                                        ArrayList list = (ArrayList) albumCodeCount.values().toArray()[0];
                                        // With one album identity, its row list must cover every
                                        // record index the loop reached, which is lineNumber - 1.
                                        // Example: five data records end the loop at 6, so the
                                        // identity must appear on all five rows; four occurrences
                                        // fail.
                                        if (list.size() != lineNumber - 1) {
                                            resultBuffer.append(String.format("In folder %1$s, album identities should be the same for all tracks. \n", parentFolder.getName()));
                                            hasErrors = true;
                                        }
                                    }
                                }

                                // Duplicates of track identities within the file; uniqueness
                                // against the account was checked per value in the loop.
                                if (trackIdentityCount.isEmpty() == false) {
                                    StringBuilder checkResult = checkTrackIdentityDuplication(trackIdentityCount);
                                    if (checkResult.length() > 0) {
                                        resultBuffer.append(String.format("In folder %1$s, %2$s", parentFolder.getName(), checkResult.toString()));
                                        hasErrors = true;
                                    }
                                }

                                // mainTrackNumbers is filled only for HMP3, so the other formats
                                // skip this check.
                                if (mainTrackNumbers.isEmpty() == false) {
                                    StringBuilder checkResult = checkInvalidMainTrackNumbers(mainTrackNumbers);
                                    if (checkResult.length() > 0) {
                                        resultBuffer.append(String.format("In folder %1$s, %2$s. \n", parentFolder.getName(), checkResult.toString()));
                                        hasErrors = true;
                                    }
                                }
                            }
                        }

                        // The run's outcome is hasErrors negated, which covers artwork, header,
                        // row and file-wide problems alike.
                        result = (hasErrors == false);
                    } else {
                        resultBuffer.append("File is empty.\n");
                        hasErrors = true;
                    }
                } else {
                    resultBuffer.append("Metadata file must be in UTF-8 encoding.\n");
                    hasErrors = true;
                    result = (hasErrors == false);
                }
            } catch (IOException ex) {
                // Covers read failures from encoding detection, opencsv and the content-file
                // checks; appendMessage records the reason and marks the run failed.
                ex.printStackTrace();
                appendMessage(String.format("Metadata file cannot be read: %1$s\n", ex.getMessage()));
            } finally {
                // Closing csvReader closes the InputStreamReader and FileInputStream it wraps,
                // releasing the file.
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (streamReader != null) {
                        streamReader.close();
                    }
                    if (csvReader != null) {
                        csvReader.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                // A failed run leaves getMetadataResult returning null.
                if (result == false) {
                    metaData = null;
                }
            }
        }

        return result;
    }

    /**
     * Returns a new array with every tab removed from each field, or null for a null or empty
     * record. replaceAll takes a regex, and "\\t" is the regex escape for a tab.
     */
    private String[] TabFilter(String[] line) {
        String[] filteredLine = null;
        if (line != null && line.length > 0) {
            filteredLine = Arrays.stream(line).map(x -> x.replaceAll("\\t", "")).toArray(String[]::new);
        }

        return filteredLine;
    }

    /**
     * Two passes over the folder: first any file whose name ends in .jpg ignoring case and does
     * not start with a dot, then the same filter limited to files of at most 8388608 bytes. The
     * check passes when at least one JPG is small enough, even if others are larger. Example:
     * cover.jpg at 9 MB plus thumb.jpg at 1 MB passes; a lone 9 MB cover.jpg fails.
     */
    private void ArtworkValidation(File folder) {
        File[] testArtwork = folder.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(".jpg") && !name.startsWith(".");
            }
        });

        // listFiles returns null when the folder cannot be listed, which is reported the same as
        // no JPG; names ending in .jpeg do not match.
        if (testArtwork == null || testArtwork.length == 0) {
            resultBuffer.append(String.format("There is no artwork in JPG format found in folder '%s'.\n\n", folder.getName()));
            hasErrors = true;
        } else {
            testArtwork = folder.listFiles(new FileFilter() {
                public boolean accept(File file) {
                    String name = file.getName();
                    // 8388608 is 8 × 1024 × 1024 bytes; a file of exactly that size passes.
                    return name.toLowerCase().endsWith(".jpg") && !name.startsWith(".") && file.length() <= 8388608; // 8MB
                }
            });

            if (testArtwork == null || testArtwork.length == 0) {
                resultBuffer.append(String.format("The artwork in folder '%s' must be no larger than 8MB in size.\n\n", folder.getName()));
                hasErrors = true;
            }
        }
    }


    /**
     * Detect the text encoding of the input file with UniversalDetector.
     *
     * @param filePath
     *            input file path
     *
     * @return the text encoding name. If none was detected, WINDOWS-1252.
     * @throws FileNotFoundException
     *             - failed to read the content from input file
     * @throws IOException
     *             - failed to read the content from input file
     */
    private String detectEncoding(String filePath) throws FileNotFoundException, IOException {
        byte[] buf = new byte[4096];

        UniversalDetector detector = new UniversalDetector(null);

        int nread;

        FileInputStream fis = null;
        String encoding;
        try {
            fis = new FileInputStream(filePath);
            // Feeds 4096-byte chunks until the end of the file or until the detector has decided;
            // a chunk read in the same test in which isDone turns true is not fed.
            while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
                detector.handleData(buf, 0, nread);
            }
            detector.dataEnd();

            encoding = detector.getDetectedCharset();
        } catch (IOException e) {
            throw e;
        } finally {
            if (fis != null) {
                fis.close();
            }

            detector.reset();
        }

        // Detection encoding is null, ANSI encoding will be set
        if (encoding == null || encoding.length() == 0) {
            encoding = "WINDOWS-1252";
        }
        return encoding;
    }

    /*
     * Remove BOM (Byte Order Mark) at the beginning of the file if have
     *
     * */
    private String getRidofBOM(String line) {
        // BOM is read as a character instead of binary (byte or byte array)
        // , So we can compare with BOM character only
        if (line != null && !line.isEmpty() && line.charAt(0) == '\uFEFF') {
            line = line.substring(1);
        }

        return line;
    }

    /**
     * Feeds the whole file to UniversalDetector in one call and returns its charset name, or null
     * when it could not decide; unlike detectEncoding there is no fallback here, so
     * metadataIsValid(File) handles null itself.
     */
    private String getFileEncoding(File file) throws IOException {
        UniversalDetector detector = new UniversalDetector(null);

        byte[] bytes = FileUtils.readFileToByteArray(file);

        detector.handleData(bytes, 0, bytes.length);
        detector.dataEnd();

        return detector.getDetectedCharset();
    }

    /**
     * Detect the file's charset among the default charset and UTF-16
     * (BigEndian, LittleEndian)
     *
     * @param file
     *            - File to detect
     * @return The Charset which the file has been detected
     * @throws FileNotFoundException
     *             - if the file doesn't exist in the file system
     * @throws IOException
     *             - if any error during the file reading
     */
    private Charset detectEncoding(File file) throws FileNotFoundException, IOException {
        // Valid Charsets which are allowed to be detected
        Charset defaultCharset = Charset.defaultCharset();
        Charset[] charsets = { defaultCharset, Charset.forName("UTF-16"), Charset.forName("UTF-16BE"),
                Charset.forName("UTF-16LE") };
        Charset detectedCharset = defaultCharset;
        FileInputStream input = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        for (int i = 0; i < charsets.length; i++) {
            try {
                input = new FileInputStream(file);
                reader = new InputStreamReader(input, charsets[i]);

                // Read the first character only
                char[] cBuf = new char[1];
                reader.read(cBuf, 0, 1);
                if (cBuf[0] == 'N' || cBuf[0] == 'T') {
                    detectedCharset = charsets[i];
                    break;
                }
            } finally {
                if (input != null) {
                    input.close();
                }
                if (reader != null) {
                    reader.close();
                }
            }
        }

        return detectedCharset;
    }

    /**
     * Detect the format of the metadata file from its first line
     *
     * @param metadataFile
     *            - The input metadata file
     * @throws MetdataFormatNotFoundException
     *             - if the format of the input file cannot be detected
     */
    private void detectFormat(File metadataFile) throws MetdataFormatNotFoundException {
        BufferedReader bufferedReader = null;
        InputStreamReader streamReader = null;
        FileInputStream fileStream = null;
        try {
            // The charset comes from detectEncoding, which falls back to WINDOWS-1252, so the
            // first line is always decoded with some charset.
            String charSet = detectEncoding(metadataFile.getPath());
            fileStream = new FileInputStream(metadataFile);
            streamReader = new InputStreamReader(fileStream, charSet);
            bufferedReader = new BufferedReader(streamReader);
            // readLine returns null for an empty file; getRidofBOM passes null through unchanged
            // and MetadataHeaders.detectFormat decides how to treat it.
            String line = bufferedReader.readLine();
            // Stores the detected format in the field that the following metadataIsValid(File)
            // call uses for header and row handling.
            metadataFormat = MetadataHeaders.detectFormat(getRidofBOM(line));
        } catch (IOException e) {
            appendMessage(String.format("Metadata file cannot be read: %1$s\n", e.getMessage()));
            throw new MetdataFormatNotFoundException();
        } finally {
            // Only the FileInputStream is closed; the readers wrap it and hold no separate file
            // handle.
            try {
                if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Lines with 26 or 27 tabs are returned unchanged. A 20-tab line is treated as the first part
     * of a record broken by a line break: the next line from bufferedReader must have exactly 7
     * tabs and is appended without a separator, giving 27; any other continuation or end of input
     * returns an empty string, which processLineForiTunes then reports as a tab-count error.
     */
    private String processLineForITunesComments(String line, BufferedReader bufferedReader) throws IOException {
        String mergedLine = line;
        int numberOfTabs = getNumberOfTabs(line);
        if (numberOfTabs == 27) {
            return mergedLine;
        }
        if (numberOfTabs == 26) {
            return mergedLine;
        }
        if (numberOfTabs == 20) {
            if ((line = bufferedReader.readLine()) != null) {
                if (getNumberOfTabs(line) == 7) {
                    mergedLine += line;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
        return mergedLine;
    }

    /**
     * Chooses the expected header from the account's template version, not the detected format:
     * version 2 forces HMP3, version 1 forces HMP2, any other value keeps metadataFormat. Every
     * non-HMP3 choice is compared by case-insensitive prefix and then checked by
     * checkCustomHeaderIsValid_HMP2. On success the header's tab count becomes numberHeaderTab; a
     * null line reports "File is empty.".
     */
    private boolean headerIsValid(String line) {
        if (line != null) {
            final int ingestionTemplateVersion = account.getIngestionTemplateVersion();
            MetadataFormat validateFormat = metadataFormat;
            if (ingestionTemplateVersion == 2) {
                validateFormat = MetadataFormat.HMP3;
            } else if (ingestionTemplateVersion == 1) {
                validateFormat = MetadataFormat.HMP2;
            }
            final String headerLine = MetadataHeaders.getHeaderLine(validateFormat);
            // HMP3 accepts three known prefixes. Only a header starting with the dynamic prefix
            // and containing an album or track description-language column takes the
            // multi-language path; every other accepted HMP3 header is checked as if it had no
            // language columns.
            if (validateFormat == MetadataFormat.HMP3) {
                final String equivalentHeaderLine = MetadataHeaders.getHeaderLine(MetadataFormat.HMP3_1);
                final String dynamicHeaderLine = MetadataHeaders.getHeaderLine(MetadataFormat.HMP3_dynamic);

                // All three comparisons lower-case both sides, so header text may differ in case
                // from the templates; columns after the prefix are allowed here and checked
                // separately.
                if (!line.toLowerCase().startsWith(headerLine.toLowerCase())
                        && !line.toLowerCase().startsWith(equivalentHeaderLine.toLowerCase())
                        && !line.toLowerCase().startsWith(dynamicHeaderLine.toLowerCase())) {
                    // The message quotes the standard HMP3 header even when the file aimed at the
                    // equivalent or the dynamic one.
                    resultBuffer.append("Header format is invalid\n");
                    resultBuffer.append("Header should begin with\n" + headerLine + "\n");
                    resultBuffer.append("But was\n" + line + "\n");
                    hasErrors = true;
                    return false;
                } else if (((line.toLowerCase().contains("Album: Description:".toLowerCase())
                        || line.toLowerCase().contains("Track: Description:".toLowerCase()))
                        && line.toLowerCase().startsWith(dynamicHeaderLine.toLowerCase()))) {
                    // Counts how often each description prefix occurs anywhere in the lower-cased
                    // header; these counts tell the later checks how many language columns shift
                    // the fixed columns that follow them.
                    int albumMultiLanCols = StringUtils.countMatches(line.toLowerCase(),
                            "Album: Description:".toLowerCase());
                    int trackMultiLanCols = StringUtils.countMatches(line.toLowerCase(),
                            "Track: Description:".toLowerCase());
                    // Language columns are validated first; a failure returns at once, so custom
                    // columns are not checked in the same run.
                    if (!validateMultiLanHeader_HMP3(line, albumMultiLanCols, trackMultiLanCols)) {
                        return false;
                    }

                    // The counts shift the fixed positions that checkCustomHeaderIsValid_HMP3
                    // verifies.
                    if (!checkCustomHeaderIsValid_HMP3(line, albumMultiLanCols, trackMultiLanCols)) {
                        return false;
                    }
                } else if (!checkCustomHeaderIsValid_HMP3(line, 0, 0)) {
                    return false;
                }
            } else if (!line.toLowerCase().startsWith(headerLine.toLowerCase())) {
                resultBuffer.append("Header format is invalid\n");
                resultBuffer.append("Header should begin with\n" + headerLine + "\n");
                resultBuffer.append("But was\n" + line + "\n");
                hasErrors = true;
                return false;
            } else if (!checkCustomHeaderIsValid_HMP2(line)) {
                return false;
            }
            // Stored only when the header is accepted; each HMP2 or HMP3 row must then have
            // exactly this many tabs.
            numberHeaderTab = getNumberOfTabs(line);
            return true;
        }
        resultBuffer.append("File is empty.\n");
        hasErrors = true;
        return false;
    }

    /**
     * Validates the custom columns that follow the fixed HMP2 fields, starting at index 20,
     * spreadsheet column U. Composer (COM) and arranger (ARR) groups take five adjacent columns
     * per index, publisher (PUB) groups four; SUB, REG:I, REG:C, REG:L and ISRC columns may appear
     * once each; CAT columns are accepted; ATT columns are looked up through the service. All
     * problems are gathered under one "Header Error" heading and written to resultBuffer together.
     */
    private boolean checkCustomHeaderIsValid_HMP2(String line) {
        boolean isCustomHeaderValid = true;
        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append("Header Error\n\n");
        // split drops trailing empty strings, so empty columns at the end of the header are not
        // examined.
        String[] headerColumns = line.split("\t");

        // Check Author, Arranger, Publisher, Sub Publisher, Registration,
        // ISRC headers
        ArrayList<String> comIndexArray = new ArrayList<String>();
        ArrayList<String> arrIndexArray = new ArrayList<String>();
        ArrayList<String> pubIndexArray = new ArrayList<String>();
        ArrayList<Integer> subIndexArray = new ArrayList<Integer>();
        ArrayList<Integer> regIIndexArray = new ArrayList<Integer>();
        ArrayList<Integer> regCIndexArray = new ArrayList<Integer>();
        ArrayList<Integer> regLIndexArray = new ArrayList<Integer>();
        ArrayList<Integer> isrcIndexArray = new ArrayList<Integer>();

        // Check header content
        for (int i = 20; i < headerColumns.length; i++) {
            // A composer group looks like COM:1:F First Name, COM:1:L Last Name, COM:1:S Society,
            // COM:1:C IPI, COM:1:P % Share, where the first two may be swapped. The parent column
            // must split into exactly three parts on ":" and carry a first- or last-name label.
            if (headerColumns[i].startsWith("COM:")) {
                String comIndex;
                // Header has three parts separated by ":"
                String[] parentCom = headerColumns[i].split(":");
                // Labels compare ignoring case, but the colon split is exact: "COM:1: F First
                // Name" keeps the leading space in its label and fails.
                if (parentCom.length != 3 || (parentCom[2].compareToIgnoreCase("F First Name") != 0
                        && parentCom[2].compareToIgnoreCase("L Last Name") != 0)) {
                    isCustomHeaderValid = false;
                    errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[i],
                            getExcelLetter(i + 1)));
                    continue;
                }

                comIndex = parentCom[1];

                // Each composer index may start only one group; a repeated index is reported and
                // the column skipped by continue.
                if (comIndexArray.contains(comIndex)) {
                    isCustomHeaderValid = false;
                    errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[i],
                            getExcelLetter(i + 1)));
                    continue;
                }

                comIndexArray.add(comIndex);

                // Records which name label the parent carried, so the next column must hold the
                // other one.
                boolean isNextLastName = parentCom[2].compareToIgnoreCase("F First Name") == 0;

                int j;
                // There should have another four columns that belongs to this
                // index
                for (j = 1; j < 5; j++) {
                    // Reaching the end of the header inside a group reports the parent column once
                    // and stops the group.
                    if (j + i >= headerColumns.length) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format(
                                "%1$s Header is not valid. Column: %2$s. Some related columns are missing.\n",
                                headerColumns[i], getExcelLetter(i + 1)));
                        j++;
                        break;
                    }

                    String[] childCom = headerColumns[j + i].split(":");
                    // A column that is not a COM child ends the group without consuming it, so the
                    // outer loop re-reads it, for instance as the start of an ARR or PUB group.
                    if (childCom.length != 3 || headerColumns[j + i].startsWith("COM:") == false) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n",
                                headerColumns[i + j], getExcelLetter(i + j + 1)));
                        break;
                    }

                    // An index mismatch consumes the column. Composer indexes compare
                    // case-sensitively, while the ARR and PUB branches ignore case.
                    if (comIndex.compareTo(childCom[1]) != 0) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n",
                                headerColumns[i + j], getExcelLetter(i + j + 1)));
                        j++;
                        break;
                    }

                    // j counts positions within the group: 1 must be the other name label, 2
                    // Society, 3 IPI and 4 Share; any label in the wrong position falls through to
                    // the error below and is consumed.
                    if (j == 1) {
                        if (isNextLastName == true && childCom[2].compareToIgnoreCase("L Last Name") == 0) {
                            continue;
                        }
                        if (isNextLastName == false && childCom[2].compareToIgnoreCase("F First Name") == 0) {
                            continue;
                        }
                    }

                    if (j == 2 && childCom[2].compareToIgnoreCase("S Society") == 0) {
                        continue;
                    }

                    if (j == 3 && childCom[2].compareToIgnoreCase("C IPI") == 0) {
                        continue;
                    }

                    if (j == 4 && childCom[2].compareToIgnoreCase("P % Share") == 0) {
                        continue;
                    } else {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n",
                                headerColumns[i + j], getExcelLetter(i + j + 1)));
                        j++;
                    }
                    break;
                }

                // The outer loop adds the remaining column
                i = i + j - 1;
            } else if (headerColumns[i].startsWith("ARR:")) {
                // Arranger groups follow the composer layout exactly, with ARR in place of COM and
                // lower-case "header" in the messages.
                String arrIndex;
                String[] parentARR = headerColumns[i].split(":");
                if (parentARR.length != 3 || (parentARR[2].compareToIgnoreCase("F First Name") != 0
                        && parentARR[2].compareToIgnoreCase("L Last Name") != 0)) {
                    isCustomHeaderValid = false;
                    errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[i],
                            getExcelLetter(i + 1)));
                    continue;
                }

                arrIndex = parentARR[1];

                if (arrIndexArray.contains(arrIndex)) {
                    isCustomHeaderValid = false;
                    errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[i],
                            getExcelLetter(i + 1)));
                    continue;
                }

                arrIndexArray.add(arrIndex);

                boolean isNextLastName = parentARR[2].compareToIgnoreCase("F First Name") == 0;

                int j;

                // There should have another four columns that belongs to this
                // index
                for (j = 1; j < 5; j++) {
                    if (j + i >= headerColumns.length) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format(
                                "%1$s Header is not valid. Column: %2$s. Some related columns are missing.\n",
                                headerColumns[i], getExcelLetter(i + 1)));
                        j++;
                        break;
                    }

                    String[] childArr = headerColumns[j + i].split(":");
                    if (childArr.length != 3 || headerColumns[j + i].startsWith("ARR:") == false) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n",
                                headerColumns[i + j], getExcelLetter(i + j + 1)));
                        break;
                    }

                    if (arrIndex.compareToIgnoreCase(childArr[1]) != 0) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n",
                                headerColumns[i + j], getExcelLetter(i + j + 1)));
                        j++;
                        break;
                    }

                    if (j == 1) {
                        if (isNextLastName == true && childArr[2].compareToIgnoreCase("L Last Name") == 0) {
                            continue;
                        }
                        if (isNextLastName == false && childArr[2].compareToIgnoreCase("F First Name") == 0) {
                            continue;
                        }
                    }

                    if (j == 2 && childArr[2].compareToIgnoreCase("S Society") == 0) {
                        continue;
                    }

                    if (j == 3 && childArr[2].compareToIgnoreCase("C IPI") == 0) {
                        continue;
                    }

                    if (j == 4 && childArr[2].compareToIgnoreCase("P % Share") == 0) {
                        continue;
                    } else {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n",
                                headerColumns[i + j], getExcelLetter(i + j + 1)));
                        j++;
                    }
                    break;
                }

                // The outer loop adds the remaining column
                i = i + j - 1;
            } else if (headerColumns[i].startsWith("PUB:")) {
                // A publisher group has four columns: PUB:n:N Name, then S Society, C IPI and P %
                // Share with the same index.
                String pubIndex;
                String[] parentPub = headerColumns[i].split(":");
                if (parentPub.length != 3 || parentPub[2].compareToIgnoreCase("N Name") != 0) {
                    isCustomHeaderValid = false;
                    errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[i],
                            getExcelLetter(i + 1)));
                    continue;
                }

                pubIndex = parentPub[1];

                if (pubIndexArray.contains(pubIndex)) {
                    isCustomHeaderValid = false;
                    errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[i],
                            getExcelLetter(i + 1)));
                    continue;
                }

                pubIndexArray.add(pubIndex);

                int j;

                // There should have another three columns that belongs to this
                // index
                for (j = 1; j < 5; j++) {
                    if (j + i >= headerColumns.length) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format(
                                "%1$s Header is not valid. Column: %2$s. Some related columns are missing.\n",
                                headerColumns[i], getExcelLetter(i + 1)));
                        j++;
                        break;
                    }

                    String[] childPub = headerColumns[j + i].split(":");
                    if (childPub.length != 3 || headerColumns[j + i].startsWith("PUB:") == false) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n",
                                headerColumns[i + j], getExcelLetter(i + j + 1)));
                        break;
                    }

                    if (pubIndex.compareToIgnoreCase(childPub[1]) != 0) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n",
                                headerColumns[i + j], getExcelLetter(i + j + 1)));
                        j++;
                        break;
                    }

                    if (j == 1 && childPub[2].compareToIgnoreCase("S Society") == 0) {
                        continue;
                    }

                    if (j == 2 && childPub[2].compareToIgnoreCase("C IPI") == 0) {
                        continue;
                    }

                    if (j == 3 && childPub[2].compareToIgnoreCase("P % Share") == 0) {
                        j++;
                    } else {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n",
                                headerColumns[i + j], getExcelLetter(i + j + 1)));
                        j++;
                    }
                    break;
                }

                // The outer loop adds the remaining column
                i = i + j - 1;
            } else if (headerColumns[i].compareToIgnoreCase("SUB:P % Share") == 0) {
                // The list only records that the column has been seen; a second occurrence
                // anywhere in the header is an error.
                if (subIndexArray.size() < 1) {
                    subIndexArray.add(1);
                } else {
                    errorMessage.append(
                            String.format("SUB:P %% Share header is duplicated. Column: %1$s\n", getExcelLetter(i + 1)));
                    isCustomHeaderValid = false;
                }
            } else if (headerColumns[i].compareToIgnoreCase("REG:I Registration Include") == 0) {
                if (regIIndexArray.size() < 1) {
                    regIIndexArray.add(1);
                } else {
                    errorMessage.append(String.format("REG:I Registration Include header is duplicated. Column: %1$s\n",
                            getExcelLetter(i + 1)));
                    isCustomHeaderValid = false;
                }
            } else if (headerColumns[i].compareToIgnoreCase("REG:C Registration Cat No.") == 0) {
                if (regCIndexArray.size() < 1) {
                    regCIndexArray.add(1);
                } else {
                    errorMessage.append(
                            String.format("REG:C Registration Cat No. header is duplicated. Column: %1$s\n",
                                    getExcelLetter(i + 1)));
                    isCustomHeaderValid = false;
                }
            } else if (headerColumns[i].compareToIgnoreCase("REG:L Local Work") == 0) {
                if (regLIndexArray.size() < 1) {
                    regLIndexArray.add(1);
                } else {
                    errorMessage.append(
                            String.format("REG:L Local Work header is duplicated. Column: %1$s\n", getExcelLetter(i + 1)));
                    isCustomHeaderValid = false;
                }
            } else if (headerColumns[i].compareToIgnoreCase("ISRC: ISRC") == 0) {
                if (isrcIndexArray.size() < 1) {
                    isrcIndexArray.add(1);
                } else {
                    errorMessage.append(
                            String.format("ISRC: ISRC header is duplicated. Column: %1$s\n", getExcelLetter(i + 1)));
                    isCustomHeaderValid = false;
                }
            } else if (headerColumns[i].startsWith("CAT:")) {
                // accepted without further checks
            } else if (headerColumns[i].startsWith("ATT:")) {
                // example will be ATT:G:Classical
                String[] attributeHeader = headerColumns[i].split(":");
                // ATT columns need three parts, for example ATT:G:Classical; the middle part must
                // be exactly G, A or E after trimming, and the service must know a type with that
                // parent and name.
                if (attributeHeader.length != 3) {
                    errorMessage.append(String.format("%1$s is invalid. Column: %2$s\n", headerColumns[i],
                            getExcelLetter(i + 1)));
                    isCustomHeaderValid = false;
                } else {
                    if (attributeHeader[1].trim().matches("G") || attributeHeader[1].trim().matches("A")
                            || attributeHeader[1].trim().matches("E")) {
                        // One service call per ATT column, made every time a header is validated;
                        // an empty type list marks the column invalid.
                        HMServiceUtility hmService = new HMServiceUtility();
                        ResponseAttributeTypes attributeType = hmService.getAttributeType(attributeHeader[1].trim(),
                                attributeHeader[2].trim());
                        if (attributeType.getAttributeTypes().getAttributeType() == null
                                || attributeType.getAttributeTypes().getAttributeType().size() == 0) {
                            errorMessage.append(
                                    String.format("%1$s is invalid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                            isCustomHeaderValid = false;
                            continue;
                        }
                    } else {
                        errorMessage.append(
                                String.format("%1$s is invalid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                        isCustomHeaderValid = false;
                    }
                }
            } else {
                // Any column from index 20 on that matches none of the known prefixes is reported
                // as not identified.
                errorMessage
                        .append(String.format("%1$s is not identified. Column: %2$s\n", headerColumns[i],
                                getExcelLetter(i + 1)));
                isCustomHeaderValid = false;
            }
        }

        // Messages are written only when something failed, under the "Header Error" heading and
        // followed by a blank line.
        if (!isCustomHeaderValid) {
            resultBuffer.append(errorMessage);
            resultBuffer.append("\n\n");
            hasErrors = true;
        }
        return isCustomHeaderValid;
    }

    /**
     * Checks HMP3 metadata headers. Failures are collected as text in resultBuffer, and hasErrors is a
     * sticky flag.
     */

    private boolean checkCustomHeaderIsValid_HMP3(String line, int albumMultiLanCols, int trackMultiLanCols) {
        // Validates an HMP3 header in two stages. First, fixed positions are checked: album
        // description language columns must sit right after index 5 and track ones after index 14
        // plus the album count, otherwise those positions must hold album keywords and track
        // number. Then, from the index HMP3FlatFileRow reports for this header, custom columns are
        // walked: WRITER, PUBLISHER and ARTIST groups of fixed size, and single CATEGORY,
        // ATTRIBUTE and CODE columns. Any runtime exception becomes one generic header message.
        boolean isCustomHeaderValid = true;
        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append("Header Error\n\n");
        try {
            String[] headerColumns = line.split("\t");
            ArrayList<String> wrtIndexArray = new ArrayList<>();
            ArrayList<String> pubIndexArray = new ArrayList<>();
            ArrayList<String> artIndexArray = new ArrayList<>();
            // Check Album Multi-language
            if (albumMultiLanCols > 0) {
                // Example: with two album language columns, indexes 6 and 7, spreadsheet columns G
                // and H, must both start with the album description prefix.
                for (int j = 1; j <= albumMultiLanCols; j++) {
                    if (!headerColumns[5 + j].toLowerCase()
                            .startsWith("Album: Description:".toLowerCase())) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("Column: %1$s should be in format: %2$s iso code. \n",
                                getExcelLetter(5 + j + 1), "Album: Description:"));
                    }
                }
            } else {
                // Without album language columns, index 6 (column G) must begin with ALBUM:
                // Keywords.
                if (!headerColumns[6].toLowerCase()
                        .startsWith("ALBUM: Keywords".toLowerCase())) {
                    isCustomHeaderValid = false;
                    errorMessage.append(
                            String.format("Column: %1$s should be album keywords. \n", getExcelLetter(7)));
                }
            }
            // Check Track Multi-language
            if (trackMultiLanCols > 0) {
                // Track language columns start at index 15 plus the album language count. Example:
                // two album columns and one track column put the track column at index 17, column
                // R.
                for (int j = 1; j <= trackMultiLanCols; j++) {
                    if (!headerColumns[14 + albumMultiLanCols + j].toLowerCase()
                            .startsWith("Track: Description:".toLowerCase())) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("Column: %1$s should be in format: %2$s iso code. \n", getExcelLetter(14
                                + albumMultiLanCols + j + 1), "Track: Description:"));
                    }
                }
            } else {
                // Without track language columns, the column at index 15 plus the album count must
                // begin with TRACK: Number.
                if (!headerColumns[14 + albumMultiLanCols + 1].toLowerCase()
                        .startsWith("TRACK: Number".toLowerCase())) {
                    isCustomHeaderValid = false;
                    errorMessage.append(String.format("Column: %1$s should be track number. \n",
                            getExcelLetter(14 + albumMultiLanCols + 2)));
                }
            }
            // Custom columns are read from the index given by getFieldCount of an empty row parsed
            // with this header.
            int i = (new HMP3FlatFileRow("", line)).getFieldCount();
            // Each branch advances i itself, so the walk ends once every column has been
            // classified.
            while (i < headerColumns.length) {
                // A writer group starts with WRITER: n: First Name and continues with Middle Name,
                // Last Name, Capacity, Society, IPI, Territory, Owner Performance Share % and
                // Owner Mechanical Share %. Then come either Collection Performance Share %,
                // Collection Mechanical Share % and Original Publisher, twelve columns in all, or,
                // under share model 0 only, Original Publisher alone, ten columns in all.
                if (headerColumns[i].startsWith("WRITER:")) {
                    String[] parentWrt = headerColumns[i].split(":");
                    // Parent labels are trimmed before comparison, so "WRITER: 1: First Name" and
                    // "WRITER:1:First Name" both pass.
                    if (parentWrt.length != 3 || !(parentWrt[2].trim().compareToIgnoreCase("First Name") == 0)) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                        i++;
                    } else { // format is valid: "WRITER: <index>: First Name"
                        String wrtIndex = parentWrt[1].trim();
                        // A repeated writer index is reported and only that single column is
                        // consumed.
                        if (wrtIndexArray.contains(wrtIndex)) {
                            isCustomHeaderValid = false;
                            errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                            i++;
                        } else { // new writer index
                            // j is the position inside the group; foundOPField records the
                            // ten-column form, in which positions 10 and 11 may belong to the next
                            // group or to a non-writer column.
                            wrtIndexArray.add(wrtIndex);
                            boolean foundOPField = false;
                            int j = 1;
                            while (j < 12) {
                                int s = j + i;
                                if (headerColumns.length <= s) {
                                    j++;
                                    continue;
                                } else {
                                    try {
                                        // childWrt[1] is read before the length test, so a column
                                        // without any colon throws; the catch below reports it and
                                        // moves on to the next position.
                                        String[] childWrt = headerColumns[s].split(":");
                                        boolean sameIndex = wrtIndex.compareTo(childWrt[1].trim()) == 0;
                                        boolean isWriter = headerColumns[s].startsWith("WRITER:");
                                        if (childWrt.length != 3 || !isWriter || !sameIndex) {
                                            // In the ten-column form, positions 10 and 11 hold the
                                            // next group's first columns and are skipped without a
                                            // message; in every other case a non-writer or
                                            // other-index column is reported and, with no j++,
                                            // re-examined by the outer loop.
                                            if ((j == 10 || j == 11) && (isWriter && !sameIndex || !isWriter) && foundOPField) {
                                                j++;
                                                continue;
                                            }
                                            isCustomHeaderValid = false;
                                            errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                        } else {
                                            // Positions 1 to 8 each require one fixed label; any
                                            // other label at a position is reported below and ends
                                            // the group.
                                            if (j == 1 && (childWrt[2].trim().compareToIgnoreCase("Middle Name") == 0)) {
                                                j++;
                                                continue;
                                            } else if (j == 2 && (childWrt[2].trim().compareToIgnoreCase("Last Name") == 0)) {
                                                j++;
                                                continue;
                                            } else if (j == 3 && (childWrt[2].trim().compareToIgnoreCase("Capacity") == 0)) {
                                                j++;
                                                continue;
                                            } else if (j == 4 && (childWrt[2].trim().compareToIgnoreCase("Society") == 0)) {
                                                j++;
                                                continue;
                                            } else if (j == 5 && (childWrt[2].trim().compareToIgnoreCase("IPI") == 0)) {
                                                j++;
                                                continue;
                                            } else if (j == 6 && (childWrt[2].trim().compareToIgnoreCase("Territory") == 0)) {
                                                j++;
                                                continue;
                                            } else if (j == 7 && (childWrt[2].trim().compareToIgnoreCase("Owner Performance Share %") == 0)) {
                                                j++;
                                                continue;
                                            } else if (j == 8 && (childWrt[2].trim().compareToIgnoreCase("Owner Mechanical Share %") == 0)) {
                                                j++;
                                                continue;
                                            } else if (j == 9 && (childWrt[2].trim().compareToIgnoreCase("Original Publisher") == 0) && (accountShareModel == 0)) {
                                                j++;
                                                foundOPField = true;
                                                continue;
                                            } else if (j == 9 && (childWrt[2].trim().compareToIgnoreCase("Collection Performance Share %") == 0) && !foundOPField) {
                                                j++;
                                                continue;
                                            } else if (j == 10 && (childWrt[2].trim().compareToIgnoreCase("Collection Mechanical Share %") == 0) && !foundOPField) {
                                                j++;
                                                continue;
                                            } else if (j == 11 && (childWrt[2].trim().compareToIgnoreCase("Original Publisher") == 0) && !foundOPField) {
                                                j++;
                                                continue;
                                            } else {
                                                // A wrong label is consumed with j++, and the break
                                                // after the try ends the group, so the outer loop
                                                // starts fresh at the next column.
                                                isCustomHeaderValid = false;
                                                errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                                j++;
                                            }
                                        }
                                    } catch (Exception e) {
                                        isCustomHeaderValid = false;
                                        errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                        j++;
                                        continue;
                                    }
                                }
                                break;
                            }
                            // i + j is the column after the group. In the ten-column form j ran on
                            // to 12 past two columns of the next group, so subtracting 2 lands on
                            // that group's first column. Example: writer at 40 with ten columns
                            // and the next group at 50: j = 12 gives 52, minus 2 gives 50.
                            i = i + j;
                            if (foundOPField) { // the two collection share columns are absent
                                i = i - 2;
                            }
                            continue;
                        }
                    }
                } else if (headerColumns[i].startsWith("PUBLISHER:")) {
                    // A publisher group starts with PUBLISHER: n: Name, followed by Capacity,
                    // Society, IPI, Territory, Owner Performance Share % and Owner Mechanical
                    // Share %. Share model 1 adds Collection Performance Share %, Collection
                    // Mechanical Share % and Original Publisher, ten columns in all; share model 0
                    // stops at seven.
                    String[] parentPub = headerColumns[i].split(":");
                    if (parentPub.length != 3 || !(parentPub[2].trim().compareToIgnoreCase("Name") == 0)) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                        i++;
                    } else { // format is valid: "PUBLISHER: <index>: Name"
                        String pubIndex = parentPub[1].trim();
                        if (pubIndexArray.contains(pubIndex)) {
                            isCustomHeaderValid = false;
                            errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                            i++;
                        } else { // new publisher index
                            pubIndexArray.add(pubIndex);
                            boolean foundOPField = false;
                            int j = 1;
                            // The share model decides the group size; each branch checks its own
                            // fixed sequence of labels by position, with the same consume and
                            // re-examine rules as writers.
                            if (accountShareModel == 1) {
                                while (j < 10) {
                                    int s = j + i;
                                    if (headerColumns.length <= s) {
                                        j++;
                                        continue;
                                    } else {
                                        try {
                                            String[] childPub = headerColumns[s].split(":");
                                            boolean sameIndex = pubIndex.compareTo(childPub[1].trim()) == 0;
                                            boolean isPublisher = headerColumns[s].startsWith("PUBLISHER:");
                                            if (childPub.length != 3 || !isPublisher || !sameIndex) {
                                                if ((j == 8 || j == 9) && (isPublisher && !sameIndex || !isPublisher) && foundOPField) {
                                                    j++;
                                                    continue;
                                                }
                                                isCustomHeaderValid = false;
                                                errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                            } else {
                                                if (j == 1 && (childPub[2].trim().compareToIgnoreCase("Capacity") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 2 && (childPub[2].trim().compareToIgnoreCase("Society") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 3 && (childPub[2].trim().compareToIgnoreCase("IPI") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 4 && (childPub[2].trim().compareToIgnoreCase("Territory") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 5 && (childPub[2].trim().compareToIgnoreCase("Owner Performance Share %") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 6 && (childPub[2].trim().compareToIgnoreCase("Owner Mechanical Share %") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 7 && (childPub[2].trim().compareToIgnoreCase("Original Publisher") == 0) && (accountShareModel == 0)) {
                                                    j++;
                                                    foundOPField = true;
                                                    continue;
                                                } else if (j == 7 && (childPub[2].trim().compareToIgnoreCase("Collection Performance Share %") == 0) && !foundOPField) {
                                                    j++;
                                                    continue;
                                                } else if (j == 8 && (childPub[2].trim().compareToIgnoreCase("Collection Mechanical Share %") == 0) && !foundOPField) {
                                                    j++;
                                                    continue;
                                                } else if (j == 9 && (childPub[2].trim().compareToIgnoreCase("Original Publisher") == 0) && !foundOPField) {
                                                    j++;
                                                    continue;
                                                } else {
                                                    isCustomHeaderValid = false;
                                                    errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                                    j++;
                                                }
                                            }
                                        } catch (Exception e) {
                                            isCustomHeaderValid = false;
                                            errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                            j++;
                                            continue;
                                        }
                                    }
                                    break;
                                }
                                i = i + j;
                                if (foundOPField) { // the two collection share columns are absent
                                    i = i - 2;
                                }
                            } else if (accountShareModel == 0) {
                                // Model 0 checks positions 1 to 6, so a complete group is seven
                                // columns and i + j lands on the column after it.
                                while (j < 7) {
                                    int s = j + i;
                                    if (headerColumns.length <= s) {
                                        j++;
                                        continue;
                                    } else {
                                        try {
                                            String[] childPub = headerColumns[s].split(":");
                                            boolean sameIndex = pubIndex.compareTo(childPub[1].trim()) == 0;
                                            boolean isPublisher = headerColumns[s].startsWith("PUBLISHER:");
                                            if (childPub.length != 3 || !isPublisher || !sameIndex) {
                                                if (j == 7 && (isPublisher && !sameIndex || !isPublisher)) {
                                                    j++;
                                                    continue;
                                                }
                                                isCustomHeaderValid = false;
                                                errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                            } else {
                                                if (j == 1 && (childPub[2].trim().compareToIgnoreCase("Capacity") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 2 && (childPub[2].trim().compareToIgnoreCase("Society") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 3 && (childPub[2].trim().compareToIgnoreCase("IPI") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 4 && (childPub[2].trim().compareToIgnoreCase("Territory") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 5 && (childPub[2].trim().compareToIgnoreCase("Owner Performance Share %") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 6 && (childPub[2].trim().compareToIgnoreCase("Owner Mechanical Share %") == 0)) {
                                                    j++;
                                                    continue;
                                                } else {
                                                    isCustomHeaderValid = false;
                                                    errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                                    j++;
                                                }
                                            }
                                        } catch (Exception e) {
                                            isCustomHeaderValid = false;
                                            errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                            j++;
                                            continue;
                                        }
                                    }
                                    break;
                                }
                                i = i + j;
                            }
                            continue;
                        }
                    }
                } else if (headerColumns[i].startsWith("ARTIST:")) {
                    // An artist group has five columns: ARTIST: n: First Name, then Middle Name,
                    // Last Name, Society and IPI with the same index.
                    String[] parentArt = headerColumns[i].split(":");
                    if (parentArt.length != 3 || !(parentArt[2].trim().compareToIgnoreCase("First Name") == 0)) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                        i++;
                    } else { // format is valid: "ARTIST: <index>: First Name"
                        String artIndex = parentArt[1].trim();
                        if (artIndexArray.contains(artIndex)) {
                            isCustomHeaderValid = false;
                            errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                            i++;
                        } else { // new artist index
                            artIndexArray.add(artIndex);
                            int j = 1;
                            while (j < 5) {
                                int s = j + i;
                                // A group that runs past the end stops here, and i + j then points
                                // beyond the header, ending the walk.
                                if (headerColumns.length <= s) {
                                    break;
                                } else {
                                    try {
                                        String[] childArt = headerColumns[s].split(":");
                                        // A column of the wrong kind is reported without j++, so
                                        // the outer loop re-examines it; an index or label
                                        // mismatch is reported and consumed.
                                        if (childArt.length != 3 || !(headerColumns[s].startsWith("ARTIST:"))) {
                                            isCustomHeaderValid = false;
                                            errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                        } else {
                                            if (artIndex.compareTo(childArt[1].trim()) == 0) {
                                                if (j == 1 && (childArt[2].trim().compareToIgnoreCase("Middle Name") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 2 && (childArt[2].trim().compareToIgnoreCase("Last Name") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 3 && (childArt[2].trim().compareToIgnoreCase("Society") == 0)) {
                                                    j++;
                                                    continue;
                                                } else if (j == 4 && (childArt[2].trim().compareToIgnoreCase("IPI") == 0)) {
                                                    j++;
                                                    continue;
                                                } else {
                                                    isCustomHeaderValid = false;
                                                    errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                                    j++;
                                                }
                                            } else {
                                                isCustomHeaderValid = false;
                                                errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                                j++;
                                            }
                                        }
                                    } catch (Exception e) {
                                        isCustomHeaderValid = false;
                                        errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                        j++;
                                        continue;
                                    }
                                }
                                break;
                            }
                            // i + j is the column after the group, or the failing column when it
                            // was not consumed.
                            i = i + j;
                            continue;
                        }
                    }
                } else if (headerColumns[i].startsWith("CATEGORY:")) {
                    // A category column must be exactly CATEGORY:name with a non-blank name, so a
                    // name containing a colon fails.
                    String[] categoryHeader = headerColumns[i].split(":");
                    if (categoryHeader.length != 2 || categoryHeader[categoryHeader.length - 1].trim().equalsIgnoreCase("")) {
                        errorMessage.append(String.format("%1$s is invalid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                        isCustomHeaderValid = false;
                    }
                    int cat_index = i + 1;
                    // Only the run of CATEGORY columns directly after this one is searched for the
                    // same text, compared after trimming and ignoring case; the duplicate is
                    // reported under the earlier column's letter. Example: CATEGORY:Mood followed
                    // by CATEGORY:mood is a duplicate.
                    while ((cat_index < headerColumns.length) && (headerColumns[cat_index].startsWith("CATEGORY:"))) {
                        if (headerColumns[cat_index].trim().equalsIgnoreCase(headerColumns[i].trim())) {
                            errorMessage.append(String.format("Duplicated CATEGORY name: %1$s. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                            isCustomHeaderValid = false;
                        }
                        cat_index++;
                    }
                    // Each CATEGORY column stands alone, so the walk moves one step whatever the
                    // result.
                    i++;
                } else if (headerColumns[i].startsWith("ATTRIBUTE:")) {
                    String[] attributeHeader = headerColumns[i].split(":");
                    // Two parts name a global attribute type, three parts put the owner account
                    // code in the middle. Either way the type must have group 0, while CODE
                    // columns below use the same rules with group 1.
                    if (attributeHeader.length == 2 || attributeHeader.length == 3) {
                        boolean attributeIsValid = false;
                        if (attributeHeader.length == 2) { // a global attribute, group 0
                            // Global types are those whose owner account code is blank after
                            // trimming.
                            for (IngestionAttributeType attributeType : this.ingestionAttributeTypes.getAttributeTypes().getAttributeType()) {
                                if (attributeType.getOwnerAccountCode().trim().isEmpty() && attributeType.getAttributeTypeName().trim().equalsIgnoreCase(attributeHeader[1].trim())
                                        && attributeType.getGroup() == 0) {
                                    attributeIsValid = true;
                                    break;
                                }
                            }
                        } else if (attributeHeader.length == 3) { // an account attribute, group 0
                            // Owner account code and type name both compare ignoring case after
                            // trimming.
                            for (IngestionAttributeType attributeType : this.ingestionAttributeTypes.getAttributeTypes().getAttributeType()) {
                                if (attributeType.getOwnerAccountCode().trim().equalsIgnoreCase(attributeHeader[1].trim())
                                        && attributeType.getAttributeTypeName().trim().equalsIgnoreCase(attributeHeader[2].trim()) && attributeType.getGroup() == 0) {
                                    attributeIsValid = true;
                                    break;
                                }
                            }
                        }
                        if (!attributeIsValid) {
                            errorMessage.append(String.format("%1$s is not a valid Attribute. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                            isCustomHeaderValid = false;
                        }
                    } else {
                        errorMessage.append(String.format("%1$s is invalid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                        isCustomHeaderValid = false;
                    }
                    i++;
                } else if (headerColumns[i].startsWith("CODE:")) {
                    // Codes are validated like attributes, matching types of group 1 instead of
                    // group 0.
                    String[] codeHeader = headerColumns[i].split(":");
                    if (codeHeader.length == 2 || codeHeader.length == 3) {
                        boolean codeIsValid = false;
                        if (codeHeader.length == 2) { // a global code, group 1
                            for (IngestionAttributeType attributeType : this.ingestionAttributeTypes.getAttributeTypes().getAttributeType()) {
                                if (attributeType.getOwnerAccountCode().trim().isEmpty() && attributeType.getAttributeTypeName().trim().equalsIgnoreCase(codeHeader[1].trim())
                                        && attributeType.getGroup() == 1) {
                                    codeIsValid = true;
                                    break;
                                }
                            }
                        } else if (codeHeader.length == 3) { // an account code, group 1
                            for (IngestionAttributeType attributeType : this.ingestionAttributeTypes.getAttributeTypes().getAttributeType()) {
                                if (attributeType.getOwnerAccountCode().trim().equalsIgnoreCase(codeHeader[1].trim())
                                        && attributeType.getAttributeTypeName().trim().equalsIgnoreCase(codeHeader[2].trim()) && attributeType.getGroup() == 1) {
                                    codeIsValid = true;
                                    break;
                                }
                            }
                        }
                        if (!codeIsValid) {
                            errorMessage.append(String.format("%1$s is not a valid Code. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                            isCustomHeaderValid = false;
                        }
                    } else {
                        errorMessage.append(String.format("%1$s is invalid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                        isCustomHeaderValid = false;
                    }
                    i++;
                } else {
                    // Unknown columns are reported one at a time and skipped.
                    errorMessage.append(String.format("%1$s is not identified. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                    isCustomHeaderValid = false;
                    i++;
                }
            }
        } catch (Exception e) {
            // Index errors, such as a header shorter than the fixed positions checked above,
            // arrive here as a single message and mark the header invalid.
            errorMessage.append(String.format("Something wrong with custom header: %1$s\n", e.toString()));
            isCustomHeaderValid = false;
        }

        if (!isCustomHeaderValid) {
            resultBuffer.append(errorMessage);
            resultBuffer.append("\n\n");
            hasErrors = true;
        }
        return isCustomHeaderValid;
    }

    /**
     * Checks isoCode against the account's comma-separated language list, trimming each entry and
     * ignoring case. A null or blank list, or a null code, gives false. Example: the list "en, fr"
     * accepts "FR" and rejects "de".
     */
    private boolean validateISO639(String isoCode){
        boolean valid = true;

        if(account.getIso639() != null) {
            String[] isConfig = account.getIso639().split(",");
            if(!account.getIso639().trim().isEmpty()) {
                for (String iso : isConfig) {
                    // The loop stops at the first match; with no match, valid ends false.
                    valid = isoCode == null ? false : iso.trim().equalsIgnoreCase(isoCode);
                    if (valid) break;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

        return valid;
    }

    /**
     * Validates the language codes of the description columns counted by headerIsValid. Each
     * column must carry a code after its second colon, the code must be in the account's list and
     * differ from the account's default language, and no code may appear twice for the album or
     * for the track. Problems are grouped by kind into a few messages naming spreadsheet columns.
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

                    // Album language columns occupy indexes 6 to 5 plus the count; lower-casing
                    // the header makes prefix and code comparisons ignore case.
                    String tmpHeader = headerColumns[cdDesIndex + i].toLowerCase();
                    if (tmpHeader.startsWith("Album: Description:".toLowerCase())) {
                        String[] hdParts = tmpHeader.split(":");

                        if (hdParts.length >= 3) {
                            String iso639 = hdParts[2].trim();
                            if (account.getDefaultlanguage() != null
                                    && account.getDefaultlanguage().equalsIgnoreCase(iso639)) {
                                validLanCode = false;
                                albumDuplicatedDefaultLanColumnIndexes.add(cdDesIndex + i);
                            } else if (!validateISO639(iso639)) {
                                validLanCode = false;
                                invalidColumnIndexes.add(cdDesIndex + i);
                            } else {
                                Pattern pattern = Pattern
                                        .compile(String.format("%1$s\\s+%2$s", "Album: Description:", iso639).toLowerCase());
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

            if (!validLanCode) {
                hasErrors = true;
            }

            if (invalidColumnIndexes.size() > 0) {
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
                        getExcelLetter(15 + albumLanCount)));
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
        if ((numberOfTabs != 27) && (numberOfTabs != 26)) {
            resultBuffer.append("The number of tab delimited columns is incorrect.\n");
            String message = "There should be at least %1$s tabs in each line of an iTunes file. But there were %2$s tabs at line %3$s";
            message = String.format(message, 26, numberOfTabs, lineNumber);
            resultBuffer.append(message);
            hasErrors = true;
        } else {
            ITunesFlatFileRow row = new ITunesFlatFileRow(line, "");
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
        if ((numberOfTabs >= compulsoryTabCount) && (numberHeaderTab == numberOfTabs)) {
            ErrorMessage = String.format("Error: Row:%1$s \n", lineNumber + 1);
            WarningMessage = "";
            IngestionFlatFileRow row = new HMP2FlatFileRow(line, "");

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

            String message = "There should be at least %1$s tabs in each line of an HMP file. "
                    + "But there were %2$s tabs at line %3$s";
            message = String.format(message, compulsoryTabCount, numberOfTabs, lineNumber);

            return false;
        }
        return true;
    }

    private boolean processLineForHMP3(String line, int lineNumber, String headerLine) {
        int numberOfTabs = getNumberOfTabs(line);
        int compulsoryTabCount = new HMP3FlatFileRow(line, headerLine).getFieldCount() - 1;

        if ((numberOfTabs >= compulsoryTabCount) && (numberHeaderTab == numberOfTabs)) {
            ErrorMessage = String.format("Error: Row:%1$s \n", lineNumber + 1);
            WarningMessage = "";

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
                    if (row.getTrackNumber().trim().indexOf(".") >= 0) {
                        String[] nums = row.getTrackNumber().trim().split("\\.");

                        if (nums.length > 2) {
                            ErrorMessage += String.format("TRACK: Number format is invalid.\n");
                            isCustomMetaDataValid = false;
                            isTrackNumberValid = false;
                        }

                        // A value ending in "." such as "3." splits into a single element and is
                        // reported too.
                        if (nums.length < 2 || nums[1].trim().length() > 2) {
                            ErrorMessage += String
                                    .format("TRACK: Number format is invalid. Up to two decimal places are allowed.\n");
                            isCustomMetaDataValid = false;
                            isTrackNumberValid = false;
                        }
                    }
                }
            }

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

            boolean isMainTrackNumberValid = true;
            if (row.getMainTrackNumber() == null || row.getMainTrackNumber().trim().length() == 0) {
                isMainTrackNumberValid = false;
            }

            if (row.isIsMainValid() && row.getIsMain() == false && isMainTrackNumberValid == false) {
                ErrorMessage += String.format("Main Track Number doesn't exist.\n");
                isCustomMetaDataValid = false;
            }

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

            if (contentFileExists(row.getFilePathOrName()) && isCustomMetaDataValid && row.isDurationValid())
                metaData.addToMetaData(row);
            else
                isCustomMetaDataValid = false;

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
            modulo = ((excelNumber - 1) % 26);
            columnName = (char) (65 + modulo) + columnName;
            excelNumber = (excelNumber - modulo) / 26;
        }

        return columnName;
    }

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

        if (row.getInstrumentation().length() >= 500) {
            ErrorMessage += String.format("Instrumentation is over 500 characters.\n");
            isInstrumentValid = false;
        }

        return isInstrumentValid;
    }

    private boolean checkISRC(IngestionFlatFileRow row, int lineNumber) {
        return true;
    }

    /**
     * Validates the metadata of flat-file rows, such as sub-publisher shares, registration fields,
     * and composer, arranger and publisher entries. Problems are appended to the error message.
     */

    /**
     * Validation for sub-publisher percentage, column by column.
     */
    private boolean checkSubPublisherShare_HMP2(IngestionFlatFileRow row, int rowIndex) {
        // Assumes the header metadata always holds a "SUB" map; a missing key yields null and the
        // iterator call throws a NullPointerException.
        Iterator it = metaData.getHeaderMetaData().get("SUB").entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, Integer> pairs = (Map.Entry<String, Integer>) it.next();

            if (!(row.getSubPublisherPercentage(pairs.getValue()).isNaN())) {
                if (row.getSubPublisherPercentage(pairs.getValue()) > 100 || row.getSubPublisherPercentage(pairs.getValue()) < 0) {
                    ErrorMessage += String.format("SUB:P %% Share is invalid.\n");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Validation for sub-publisher percentage
     */
    private boolean checkSubPublisherShare_HMP3(IngestionFlatFileRow row, int rowIndex) {
        return true;
    }

    /**
     * Validation for registration
     */
    private boolean checkRegistration_HMP2(IngestionFlatFileRow row, int rowIndex) {
        boolean isRegistrationIncludeValid = true;
        boolean isRegistrationCatNoValid = true;
        boolean isLocalWork = true;

        for (Map.Entry<String, Integer> singleRegistration : metaData.getHeaderMetaData().get("REG").entrySet()) {

                // Validating Registration Include field
                if (singleRegistration.getKey().startsWith("REG:I")) {
                    if (row.getRegistrationInclude(singleRegistration.getValue()).length() < 1) {
                        ErrorMessage += String.format("REG:I Registration Include is null.\n");
                        isRegistrationIncludeValid = false;
                    }
                }

                // Validating Registration Catalog Number field
                if (singleRegistration.getKey().startsWith("REG:C")) {
                    if (row.getRegistrationCatNo(singleRegistration.getValue()).length() < 1) {
                        ErrorMessage += String.format("REG:C Registration Cat No. is null.\n");
                        isRegistrationIncludeValid = false;
                    }
                }

                // Validating Local Work field
                if (singleRegistration.getKey().startsWith("REG:L")) {
                    if (row.getLocalWork(singleRegistration.getValue()).length() < 1) {
                        ErrorMessage += String.format("REG:L Local Work is null.\n");
                        isRegistrationIncludeValid = false;
                    }
                }
        }
        return isLocalWork && isRegistrationCatNoValid && isRegistrationIncludeValid;

    }

    /**
     * Validation for registration
     */
    private boolean checkRegistration_HMP3(IngestionFlatFileRow row, int rowIndex) {
        return true;
    }

    /**
     * Validation for composer, arranger, and publisher
     */
    private boolean checkComposerArrangerPublisher_HMP2(IngestionFlatFileRow row, int rowIndex) {
        boolean isComposerValid = true;
        boolean isArrangerValid = true;
        boolean isPublisherValid = true;
        boolean doesComposerExist = false;
        boolean doesArrangerExist = false;
        boolean doesPublisherExist = false;
        boolean IsDuplicates = false;
        // Shares are summed as float, so each total may be 100 +-0.06.
        float shareOfComposerArranger = 00;
        float shareOfPublisher = 00;

        ArrayList<String> publisherNames = new ArrayList<String>();
        ArrayList<String> publisherIPIs = new ArrayList<String>();
        ArrayList<String> composerNames = new ArrayList<String>();
        ArrayList<String> composerIPIs = new ArrayList<String>();
        ArrayList<String> arrangerNames = new ArrayList<String>();
        ArrayList<String> arrangerIPIs = new ArrayList<String>();

        boolean isDuplicate_Found = false;

        // Validating Composer
        for (Map.Entry<String, Integer> composer : metaData.getHeaderMetaData().get("COM").entrySet()) {
            doesComposerExist = true;
            int position = composer.getValue();
            String[] composerTitle = composer.getKey().split(":");
            boolean isLastNameFirst = composerTitle[2].startsWith("L") ? true : false;  // check for lastname first

            IngestionFlatFileRow.Composser composserValue = row.getComposer(position, isLastNameFirst);
            isComposerValid = checkComposer_HMP2(composserValue, rowIndex, position) && isComposerValid;
            shareOfComposerArranger += composserValue.getPercentageShare().isNaN() ? 0f : composserValue.getPercentageShare().floatValue();

            composerNames.add((composserValue.getFirstName().trim() + "," + composserValue.getLastName().trim()).toLowerCase());
            composerIPIs.add(composserValue.getIPI().trim().toLowerCase());
        }

        // Validating Arranger
        for (Map.Entry<String, Integer> arranger : metaData.getHeaderMetaData().get("ARR").entrySet()) {
            doesArrangerExist = true;
            int position = arranger.getValue();
            String[] arrangerTitle = arranger.getKey().split(":");
            boolean isLastNameFirst = arrangerTitle[2].startsWith("L") ? true : false;  // check for last name first
            IngestionFlatFileRow.Arranger arrangerValue = row.getArranger(position, isLastNameFirst);
            isArrangerValid = checkArranger_HMP2(arrangerValue, rowIndex, position) && isArrangerValid;
            // Summing Composer Arranger share
            shareOfComposerArranger += arrangerValue.getPercentageShare().isNaN() ? 0f : arrangerValue.getPercentageShare().floatValue();

            arrangerNames.add((arrangerValue.getFirstName().trim() + "," + arrangerValue.getLastName().trim()).toLowerCase());
            arrangerIPIs.add(arrangerValue.getIPI().trim().toLowerCase());

        }

        // if neither composer nor arranger exists, set share to 100%
        // so that no share error is reported in addition to the missing composer
        if (!doesComposerExist && !doesArrangerExist) {
            shareOfComposerArranger = 100;
        }

        // Validating that composer exists or not
        if (!doesComposerExist) {
            ErrorMessage += String.format("No composers found.\n");
        }


        isDuplicate_Found = false;
        for (int j = 0; j < composerNames.size(); j++) {
            for (int jj = 0; jj < composerNames.size(); jj++) {
                if (j != jj) {
                    if (!composerNames.get(j).replace(",", "").equals("") && composerNames.get(j).equalsIgnoreCase(composerNames.get(jj))) {
                        ErrorMessage += String.format("Duplicate composer name(s) and/or IPI(s) found.\n");
                        isDuplicate_Found = true;
                        IsDuplicates = true;
                        break;
                    }
                }
            }

            if (isDuplicate_Found) {
                break;
            }
        }

        if (!isDuplicate_Found) {
            for (int j = 0; j < composerIPIs.size(); j++) {
                for (int jj = 0; jj < composerIPIs.size(); jj++) {
                    if (j != jj) {
                        if (!composerIPIs.get(j).equals("")
                                && composerIPIs.get(j).equalsIgnoreCase(composerIPIs.get(jj))) {
                            ErrorMessage += String.format("Duplicate composer name(s) and/or IPI(s) found.\n");
                            isDuplicate_Found = true;
                            IsDuplicates = true;
                            break;
                        }
                    }
                }

                if (isDuplicate_Found) {
                    break;
                }
            }
        }

        isDuplicate_Found = false;
        for (int j = 0; j < arrangerNames.size(); j++) {
            for (int jj = 0; jj < arrangerNames.size(); jj++) {
                if (j != jj) {
                    if (!arrangerNames.get(j).replace(",", "").equals("")
                            && arrangerNames.get(j).equalsIgnoreCase(arrangerNames.get(jj))) {
                        ErrorMessage += String.format("Duplicate arranger name(s) and/or IPI(s) found.\n");
                        isDuplicate_Found = true;
                        IsDuplicates = true;
                        break;
                    }
                }
            }

            if (isDuplicate_Found) {
                break;
            }
        }

        if (!isDuplicate_Found) {
            for (int j = 0; j < arrangerIPIs.size(); j++) {
                for (int jj = 0; jj < arrangerIPIs.size(); jj++) {
                    if (j != jj) {
                        if (!arrangerIPIs.get(j).equals("")
                                && arrangerIPIs.get(j).equalsIgnoreCase(arrangerIPIs.get(jj))) {
                            ErrorMessage += String.format("Duplicate arranger name(s) and/or IPI(s) found.\n");
                            isDuplicate_Found = true;
                            IsDuplicates = true;
                            break;
                        }
                    }
                }

                if (isDuplicate_Found) {
                    break;
                }
            }
        }

        // Validating Composer and Arranger share
        if (Math.abs(shareOfComposerArranger - 100) > 0.06) {
            ErrorMessage += String.format("The total share of composer and arranger is invalid.\n");
        }

        // Validating Publisher

        for (Map.Entry<String, Integer> publisher : metaData.getHeaderMetaData().get("PUB").entrySet()) {
            doesPublisherExist = true;
            int position = publisher.getValue();
            try {
                IngestionFlatFileRow.Publisher publisherValue = row.getPublisher(position);
                isPublisherValid = checkPublisher_HMP2(publisherValue, rowIndex, position) && isPublisherValid;
                shareOfPublisher += publisherValue.getOwnerPerformanceShare().isNaN() ? 0f : publisherValue.getOwnerPerformanceShare().floatValue();

                publisherNames.add(publisherValue.getName().trim());
                publisherIPIs.add(publisherValue.getIPI().trim());

            } catch (Exception ex) {
                ErrorMessage += ex.getMessage() + "\n";
                isPublisherValid = false;
            }
        }

        // if no publisher exists, set share to 100% so that only
        // the missing publisher error below is reported

        if (!doesPublisherExist) {
            shareOfPublisher = 100;
        }

        if (!doesPublisherExist) {
            ErrorMessage += String.format("No publishers found.\n");
        }

        isDuplicate_Found = false;
        for (int j = 0; j < publisherNames.size(); j++) {
            for (int jj = 0; jj < publisherNames.size(); jj++) {
                if (j != jj) {
                    if (!publisherNames.get(j).replace(",", "").equals("") && publisherNames.get(j).equalsIgnoreCase(publisherNames.get(jj))) {
                        ErrorMessage += String.format("Duplicate publisher name(s) and/or IPI(s) found.\n");
                        isDuplicate_Found = true;
                        IsDuplicates = true;
                        break;
                    }
                }
            }

            if (isDuplicate_Found) {
                break;
            }
        }

        if (!isDuplicate_Found) {
            for (int j = 0; j < publisherIPIs.size(); j++) {
                for (int jj = 0; jj < publisherIPIs.size(); jj++) {
                    if (j != jj) {
                        if (!publisherIPIs.get(j).equals("")
                                && publisherIPIs.get(j).equalsIgnoreCase(publisherIPIs.get(jj))) {
                            ErrorMessage += String.format("Duplicate publisher name(s) and/or IPI(s) found.\n");
                            isDuplicate_Found = true;
                            IsDuplicates = true;
                            break;
                        }
                    }
                }

                if (isDuplicate_Found) {
                    break;
                }
            }
        }

        // Validating Publisher share
        if (Math.abs(shareOfPublisher - 100) > 0.06) {
            ErrorMessage += String.format("The total share of publisher is invalid.\n");
        }

        return isComposerValid && isArrangerValid && isPublisherValid
                && doesComposerExist && doesPublisherExist && !IsDuplicates
                && (Math.abs(shareOfComposerArranger - 100) <= 0.06) && (Math.abs(shareOfPublisher - 100) <= 0.06);
    }


    /**
     * Check  Composer, Arranger, & Publishers
     */
    private boolean checkComposerArrangerPublisher_HMP3(IngestionFlatFileRow row, int lineNumber) {
        boolean isWriterValid = true;
        boolean isPublisherValid = true;
        boolean isOriginalPublisherValid[] = new boolean[1];
        isOriginalPublisherValid[0] = true;
        boolean isSharesValid = true;
        boolean isTerritoriesValid = true;
        boolean hasDuplicates = false;

        boolean isCollectionWarningTriggered = false;

        ArrayList<String> worldPublisherNames = new ArrayList<>();

        ArrayList<TerritoryData> data = new ArrayList<>();

        Set<IngestionFlatFileRow.Publisher> originalPublishers = new HashSet<>();

        /* Collects the named publishers whose capacity has right holder type 16 */
        metaData.getHeaderMetaData().get("PUB").entrySet().stream()
                .map((entry) -> {
                    return entry.getValue();
                })
                .map((colIndex) -> {
                    try {
                        return row.getPublisher(colIndex);
                    } catch (Exception ex) {
                        // unreadable column, skipped
                    }
                    return null;
                })
                .forEachOrdered((publisher) -> {
                    if (publisher != null) {
                        String capacity = publisher.getCapacity().trim();
                        for (int i = 0; i < accountRightHolderTypes.getRightHolderType().size(); i++) {
                            if (capacity.equalsIgnoreCase(accountRightHolderTypes.getRightHolderType().get(i).getName())) {
                                if (accountRightHolderTypes.getRightHolderType().get(i).getType() == 16) {
                                    String publisherName = publisher.getName().trim();
                                    if (!publisherName.isEmpty()) {
                                        originalPublishers.add(publisher);
                                    }
                                }
                            }
                        }
                    }
                });

        for (Map.Entry<String, Integer> entry : metaData.getHeaderMetaData().get("PUB").entrySet()) {
            try {
                int colIndex = entry.getValue();

                IngestionFlatFileRow.Publisher publisher = row.getPublisher(colIndex);
                IngestionFlatFileRow.PublisherRaw publisherRaw = row.getPublisherRaw(colIndex);

                if (!checkPublisher_HMP3(publisher, publisherRaw, lineNumber, colIndex, originalPublishers))
                    isPublisherValid = false;

                String territory = publisher.getTerritory();
                if (territory.equals("")) territory = "World";

                int index = indexOfTerritory(data, territory);
                if (index == -1) {
                    data.add(new TerritoryData());
                    index = data.size() - 1;
                    data.get(index).territory = territory;
                }

                if (territory.equalsIgnoreCase("World")) {
                    if (!publisher.getName().trim().isEmpty()) {
                        worldPublisherNames.add(publisher.getName().trim());
                    }
                }

                data.get(index).hasPublisher = true;
                data.get(index).publisherNames.add(publisher.getName().trim());
                data.get(index).publisherCodes.add(publisher.getIPI().trim());
                data.get(index).originalPublisherNames.add(publisher.getOriginalPublisher().trim());

                data.get(index).shareOfPublisherOwnerPerformance += publisher.getOwnerPerformanceShare().isNaN() ? 0d : publisher.getOwnerPerformanceShare();

                data.get(index).shareOfPublisherOwnerMechanical += publisher.getOwnerMechanicalShare().isNaN() ? 0d : publisher.getOwnerMechanicalShare();

                data.get(index).shareOfPublisherCollectionPerformance += publisher.getCollectionPerformanceShare().isNaN() ? 0d : publisher.getCollectionPerformanceShare();

                data.get(index).shareOfPublisherCollectionMechanical += publisher.getCollectionMechanicalShare().isNaN() ? 0d : publisher.getCollectionMechanicalShare();

                // Rounding of value of owner & collection share to 2 decimal places
                data.get(index).shareOfPublisherOwnerPerformance = (BigDecimal.valueOf(data.get(index).shareOfPublisherOwnerPerformance)).setScale(2, RoundingMode.HALF_UP).doubleValue();
                data.get(index).shareOfPublisherOwnerMechanical = (BigDecimal.valueOf(data.get(index).shareOfPublisherOwnerMechanical)).setScale(2, RoundingMode.HALF_UP).doubleValue();
                data.get(index).shareOfPublisherCollectionPerformance = (BigDecimal.valueOf(data.get(index).shareOfPublisherCollectionPerformance)).setScale(2, RoundingMode.HALF_UP).doubleValue();
                data.get(index).shareOfPublisherCollectionMechanical = (BigDecimal.valueOf(data.get(index).shareOfPublisherCollectionMechanical)).setScale(2, RoundingMode.HALF_UP).doubleValue();
            } catch (Exception e) {
                // A failing column is skipped with its message logged, and fails the row.
                ErrorMessage += e.getMessage() + "\n";
                isPublisherValid = false;
            }
        }

        for (Map.Entry<String, Integer> entry : metaData.getHeaderMetaData().get("WRT").entrySet()) {
            try {
                int colIndex = entry.getValue();

                IngestionFlatFileRow.Writer writer = row.getWriter(colIndex);
                IngestionFlatFileRow.WriterRaw writerRaw = row.getWriterRaw(colIndex);

                String territory = writer.getTerritory();
                if (territory.equals("")) territory = "World";

                int index = indexOfTerritory(data, territory);
                if (index == -1) {
                    data.add(new TerritoryData());
                    index = data.size() - 1;
                    data.get(index).territory = territory;
                }

                data.get(index).hasWriter = true;

                if (!checkWriter_HMP3(writer, writerRaw, lineNumber, colIndex, originalPublishers)) {
                    isWriterValid = false;
                }

                // Preparing of Writer Name & Code for further processing
                data.get(index).writerNames.add((writer.getFirstName().trim() + "," + writer.getMiddleName().trim() + "," + writer.getLastName().trim() + "|" + writer.getCapacity().trim()).toLowerCase());
                data.get(index).writerCodes.add(writer.getIPI().trim() + "|" + writer.getCapacity().trim());
                data.get(index).writersOriginalPublisherNames.add(writer.getOriginalPublisher().trim());

                data.get(index).shareOfWriterOwnerPerformance += writer.getOwnerPerformanceShare().isNaN() ? 0.0 : writer.getOwnerPerformanceShare();

                data.get(index).shareOfWriterOwnerMechanical += writer.getOwnerMechanicalShare().isNaN() ? 0.0 : writer.getOwnerMechanicalShare();

                data.get(index).shareOfWriterCollectionPerformance += writer.getCollectionPerformanceShare().isNaN() ? 0.0 : writer.getCollectionPerformanceShare();

                data.get(index).shareOfWriterCollectionMechanical += writer.getCollectionMechanicalShare().isNaN() ? 0.0 : writer.getCollectionMechanicalShare();

                // Rounding of value of owner & collection share of writers to 2 decimal places
                data.get(index).shareOfWriterOwnerPerformance = (BigDecimal.valueOf(data.get(index).shareOfWriterOwnerPerformance)).setScale(2, RoundingMode.HALF_UP).doubleValue();
                data.get(index).shareOfWriterOwnerMechanical = (BigDecimal.valueOf(data.get(index).shareOfWriterOwnerMechanical)).setScale(2, RoundingMode.HALF_UP).doubleValue();
                data.get(index).shareOfWriterCollectionPerformance = (BigDecimal.valueOf(data.get(index).shareOfWriterCollectionPerformance)).setScale(2, RoundingMode.HALF_UP).doubleValue();
                data.get(index).shareOfWriterCollectionMechanical = (BigDecimal.valueOf(data.get(index).shareOfWriterCollectionMechanical)).setScale(2, RoundingMode.HALF_UP).doubleValue();

                // Check whether the writer's capacity is of the legacy type 'Composer'
                if (!data.get(index).hasComposer) {
                    for (RightHolderType rhType : accountRightHolderTypes.getRightHolderType()) {
                        if (rhType.getLegacyType().equalsIgnoreCase("Composer") && rhType.getName().equalsIgnoreCase(writer.getCapacity())) {
                            data.get(index).hasComposer = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                ErrorMessage += e.getMessage() + "\n";
                isWriterValid = false;
            }
        }

        if (indexOfTerritory(data, "World") == -1) { // if not found
            ErrorMessage += String.format("No writers/publishers found for 'World' territory.\n");
            isSharesValid = false;
        }

        for (int index = 0; index < data.size(); index++) {
            /* Conditional check for unavailability of publisher in territories 'World'*/
            if (!data.get(index).hasPublisher && data.get(index).territory.equalsIgnoreCase("World")) {

                // Default publisher shares when none are given
                if (accountShareModel == 0) {
                    data.get(index).shareOfPublisherOwnerPerformance = 100.0d;
                    data.get(index).shareOfPublisherOwnerMechanical = 100.0d;
                    data.get(index).shareOfPublisherCollectionPerformance = 0.0d;
                    data.get(index).shareOfPublisherCollectionMechanical = 0.0d;
                }

                ErrorMessage += String.format("No publishers found for World territory.\n");
                isSharesValid = false;
            }
            boolean duplicateFound = false;

            // Loop for duplicate publisher name
            for (int i = 0; i < data.get(index).publisherNames.size(); i++) {

                for (int j = i + 1; j < data.get(index).publisherNames.size(); j++) {
                    long i_IPI = parseIPI(data.get(index).publisherCodes.get(i));
                    long j_IPI = parseIPI(data.get(index).publisherCodes.get(j));
                    if (!data.get(index).publisherNames.get(i).equals("") &&
                            data.get(index).publisherNames.get(i).equalsIgnoreCase(data.get(index).publisherNames.get(j)) &&
                            !data.get(index).publisherCodes.get(i).equals("") &&
                            (data.get(index).publisherCodes.get(i).equalsIgnoreCase(data.get(index).publisherCodes.get(j)) ||
                                    (i_IPI != -1 && j_IPI != -1 && i_IPI == j_IPI)) &&
                            data.get(index).originalPublisherNames.get(i).equalsIgnoreCase(data.get(index).originalPublisherNames.get(j))) {
                        ErrorMessage += String.format("Duplicate publisher name(s) and/or IPI(s) found for '%1$s' territory.\n", data.get(index).territory);
                        isSharesValid = false;
                        duplicateFound = true;
                        data.get(index).hasDuplicates = true;
                        hasDuplicates = true;
                        break;
                    }
                }
                if (duplicateFound) {
                    break;
                }
            }

            // check royalty shares only for share model 0
            if (accountShareModel == 0) {
                String territory = data.get(index).territory;

                // Owner performance and owner mechanical may each be off by up to 0.06.
                if (Math.abs(data.get(index).shareOfPublisherOwnerPerformance - 100d) > 0.06) {
                    ErrorMessage += String.format("The owner performance share total for publisher(s) is invalid for '%1$s' territory.\n", data.get(index).territory);
                    isSharesValid = false;
                }

                if (Math.abs(data.get(index).shareOfPublisherOwnerMechanical - 100d) > 0.06) {
                    ErrorMessage += String.format("The owner mechanical share total for publisher(s) is invalid for '%1$s' territory.\n", data.get(index).territory);
                    isSharesValid = false;
                }

                if (data.get(index).shareOfPublisherCollectionPerformance != 0d) {
                    isCollectionWarningTriggered = true;
                }

                if (data.get(index).shareOfPublisherCollectionMechanical != 0d) {
                    isCollectionWarningTriggered = true;
                }
            }

            // Conditional check for unavailability of writer in territories 'World'
            if (!data.get(index).hasWriter) {
                if (data.get(index).territory.equalsIgnoreCase("World")) {
                    // Default writer shares when none are given
                    if (accountShareModel == 0) {
                        data.get(index).shareOfWriterOwnerPerformance = 100.0d;
                        data.get(index).shareOfWriterOwnerMechanical = 100.0d;
                        data.get(index).shareOfWriterCollectionPerformance = 0.0d;
                        data.get(index).shareOfWriterCollectionMechanical = 0.0d;
                    }
                    ErrorMessage += String.format("No writers found for 'World' territory.\n");
                    isSharesValid = false;
                }
            } else if (!data.get(index).hasComposer) {
                ErrorMessage += String.format("No composers found for '%1$s' territory.\n", data.get(index).territory);
                isSharesValid = false;
            }
            duplicateFound = false;

            // Loop for duplicate writer name
            writer_name:
            for (int i = 0; i < data.get(index).writerNames.size(); i++) {
                for (int j = 0; j < data.get(index).writerNames.size(); j++) {
                    if (i == j) {
                        continue;
                    }
                    if (!data.get(index).writerNames.get(i).replace(",", "").replace("|", "").equals("") && data.get(index).writerNames.get(i).equalsIgnoreCase(data.get(index).writerNames.get(j))
                            && data.get(index).writersOriginalPublisherNames.get(i).equalsIgnoreCase(data.get(index).writersOriginalPublisherNames.get(j))) {

                        ErrorMessage += String.format("Duplicate writer name(s) and/or IPI(s) found for '%1$s' territory.\n", data.get(index).territory);

                        isSharesValid = false;
                        duplicateFound = true;
                        data.get(index).hasDuplicates = true;
                        hasDuplicates = true;
                        break writer_name;
                    }
                }
            }
            if (!duplicateFound) {

                // Loop for duplicate writer IPI
                writer_code:
                for (int i = 0; i < data.get(index).writerCodes.size(); i++) {
                    for (int j = 0; j < data.get(index).writerCodes.size(); j++) {
                        if (i == j) {
                            continue;
                        }
                        // A code is "IPI|capacity"; one with no IPI has no duplicate.
                        if (data.get(index).writerCodes.get(i).split("\\|").length != 2) {
                            continue;
                        }
                        // Like the name check, this requires the original publisher names to
                        // match.
                        if (!data.get(index).writerCodes.get(i).split("\\|")[0].equals("") &&
                                data.get(index).writerCodes.get(i).equalsIgnoreCase(data.get(index).writerCodes.get(j)) &&
                                data.get(index).writersOriginalPublisherNames.get(i).equalsIgnoreCase(data.get(index).writersOriginalPublisherNames.get(j))) {
                            ErrorMessage += String.format("Duplicate writer name(s) and/or IPI(s) found for '%1$s' territory.\n", data.get(index).territory);
                            duplicateFound = true;
                            data.get(index).hasDuplicates = true;
                            hasDuplicates = true;
                            break writer_code;
                        }
                    }
                }
            }
            // check royalty shares only for share model 0
            if (accountShareModel == 0) {
                // Performance share total of writer
                // Invalid data if performance share total is not equal to 100 +-0.06
                if (Math.abs(data.get(index).shareOfWriterOwnerPerformance - 100d) > 0.06) {
                    ErrorMessage += String.format("The performance share total for writer(s) is invalid for '%1$s' territory.\n", data.get(index).territory);
                    isSharesValid = false;
                }

                // Mechanical share total of writer
                // Invalid data if mechanical share total is not equal to 100 +-0.06 && !=0
                if (Math.abs(data.get(index).shareOfWriterOwnerMechanical - 100d) > 0.06) {
                    if (data.get(index).shareOfWriterOwnerMechanical != 0) {
                        ErrorMessage += String.format("The mechanical share total for writer(s) is invalid for '%1$s' territory.\n", data.get(index).territory);
                        isSharesValid = false;
                    }
                }

                //if share of collection performance != 0
                if (data.get(index).shareOfWriterCollectionPerformance != 0d) {
                    isCollectionWarningTriggered = true;
                }

                //if share of collection mechanical != 0
                if (data.get(index).shareOfWriterCollectionMechanical != 0d) {
                    isCollectionWarningTriggered = true;
                }
            }
            if (accountShareModel == 1) {
                if (data.get(index).hasWriter || data.get(index).hasPublisher || data.get(index).territory.equalsIgnoreCase("World")) {
                    // Checks if total of owner performance share of writers is less than 50%
                    if (data.get(index).hasWriter && data.get(index).shareOfWriterOwnerPerformance < 50.0D) {
                        ErrorMessage += "The owner performance share total for writer(s) is less than 50% for '" + data.get(index).territory + "' territory.\n";
                        isSharesValid = false;
                    }
                    // Checks if total of owner performance share of writers & publishers are not 100%
                    double ownerPerformanceTotal = data.get(index).shareOfPublisherOwnerPerformance + data.get(index).shareOfWriterOwnerPerformance;
                    if (Math.abs(ownerPerformanceTotal - 100) > 0.06D) {
                        boolean hardError = false;

                        // Conditional checks for error message
                        if (data.get(index).territory.equalsIgnoreCase("World")) {
                            hardError = true;
                        } else if (data.get(index).hasWriter && data.get(index).hasPublisher
                                && data.get(index).shareOfWriterOwnerPerformance != 0.0
                                && data.get(index).shareOfPublisherOwnerPerformance != 0.0) {
                            hardError = true;
                        } else if (data.get(index).hasWriter && data.get(index).shareOfWriterOwnerPerformance != 0.0) {
                            int indexWorld = indexOfTerritory(data, "World");
                            if (indexWorld < 0) {
                                hardError = true;
                            } else if (Math.abs(data.get(indexWorld).shareOfPublisherOwnerPerformance + data.get(index).shareOfWriterOwnerPerformance - 100) > 0.06D) {
                                hardError = true;
                            }
                        } else if (data.get(index).hasPublisher && data.get(index).shareOfPublisherOwnerPerformance != 0.0) {
                            int indexWorld = indexOfTerritory(data, "World");
                            if (indexWorld < 0) {
                                hardError = true;
                            } else if (Math.abs(data.get(index).shareOfPublisherOwnerPerformance + data.get(indexWorld).shareOfWriterOwnerPerformance - 100) > 0.06D) {
                                hardError = true;
                            }
                        }

                        if (hardError) {
                            ErrorMessage += String.format("The owner performance share total for writer(s) + publisher(s) is invalid for '%1$s' territory.\n", data.get(index).territory);
                            isSharesValid = false;
                        }
                    }

                    // Checks if total of owner mechanical share of writers & publisher are not 100%
                    double ownerMechanicalTotal = data.get(index).shareOfPublisherOwnerMechanical + data.get(index).shareOfWriterOwnerMechanical;
                    if (Math.abs(ownerMechanicalTotal - 100d) > 0.06D) {
                        boolean hardError = false;

                        // Conditional checks for error message
                        if (data.get(index).territory.equalsIgnoreCase("World")) {
                            hardError = true;
                        } else if (data.get(index).hasWriter && data.get(index).hasPublisher
                                && data.get(index).shareOfWriterOwnerMechanical != 0.0
                                && data.get(index).shareOfPublisherOwnerMechanical != 0.0) {
                            hardError = true;
                        } else if (data.get(index).hasWriter && data.get(index).shareOfWriterOwnerMechanical != 0.0) {
                            int indexWorld = indexOfTerritory(data, "World");
                            if (indexWorld < 0) {
                                hardError = true;
                            } else {
                                if (Math.abs(data.get(indexWorld).shareOfPublisherOwnerMechanical + data.get(index).shareOfWriterOwnerMechanical - 100) > 0.06D) {
                                    hardError = true;
                                }
                            }
                        } else if (data.get(index).hasPublisher && data.get(index).shareOfPublisherOwnerMechanical != 0.0) {
                            int indexWorld = indexOfTerritory(data, "World");
                            if (indexWorld < 0) {
                                hardError = true;
                            } else if (Math.abs(data.get(index).shareOfPublisherOwnerMechanical + data.get(indexWorld).shareOfWriterOwnerMechanical - 100) > 0.06D) {
                                hardError = true;
                            }
                        }

                        if (hardError) {
                            ErrorMessage += String.format("The owner mechanical share total for writer(s) + publisher(s) is invalid for '%1$s' territory.\n", data.get(index).territory);
                            isSharesValid = false;
                        }
                    }

                    // Conditional checks if all collection share is not equal to 0
                    if (data.get(index).shareOfWriterCollectionPerformance != 0d
                            || data.get(index).shareOfWriterCollectionMechanical != 0d
                            || data.get(index).shareOfPublisherCollectionPerformance != 0d
                            || data.get(index).shareOfPublisherCollectionMechanical != 0d) {

                        // Checks if total of collection performance share of writers is less than 50%
                        if (data.get(index).hasWriter && data.get(index).shareOfWriterCollectionPerformance < 50.0D) {
                            ErrorMessage += "The collection performance total for writer(s) is less than 50% for '" + data.get(index).territory + "' territory.\n";
                            isSharesValid = false;
                        }
                        // Checks if total of collection performance share of writers & publishers are not 100%
                        double collectionPerformanceTotal = data.get(index).shareOfPublisherCollectionPerformance + data.get(index).shareOfWriterCollectionPerformance;
                        if (Math.abs(collectionPerformanceTotal - 100) > 0.06D) {
                            boolean hardError = false;

                            // Conditional checks for error message
                            if (data.get(index).territory.equalsIgnoreCase("World")) {
                                hardError = true;
                            } else if (data.get(index).hasWriter && data.get(index).hasPublisher
                                    && data.get(index).shareOfWriterCollectionPerformance != 0.0
                                    && data.get(index).shareOfPublisherCollectionPerformance != 0.0) {
                                hardError = true;
                            } else if (data.get(index).hasWriter && data.get(index).shareOfWriterCollectionPerformance != 0.0) {
                                int indexWorld = indexOfTerritory(data, "World");
                                if (indexWorld < 0) {
                                    hardError = true;
                                } else {
                                    if (Math.abs(data.get(indexWorld).shareOfPublisherCollectionPerformance + data.get(index).shareOfWriterCollectionPerformance - 100) > 0.06D) {
                                        hardError = true;
                                    }
                                }
                            } else if (data.get(index).hasPublisher && data.get(index).shareOfPublisherCollectionPerformance != 0.0) {
                                int indexWorld = indexOfTerritory(data, "World");
                                if (indexWorld < 0) {
                                    hardError = true;
                                } else {
                                    if (Math.abs(data.get(index).shareOfPublisherCollectionPerformance + data.get(indexWorld).shareOfWriterCollectionPerformance - 100) > 0.06D) {
                                        hardError = true;
                                    }
                                }
                            }

                            if (hardError) {
                                ErrorMessage += String.format("The collection performance share total for writer(s) + publisher(s) is invalid for '%1$s' territory.\n", data.get(index).territory);
                                isSharesValid = false;
                            }
                        }

                        // Checks if total of collection mechanical share of writers & publisher are not 100%
                        double collectionMechanicalTotal = data.get(index).shareOfPublisherCollectionMechanical + data.get(index).shareOfWriterCollectionMechanical;
                        if (Math.abs(collectionMechanicalTotal - 100) > 0.06D) {
                            boolean hardError = false;

                            // Conditional checks for error message
                            if (data.get(index).territory.equalsIgnoreCase("World")) {
                                hardError = true;
                            } else if (data.get(index).hasWriter && data.get(index).hasPublisher
                                    && data.get(index).shareOfWriterCollectionMechanical != 0.0
                                    && data.get(index).shareOfPublisherCollectionMechanical != 0.0) {
                                hardError = true;
                            } else if (data.get(index).hasWriter && data.get(index).shareOfWriterCollectionMechanical != 0.0) {
                                int indexWorld = indexOfTerritory(data, "World");
                                if (indexWorld < 0) {
                                    hardError = true;
                                } else if (Math.abs(data.get(indexWorld).shareOfPublisherCollectionMechanical + data.get(index).shareOfWriterCollectionMechanical - 100) > 0.06D) {
                                    hardError = true;
                                }
                            } else if (data.get(index).hasPublisher && data.get(index).shareOfPublisherCollectionMechanical != 0.0) {
                                int indexWorld = indexOfTerritory(data, "World");
                                if (indexWorld < 0) {
                                    hardError = true;
                                } else if (Math.abs(data.get(index).shareOfPublisherCollectionMechanical + data.get(indexWorld).shareOfWriterCollectionMechanical - 100) > 0.06D) {
                                    hardError = true;
                                }
                            }


                            if (hardError) {
                                ErrorMessage += String.format("The collection mechanical share total for writer(s) + publisher(s) is invalid for '%1$s' territory.\n", data.get(index).territory);
                                isSharesValid = false;
                            }
                        }
                    }
                }
            }
        }

        // Add note about collection shares.
        if (isCollectionWarningTriggered) {
            WarningMessage += "NOTE: We're unable to ingest collection shares on your account at this time. These are being ignored.\n";
        }

        return isTerritoriesValid && isWriterValid && isOriginalPublisherValid[0] && isPublisherValid && isSharesValid && !hasDuplicates;
    }


    private boolean checkComposer_HMP2(IngestionFlatFileRow.Composser composer, int RowNumber, int position) {
        if (composer != null) {
            boolean isValid = true;
            String errorMessage = String.format("COM %1$s: ", getCustomHeaderName("COM", position).split(":")[1], RowNumber + 1);

            if (composer.getFirstName().length() != 0 ||
                    composer.getLastName().length() != 0 ||
                    composer.getSociety().length() != 0 ||
                    composer.getPercentageShare() > 0
            ) {
                if (composer.getFirstName().length() == 0) {
                    errorMessage += "[First Name is empty] ";
                    isValid = false;
                }
                if (composer.getLastName().length() == 0) {
                    errorMessage += "[Last Name is empty] ";
                    isValid = false;
                }

                String society = composer.getSociety().trim();
                boolean u_societyFound = false;
                boolean u_societyNS = false;

                if (society.length() != 0) {
                    for (int j = 0; j < validCollectingSocieties.getCollectingSociety().size(); j++) {
                        if (society.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(j).getName())
                                || society.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(j).getDescription())
                        ) {
                            u_societyFound = true;
                            if (validCollectingSocieties.getCollectingSociety().get(j).getNoSociety()) {
                                u_societyNS = true;
                            }
                            break;
                        }
                    }

                    if (!u_societyFound) {
                        errorMessage += "[Society is not valid] ";
                        isValid = false;
                    }
                } else {
                    errorMessage += "[Society is empty - use \"PD\" for Public Domain or " +
                            "\"NS\" for No Society affiliation] ";
                    isValid = false;
                }

                // A null share throws on unboxing.
                if (composer.getPercentageShare() <= 0 || composer.getPercentageShare() > 100) {
                    errorMessage += "[Percentage Share is invalid or empty] ";
                    isValid = false;
                }

                if (!isValid) {
                    errorMessage += "\n";
                    ErrorMessage += errorMessage;
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    private boolean checkArranger_HMP2(IngestionFlatFileRow.Arranger arranger, int RowNumber, int position) {
        if (arranger != null) {
            boolean isValid = true;
            String errorMessage = String.format("ARR %1$s: ", getCustomHeaderName("ARR", position).split(":")[1]);

            if (arranger.getFirstName().length() != 0 ||
                    arranger.getLastName().length() != 0 ||
                    arranger.getSociety().length() != 0 ||
                    arranger.getPercentageShare() > 0
            ) {
                if (arranger.getFirstName().length() == 0) {
                    errorMessage += "[First Name is empty] ";
                    isValid = false;
                }
                if (arranger.getLastName().length() == 0) {
                    errorMessage += "[Last Name is empty] ";
                    isValid = false;
                }

                String society = arranger.getSociety().trim();
                boolean u_societyFound = false;
                boolean u_societyNS = false;

                if (society.length() != 0) {
                    for (int j = 0; j < validCollectingSocieties.getCollectingSociety().size(); j++) {
                        if (society.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(j).getName())
                                || society.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(j).getDescription())
                        ) {
                            u_societyFound = true;
                            if (validCollectingSocieties.getCollectingSociety().get(j).getNoSociety()) {
                                u_societyNS = true;
                            }
                            break;
                        }
                    }

                    if (!u_societyFound) {
                        errorMessage += "[Society is not valid] ";
                        isValid = false;
                    }
                } else {
                    errorMessage += "[Society is empty - use \"PD\" for Public Domain or " +
                            "\"NS\" for No Society affiliation] ";
                    isValid = false;
                }

                if (arranger.getPercentageShare() <= 0 || arranger.getPercentageShare() > 100) {
                    errorMessage += "[Percentage Share is invalid or empty] ";
                    isValid = false;
                }

                if (!isValid) {
                    errorMessage += "\n";
                    ErrorMessage += errorMessage;
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    private boolean checkPublisher_HMP2(IngestionFlatFileRow.Publisher publisher, int RowNumber, int position) {
        if (publisher != null) {
            boolean isValid = true;
            String errorMessage = String.format("PUB %1$s: ", getCustomHeaderName("PUB", position).split(":")[1]);

            if (publisher.getName().length() != 0 ||
                    publisher.getSociety().length() != 0 ||
                    publisher.getOwnerPerformanceShare() > 0
            ) {
                if (publisher.getName().length() == 0) {
                    errorMessage += "[Name is empty] ";
                    isValid = false;
                }

                String society = publisher.getSociety().trim();
                boolean u_societyFound = false;
                boolean u_societyNS = false;

                if (society.length() != 0) {
                    for (int j = 0; j < validCollectingSocieties.getCollectingSociety().size(); j++) {
                        if (society.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(j).getName())
                                || society.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(j).getDescription())
                        ) {
                            u_societyFound = true;
                            if (validCollectingSocieties.getCollectingSociety().get(j).getNoSociety()) {
                                u_societyNS = true;
                            }
                            break;
                        }
                    }

                    if (!u_societyFound) {
                        errorMessage += "[Society is not valid] ";
                        isValid = false;
                    }
                } else {
                    errorMessage += "[Society is empty - use \"PD\" for Public Domain or " +
                            "\"NS\" for No Society affiliation] ";
                    isValid = false;
                }

                if (publisher.getOwnerPerformanceShare() <= 0 || publisher.getOwnerPerformanceShare() > 100) {
                    errorMessage += "[Percentage Share is invalid or empty] ";
                    isValid = false;
                }

                if (!isValid) {
                    errorMessage += "\n";
                    ErrorMessage += errorMessage;
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    private boolean checkWriter_HMP3(IngestionFlatFileRow.Writer writer, IngestionFlatFileRow.WriterRaw writerRaw, int _rowNumber, int _colNumber, Set<IngestionFlatFileRow.Publisher> originalPublishers) {
        if (writer != null) {
            boolean isValid = true;
            String errorMessage = String.format("WRITER %1$s: ", getCustomHeaderName("WRT", _colNumber).split(":")[1]);

            // A completely empty writer entry is skipped
            if (writer.getFirstName().trim().length() == 0 &&
                    writer.getMiddleName().trim().length() == 0 &&
                    writer.getLastName().trim().length() == 0 &&
                    writer.getCapacity().trim().length() == 0 &&
                    writer.getSociety().trim().length() == 0 &&
                    writer.getOriginalPublisher().trim().length() == 0 &&
                    writer.getIPI().trim().length() == 0 &&
                    writer.getTerritory().trim().length() == 0 &&
                    writer.getOwnerPerformanceShare() == 0 &&
                    writer.getOwnerMechanicalShare() == 0 &&
                    writer.getCollectionPerformanceShare() == 0 &&
                    writer.getCollectionMechanicalShare() == 0) {

                return true;
            } else {
                if (writer.getLastName().trim().length() == 0) {
                    errorMessage += "[Last Name is empty] ";
                    isValid = false;
                }

                boolean foundCapacity = false;
                if (writer.getCapacity().trim().length() != 0) {
                    String capacity = writer.getCapacity().trim();
                    for (int i = 0; i < accountRightHolderTypes.getRightHolderType().size(); i++) {
                        if (capacity.equalsIgnoreCase(accountRightHolderTypes.getRightHolderType().get(i).getName())
                            && (
                                accountRightHolderTypes.getRightHolderType().get(i).getLegacyType().toLowerCase().equals("composer")
                                || accountRightHolderTypes.getRightHolderType().get(i).getLegacyType().toLowerCase().equals("arranger")
                        )) {
                            foundCapacity = true;
                            break;
                        }
                    }

                    if (!foundCapacity) {
                        errorMessage += "[Capacity is invalid] ";
                        isValid = false;
                    }
                } else {
                    errorMessage += "[Capacity is empty] ";
                    isValid = false;
                }

                String society = writer.getSociety().trim();
                boolean u_societyFound = false;
                boolean u_societyNS = false;
                if (society.length() != 0) {
                    for (int j = 0; j < validCollectingSocieties.getCollectingSociety().size(); j++) {
                        if (society.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(j).getName())
                                || society.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(j).getDescription())
                        ) {
                            u_societyFound = true;
                            if (validCollectingSocieties.getCollectingSociety().get(j).getNoSociety()) {
                                u_societyNS = true;
                            }
                            break;
                        }
                    }
                    if (!u_societyFound) {
                        errorMessage += "[Society is not valid] ";
                        isValid = false;
                    }
                } else {
                    errorMessage += "[Society is empty - use \"PD\" for Public Domain or \"NS\" for No Society affiliation] ";
                    isValid = false;
                }

                String writerIPI = writer.getIPI().trim();
                if (!u_societyNS) {
                    if (writerIPI.length() == 0) {
                        errorMessage += "[IPI is empty] ";
                        isValid = false;
                    } else if (!isNumeric(writerIPI)) {
                        errorMessage += "[IPI is not numeric] ";
                        isValid = false;
                    } else if (parseIPI(writerIPI) <= 0) {
                        errorMessage += "[IPI is required and cannot be 0] ";
                        isValid = false;
                    }
                } else {
                    if (writerIPI.length() != 0) {
                        errorMessage += "[IPI set, but society is set to No Society/Public Domain] ";
                        isValid = false;
                    } else if (writerIPI.length() != 0 && parseIPI(writerIPI) <= 0) {
                        errorMessage += "[IPI can be blank but cannot be 0] ";
                        isValid = false;
                    }
                }

                String _territory = writer.getTerritory().trim();
                if (!_territory.isEmpty()) {
                    if (accountShareModel != 0 || _territory.equalsIgnoreCase("World")) {
                        boolean territoryFound = false;
                        for (int i = 0; i < accountRightHolderTerritories.getRightHolderTerritory().size(); i++) {
                            if (_territory.equalsIgnoreCase(accountRightHolderTerritories.getRightHolderTerritory().get(i).getAbbreviatedName())) {
                                territoryFound = true;
                                break;
                            }
                        }

                        if (!territoryFound) {
                            errorMessage += "[Territory is invalid] ";
                            isValid = false;
                        }
                    } else {
                        errorMessage += "[Legacy model only allows world territory] ";
                        isValid = false; 
                    }
                } else {
                    errorMessage += "[Territory is empty] ";
                    isValid = false;
                }

                if (writer.getOriginalPublisher().trim().length() == 0) {
                    if (!u_societyNS && !society.equalsIgnoreCase("PD")) {
                        errorMessage += "[Original Publisher is empty] ";
                        isValid = false;
                    }
                } else {
                    String publisher = writer.getOriginalPublisher().trim();
                    List<IngestionFlatFileRow.Publisher> foundOPs = new ArrayList<IngestionFlatFileRow.Publisher>();

                    originalPublishers.forEach(op -> {
                        if (op.getName().equalsIgnoreCase(publisher) 
                            && op.getTerritory().equalsIgnoreCase(writer.getTerritory().trim())) 
                            {
                                foundOPs.add(op);
                            }
                    });

                    if (foundOPs.size() == 0) {
                        errorMessage += "[Publisher doesn't match listed publishers] ";
                        isValid = false;
                    } else if (foundOPs.size() > 1) {
                        errorMessage += String.format("Unable to determine which Original publisher: [%1$s] is referenced. \n", publisher);
                        isValid = false;
                    }
                }

                if (!writerRaw.getOwnerPerformanceShare().trim().isEmpty() && !isNumeric(writerRaw.getOwnerPerformanceShare().trim())) {
                    errorMessage += "[Owner Performance Share is invalid] ";
                    isValid = false;
                } else if (writer.getOwnerPerformanceShare() < 0 || writer.getOwnerPerformanceShare() > 100) {
                    errorMessage += "[Owner Performance Share is invalid or empty] ";
                    isValid = false;
                } else {
                    Double d = writer.getOwnerPerformanceShare();
                    String[] arr = d.toString().split("\\.");
                    if (arr.length > 1 && arr[1].length() > 2) {
                        errorMessage += "[Owner Performance Share has more than 2 decimal places] ";
                        isValid = false;
                    }
                }

                if (writerRaw.getOwnerMechanicalShare() == null || writerRaw.getOwnerMechanicalShare().trim().isEmpty()) {
                    errorMessage += "[Owner Mechanical Share is empty] ";
                    isValid = false;
                }

                if (writerRaw.getOwnerMechanicalShare() != null && !writerRaw.getOwnerMechanicalShare().trim().isEmpty() && !isNumeric(writerRaw.getOwnerMechanicalShare().trim())) {
                    errorMessage += "[Owner Mechanical Share is invalid] ";
                    isValid = false;
                } else if (writer.getOwnerMechanicalShare() < 0 || writer.getOwnerMechanicalShare() > 100) {
                    errorMessage += "[Owner Mechanical Share is invalid or empty] ";
                    isValid = false;
                } else {
                    Double d = writer.getOwnerMechanicalShare();
                    String[] arr = d.toString().split("\\.");
                    if (arr.length > 1 && arr[1].length() > 2) {
                        errorMessage += "[Owner Mechanical Share has more than 2 decimal places] ";
                        isValid = false;
                    }
                }

                if (!writerRaw.getCollectionPerformanceShare().trim().isEmpty() && !isNumeric(writerRaw.getCollectionPerformanceShare().trim())) {
                    errorMessage += "[Collection Performance Share is invalid] ";
                    isValid = false;
                } else if (writer.getCollectionPerformanceShare() < 0 || writer.getCollectionPerformanceShare() > 100) {
                    errorMessage += "[Collection Performance Share is invalid or empty] ";
                    isValid = false;
                } else {
                    Double d = writer.getCollectionPerformanceShare();
                    String[] arr = d.toString().split("\\.");
                    if (arr.length > 1 && arr[1].length() > 2) {
                        errorMessage += "[Collection Performance Share has more than 2 decimal places] ";
                        isValid = false;
                    }
                }

                if (!writerRaw.getCollectionMechanicalShare().trim().isEmpty() && !isNumeric(writerRaw.getCollectionMechanicalShare().trim())) {
                    errorMessage += "[Collection Mechanical Share is invalid] ";
                    isValid = false;
                } else if (writer.getCollectionMechanicalShare() < 0 || writer.getCollectionMechanicalShare() > 100) {
                    errorMessage += "[Collection Mechanical Share is invalid or empty] ";
                    isValid = false;
                } else {
                    Double d = writer.getCollectionMechanicalShare();
                    String[] arr = d.toString().split("\\.");
                    if (arr.length > 1 && arr[1].length() > 2) {
                        errorMessage += "[Collection Mechanical Share has more than 2 decimal places] ";
                        isValid = false;
                    }
                }

                if (!isValid) {
                    errorMessage += "\n";
                    ErrorMessage += errorMessage;
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    private boolean checkPublisher_HMP3(IngestionFlatFileRow.Publisher publisher, IngestionFlatFileRow.PublisherRaw publisherRaw, int lineNumber, int publisherNumber, Set<IngestionFlatFileRow.Publisher> originalPublishers) {
        if(publisher != null) {
            boolean isValid = true;
            String errorMessage = String.format("PUBLISHER %1$s: ", getCustomHeaderName("PUB", publisherNumber).split(":")[1]);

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
                    for (int i = 0; i < accountRightHolderTypes.getRightHolderType().size(); i++)
                    {
                        if(capacity.equalsIgnoreCase(accountRightHolderTypes.getRightHolderType().get(i).getName()) &&
                                accountRightHolderTypes.getRightHolderType().get(i).getLegacyType().toLowerCase().equals("publisher"))
                        {
                            found = true;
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

                if (!publisherRaw.getOwnerPerformanceShare().trim().isEmpty() && !isNumeric(publisherRaw.getOwnerPerformanceShare().trim())) {
                    errorMessage += "[Owner Performance Share is invalid] ";
                    isValid = false;

                }else{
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
                        String[] parts = d.toString().split("\\.");
                        if(parts.length > 1 && parts[1].length() > 2){
                            errorMessage += "[Owner Performance Share has more than 2 decimal places] ";
                            isValid = false;
                        }
                    }
                }

                if (publisherRaw.getOwnerMechanicalShare() == null || publisherRaw.getOwnerMechanicalShare().trim().isEmpty() ) {
                    errorMessage += "[Owner Mechanical Share is empty] ";
                    isValid = false;
                }
                if(publisherRaw.getOwnerMechanicalShare() != null && !publisherRaw.getOwnerMechanicalShare().trim().isEmpty() && !isNumeric(publisherRaw.getOwnerMechanicalShare().trim())){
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

                if (!isValid) {
                    errorMessage += "\n";
                    this.ErrorMessage += errorMessage;
                    return false;
                } else {
                    return true;
                }
            }
        }else{
            return false;
        }
    }

    /**
     * Returns the album artwork file name of the last validated file.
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
        for (Map.Entry<String, Integer> entry : metaData.getHeaderMetaData().get("ART").entrySet())
        {
            IngestionFlatFileRow.Artist artist = null;
            try {
                int colIndex = entry.getValue();
                artist = row.getArtist(colIndex);
                if (artist != null) {
                    String errorMessage = String.format("ARTIST %1$s: ", getCustomHeaderName("ART", colIndex).split(":")[1]);

                    //Artist is empty...unused
                    if (artist.getFirstName().trim().length() == 0 &&
                            artist.getMiddleName().trim().length() == 0 &&
                            artist.getLastName().trim().length() == 0 &&
                            artist.getSociety().trim().length() == 0 &&
                            artist.getIPI().trim().length() == 0) {
                        continue;
                    } else {
                        //check Last Name
                        if (artist.getLastName().trim().length() == 0) {
                            errorMessage += "[Last Name is empty] ";
                            isArtistValid = false;
                        }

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

                        // Each problem adds a "[...] " part, so only an artist with problems of its
                        // own is reported.
                        if (errorMessage.endsWith("] ")) {
                            this.ErrorMessage += errorMessage;
                            this.ErrorMessage += "\n";
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception for a column adds its message, fails the row and moves on to the
                // next column.
                this.ErrorMessage += e.getMessage() + "\n";
                isArtistValid = false;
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
        return isArtistValid && !duplicateFound;
    }

    //ATT
    private boolean checkAttributes_HMP2(IngestionFlatFileRow row, int lineNumber) {
        boolean isAttributeValid = true;
        for (Map.Entry<String, Integer> entry : metaData.getHeaderMetaData().get("ATT").entrySet())
        {
            int colIndex = entry.getValue();
            IngestionFlatFileRow.Attribute attribute = row.getAttribute(colIndex, entry.getKey());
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
                ResponseAttributeTypes responseAttributeTypes = hmServiceUtility.getAttributeType(attribute.getParentType().trim(), attribute.getAttributeTypeName());
                if(responseAttributeTypes.getAttributeTypes().getAttributeType() != null && responseAttributeTypes.getAttributeTypes().getAttributeType().size() > 0){
                    attributeTypes.put(entry.getKey(), responseAttributeTypes.getAttributeTypes().getAttributeType().get(0));
                    //if length is 0 => meaning unlimited
                    if(attribute.getValue().length() > responseAttributeTypes.getAttributeTypes().getAttributeType().get(0).getLength() && responseAttributeTypes.getAttributeTypes().getAttributeType().get(0).getLength() > 0){
                        isAttributeValid = false;
                        this.ErrorMessage += String.format("%1$s: The information in this field exceeds the %2$s character length", entry.getKey(), attributeTypes.get(entry.getKey()).getLength());
                        this.ErrorMessage += "\n";
                    }
                }
            }
        }
        return isAttributeValid;
    }

    private boolean checkAttributes_HMP3(IngestionFlatFileRow row, int lineNumber) {
        boolean isAttributeValid = true;
        for (Map.Entry<String, Integer> entry : metaData.getHeaderMetaData().get("ATT").entrySet()) {
            int colIndex = entry.getValue();
            String colName = entry.getKey().trim();

            IngestionFlatFileRow.Attribute attribute = row.getAttribute(colIndex, colName);

            //  Do  we already have this attribute in our dedicated attributes list?
            if (attributeTypes.containsKey(colName)) {
                if (attributeTypes.get(colName).getAttributeTypeStyle() == 3 || attributeTypes.get(colName).getAttributeTypeStyle() == 2) {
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
            } else {
                //  Try to find and add this attribute in our dedicated reference attribute types list
                for (IngestionAttributeType attributeType : ingestionAttributeTypes.getAttributeTypes().getAttributeType()) {
                    if (attributeType.getAttributeTypeName().trim().equalsIgnoreCase(attribute.getAttributeTypeName().trim())
                            && (attributeType.getGroup() == 0)) {
                        attributeTypes.put(colName, attributeType);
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

                        break;
                    }
                }
            }
        }

        //  Attributes checked, now check if any attributes are missing from our attributeTypes set and if any of those are mandatory.
        for (IngestionAttributeType attributeType : ingestionAttributeTypes.getAttributeTypes().getAttributeType()) {
            String key = "ATTRIBUTE:";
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

        return isAttributeValid;
    }

    private boolean checkCodes_HMP3(IngestionFlatFileRow row, int lineNumber) {
        boolean isCodeValid = true;
        for (Map.Entry<String, Integer> entry : metaData.getHeaderMetaData().get("CODE").entrySet()) {
            int colIndex = entry.getValue();
            String colName = entry.getKey().trim();

            IngestionFlatFileRow.Code code = row.getCode(colIndex, colName);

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
                                if (!dv.validate_V2(code.getValue())) {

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

    private String getCustomHeaderName(String customHeaderName, int column) {
        HashMap<String, Integer> columns = this.metaData.customHeaderMetaData.get(customHeaderName);
        String headerName = "";
        for (Map.Entry<String, Integer> entry : columns.entrySet()) {
            if (entry.getValue() == column) {
                headerName = entry.getKey();
                break;
            }
        }
        return headerName;
    }

    private boolean contentFileExists(String filePathOrName) {
        String path = pathCombine(metadataFile.getParent(), parseFileName(filePathOrName));
        File contentFile = new File(path);
        if (contentFile == null || !contentFile.exists()) {
            this.ErrorMessage += String.format("%1$s does not exist.\n", path);
            return false;
        }
        if (contentFile.length() == 0 && !hasFilesNullWarningPopUp) {
            String title = "Selection Warning";
            String message = "WARNING: Some master files are empty (0kB in size)";
            int messageType = JOptionPane.WARNING_MESSAGE;
            JOptionPane.showMessageDialog(null, message, title, messageType);
            hasFilesNullWarningPopUp = true;
        } else if (contentFile.length() == 0 && isNullFileShowed) {
            resultBuffer.append(String.format("WARNING: %1$s is empty (0kB in size)\n\n", filePathOrName));
            hasErrors = true;
        }
        return true;
    }

    private String pathCombine(String path1, String path2) {
        return path1 + (path1.endsWith(File.separator) ? "" : File.separator) + path2;
    }


    private String parseFileName(String value) {
        int index = value.lastIndexOf(File.separator);
        String result = (index == -1) ? value : value.substring(index + 1);
        if (result.toLowerCase().endsWith(".mp3")) {
            result = result.toLowerCase().replaceAll("\\.mp3$", ".wav");
        } else if (!result.toLowerCase().endsWith(".wav")) {
            result = result + ".wav";
        }
        result = result.replaceAll("[?:\\/\"*<>|]", "");
        return result;
    }

    static public boolean isNumeric(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
    }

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

    private boolean checkCategoryAttributeColumnValues_HMP3(IngestionFlatFileRow row, int lineNumber, String separator, String parentChildSeparator) {

        boolean isRowCategoryAttributesAreValid = true;
        ArrayList<ImportRowColumnValidationResult> catColumnValidationResult = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : metaData.getHeaderMetaData().get("CAT").entrySet()) {

            int columnIndex = entry.getValue();
            String colName = entry.getKey().trim();
            IngestionFlatFileRow.CategoryData categoryData = row.getCategory(columnIndex, colName);

            if (categoryData == null || categoryData.isItemDataValidForHMP3(separator, parentChildSeparator)) {
                catColumnValidationResult.add(new ImportRowColumnValidationResult(Boolean.TRUE));
            } else {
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
     * number otherwise. A value with spaces around it, or one outside the long range, gives -1.
     */
    private long parseIPI(String value) {
        if (value == null || value.trim().length() == 0) return 0;
        // IPI numbers have up to 11 digits, more than an int holds.
        long result = -1;
        try {
            result = Long.parseLong(value);
        } catch (Exception ex) {
            // not a number, -1 is returned
        }
        return result;
    }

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

        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (this.territory == null) return false;
            return obj.toString().equalsIgnoreCase(this.territory);
        }
    }

    private int indexOfTerritory(ArrayList<TerritoryData> d, String s) {
        if (s == null || d == null || d.size() == 0) return -1;
        int size = d.size();
        for (int i = 0; i < size; i++) {
            if (d.get(i).equals(s)) return i;
        }
        return -1;
    }
}
