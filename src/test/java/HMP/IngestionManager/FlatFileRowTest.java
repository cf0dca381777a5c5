/*
 * Exercises parsing of tab-separated metadata rows and release-date checks. HMP3 rows are read
 * through the header's column positions, and DateValidator is run over six date layouts and over
 * impossible dates. HMP1 rows cut short at several lengths must read missing cells as absent. Two
 * rows parsed from the same line must give equal publishers.
 */
package HMP.IngestionManager;

import static org.junit.jupiter.api.Assertions.*;

import HMP.IngestionManager.FlatFileRows.HMP1FlatFileRow;
import HMP.IngestionManager.FlatFileRows.HMP3FlatFileRow;
import HMP.IngestionManager.FlatFileRows.MetadataHeaders;
import org.junit.jupiter.api.Test;

class FlatFileRowTest {

    @Test
    void hmp3RowIsReadByItsHeader() {
        // One empty cell per header column, so only the cells set below carry values.
        String[] cells = new String[MetadataHeaders.HMP3Header.split("\t").length];
        java.util.Arrays.fill(cells, "");
        cells[HMP3FlatFileRow.Constants.CDTitle] = "Album One";
        cells[HMP3FlatFileRow.Constants.CDReleaseDate] = "31/01/2020";
        cells[HMP3FlatFileRow.Constants.TrackTitle] = "First Track";
        // The quotes around the file name are expected to be stripped by getFilePathOrName.
        cells[HMP3FlatFileRow.Constants.Filename] = "\"track1.wav\"";
        HMP3FlatFileRow row = new HMP3FlatFileRow(String.join("\t", cells), MetadataHeaders.HMP3Header);

        assertEquals("Album One", row.getCDTitle());
        assertEquals("First Track", row.getTrackTitle());
        assertEquals("track1.wav", row.getFilePathOrName());
        // 31/01/2020 fails the strict check but passes isReleaseDateValid2, which also reports the
        // dd/MM/yyyy layout it matched.
        assertFalse(row.isReleaseDateValid(), "only yyyy-MM-dd passes the strict check");
        assertTrue(row.isReleaseDateValid2());
        assertEquals("dd/MM/yyyy", row.getAlbumReleaseDateFormat());
    }

    @Test
    void dateValidatorReportsTheMatchingPatternAndRefusesImpossibleDates() {
        String[][] cases = {{"2020-01-31", "yyyy-MM-dd"}, {"31-01-2020", "dd-MM-yyyy"}, {"01-31-2020", "MM-dd-yyyy"},
            {"2020/01/31", "yyyy/MM/dd"}, {"31/01/2020", "dd/MM/yyyy"}, {"01/31/2020", "MM/dd/yyyy"}};
        for (String[] c : cases) {
            // A new validator for each case, so the reported pattern comes only from that case's
            // input.
            DateValidator validator = new DateValidator();
            assertTrue(validator.validate_V2(c[0]), c[0]);
            assertEquals(c[1], validator.getAlbumReleaseDatePattern(), c[0]);
        }
        DateValidator validator = new DateValidator();
        // 2020 is a leap year, so 29 February passes; 2021 is not, so the same day fails.
        assertTrue(validator.validate("2020-02-29"));
        assertFalse(validator.validate("2021-02-29"));
        assertFalse(validator.validate_V2("2021-02-30"));
        // validate_V2 refuses a month or day written with one digit.
        assertFalse(validator.validate_V2("2020-1-5"));
    }

    @Test
    void hmp1RowReadsEmptyAndMissingCellsAsAbsent() {
        HMP1FlatFileRow row = hmp1Row(22);
        assertEquals(0, row.getDuration(), "an empty Length is valid and means no duration");
        assertTrue(row.isDurationValid());
        assertNull(row.getComposer1(), "the row stops inside the first composer");

        row = hmp1Row(26);
        assertEquals("Composer", row.getComposer1().getFirstName());
        assertNull(row.getComposer2());
        assertNull(row.getArranger1());
        assertNull(row.getPublisher5());

        row = hmp1Row(82);
        assertEquals(0.0, row.getSubPublisherPercentage(0), "an empty share is 0 like the other shares");
        assertEquals("", row.getRegistrationInclude(0));
        assertNull(row.getRegistrationCatNo(0));
        assertEquals("", row.getLocalWork(0));
    }

    // An HMP1 row of the given number of cells, all empty but the first composer's first name.
    private static HMP1FlatFileRow hmp1Row(int cells) {
        String[] row = new String[cells];
        java.util.Arrays.fill(row, "");
        // Only this cell is filled, so the composer getters show whether a row long enough to
        // reach it is read.
        row[HMP1FlatFileRow.Constants.Composer1FirstName] = "Composer";
        return new HMP1FlatFileRow(String.join("\t", row), MetadataHeaders.HMP1Header);
    }

    @Test
    void publishersWithTheSameElevenDigitIpiAreEqual() throws Exception {
        String[] cells = TestAlbums.HEADER.split("\t");
        java.util.Arrays.fill(cells, "");
        // Ten consecutive publisher cells starting at PUBLISHER_1, with an eleven-digit IPI.
        String[] publisher = {"Pub One", "Publisher", "PRS", "12345678901", "World", "50", "50", "0", "0", ""};
        System.arraycopy(publisher, 0, cells, TestAlbums.PUBLISHER_1, 10);
        String line = String.join("\t", cells);

        // Two separate parses of one line give distinct objects, so this checks equality by value,
        // not identity.
        assertEquals(new HMP3FlatFileRow(line, TestAlbums.HEADER).getPublisher(TestAlbums.PUBLISHER_1),
            new HMP3FlatFileRow(line, TestAlbums.HEADER).getPublisher(TestAlbums.PUBLISHER_1));
    }
}
