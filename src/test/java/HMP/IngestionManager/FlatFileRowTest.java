package HMP.IngestionManager;

import static org.junit.jupiter.api.Assertions.*;

import HMP.IngestionManager.FlatFileRows.HMP3FlatFileRow;
import HMP.IngestionManager.FlatFileRows.MetadataHeaders;
import org.junit.jupiter.api.Test;

class FlatFileRowTest {

    @Test
    void hmp3RowIsReadByItsHeader() {
        String[] cells = new String[MetadataHeaders.HMP3Header.split("\t").length];
        java.util.Arrays.fill(cells, "");
        cells[HMP3FlatFileRow.Constants.CDTitle] = "Album One";
        cells[HMP3FlatFileRow.Constants.CDReleaseDate] = "31/01/2020";
        cells[HMP3FlatFileRow.Constants.TrackTitle] = "First Track";
        cells[HMP3FlatFileRow.Constants.Filename] = "\"track1.wav\"";
        HMP3FlatFileRow row = new HMP3FlatFileRow(String.join("\t", cells), MetadataHeaders.HMP3Header);

        assertEquals("Album One", row.getCDTitle());
        assertEquals("First Track", row.getTrackTitle());
        assertEquals("track1.wav", row.getFilePathOrName());
        assertFalse(row.isReleaseDateValid(), "only yyyy-MM-dd passes the strict check");
        assertTrue(row.isReleaseDateValid2());
        assertEquals("dd/MM/yyyy", row.getAlbumReleaseDateFormat());
    }

    @Test
    void dateValidatorReportsTheMatchingPatternAndRefusesImpossibleDates() {
        String[][] cases = {{"2020-01-31", "yyyy-MM-dd"}, {"31-01-2020", "dd-MM-yyyy"}, {"01-31-2020", "MM-dd-yyyy"},
            {"2020/01/31", "yyyy/MM/dd"}, {"31/01/2020", "dd/MM/yyyy"}, {"01/31/2020", "MM/dd/yyyy"}};
        for (String[] c : cases) {
            DateValidator validator = new DateValidator();
            assertTrue(validator.validate_V2(c[0]), c[0]);
            assertEquals(c[1], validator.getAlbumReleaseDatePattern(), c[0]);
        }
        DateValidator validator = new DateValidator();
        assertTrue(validator.validate("2020-02-29"));
        assertFalse(validator.validate("2021-02-29"));
        assertFalse(validator.validate_V2("2021-02-30"));
        assertFalse(validator.validate_V2("2020-1-5"));
    }
}
