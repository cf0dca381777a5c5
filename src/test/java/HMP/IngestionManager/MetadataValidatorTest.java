package HMP.IngestionManager;

import static HMP.IngestionManager.FlatFileRows.HMP3FlatFileRow.Constants.*;
import static org.junit.jupiter.api.Assertions.*;

import HMP.IngestionManager.FlatFileRows.MetadataFormat;
import HMP.IngestionManager.HMServiceClasses.Collection;
import HMP.Media.MetaData;
import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class MetadataValidatorTest {

    @TempDir
    File dir;

    @Test
    void validAlbumPassesAndItsRowsAreRead() throws Exception {
        File txt = TestAlbums.album(dir, "Valid", 3);
        MetadataValidator validator = TestAlbums.forAccount(MetadataValidator::new);

        assertTrue(validator.validateFile(txt, MetadataFormat.HMP3).startsWith("File is Valid."), validator.getMessage());
        assertTrue(validator.metadataIsValid(txt, true), validator.getMessage());
        MetaData metaData = validator.getMetadataResult();
        assertEquals(3, metaData.size());
        assertEquals("Writer", metaData.getWriters(2, 1001).get(0).getLastName());
        assertEquals("Pub One", metaData.getWriters(2, 1001).get(0).getPublisherName());
        assertEquals("Pub One", metaData.getPublishers(0, 1001).get(0).getName());
        assertEquals("C", metaData.getTrackKey(1));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "artwork|There is no artwork in JPG format found in folder 'artwork'",
        "date|Album Release Date is not valid",
        "audio|track2.wav does not exist.",
        "identity|contains duplicated track identities",
        "key|Track Key is not valid: H.",
        "taken|is not a unique identity for this account"})
    void brokenAlbumIsRefusedWithItsReason(String rule, String reason) throws Exception {
        MetadataValidator validator = TestAlbums.forAccount(MetadataValidator::new);
        File txt = TestAlbums.album(dir, rule, 2, rows -> {
            switch (rule) {
                case "date" -> rows.forEach(cells -> cells[CDReleaseDate] = "2021-02-30");
                case "identity" -> rows.get(1)[UniqueCode] = rows.get(0)[UniqueCode];
                case "key" -> rows.get(0)[TestAlbums.KEY] = "H";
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
            assertTrue(new File(txt.getParentFile(), rule.equals("artwork") ? "cover.jpg" : "track2.wav").delete());
        }

        String message = validator.validateFile(txt, MetadataFormat.HMP3);
        assertFalse(message.startsWith("File is Valid."), message);
        assertTrue(message.contains(reason), message);
        assertFalse(validator.metadataIsValid(txt, true));
    }
}
