package HMP.IngestionManager;

import HMP.IngestionManager.FlatFileRows.HMP3FlatFileRow;
import HMP.IngestionManager.HMServiceClasses.IngestionAttributeType;
import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import java.util.ArrayList;

/**
 * Checks HMP3 metadata headers. Failures are collected as text in resultBuffer, and hasErrors is a
 * sticky flag that no shown code clears.
 */
public class MetadataValidator {
    private StringBuffer resultBuffer;

    private boolean hasErrors = false;
    /**
     * Only the values 0 and 1 are tested. They decide whether the publisher and writer groups
     * carry collection share columns or an Original Publisher column.
     */
    private int accountShareModel;
    private ResponseAttributeTypes ingestionAttributeTypes;
    private ResponseIngestionDetails.Account account;

    /**
     * Checks a tab-separated header line. The fixed columns, including any album and track
     * description columns, come first, followed by repeating WRITER, PUBLISHER, ARTIST, CATEGORY,
     * ATTRIBUTE and CODE columns. Every problem found is collected rather than stopping at the
     * first. On failure the whole message is appended to resultBuffer and hasErrors is set.
     */
    private boolean checkCustomHeaderIsValid_HMP3(String line, int albumMultiLanCols, int trackMultiLanCols) {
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
                // Album description columns start at zero-based index 6. For example, with
                // albumMultiLanCols = 2 the columns at indexes 6 and 7 are checked.
                for (int j = 1; j <= albumMultiLanCols; j++) {
                    // The index is zero-based, so 5 + j + 1 is passed to getExcelLetter as the
                    // one-based spreadsheet position.
                    if (!headerColumns[5 + j].toLowerCase()
                            .startsWith("Album: Description:".toLowerCase())) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("Column: %1$s should be in format: %2$s iso code. \n",
                                getExcelLetter(5 + j + 1), "Album: Description:"));
                    }
                }
            } else {
                // With no album description columns, index 6 must hold the album keywords column.
                if (!headerColumns[6].toLowerCase()
                        .startsWith("ALBUM: Keywords".toLowerCase())) {
                    isCustomHeaderValid = false;
                    errorMessage.append(
                            String.format("Column: %1$s should be album keywords. \n", getExcelLetter(6)));
                }
            }
            // Check Track Multi-language
            if (trackMultiLanCols > 0) {
                for (int j = 1; j <= trackMultiLanCols; j++) {
                    // Track columns start after the album description columns. With
                    // albumMultiLanCols = 2 and trackMultiLanCols = 1, index 17 is checked.
                    if (!headerColumns[14 + albumMultiLanCols + j].toLowerCase()
                            .startsWith("Track: Description:".toLowerCase())) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("Column: %1$s should be in format: %2$s iso code. \n", getExcelLetter(14
                                + albumMultiLanCols + j + 1), "Track: Description:"));
                    }
                }
            } else {
                // With no track description columns, the track number column sits right after
                // index 14 plus any album description columns.
                if (!headerColumns[14 + albumMultiLanCols + 1].toLowerCase()
                        .startsWith("TRACK: Number".toLowerCase())) {
                    isCustomHeaderValid = false;
                    errorMessage.append(String.format("Column: %1$s should be track number. \n",
                            getExcelLetter(14 + albumMultiLanCols + 1)));
                }
            }
            // An empty row built from this line gives the number of fixed fields, so the scan of
            // repeating groups starts right after them.
            int i = (new HMP3FlatFileRow("", line)).getFieldCount();
            // i only moves forward. Each branch below advances it past the column or group it has
            // consumed.
            while (i < headerColumns.length) {
                if (headerColumns[i].startsWith("WRITER:")) {
                    String[] parentWrt = headerColumns[i].split(":");
                    // A writer group must open with "WRITER: <index>: First Name". Any other form
                    // is reported, and the scan moves on by one column.
                    if (parentWrt.length != 3 || !(parentWrt[2].trim().compareToIgnoreCase("First Name") == 0)) {
                        isCustomHeaderValid = false;
                        errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                        i++;
                    } else { // format is valid: "WRITER: <index>: First Name"
                        String wrtIndex = parentWrt[1].trim();
                        // A repeated writer index is an error. The columns of that duplicate group
                        // are then examined one at a time as separate headers.
                        if (wrtIndexArray.contains(wrtIndex)) {
                            isCustomHeaderValid = false;
                            errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                            i++;
                        } else { // new writer index
                            wrtIndexArray.add(wrtIndex);
                            boolean foundOPField = false;
                            int j = 1;
                            // j is the offset of a child column from the parent, from 1 to 11.
                            // Offsets past the end of the line are skipped, so a short trailing
                            // group raises no error here.
                            while (j < 12) {
                                int s = j + i;
                                if (headerColumns.length <= s) {
                                    j++;
                                    continue;
                                } else {
                                    try {
                                        String[] childWrt = headerColumns[s].split(":");
                                        // When the column has no ':' part, childWrt[1] throws. The
                                        // catch below reports that column as invalid.
                                        boolean sameIndex = wrtIndex.compareTo(childWrt[1].trim()) == 0;
                                        boolean isWriter = headerColumns[s].startsWith("WRITER:");
                                        if (childWrt.length != 3 || !isWriter || !sameIndex) {
                                            // Once Original Publisher has been found at offset 9,
                                            // offsets 10 and 11 may belong to the next group. A
                                            // foreign column at either offset is accepted there.
                                            if ((j == 10 || j == 11) && (isWriter && !sameIndex || !isWriter) && foundOPField) {
                                                j++;
                                                continue;
                                            }
                                            // The loop breaks here without moving j. The scan then
                                            // resumes at this column, so it is checked again as
                                            // the possible start of a new group.
                                            isCustomHeaderValid = false;
                                            errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                        } else {
                                            // Each offset must carry one exact child name,
                                            // compared case-insensitively after trimming.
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
                                                // A misnamed child is reported and stepped over. The
                                                // break below then ends the group right after it.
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
                                // Every valid child continues the loop, so reaching this line
                                // means a child failed. The group ends there.
                                break;
                            }
                            // For a full group, j reaches 12 and i moves past the parent and 11
                            // children. With Original Publisher at offset 9, j also reaches 12,
                            // and subtracting 2 moves i past only the parent and 9 children.
                            i = i + j;
                            if (foundOPField) { // the two collection share columns are absent
                                i = i - 2;
                            }
                            continue;
                        }
                    }
                } else if (headerColumns[i].startsWith("PUBLISHER:")) {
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
                            // Publisher groups differ by share model. Model 1 has up to 9 children
                            // after the Name column, and model 0 has 6.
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
                                                // This mirrors the writer rule. After Original
                                                // Publisher at offset 7, offsets 8 and 9 may belong
                                                // to the next group.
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
                                // For a full model 1 group, j reaches 10 and i moves past the
                                // parent and 9 children.
                                i = i + j;
                                if (foundOPField) { // the two collection share columns are absent
                                    i = i - 2;
                                }
                            } else if (accountShareModel == 0) {
                                // The model 0 group is Capacity, Society, IPI, Territory and the
                                // two owner shares, at offsets 1 to 6.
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
                                // For a full model 0 group, j reaches 7 and i moves past the
                                // parent and 6 children.
                                i = i + j;
                            }
                            // i was already advanced, so the shared increment at the end of the
                            // chain is skipped.
                            continue;
                        }
                    }
                } else if (headerColumns[i].startsWith("ARTIST:")) {
                    String[] parentArt = headerColumns[i].split(":");
                    // An artist group must open with "ARTIST: <index>: First Name".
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
                            // Artists have 4 children: Middle Name, Last Name, Society and IPI.
                            // Unlike writers and publishers, reaching the end of the line ends the
                            // group at once.
                            while (j < 5) {
                                int s = j + i;
                                if (headerColumns.length <= s) {
                                    break;
                                } else {
                                    try {
                                        String[] childArt = headerColumns[s].split(":");
                                        // A malformed column or a non-artist column is reported
                                        // without moving j. After the break, the scan resumes at
                                        // that column as a new header.
                                        if (childArt.length != 3 || !(headerColumns[s].startsWith("ARTIST:"))) {
                                            isCustomHeaderValid = false;
                                            errorMessage.append(String.format("%1$s Header is not valid. Column: %2$s\n", headerColumns[s], getExcelLetter(s + 1)));
                                        } else {
                                            // A child with a different artist index is reported
                                            // and stepped over, and the group ends there.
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
                            // For a full artist group, j reaches 5 and i moves past the parent and
                            // 4 children.
                            i = i + j;
                            continue;
                        }
                    }
                } else if (headerColumns[i].startsWith("CATEGORY:")) {
                    String[] attributeHeader = headerColumns[i].split(":");
                    // A category header must be exactly "CATEGORY:<name>" with a non-blank name.
                    // Any further ':' part makes it invalid.
                    if (attributeHeader.length != 2 || attributeHeader[attributeHeader.length - 1].trim().equalsIgnoreCase("")) {
                        errorMessage.append(String.format("%1$s is invalid. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                        isCustomHeaderValid = false;
                    }
                    int cat_index = i + 1;
                    // Only the unbroken run of CATEGORY columns after this one is searched for a
                    // case-insensitive duplicate. A repeat placed after some other column is not
                    // caught here.
                    while ((cat_index < headerColumns.length) && (headerColumns[cat_index].startsWith("CATEGORY:"))) {
                        if (headerColumns[cat_index].trim().equalsIgnoreCase(headerColumns[i].trim())) {
                            // The column letter reported is that of the earlier copy, not the
                            // later duplicate.
                            errorMessage.append(String.format("Duplicated CATEGORY name: %1$s. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                            isCustomHeaderValid = false;
                        }
                        cat_index++;
                    }
                    i++;
                } else if (headerColumns[i].startsWith("ATTRIBUTE:")) {
                    String[] attributeHeader = headerColumns[i].split(":");
                    // A two-part header names a global attribute type. A three-part header names
                    // an account code followed by a type name.
                    if (attributeHeader.length == 2 || attributeHeader.length == 3) {
                        boolean attributeIsValid = false;
                        // Global types are those with a blank owner account code. Attributes must
                        // be in group 0.
                        if (attributeHeader.length == 2) { // a global attribute, group 0
                            for (IngestionAttributeType attributeType : this.ingestionAttributeTypes.getAttributeTypes().getAttributeType()) {
                                if (attributeType.getOwnerAccountCode().trim().isEmpty() && attributeType.getAttributeTypeName().trim().equalsIgnoreCase(attributeHeader[1].trim())
                                        && attributeType.getGroup() == 0) {
                                    attributeIsValid = true;
                                    break;
                                }
                            }
                        } else if (attributeHeader.length == 3) { // an account attribute, group 0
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
                    String[] codeHeader = headerColumns[i].split(":");
                    if (codeHeader.length == 2 || codeHeader.length == 3) {
                        boolean codeIsValid = false;
                        // Codes use the same lookup as attributes but require group 1. The same
                        // name can therefore be valid as one kind and invalid as the other.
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
                    errorMessage.append(String.format("%1$s is not identified. Column: %2$s\n", headerColumns[i], getExcelLetter(i + 1)));
                    isCustomHeaderValid = false;
                    i++;
                }
            }
        } catch (Exception e) {
            errorMessage.append(String.format("Something wrong with custom header: %1$s\n", e.toString()));
            isCustomHeaderValid = false;
        }

        // The "Header Error" title is written only when something failed, so a valid header leaves
        // resultBuffer unchanged.
        if (!isCustomHeaderValid) {
            resultBuffer.append(errorMessage);
            resultBuffer.append("\n\n");
            hasErrors = true;
        }
        return isCustomHeaderValid;
    }

    /**
     * Checks whether isoCode appears in the account's comma-separated ISO 639 list. Entries are
     * trimmed and compared case-insensitively, but isoCode itself is not trimmed. For example, a
     * list of "en, fr" accepts "FR" but not " fr".
     */
    private boolean validateISO639(String isoCode){
        boolean valid = true;

        // A null or blank list rejects every code, so an account must list its languages before
        // any description column can pass.
        if(account.getIso639() != null) {
            String[] isConfig = account.getIso639().split(",");
            if(!account.getIso639().trim().isEmpty()) {
                for (String iso : isConfig) {
                    // A null isoCode is never valid, whatever the list holds.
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

}
