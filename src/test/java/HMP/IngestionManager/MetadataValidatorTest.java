/*
 * Checks MetadataValidator and MetaData on HMP3 albums written by TestAlbums into a fresh
 * temporary folder per test. A valid album must pass both validateFile and metadataIsValid and
 * yield its rows. Custom attribute and code columns must keep only known types. Each broken album
 * must be refused, with its reason, by validateFile and also by metadataIsValid. Under share model
 * 0, publisher shares summing to 99.99 must still pass.
 */
package HMP.IngestionManager;

import static HMP.IngestionManager.FlatFileRows.HMP3FlatFileRow.Constants.*;
import static org.junit.jupiter.api.Assertions.*;

import HMP.IngestionManager.FlatFileRows.HMP3FlatFileRow;
import HMP.IngestionManager.FlatFileRows.MetadataFormat;
import HMP.IngestionManager.HMServiceClasses.Collection;
import HMP.Media.MetaData;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class MetadataValidatorTest {

    @TempDir
    File dir;

    @Test
    void validAlbumPassesAndItsRowsAreRead() throws Exception {
        // the writer with an 11-digit IPI
        File txt = TestAlbums.album(dir, "Valid", 3, rows -> rows.forEach(cells -> cells[TestAlbums.WRITER_1 + 5] = "12345678901"));
        // forAccount supplies the signed-in account's lists to the validator's constructor.
        MetadataValidator validator = TestAlbums.forAccount(MetadataValidator::new);

        // validateFile returns a message starting "File is Valid." on success; metadataIsValid is
        // run separately and supplies the result read below.
        assertTrue(validator.validateFile(txt, MetadataFormat.HMP3).startsWith("File is Valid."), validator.getMessage());
        assertTrue(validator.metadataIsValid(txt, true), validator.getMessage());
        MetaData metaData = validator.getMetadataResult();
        assertEquals(3, metaData.size());
        // Row index 2 is the third track; its first writer carries the IPI set above and the first
        // publisher's name.
        assertEquals("Writer", metaData.getWriters(2, 1001).get(0).getLastName());
        assertEquals("12345678901", metaData.getWriters(2, 1001).get(0).getCode());
        assertEquals("Pub One", metaData.getWriters(2, 1001).get(0).getPublisherName());
        assertEquals("Pub One", metaData.getPublishers(0, 1001).get(0).getName());
        // No row's key was edited, so C is what TestAlbums writes for the second track.
        assertEquals("C", metaData.getTrackKey(1));
    }

    @Test
    void attributeAndCodeColumnsOfNoKnownTypeAreLeftOutOfTheRowsValues() throws Exception {
        List<String> lines = Files.readAllLines(TestAlbums.album(dir, "Moody", 1).toPath());
        // Adds two attribute columns and one code column; the row gets Calm, Fast and T1 for them.
        String header = lines.get(0) + "\tATTRIBUTE: Mood\tATTRIBUTE: Tempo\tCODE: Tempo";
        // Only the attribute types from forAccount are used to build this MetaData.
        MetaData metaData = new MetaData(MetadataFormat.HMP3,
            TestAlbums.forAccount((account, types, territories, attributeTypes, societies) -> attributeTypes));
        metaData.setCustomHeaderMetaData(header);
        metaData.addToMetaData(new HMP3FlatFileRow(lines.get(1) + "\tCalm\tFast\tT1", header));

        // Only the Mood value Calm is kept; Tempo is expected to match no known attribute or code
        // type, so both Tempo columns are dropped.
        assertEquals(1, metaData.getAttributes(0, 1001).size());
        assertEquals("Calm", metaData.getAttributes(0, 1001).get(0).getValue());
        assertTrue(metaData.getCodes(0, 1001).isEmpty());
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "artwork|There is no artwork in JPG format found in folder 'artwork'",
        "date|Album Release Date is not valid",
        "audio|track2.wav does not exist.",
        "identity|contains duplicated track identities",
        "key|Track Key is not valid: H.",
        "taken|is not a unique identity for this account",
        "trackno|TRACK: Number format is invalid.",
        "empty|File is empty.",
        "ipi|Duplicate writer name(s) and/or IPI(s) found for 'World' territory."})
    void brokenAlbumIsRefusedWithItsReason(String rule, String reason) throws Exception {
        MetadataValidator validator = TestAlbums.forAccount(MetadataValidator::new);
        // Each case edits the two rows before the album is written; cases that remove a file or
        // empty the .txt are handled after.
        File txt = TestAlbums.album(dir, rule, 2, rows -> {
            switch (rule) {
                case "date" -> rows.forEach(cells -> cells[CDReleaseDate] = "2021-02-30");
                // Row 2 takes row 1's unique code.
                case "identity" -> rows.get(1)[UniqueCode] = rows.get(0)[UniqueCode];
                case "key" -> rows.get(0)[TestAlbums.KEY] = "H";
                // "1." in both track-number columns is expected to fail the number format check.
                case "trackno" -> rows.get(0)[TrackNo] = rows.get(0)[MainTrackNo] = "1.";
                // a second writer under the first one's IPI and capacity
                case "ipi" -> rows.forEach(cells -> {
                    // Twelve cells are copied from the first writer group to the second; the name
                    // is then changed and the shares zeroed, leaving the IPI and capacity
                    // duplicated.
                    System.arraycopy(cells, TestAlbums.WRITER_1, cells, TestAlbums.WRITER_2, 12);
                    cells[TestAlbums.WRITER_2] = "Bob";
                    cells[TestAlbums.WRITER_2 + 2] = "Other";
                    cells[TestAlbums.WRITER_2 + 7] = cells[TestAlbums.WRITER_2 + 8] = "0";
                });
                case "taken" -> {
                    // an album with this identity is already held by the service
                    Collection held = new Collection();
                    held.setLibraryID(13);
                    held.setCDUniqueCode(rows.get(0)[CDUniqueCode]);
                    new HMServiceUtility().addCollectionAndContent(held);
                }
                default -> { }
            }
        });
        if (rule.equals("artwork") || rule.equals("audio")) {
            // delete returns false for a file that is missing, so the assert also confirms that
            // TestAlbums wrote it.
            assertTrue(new File(txt.getParentFile(), rule.equals("artwork") ? "cover.jpg" : "track2.wav").delete());
        }
        if (rule.equals("empty")) {
            // Zero bytes, so the validator sees an empty file.
            Files.write(txt.toPath(), new byte[0]);
        }

        String message = validator.validateFile(txt, MetadataFormat.HMP3);
        assertFalse(message.startsWith("File is Valid."), message);
        assertTrue(message.contains(reason), message);
        // metadataIsValid must refuse the same file.
        assertFalse(validator.metadataIsValid(txt, true));
    }

    @Test
    void legacyShareModelTakesPublisherTotalsWithinRounding() throws Exception {
        // Share model 0 is set on the account before the validator is built from it.
        MetadataValidator validator = TestAlbums.forAccount((account, types, territories, attributeTypes, societies) -> {
            account.setRightHolderShareModel(0);
            return new MetadataValidator(account, types, territories, attributeTypes, societies);
        });
        // one writer with every share, two publishers with a third and two thirds: 99.99 in all
        File txt = TestAlbums.album(dir, "Thirds", 1, rows -> rows.forEach(cells -> {
            // The writer holds 100 in both share columns.
            cells[TestAlbums.WRITER_1 + 7] = cells[TestAlbums.WRITER_1 + 8] = "100";
            System.arraycopy(cells, TestAlbums.PUBLISHER_1, cells, TestAlbums.PUBLISHER_2, 10);
            cells[TestAlbums.PUBLISHER_2] = "Pub Two";
            cells[TestAlbums.PUBLISHER_2 + 3] = "987654322";
            // 33.33 + 66.66 = 99.99 in each share column, which is expected to pass within
            // rounding.
            cells[TestAlbums.PUBLISHER_1 + 5] = cells[TestAlbums.PUBLISHER_1 + 6] = "33.33";
            cells[TestAlbums.PUBLISHER_2 + 5] = cells[TestAlbums.PUBLISHER_2 + 6] = "66.66";
        }));
        // this model's publisher groups end with the owner shares
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(txt.toPath())) {
            List<String> cells = new ArrayList<>(List.of(line.split("\t", -1)));
            // split with -1 keeps trailing empty cells; the later group is trimmed first so
            // PUBLISHER_1's indices still point at its cells, and each group loses the three cells
            // from its eighth on.
            cells.subList(TestAlbums.PUBLISHER_2 + 7, TestAlbums.PUBLISHER_2 + 10).clear();
            cells.subList(TestAlbums.PUBLISHER_1 + 7, TestAlbums.PUBLISHER_1 + 10).clear();
            lines.add(String.join("\t", cells));
        }
        Files.write(txt.toPath(), lines);

        assertTrue(validator.validateFile(txt, MetadataFormat.HMP3).startsWith("File is Valid."), validator.getMessage());
    }
}
