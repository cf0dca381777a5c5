package HMP.IngestionManager;
import HMP.IngestionManager.FlatFileRows.IngestionFlatFileRow;
import HMP.Media.MetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Validates the metadata of flat-file rows, such as sub-publisher shares, registration fields,
 * and composer, arranger and publisher entries. Problems are appended to the error message.
 */
public class MetadataValidator {
    protected MetaData metaData;
    private String ErrorMessage;

    /**
     * Validation for sub-publisher percentage. Only the first sub-publisher column is checked.
     */
    private boolean checkSubPublisherShare_HMP2(IngestionFlatFileRow row, int rowIndex) {
        // Assumes the header metadata always holds a "SUB" map; a missing key makes the cast yield
        // null and the iterator call throw a NullPointerException.
        Iterator it = ((HashMap<String, Integer>) metaData.getHeaderMetaData().get("SUB")).entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, Integer> pairs = (Map.Entry<String, Integer>) it.next();

            // Both branches break, so only the first entry the HashMap iterator returns is
            // examined, and HashMap gives no fixed order across columns.
            if (!(row.getSubPublisherPercentage(pairs.getValue()).isNaN())) {
                // intValue() truncates, so 100.9 becomes 100 and passes; only values of 101 or
                // more are rejected. Negative values are not rejected here.
                if (row.getSubPublisherPercentage(pairs.getValue()).intValue() > 100) {
                    ErrorMessage += String.format("SUB:P %% Share is invalid.\n");
                    return false;
                }
                break;
            } else {
                break;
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

        for (Map.Entry<String, Integer> singleRegistration : ((HashMap<String, Integer>) metaData.getHeaderMetaData().get("REG")).entrySet()) {

                // Validating Registration Include field
                if (singleRegistration.getKey().startsWith("REG:I")) {
                    // A field that is empty after reading fails; whitespace-only text has length
                    // above zero and passes.
                    if (row.getRegistrationInclude(singleRegistration.getValue()).length() < 1) {
                        ErrorMessage += String.format("REG:I Registration Include is null.\n");
                        isRegistrationIncludeValid = false;
                    }
                }

                // Validating Registration Catalog Number field
                if (singleRegistration.getKey().startsWith("REG:C")) {
                    if (row.getRegistrationCatNo(singleRegistration.getValue()).length() < 1) {
                        ErrorMessage += String.format("REG:C Registration Cat No. is null.\n");
                        // Catalog number and local work failures both clear
                        // isRegistrationIncludeValid, so any of the three failures makes the
                        // method return false.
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
        // isLocalWork and isRegistrationCatNoValid never change from true, so the result rests
        // only on isRegistrationIncludeValid.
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
        // Shares are summed as float and later compared to 100 with exact equality, so parts such
        // as 33.3 + 33.3 + 33.4 may miss 100 by a rounding step and fail the check.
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
        for (Map.Entry<String, Integer> composer : ((HashMap<String, Integer>) metaData.getHeaderMetaData().get("COM")).entrySet()) {
            doesComposerExist = true;
            int position = composer.getValue();
            String[] composerTitle = composer.getKey().split(":");
            // The header key is expected to have at least three colon-separated parts; fewer parts
            // throw ArrayIndexOutOfBoundsException. A third part starting with "L" means the row
            // stores the last name first.
            boolean isLastNameFirst = composerTitle[2].startsWith("L") ? true : false;  // check for lastname first

            IngestionFlatFileRow.Composser composserValue = row.getComposer(position, isLastNameFirst);
            // The row check runs first so every composer is validated and reports its own errors
            // even after an earlier one failed.
            isComposerValid = checkComposer_HMP2(composserValue, rowIndex, position) && isComposerValid;
            // A NaN share counts as 0, so a blank share lowers the total rather than skipping the
            // share check.
            shareOfComposerArranger += composserValue.getPercentageShare().isNaN() ? 0f : composserValue.getPercentageShare().floatValue();

            // Names are stored as "first,last" in lower case so the duplicate check ignores case
            // and surrounding spaces.
            composerNames.add((composserValue.getFirstName().trim() + "," + composserValue.getLastName().trim()).toLowerCase());
            composerIPIs.add(composserValue.getIPI().trim().toLowerCase());
        }

        // Validating Arranger
        for (Map.Entry<String, Integer> arranger : ((HashMap<String, Integer>) metaData.getHeaderMetaData().get("ARR")).entrySet()) {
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
            // With no composer and no arranger the share is forced to 100 so only the
            // missing-composer message appears; the method still returns false because
            // doesComposerExist is false.
            shareOfComposerArranger = 100;
        }

        // Validating that composer exists or not
        if (!doesComposerExist) {
            // A missing composer is an error even when arrangers exist, because the result
            // requires doesComposerExist.
            ErrorMessage += String.format("No composers found.\n");
        }


        isDuplicate_Found = false;
        for (int j = 0; j < composerNames.size(); j++) {
            for (int jj = 0; jj < composerNames.size(); jj++) {
                if (j != jj) {
                    // A name of only the comma, meaning both parts are blank, is not counted as a
                    // duplicate. After one duplicate is found the search stops, so the message is
                    // added once per list.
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

        // IPIs are searched only when no name duplicate was found, so a row with both kinds of
        // duplicate gets a single composer message.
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

        // The flag is reset so arranger duplicates are searched separately from composers;
        // duplicates between a composer and an arranger are not detected.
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
        if (!(shareOfComposerArranger == 100)) {
            ErrorMessage += String.format("The total share of composer and arranger is invalid.\n");
        }

        // Validating Publisher

        for (Map.Entry<String, Integer> publisher : ((HashMap<String, Integer>) metaData.getHeaderMetaData().get("PUB")).entrySet()) {
            doesPublisherExist = true;
            int position = publisher.getValue();
            // An exception while reading or checking a publisher is turned into an error line, and
            // the loop moves on to the next publisher; a publisher that failed adds nothing to the
            // share, names or IPIs.
            try {
                IngestionFlatFileRow.Publisher publisherValue = row.getPublisher(position);
                isPublisherValid = checkPublisher_HMP2(publisherValue, rowIndex, position) && isPublisherValid;
                shareOfPublisher += publisherValue.getOwnerPerformanceShare().isNaN() ? 0f : publisherValue.getOwnerPerformanceShare().floatValue();

                // Publisher names and IPIs are trimmed but not lowercased; the later
                // equalsIgnoreCase comparison still matches them regardless of case.
                publisherNames.add(publisherValue.getName().trim());
                publisherIPIs.add(publisherValue.getIPI().trim());

            } catch (Exception ex) {
                ErrorMessage += ex.getMessage() + "\n";
            }
        }

        // if no publisher exists, set share to 100% so that only
        // the missing publisher error below is reported

        if (!doesPublisherExist) {
            // With no publisher the share is forced to 100 so only the missing-publisher message
            // appears; the result is still false through doesPublisherExist.
            shareOfPublisher = 100;
        }

        if (!doesPublisherExist) {
            ErrorMessage += String.format("No publishers found.\n");
        }

        isDuplicate_Found = false;
        for (int j = 0; j < publisherNames.size(); j++) {
            for (int jj = 0; jj < publisherNames.size(); jj++) {
                if (j != jj) {
                    // Removing commas here also clears a name made only of commas, so such a name
                    // is not reported as a duplicate.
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
        if (!(shareOfPublisher == 100)) {
            ErrorMessage += String.format("The total share of publisher is invalid.\n");
        }

        // Share and duplicate problems make the result false even when every single entry passed
        // its own check.
        return isComposerValid && isArrangerValid && isPublisherValid
                && doesComposerExist && doesPublisherExist && !IsDuplicates
                && (shareOfComposerArranger == 100) && (shareOfPublisher == 100);
    }

}
