package HMP.IngestionManager;

import HMP.IngestionManager.FlatFileRows.MetadataFormat;
import HMP.IngestionManager.FlatFileRows.MetadataHeaders;
import HMP.IngestionManager.FlatFileRows.MetdataFormatNotFoundException;
import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.codehaus.plexus.util.StringUtils;
import org.mozilla.universalchardet.UniversalDetector;

/**
 * Validates a metadata file's header line, collecting the messages it finds in resultBuffer and
 * setting hasErrors when any check fails.
 */
public class MetadataValidator {
    private StringBuffer resultBuffer;

    private boolean hasErrors = false;
    private MetadataFormat metadataFormat;
    private int numberHeaderTab = 0;
    private ResponseIngestionDetails.Account account;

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
            // Reading stops at end of file or as soon as the detector has decided, so a large file
            // is not read in full.
            while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
                detector.handleData(buf, 0, nread);
            }
            // dataEnd must come before getDetectedCharset, or the detector may report no result
            // for a short file.
            detector.dataEnd();

            encoding = detector.getDetectedCharset();
        } catch (IOException e) {
            throw e;
        } finally {
            if (fis != null) {
                fis.close();
            }

            // Resetting in finally leaves the detector reusable even when reading throws.
            detector.reset();
        }

        // Detection encoding is null, ANSI encoding will be set
        if (encoding == null || encoding.length() == 0) {
            // This fallback also covers a file too short or too ambiguous for the detector to
            // decide.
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
        if (!line.isEmpty() && line.charAt(0) == '\uFEFF') {
            // Only one leading U+FEFF is removed, so a header read with a BOM still matches the
            // expected header text.
            line = line.substring(1);
        }

        return line;
    }

    /**
     * Unlike detectEncoding(String), this reads the whole file into memory and may return null
     * when nothing is detected.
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
        // The default charset is tried first, so it wins whenever it already decodes the first
        // character as expected.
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
                // A charset is accepted when the first decoded character is 'N' or 'T'. If no
                // charset gives either letter, the default charset is returned.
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
        try {
            // The line is decoded with the charset detected by the byte-level detector, not with
            // the Charset probe above.
            String charSet = detectEncoding(metadataFile.getPath());
            streamReader = new InputStreamReader(new FileInputStream(metadataFile), charSet);
            bufferedReader = new BufferedReader(streamReader);
            String line = bufferedReader.readLine();
            // Only the first line, with any BOM removed, decides the metadata format.
            metadataFormat = MetadataHeaders.detectFormat(getRidofBOM(line));
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }

    /**
     * A row with 20 tabs is joined with the following line when that line has 7 tabs. For example,
     * 20 + 7 gives a 27-tab row, the same as a full row. An empty string means the split row could
     * not be rebuilt. Rows with any other tab count are returned unchanged.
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
                    // The two lines are joined with no separator, so the tab counts simply add up.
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

    private boolean headerIsValid(String line) {
        if (line != null) {
            // The account's template version overrides the detected format: 2 forces HMP3, 1
            // forces HMP2, and any other value keeps metadataFormat.
            final int ingestionTemplateVersion = account.getIngestionTemplateVersion();
            MetadataFormat validateFormat = metadataFormat;
            if (ingestionTemplateVersion == 2) {
                validateFormat = MetadataFormat.HMP3;
            } else if (ingestionTemplateVersion == 1) {
                validateFormat = MetadataFormat.HMP2;
            }
            final String headerLine = MetadataHeaders.getHeaderLine(validateFormat);
            if (validateFormat == MetadataFormat.HMP3) {
                final String equivalentHeaderLine = MetadataHeaders.getHeaderLine(MetadataFormat.HMP3_1);
                final String dynamicHeaderLine = MetadataHeaders.getHeaderLine(MetadataFormat.HMP3_dynamic);

                // For HMP3, any of three header variants is accepted. Each is compared as a
                // case-insensitive prefix, so extra custom columns may follow.
                if (!line.toLowerCase().startsWith(headerLine.toLowerCase())
                        && !line.toLowerCase().startsWith(equivalentHeaderLine.toLowerCase())
                        && !line.toLowerCase().startsWith(dynamicHeaderLine.toLowerCase())) {
                    resultBuffer.append("Header format is invalid\n");
                    resultBuffer.append("Header should begin with\n" + headerLine + "\n");
                    resultBuffer.append("But was\n" + line + "\n");
                    hasErrors = true;
                    return false;
                } else if (((line.toLowerCase().contains("Album: Description:".toLowerCase())
                        || line.toLowerCase().contains("Track: Description:".toLowerCase()))
                        && line.toLowerCase().startsWith(dynamicHeaderLine.toLowerCase()))) {
                    // Multi-language description columns are counted here so the custom-header
                    // check can take them into account.
                    int albumMultiLanCols = StringUtils.countMatches(line.toLowerCase(),
                            "Album: Description:".toLowerCase());
                    int trackMultiLanCols = StringUtils.countMatches(line.toLowerCase(),
                            "Track: Description:".toLowerCase());
                    if (!validateMultiLanHeader_HMP3(line, albumMultiLanCols, trackMultiLanCols)) {
                        return false;
                    }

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
            // numberHeaderTab is set only when the header is valid, so data rows can later be
            // compared with it.
            numberHeaderTab = getNumberOfTabs(line);
            return true;
        }
        // A null line means readLine found no first line at all.
        resultBuffer.append("File is empty.\n");
        hasErrors = true;
        return false;
    }

    /**
     * Checks the custom columns of an HMP2 header. All errors are collected first and appended to
     * resultBuffer in one block, so the user sees every bad column at once.
     */
    private boolean checkCustomHeaderIsValid_HMP2(String line) {
        boolean isCustomHeaderValid = true;
        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append("Header Error\n\n");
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
            if (headerColumns[i].startsWith("COM:")) {
                String comIndex;
                // Header has three parts separated by ":"
                String[] parentCom = headerColumns[i].split(":");
                // A COM group starts with a three-part column, COM:<index>:F First Name or
                // COM:<index>:L Last Name.
                if (parentCom.length != 3 || (parentCom[2].compareToIgnoreCase("F First Name") != 0
                        && parentCom[2].compareToIgnoreCase("L Last Name") != 0)) {
                    isCustomHeaderValid = false;
                    errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[i],
                            getExcelLetter(i + 1)));
                    continue;
                }

                comIndex = parentCom[1];

                // Each COM index may start only one group. This comparison is case-sensitive,
                // unlike the ARR and PUB checks.
                if (comIndexArray.contains(comIndex)) {
                    isCustomHeaderValid = false;
                    errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[i],
                            getExcelLetter(i + 1)));
                    continue;
                }

                comIndexArray.add(comIndex);

                // The next column must hold the other half of the name, in either order.
                boolean isNextLastName = parentCom[2].compareToIgnoreCase("F First Name") == 0;

                int j;
                // There should have another four columns that belongs to this
                // index
                for (j = 1; j < 5; j++) {
                    if (j + i >= headerColumns.length) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format(
                                "%1$s Header is not valid. Column: %2$s. Some related columns are missing.\n",
                                headerColumns[i], getExcelLetter(i + 1)));
                        // The extra j++ makes i + j - 1 point at the last column that exists, so
                        // the outer loop ends.
                        j++;
                        break;
                    }

                    String[] childCom = headerColumns[j + i].split(":");
                    if (childCom.length != 3 || headerColumns[j + i].startsWith("COM:") == false) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n",
                                headerColumns[i + j], getExcelLetter(i + j + 1)));
                        // There is no j++ here, so a column that is not part of this COM group is
                        // checked again by the outer loop as a header of its own.
                        break;
                    }

                    if (comIndex.compareTo(childCom[1]) != 0) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n",
                                headerColumns[i + j], getExcelLetter(i + j + 1)));
                        // A column with a mismatched index is treated as consumed by this group
                        // and is not checked again.
                        j++;
                        break;
                    }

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
                        // A column with the wrong name is consumed along with the group.
                        j++;
                    }
                    break;
                }

                // The outer loop adds the remaining column
                i = i + j - 1;
            } else if (headerColumns[i].startsWith("ARR:")) {
                String arrIndex;
                // ARR groups follow the same five-column layout and skip rules as COM groups.
                String[] parentARR = headerColumns[i].split(":");
                if (parentARR.length != 3 || (parentARR[2].compareToIgnoreCase("F First Name") != 0
                        && parentARR[2].compareToIgnoreCase("L Last Name") != 0)) {
                    isCustomHeaderValid = false;
                    errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[i],
                            getExcelLetter(i + 1)));
                    continue;
                }

                arrIndex = parentARR[1];

                // ARR indexes are compared case-sensitively for duplicates, while parent and child
                // indexes are compared ignoring case.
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
                String pubIndex;
                String[] parentPub = headerColumns[i].split(":");
                // A PUB group is four columns: N Name, S Society, C IPI, then P % Share.
                if (parentPub.length != 3 || parentPub[2].compareToIgnoreCase("N Name") != 0) {
                    isCustomHeaderValid = false;
                    errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n", headerColumns[i],
                            getExcelLetter(i + 1)));
                    continue;
                }

                pubIndex = parentPub[1];

                // PUB indexes are compared case-sensitively for duplicates, while parent and child
                // indexes are compared ignoring case.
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
                        // Here j goes from 3 to 4 before the break, so i + j - 1 lands on the
                        // share column. For example, a group at i = 20 sets i to 23, and the next
                        // column checked is 24.
                        j++;
                    } else {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s header is not valid. Column: %2$s\n",
                                headerColumns[i + j], getExcelLetter(i + j + 1)));
                        // A wrong column is consumed with the group, as in the COM and ARR checks.
                        j++;
                    }
                    break;
                }

                // The outer loop adds the remaining column
                i = i + j - 1;
            } else if (headerColumns[i].compareToIgnoreCase("SUB:P % Share") == 0) {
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
                if (attributeHeader.length != 3) {
                    errorMessage.append(String.format("%1$s is invalid. Column: %2$s\n", headerColumns[i],
                            getExcelLetter(i + 1)));
                    isCustomHeaderValid = false;
                } else {
                    // matches is a whole-string regex here, so the type must be exactly G, A or E
                    // after trimming.
                    if (attributeHeader[1].trim().matches("G") || attributeHeader[1].trim().matches("A")
                            || attributeHeader[1].trim().matches("E")) {
                        // Each ATT column calls the service to check that the attribute value
                        // exists for that type.
                        HMServiceUtility hmService = new HMServiceUtility();
                        ResponseAttributeTypes attributeType = hmService.getAttributeType(attributeHeader[1].trim(),
                                attributeHeader[2].trim());
                        // An empty or missing result from the service marks the attribute as
                        // unknown.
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
                // Any column from index 20 on that matches none of the known prefixes makes the
                // header invalid.
                errorMessage
                        .append(String.format("%1$s is not identified. Column: %2$s\n", headerColumns[i],
                                getExcelLetter(i + 1)));
                isCustomHeaderValid = false;
            }
        }

        // resultBuffer and hasErrors change only when at least one custom column failed.
        if (!isCustomHeaderValid) {
            resultBuffer.append(errorMessage);
            resultBuffer.append("\n\n");
            hasErrors = true;
        }
        return isCustomHeaderValid;
    }

}
