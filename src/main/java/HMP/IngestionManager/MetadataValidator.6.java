package HMP.IngestionManager;
import HMP.IngestionManager.FlatFileRows.IngestionFlatFileRow;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import HMP.IngestionManager.HMServiceClasses.RightHolderType;
import HMP.Media.MetaData;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Validates one ingestion row's writer and publisher columns, grouped per territory, appending
 * problems to ErrorMessage and the collection-share note to WarningMessage. Returns true only when
 * every per-column check passed, share totals are valid for the account's share model, and no
 * duplicate was flagged.
 */
public class MetadataValidator {

    protected MetaData metaData;
    private String ErrorMessage;
    private String WarningMessage;
    private int accountShareModel;
    private ResponseIngestionDetails.RightHolderTypeList accountRightHolderTypes;

    /**
     * Check  Composer, Arranger, & Publishers
     */
    private boolean checkComposerArrangerPublisher_HMP3(IngestionFlatFileRow row, int lineNumber) {
        boolean isWriterValid = true;
        boolean isPublisherValid = true;
        // A one-element array so a lambda could set it, since captured locals must be effectively
        // final. Nothing here changes it, so it stays true.
        boolean isOriginalPublisherValid[] = new boolean[1];
        isOriginalPublisherValid[0] = true;
        boolean isSharesValid = true;
        boolean isTerritoriesValid = true;
        // Set by either duplicate check. It fails the row on its own even where isSharesValid
        // stays true, because the writer IPI duplicate check does not clear isSharesValid.
        boolean hasDuplicates = false;

        boolean isCollectionWarningTriggered = false;

        ArrayList<String> worldPublisherNames = new ArrayList<>();

        ArrayList<TerritoryData> data = new ArrayList<>();

        // Filled before any publisher or writer is checked, so each checkPublisher_HMP3 and
        // checkWriter_HMP3 call sees the whole row's set of qualifying publishers, not only those
        // in earlier columns.
        Set<IngestionFlatFileRow.Publisher> originalPublishers = new HashSet<>();

        /* Collects the named publishers whose capacity has right holder type 16 */
        ((HashMap<String, Integer>) metaData.getHeaderMetaData().get("PUB")).entrySet().stream()
                .map((entry) -> {
                    return entry.getValue();
                })
                .map((colIndex) -> {
                    try {
                        // A column that throws here is left out of originalPublishers. The main
                        // loop below reads the same column again and logs its exception there.
                        return row.getPublisher(colIndex);
                    } catch (Exception ex) {
                        // unreadable column, skipped
                    }
                    return null;
                })
                .forEachOrdered((publisher) -> {
                    if (publisher != null) {
                        String capacity = publisher.getCapacity().trim();
                        // Capacities match right holder type names case-insensitively. A capacity
                        // with no matching name never qualifies.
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

        // HashMap order is not stable, so publisher columns may be visited in any order. Each
        // territory's totals are sums and do not depend on it, but error message order and which
        // pair is reported first as a duplicate may change.
        for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) metaData.getHeaderMetaData().get("PUB")).entrySet()) {
            try {
                int colIndex = entry.getValue();

                IngestionFlatFileRow.Publisher publisher = row.getPublisher(colIndex);
                IngestionFlatFileRow.PublisherRaw publisherRaw = row.getPublisherRaw(colIndex);

                if (!checkPublisher_HMP3(publisher, publisherRaw, lineNumber, colIndex, originalPublishers))
                    isPublisherValid = false;

                String territory = publisher.getTerritory();
                // A blank territory counts as "World". Only the exact empty string is mapped, so a
                // territory of spaces becomes its own territory.
                if (territory.equals("")) territory = "World";

                // Territories are created the first time a column names them. Publisher and writer
                // columns share one list, so a territory may have only writers or only publishers.
                int index = indexOfTerritory(data, territory);
                if (index == -1) {
                    TerritoryData territoryData = new TerritoryData();
                    data.add(territoryData);
                    index = data.size() - 1;
                    data.get(index).territory = territory;
                }

                if (territory.equalsIgnoreCase("World")) {
                    if (!publisher.getName().trim().isEmpty()) {
                        worldPublisherNames.add(publisher.getName().trim());
                    }
                }

                data.get(index).hasPublisher = true;
                // publisherNames, publisherCodes and originalPublisherNames are appended together
                // for each column, so index i in one list refers to the same publisher as index i
                // in the others. The duplicate check depends on this.
                data.get(index).publisherNames.add(publisher.getName().trim());
                data.get(index).publisherCodes.add(publisher.getIPI().trim());
                data.get(index).originalPublisherNames.add(publisher.getOriginalPublisher().trim());

                // A NaN share counts as 0, so a blank share column adds nothing to the total.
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
                // A failing column is skipped with its message logged. It does not by itself set a
                // validity flag to false, so the row fails only if a later check also fails.
                ErrorMessage += e.getMessage() + "\n";
            }
        }

        for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) metaData.getHeaderMetaData().get("WRT")).entrySet()) {
            try {
                int colIndex = entry.getValue();

                IngestionFlatFileRow.Writer writer = row.getWriter(colIndex);
                IngestionFlatFileRow.WriterRaw writerRaw = row.getWriterRaw(colIndex);

                String territory = writer.getTerritory();
                if (territory.equals("")) territory = "World";

                int index = indexOfTerritory(data, territory);
                if (index == -1) {
                    TerritoryData territoryData = new TerritoryData();
                    data.add(territoryData);
                    index = data.size() - 1;
                    data.get(index).territory = territory;
                }

                data.get(index).hasWriter = true;

                if (!checkWriter_HMP3(writer, writerRaw, lineNumber, colIndex, originalPublishers)) {
                    isWriterValid = false;
                }

                // Preparing of Writer Name & Code for further processing
                data.get(index).writerNames.add((writer.getFirstName().trim() + "," + writer.getMiddleName().trim() + "," + writer.getLastName().trim() + "|" + writer.getCapacity().trim()).toLowerCase());
                // Appending the capacity means the same IPI under two different capacities is not
                // treated as a duplicate.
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
            }
        }

        // Finding "World" here is case-sensitive, while the checks below use equalsIgnoreCase. A
        // territory spelled "world" gets this error and also passes the World-specific checks
        // later.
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
                    // parseIPI returns -1 when it can't read a code. Two codes that differ as text
                    // but parse to the same number, for example with leading zeros, still count as
                    // the same IPI.
                    int i_IPI = parseIPI(data.get(index).publisherCodes.get(i));
                    int j_IPI = parseIPI(data.get(index).publisherCodes.get(j));
                    // A publisher pair is a duplicate only when name, IPI and original publisher
                    // all match, and the name and IPI are not empty. Same name with a different
                    // IPI is allowed.
                    if (!data.get(index).publisherNames.get(i).equals("") &&
                            data.get(index).publisherNames.get(i).equalsIgnoreCase(data.get(index).publisherNames.get(j)) &&
                            !data.get(index).publisherCodes.get(i).equals("") &&
                            (data.get(index).publisherCodes.get(i).equalsIgnoreCase(data.get(index).publisherCodes.get(j)) ||
                                    (i_IPI != -1 && j_IPI != -1 && i_IPI == j_IPI)) &&
                            data.get(index).originalPublisherNames.get(i).equalsIgnoreCase(data.get(index).originalPublisherNames.get(j))) {
                        ErrorMessage += String.format("Duplicate publisher name(s) and/or IPI(s) found for '" + data.get(index).territory + "' territory.\n");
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

                // Owner performance is allowed to be off by up to 0.06, but owner mechanical
                // further down must total exactly 100.00 after rounding.
                if (Math.abs(data.get(index).shareOfPublisherOwnerPerformance - 100d) > 0.06) {
                    ErrorMessage += String.format("The owner performance share total for publisher(s) is invalid for '" + data.get(index).territory + "' territory.\n");
                    isSharesValid = false;
                }

                if (Math.abs(data.get(index).shareOfPublisherOwnerMechanical - 100d) != 0d) {
                    ErrorMessage += String.format("The owner mechanical share total for publisher(s) is invalid for '" + data.get(index).territory + "' territory.\n");
                    isSharesValid = false;
                }

                // Under share model 0 collection shares are never an error. Any nonzero value only
                // raises the warning added at the end.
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
                ErrorMessage += String.format("No composers found for '" + data.get(index).territory + "' territory.\n");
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
                    // An entry made only of the commas and the pipe, meaning no name parts and no
                    // capacity, is never a duplicate. Names were lowercased when stored, so the
                    // compare is effectively case-insensitive.
                    if (!data.get(index).writerNames.get(i).replace(",", "").replace("|", "").equals("") && data.get(index).writerNames.get(i).equalsIgnoreCase(data.get(index).writerNames.get(j))
                            && data.get(index).writersOriginalPublisherNames.get(i).equalsIgnoreCase(data.get(index).writersOriginalPublisherNames.get(j))) {

                        ErrorMessage += String.format("Duplicate writer name(s) and/or IPI(s) found for '" + data.get(index).territory + "' territory.\n");

                        isSharesValid = false;
                        duplicateFound = true;
                        data.get(index).hasDuplicates = true;
                        hasDuplicates = true;
                        break writer_name;
                    }
                }
            }
            // The IPI check runs only when no name duplicate was found, so a territory gets at
            // most one writer duplicate message.
            if (!duplicateFound) {

                // Loop for duplicate writer IPI
                writer_code:
                for (int i = 0; i < data.get(index).writerCodes.size(); i++) {
                    for (int j = 0; j < data.get(index).writerCodes.size(); j++) {
                        if (i == j) {
                            continue;
                        }
                        // String.split takes a regex, and "|" alone matches the empty string, so
                        // this splits into single characters. The length is 2 only for a
                        // one-character string, so for normal codes this continue always runs and
                        // the IPI duplicate check is skipped.
                        if (data.get(index).writerCodes.get(i).split("|").length != 2) {
                            continue;
                        }
                        // Unlike the name check, this requires the original publisher names to
                        // differ.
                        if (!data.get(index).writerCodes.get(i).split("|")[0].equals("") &&
                                data.get(index).writerCodes.get(i).equalsIgnoreCase(data.get(index).writerCodes.get(j)) &&
                                !data.get(index).writersOriginalPublisherNames.get(i).equalsIgnoreCase(data.get(index).writersOriginalPublisherNames.get(j))) {
                            // This branch does not set isSharesValid, so the row fails only
                            // through hasDuplicates.
                            ErrorMessage += String.format("Duplicate writer name(s) and/or IPI(s) found for '" + data.get(index).territory + "' territory.\n");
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
                    ErrorMessage += String.format("The performance share total for writer(s) is invalid for '" + data.get(index).territory + "' territory.\n");
                    isSharesValid = false;
                }

                // Mechanical share total of writer
                // Invalid data if mechanical share total is not equal to 100 +-0.06 && !=0
                if (Math.abs(data.get(index).shareOfWriterOwnerMechanical - 100d) > 0.06) {
                    if (data.get(index).shareOfWriterOwnerMechanical != 0) {
                        ErrorMessage += String.format("The mechanical share total for writer(s) is invalid for '" + data.get(index).territory + "' territory.\n");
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
            // Under share model 1, writers and publishers together must make up 100 per share
            // type, and writers alone must hold at least 50 of owner performance.
            if (accountShareModel == 1) {
                if (data.get(index).hasWriter || data.get(index).hasPublisher || data.get(index).territory.equalsIgnoreCase("World")) {
                    // Checks if total of owner performance share of writers is less than 50%
                    if (data.get(index).hasWriter && data.get(index).shareOfWriterOwnerPerformance < 50.0D) {
                        ErrorMessage += "The owner performance share total for writer(s) is less than 50% for '" + data.get(index).territory + "' territory.\n";
                        isSharesValid = false;
                    }
                    // Checks if total of owner performance share of writers & publishers are not 100%
                    double ownerPerformanceTotal = data.get(index).shareOfPublisherOwnerPerformance + data.get(index).shareOfWriterOwnerPerformance;
                    // Outside "World" a wrong total is not always an error. When only one side is
                    // present, or one side is zero, the missing side is taken from World. For
                    // example, World publishers at 40 and territory writers at 60 gives 100 and
                    // passes.
                    if (Math.abs(ownerPerformanceTotal - 100) > 0.06D) {
                        boolean hardError = false;

                        // Conditional checks for error message
                        if (data.get(index).territory.equalsIgnoreCase("World")) {
                            // For "World" any total outside 100 ± 0.06 is an error, because there
                            // is no other territory to fill the gap.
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

                        // If a non-World territory's writer and publisher totals here are both 0,
                        // no branch matches and it is not flagged.
                        if (hardError) {
                            ErrorMessage += String.format("The owner performance share total for writer(s) + publisher(s) is invalid for '" + data.get(index).territory + "' territory.\n");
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
                            ErrorMessage += String.format("The owner mechanical share total for writer(s) + publisher(s) is invalid for '" + data.get(index).territory + "' territory.\n");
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
                                ErrorMessage += String.format("The collection performance share total for writer(s) + publisher(s) is invalid for '" + data.get(index).territory + "' territory.\n");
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
                                ErrorMessage += String.format("The collection mechanical share total for writer(s) + publisher(s) is invalid for '" + data.get(index).territory + "' territory.\n");
                                isSharesValid = false;
                            }
                        }
                    }
                }
            }
        }

        // Add note about collection shares.
        if (isCollectionWarningTriggered) {
            // The warning is added at most once per call, however many territories have collection
            // shares.
            WarningMessage += "NOTE: We're unable to ingest collection shares on your account at this time. These are being ignored.\n";
        }

        // isTerritoriesValid is never changed in this method, so it always contributes true here.
        return isTerritoriesValid && isWriterValid && isOriginalPublisherValid[0] && isPublisherValid && isSharesValid && !hasDuplicates;
    }
}
