package HMP.IngestionManager;

import HMP.IngestionManager.FlatFileRows.IngestionFlatFileRow;
import HMP.IngestionManager.HMServiceClasses.ResponseCollectingSocieties;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Checks parsed flat-file rows against account reference data, collecting all failures into
 * ErrorMessage rather than stopping at the first one.
 */
public class MetadataValidator {
    /**
     * Each failing check appends one line, so this must be initialised before use or the text
     * starts with "null".
     */
    private String ErrorMessage;

    private int accountShareModel;

    private ResponseIngestionDetails.RightHolderTypeList accountRightHolderTypes;
    private ResponseIngestionDetails.RightHolderTerritoryList accountRightHolderTerritories;
    private ResponseCollectingSocieties.CollectingSocietyList validCollectingSocieties;

    /**
     * Returns false for a null composer, true when every field is blank and the share is not
     * positive, and otherwise true only if all checks pass.
     */
    private boolean checkComposer_HMP2(IngestionFlatFileRow.Composser composer, int RowNumber, int i) {
        if (composer != null) {
            boolean isValid = true;
            // The format has one placeholder, so the extra RowNumber + 1 argument is ignored; the
            // prefix is the text after the first ':' in the custom header name, and a header
            // without ':' throws ArrayIndexOutOfBoundsException.
            String errorMessage = String.format("COM %1$s: ", getCustomHeaderName("COM", i).split(":")[1], RowNumber + 1);

            // Any one filled field makes the whole composer entry required, so partial entries are
            // reported field by field.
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

                // Only the society is trimmed, so whitespace-only names count as filled here.
                String society = composer.getSociety().trim();
                boolean u_societyFound = false;
                boolean u_societyNS = false;

                if (society.length() != 0) {
                    // A society matches on name or description, ignoring case; the first match
                    // wins.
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

                // intValue truncates, so 100.5 passes the upper bound while 101 fails; a null
                // share throws on unboxing.
                if (composer.getPercentageShare() <= 0 || composer.getPercentageShare().intValue() > 100) {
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

    /**
     * Same rules as the composer check, with an ARR prefix that omits the row number.
     */
    private boolean checkArranger_HMP2(IngestionFlatFileRow.Arranger arranger, int RowNumber, int i) {
        if (arranger != null) {
            boolean isValid = true;
            String errorMessage = String.format("ARR %1$s: ", getCustomHeaderName("ARR", i).split(":")[1]);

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

                if (arranger.getPercentageShare() <= 0 || arranger.getPercentageShare().intValue() > 100) {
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

    /**
     * Publishers have no first and last name; the owner performance share must be above 0 and at
     * most 100 with no truncation, so 100.5 fails.
     */
    private boolean checkPublisher_HMP2(IngestionFlatFileRow.Publisher publisher, int RowNumber, int i) {
        if (publisher != null) {
            boolean isValid = true;
            String errorMessage = String.format("PUB %1$s: ", getCustomHeaderName("PUB", i).split(":")[1]);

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

    /**
     * Validates one writer column against account capacities, societies, territories and the row's
     * publishers; returns true for a null-free empty entry or a valid one, false otherwise,
     * appending one line per failing writer to ErrorMessage.
     */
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

                // An entry with every text field blank and every share zero counts as unused and
                // passes without any message.
                return true;
            } else {
                if (writer.getLastName().trim().length() == 0) {
                    errorMessage += "[Last Name is empty] ";
                    isValid = false;
                }

                // Capacity must name an account right holder type whose legacy type is composer or
                // arranger, compared ignoring case.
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
                // A society flagged as no-society makes the IPI forbidden instead of required;
                // "PD" only gets that treatment if the society list flags it.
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
                    // Share model 0 accepts only "World", which must still appear in the territory
                    // list by abbreviated name; any other model accepts every listed territory.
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
                    // "PD" is checked by literal text here, so it skips the publisher requirement
                    // even when the society list does not flag it as no-society.
                    if (!u_societyNS && !society.equalsIgnoreCase("PD")) {
                        errorMessage += "[Original Publisher is empty] ";
                        isValid = false;
                    }
                } else {
                    String publisher = writer.getOriginalPublisher().trim();
                    List<IngestionFlatFileRow.Publisher> foundOPs = new ArrayList<IngestionFlatFileRow.Publisher>();

                    // A publisher matches only when both name and territory agree,
                    // case-insensitively, with this writer; two matches make the reference
                    // ambiguous and also fail.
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

                // Raw text is checked first so non-numeric input is reported as invalid rather
                // than as the parsed value; a blank raw value falls through to the range check on
                // the parsed share.
                if (!writerRaw.getOwnerPerformanceShare().trim().isEmpty() && !isNumeric(writerRaw.getOwnerPerformanceShare().trim())) {
                    errorMessage += "[Owner Performance Share is invalid] ";
                    isValid = false;
                } else if (writer.getOwnerPerformanceShare() < 0 || writer.getOwnerPerformanceShare() > 100) {
                    errorMessage += "[Owner Performance Share is invalid or empty] ";
                    isValid = false;
                } else {
                    Double d = writer.getOwnerPerformanceShare();
                    // Decimal places are counted on Double.toString, e.g. 12.5 gives "12.5" and
                    // passes while 12.345 fails; values that print in exponent form, such as
                    // 1.0E-4, are counted on the "0E-4" part.
                    String[] arr = d.toString().split("\\.");
                    if (arr.length > 1 && arr[1].length() > 2) {
                        errorMessage += "[Owner Performance Share has more than 2 decimal places] ";
                        isValid = false;
                    }
                }

                // Unlike the other shares, a blank owner mechanical share is an error, and both
                // this and the next check can report for the same value.
                if (writerRaw.getOwnerMechanicalShare() == null || writerRaw.getOwnerMechanicalShare().trim().isEmpty()) {
                    errorMessage += "[Owner Mechanical Share is empty] ";
                    isValid = false;
                }

                if (!writerRaw.getOwnerMechanicalShare().trim().isEmpty() && !isNumeric(writerRaw.getOwnerMechanicalShare().trim())) {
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
}
