package HMP.IngestionManager;

import HMP.IngestionManager.FlatFileRows.HMP2FlatFileRow;
import HMP.IngestionManager.FlatFileRows.HMP3FlatFileRow;
import HMP.IngestionManager.FlatFileRows.IngestionFlatFileRow;
import HMP.IngestionManager.FlatFileRows.MetadataFormat;
import HMP.IngestionManager.FlatFileRows.MetdataFormatNotFoundException;
import HMP.IngestionManager.HMServiceClasses.IngestionAttributeType;
import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.IngestionManager.HMServiceClasses.ResponseCode;
import HMP.IngestionManager.HMServiceClasses.ResponseCollectingSocieties;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

// Validates tab-separated metadata files and the artwork in their folders, checking the rows
// for duplicates and invalid values.
public class MetadataValidator {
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
        if (settings == null) {
            try {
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

        rule = ".*[\\x00-\\x08\\x0A-\\x1F].*";
        albumLanSymbol = "Album: Description:";
        trackLanSymbol = "Track: Description:";
        fnRule = ".*[?:\\/\"*<>|].*";
        WarningMessage = "";
        this.attributeTypes = new HashMap<>();
        this.codeAttributeTypes = new HashMap<>();
        lastAlbumArtwork = "";
        
        resultBuffer = new StringBuffer();
        hasErrors = false;
        account = ingestionAccount;
        accountRightHolderTypes = rightHolderTypes;
        accountRightHolderTerritories = rightHolderTerritories;
        ingestionAttributeTypes = attributeTypes;
        validCollectingSocieties = collectingSocieties;

        accountShareModel = account.getRightHolderShareModel();
    }

    /**
     * Clears the message buffer and the error flag so nothing carries over from an earlier run on
     * this instance. A null or missing file yields only the "select a text file" message;
     * otherwise the result is the message text, prefixed with "File is Valid." when no errors were
     * found.
     */
    public String validateFile(File metadataFile, MetadataFormat metadataFormat) {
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
     * Overload that can detect the format before validating. If detection throws
     * MetdataFormatNotFoundException it returns false at once, leaving the buffer empty and
     * metaData as it was, because the main validation never runs.
     */
    public boolean metadataIsValid(File metadataFile, boolean autoDetectFormat) {
        hasFilesNullWarningPopUp = true;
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

    public boolean metadataIsValid(File metadataFile, boolean autoDetectFormat, boolean showZeroLengthFilePopUp) {
        // The zero-length-file pop-up flag is stored inverted: passing true for
        // showZeroLengthFilePopUp sets hasFilesNullWarningPopUp to false.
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
     * Any appended line counts as an error, so the next validation reports failure unless it first
     * clears hasErrors.
     */
    public void appendMessage(String line) {
        this.resultBuffer.append(line);
        hasErrors = true;
    }

    private boolean hasErrors = false;
    private File metadataFile;
    private MetadataFormat metadataFormat;
    protected MetaData metaData;
    private boolean hasFilesNullWarningPopUp = false;
    private boolean isNullFileShowed = false;
    private int numberHeaderTab = 0;
    private IngestionSettings settings;
    private final String rule;
    private final String albumLanSymbol;
    private final String trackLanSymbol;
    private final String fnRule;
    private String ErrorMessage;
    private String WarningMessage;
    private HashMap<String, IngestionAttributeType> attributeTypes;
    private HashMap<String, IngestionAttributeType> codeAttributeTypes;
    private int accountShareModel;
    private ResponseIngestionDetails.RightHolderTypeList accountRightHolderTypes;
    private ResponseIngestionDetails.RightHolderTerritoryList accountRightHolderTerritories;
    private ResponseAttributeTypes ingestionAttributeTypes;
    private ResponseCollectingSocieties.CollectingSocietyList validCollectingSocieties;
    private ResponseIngestionDetails.Account account;
    private String lastAlbumArtwork;
    
    private boolean containsInvalidCharacters(String line) {
        if (line.matches(rule)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the 1-based column numbers of the tab-split fields that match the control-character
     * rule, followed by a period. For example, bad fields at indexes 0 and 2 give "1, 3.". If
     * nothing matches, only "." is returned.
     */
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
     * Map values are lists of 1-based file row numbers. Only keys seen on more than one row are
     * reported, for example "AT ROW: 3, 7 contain duplicated file name: a.wav". An empty builder
     * means there were no duplicates.
     */
    private StringBuilder checkFileNameDuplication(Map<String, ArrayList> map) {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, ArrayList> entry : map.entrySet()) {
            ArrayList lines = entry.getValue();
            if (lines.size() > 1) {
                result.append("AT ROW: ");
                for (int i = 0; i < lines.size(); i++) {
                    result.append(lines.get(i)).append((i == lines.size() - 1) ? String.format(" contain duplicated file name: %s\n", entry.getKey()) : ", ");
                }
            }
        }

        return result;
    }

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
     * Each entry is a list of [row number, track number, "true"/"false" is-main flag, main track
     * number]. Every non-main row must point to a different row that is marked main and has the
     * same track number. The check compares every pair of rows, so it is O(n²) in the number of
     * rows.
     */
    private StringBuilder checkInvalidMainTrackNumbers(ArrayList data) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < data.size(); i++) {
            if (((ArrayList) data.get(i)).get(2).equals("false")) {
                String mainTrackNumber = ((ArrayList) data.get(i)).get(3).toString();
                Boolean foundValidMain = false;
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
     * Order of checks: artwork in the parent folder, then encoding, then the header, then each
     * data row, and finally the cross-row duplicate and consistency checks. Errors build up in
     * resultBuffer, and the result is true only if hasErrors stays false. When the result is
     * false, metaData is always set to null in the finally block.
     */
    private boolean metadataIsValid(File metadataFile) {
        BufferedReader bufferedReader = null;
        InputStreamReader streamReader = null;
        CSVReader csvReader = null;
        boolean result = false;
        this.metadataFile = metadataFile;
        if (metadataFile != null && metadataFile.exists()) {
            try {
                File parentFolder = metadataFile.getParentFile();
                ArtworkValidation(parentFolder);
                String encoding = getFileEncoding(metadataFile);

                // With UTF-8 not enforced, a missing encoding falls back to UTF-8. With UTF-8
                // enforced, only an explicit UTF-8 encoding is read; anything else lands in the
                // "must be in UTF-8" branch.
                if (settings.isUTF8Only() == false && (encoding == null || encoding.isEmpty())) {
                    encoding = "UTF-8";
                }

                if ((settings.isUTF8Only() == true && encoding != null && encoding.isEmpty() == false && encoding.equalsIgnoreCase("UTF-8") == true) || settings.isUTF8Only() == false) {
                    // The file is parsed as tab-separated values, so quoted fields may contain
                    // embedded tabs; TabFilter removes those tabs before the fields are rejoined.
                    csvReader = new CSVReader(new InputStreamReader(new FileInputStream(metadataFile), encoding), '\t');
                    List<String[]> txtLines = csvReader.readAll();

                    if (txtLines != null && txtLines.size() > 0) {
                        result = true;
                        metaData = new MetaData(metadataFormat, ingestionAttributeTypes);

                        // validate the header
                        String lineHeader = String.join("\t", TabFilter(txtLines.get(0)));
                        lineHeader = getRidofBOM(lineHeader);
                        if (headerIsValid(lineHeader) == true) {
                            String artworkFilename = "";
                            List<Integer> zeroDurationTrackLines = new ArrayList<>();
                            String previousReleaseDate = null;
                            metaData.setCustomHeaderMetaData(lineHeader);

                            String line;
                            int lineNumber = 1;

                            boolean isProcessLineBreakValid = true;
                            Map<String, ArrayList> catNOCount = new HashMap<>();
                            Map<String, ArrayList> albumCodeCount = new HashMap<>();
                            Map<String, ArrayList> fileNameCount = new HashMap<>();
                            Map<String, ArrayList> trackIdentityCount = new HashMap<>();
                            ArrayList mainTrackNumbers = new ArrayList();

                            // lineNumber is the 0-based index into txtLines, and every message
                            // reports it as lineNumber + 1, the 1-based file row. Because the loop
                            // variable outlives the loop, it equals the number of lines read when
                            // the loop ends.
                            for (lineNumber = 1; lineNumber < txtLines.size(); lineNumber++) {
                                line = String.join("\t", TabFilter(txtLines.get(lineNumber)));
                                // Blank rows are skipped. They are not counted toward any
                                // duplicate map.
                                if (line.trim() != null && line.trim().length() > 0) {
                                    if (containsInvalidCharacters(line) == true) {
                                        resultBuffer.append(String.format("In folder %1$s, metadata file contains invalid characters at row: %2$d, column: %3$s\n", parentFolder.getName(), lineNumber + 1, getInvalidColumn(line)));
                                        hasErrors = true;
                                    }
                                    IngestionFlatFileRow row = null;
                                    MetadataFormat metadataFormat = this.metadataFormat;
                                    if (metadataFormat == MetadataFormat.HMP3) {
                                        row = new HMP3FlatFileRow(line, lineHeader);
                                    } else {
                                        row = new HMP2FlatFileRow(line, lineHeader);
                                    }

                                    if (row.getCDUniqueCode() != null && row.getCDUniqueCode().isEmpty() == false) {
                                        // The remote uniqueness check for an album code runs only
                                        // the first time that code is seen in this file, so one
                                        // web call is made per distinct code.
                                        if (albumCodeCount.containsKey(row.getCDUniqueCode()) == false) {
                                            HMServiceUtility util = new HMServiceUtility();
                                            ResponseCode responseCode = util.isCodeUnique(row.getCDUniqueCode(), "2");
                                            // A null response, or any code other than "true",
                                            // counts as not unique.
                                            boolean isUnique = responseCode != null && responseCode.getCode().equalsIgnoreCase("true");
                                            if (isUnique == false) {
                                                resultBuffer.append(String.format("Album identity: %1$s is not a unique identity for this account.\n\n", row.getCDUniqueCode()));
                                                hasErrors = true;
                                            }
                                        }

                                        ArrayList aucLinelist = albumCodeCount.get(row.getCDUniqueCode());
                                        if (aucLinelist == null) {
                                            aucLinelist = new ArrayList();
                                        }

                                        aucLinelist.add(lineNumber + 1);
                                        albumCodeCount.put(row.getCDUniqueCode(), aucLinelist);
                                    }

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

                                    // When a HMP2 or HMP3 row handler returns false, the loop
                                    // stops. The rows after it are never checked, but the summary
                                    // checks still run on the rows collected so far.
                                    if (isProcessLineBreakValid == true) {
                                        if ((row.getFilePathOrName().matches(fnRule) == true)) {
                                            resultBuffer.append(String.format("In folder %1$s, Row: %2$d, File name cannot contain any of the following characters: ? : \\ / \" * < > |\n", parentFolder.getName(), lineNumber + 1));
                                            hasErrors = true;
                                        }

                                        ArrayList lineList = fileNameCount.get(row.getFilePathOrName());
                                        if (lineList == null) {
                                            lineList = new ArrayList();
                                        }

                                        lineList.add(lineNumber + 1);
                                        fileNameCount.put(row.getFilePathOrName(), lineList);

                                        if (row.getCatNo() != null && row.getCatNo().isEmpty() == false) {
                                            ArrayList catNOLinelist = catNOCount.get(row.getCatNo());
                                            if (catNOLinelist == null) {
                                                catNOLinelist = new ArrayList();
                                            }

                                            catNOLinelist.add(lineNumber + 1);
                                            catNOCount.put(row.getCatNo(), catNOLinelist);
                                        }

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
                                            if (previousReleaseDate.equalsIgnoreCase(row.getCDReleaseDate()) == false) {
                                                if (resultBuffer.indexOf("ALBUM: Release Date: is not consistent for all rows") < 0) {
                                                    resultBuffer.append("ALBUM: Release Date: is not consistent for all rows\n");
                                                }

                                                hasErrors = true;
                                            }
                                        }

                                        if (metadataFormat == MetadataFormat.HMP3) {
                                            ArrayList lineMain = new ArrayList();
                                            lineMain.add(lineNumber + 1);
                                            lineMain.add(row.getTrackNumberFormatted().trim());
                                            lineMain.add((row.getIsMain()) ? "true" : "false");
                                            lineMain.add(row.getMainTrackNumberFormatted().trim());
                                            mainTrackNumbers.add(lineMain);
                                        }

                                        // remember the first non-blank album artwork filename
                                        if (metadataFormat == MetadataFormat.HMP3) {
                                            if (artworkFilename.equals("")) {
                                                if (row.getCDArtworkFilename() != null && row.getCDArtworkFilename().equals("") == false) {
                                                    artworkFilename = row.getCDArtworkFilename();
                                                    lastAlbumArtwork = artworkFilename;
                                                }
                                            }                                            
                                        } else {
                                            lastAlbumArtwork = "";
                                        }

                                        // Collects the rows whose duration is not zero.
                                        if (row.getDuration() != 0) {
                                            zeroDurationTrackLines.add(lineNumber + 1);
                                        }

                                        // Puts a blank line after each row's messages whenever the
                                        // buffer already holds text.
                                        if (resultBuffer.length() > 0) {
                                            resultBuffer.append('\n');
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            hasFilesNullWarningPopUp = false;
                            // lineNumber is still 1 only when the file has a header but no data
                            // rows.
                            if (lineNumber == 1) {
                                resultBuffer.append(String.format("In folder %s, metadata file contains no data.\n", parentFolder.getName()));
                                hasErrors = true;
                            } else {
                                // More than one distinct catalogue number across the rows is an
                                // error. The isEmpty test is implied by size() > 1.
                                if (catNOCount.isEmpty() == false && catNOCount.size() > 1) {
                                    resultBuffer.append(String.format("In folder %1$s, there are %2$d cd codes: %3$s. \n", parentFolder.getName(), catNOCount.size(), catNOCount.entrySet().stream().map(x -> x.getKey()).collect(Collectors.joining(", "))));
                                    hasErrors = true;
                                }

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
                                        // With exactly one album code, its row count must equal
                                        // lineNumber - 1, the number of data rows. For example, 10
                                        // data rows with only 9 carrying the code fails. Blank
                                        // rows, or stopping the loop early, can make these counts
                                        // differ.
                                        ArrayList list = (ArrayList) albumCodeCount.values().toArray()[0];
                                        if (list.size() != lineNumber - 1) {
                                            resultBuffer.append(String.format("In folder %1$s, album identities should be the same for all tracks. \n", parentFolder.getName()));
                                            hasErrors = true;
                                        }
                                    }
                                }

                                if (trackIdentityCount.isEmpty() == false) {
                                    StringBuilder checkResult = checkTrackIdentityDuplication(trackIdentityCount);
                                    if (checkResult.length() > 0) {
                                        resultBuffer.append(String.format("In folder %1$s, %2$s", parentFolder.getName(), checkResult.toString()));
                                        hasErrors = true;
                                    }
                                }

                                if (mainTrackNumbers.isEmpty() == false) {
                                    StringBuilder checkResult = checkInvalidMainTrackNumbers(mainTrackNumbers);
                                    if (checkResult.length() > 0) {
                                        resultBuffer.append(String.format("In folder %1$s, %2$s. \n", parentFolder.getName(), checkResult.toString()));
                                        hasErrors = true;
                                    }
                                }
                            }
                        }

                        result = (hasErrors == false);
                    }
                } else {
                    resultBuffer.append("Metadata file must be in UTF-8 encoding.\n");
                    hasErrors = true;
                    result = (hasErrors == false);
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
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

                if (result == false) {
                    metaData = null;
                }
            }
        }

        return result;
    }

    /**
     * Removes tab characters inside each field. It returns null for a null or empty array, and
     * String.join would then throw on that null.
     */
    private String[] TabFilter(String[] line) {
        String[] filteredLine = null;
        if (line != null && line.length > 0) {
            filteredLine = Arrays.stream(line).map(x -> x.replaceAll("\\t", "")).toArray(String[]::new);
        }

        return filteredLine;
    }

    /**
     * The folder needs at least one .jpg file (extension matched case-insensitively, hidden
     * dot-files excluded). At least one such file must also be no more than 8 MB: 8388608 bytes is
     * 8 × 1024 × 1024. Oversized files pass as long as some other .jpg fits the limit.
     */
    private void ArtworkValidation(File folder) {
        File[] testArtwork = folder.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(".jpg") && !name.startsWith(".");
            }
        });

        if (testArtwork == null || testArtwork.length == 0) {
            resultBuffer.append(String.format("There is no artwork in JPG format found in folder '%s'.\n\n", folder.getName()));
            hasErrors = true;
        } else {
            testArtwork = folder.listFiles(new FileFilter() {
                public boolean accept(File file) {
                    String name = file.getName();
                    return name.toLowerCase().endsWith(".jpg") && !name.startsWith(".") && file.length() <= 8388608; // 8MB
                }
            });

            if (testArtwork == null || testArtwork.length == 0) {
                resultBuffer.append(String.format("The artwork in folder '%s' must be no larger than 8MB in size.\n\n", folder.getName()));
                hasErrors = true;
            }
        }
    }
}
