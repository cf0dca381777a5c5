package HMP.IngestionManager;

import static HMP.IngestionManager.FlatFileRows.HMP3FlatFileRow.Constants.*;

import HMP.IngestionManager.FlatFileRows.MetadataHeaders;
import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.IngestionManager.HMServiceClasses.ResponseCollectingSocieties;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import stubs.HMServiceStandIn;

/**
 * Valid HM Standard (HMP3) album folders for tests, and the stand-in's answers for the demo account
 * (share model 1) that the validator and the table handlers are built from.
 */
final class TestAlbums {

    /** Column of the optional "TRACK: Key" cell, right after the audio file name. */
    static final int KEY = Filename + 1;
    /** First columns of the right holder groups: two writers of 12 columns, then two publishers of 10; the second of each is blank. */
    static final int WRITER_1 = KEY + 1, WRITER_2 = WRITER_1 + 12, PUBLISHER_1 = WRITER_2 + 12, PUBLISHER_2 = PUBLISHER_1 + 10;

    private static final String[] WRITER = {"First Name", "Middle Name", "Last Name", "Capacity", "Society", "IPI",
        "Territory", "Owner Performance Share %", "Owner Mechanical Share %", "Collection Performance Share %",
        "Collection Mechanical Share %", "Original Publisher"};
    /**
     * The first 12 values fill WRITER_1 and the last 10 fill PUBLISHER_1. The second writer and
     * publisher stay blank.
     */
    private static final String[] RIGHT_HOLDERS = {"Ann", "", "Writer", "Composer", "PRS", "123456789", "World", "50",
        "50", "0", "0", "Pub One", "Pub One", "Publisher", "PRS", "987654321", "World", "50", "50", "0", "0", ""};

    /**
     * Row width comes from this header: the HMP3 columns + 1 key + 2 × 12 + 2 × 10 = 45 more
     * columns.
     */
    static final String HEADER = MetadataHeaders.HMP3Header + "\tTRACK: Key" + group("WRITER: 1: ", WRITER) + group("WRITER: 2: ", WRITER)
        + group("PUBLISHER: 1: ", "Name") + group("PUBLISHER: 1: ", Arrays.copyOfRange(WRITER, 3, 12))
        + group("PUBLISHER: 2: ", "Name") + group("PUBLISHER: 2: ", Arrays.copyOfRange(WRITER, 3, 12));

    // Album codes and identities unique to this JVM's run, as the stand-in keeps what is ingested.
    private static final String RUN = Integer.toString(new Random().nextInt(1 << 30), 36).toUpperCase();
    /**
     * Counts albums across the whole run, so two albums written by one test still get different
     * codes.
     */
    private static final AtomicInteger ALBUMS = new AtomicInteger();

    /** The constructor shape MetadataValidator, TableTransferHandler and IngestionTableTransferHandler share. */
    interface ForAccount<T> {
        T make(ResponseIngestionDetails.Account account, ResponseIngestionDetails.RightHolderTypeList types,
            ResponseIngestionDetails.RightHolderTerritoryList territories, ResponseAttributeTypes attributeTypes,
            ResponseCollectingSocieties.CollectingSocietyList societies);
    }

    private static String group(String prefix, String... columns) {
        // group("P: ", "a", "b") gives "\tP: a\tP: b". The leading tab lets the groups simply be
        // appended to the header.
        return "\t" + prefix + String.join("\t" + prefix, columns);
    }

    /** Starts the stand-in if needed, signs in as demo and returns the account's ingestion details. */
    static ResponseIngestionDetails signIn() throws Exception {
        HMServiceStandIn.startOnce();
        HMServiceUtility service = new HMServiceUtility();
        service.authenticate("demo", "demo123");
        // This is fully qualified because the static import of Constants.* brings in a column
        // named Version, used below.
        return service.getIngestionDetails(HMP.IngestionManager.Version.getVersion());
    }

    /** Signs in and builds, e.g., {@code TestAlbums.forAccount(MetadataValidator::new)} from the stand-in's answers. */
    static <T> T forAccount(ForAccount<T> make) throws Exception {
        ResponseIngestionDetails details = signIn();
        HMServiceUtility service = new HMServiceUtility();
        return make.make(details.getAccount(), details.getRightHolderTypes(), details.getRightHolderTerritories(),
            service.getIngestionAttributeTypes(), service.getCollectingSocieties().getCollectingSocieties());
    }

    static File album(File parent, String name, int tracks) throws Exception {
        // A no-op edit leaves every row valid.
        return album(parent, name, tracks, rows -> { });
    }

    /**
     * Writes parent/name/ with name.txt (HEADER, a row a track), track1.wav.. (1 s of silence) and
     * cover.jpg; returns the .txt. edit may change the rows' cells (HMP3FlatFileRow.Constants, KEY, WRITER_1..).
     */
    static File album(File parent, String name, int tracks, Consumer<List<String[]>> edit) throws Exception {
        File folder = new File(parent, name);
        folder.mkdirs();
        String code = "NW" + RUN + ALBUMS.incrementAndGet();
        List<String[]> rows = new ArrayList<>();
        for (int n = 1; n <= tracks; n++) {
            // No header name is empty, so split keeps one entry per column.
            String[] cells = new String[HEADER.split("\t").length];
            // Blank cells are written as "", whereas String.join would write null cells as "null".
            Arrays.fill(cells, "");
            cells[Library] = "Northwind Production Music";
            cells[CatNo] = code;
            cells[CDUniqueCode] = code + "-A";
            cells[CDTitle] = cells[CDDisplayTitle] = name;
            cells[CDDescription] = "An album made by the tests";
            cells[CDReleaseDate] = "2020-01-31";
            cells[CDArtworkFilename] = "cover.jpg";
            cells[TrackTitle] = cells[TrackDisplayTitle] = cells[TrackDescription] = "Track " + n;
            cells[TrackNo] = cells[MainTrackNo] = String.valueOf(n);
            cells[IsMain] = "Y";
            cells[Version] = "Full";
            cells[Length] = "0:01";
            cells[BPM] = "120";
            cells[UniqueCode] = code + "-T" + n;
            cells[Filename] = "track" + n + ".wav";
            cells[KEY] = "C";
            System.arraycopy(RIGHT_HOLDERS, 0, cells, WRITER_1, 12);
            System.arraycopy(RIGHT_HOLDERS, 12, cells, PUBLISHER_1, 10);
            rows.add(cells);
            // 8000 Hz, 16-bit mono is 2 bytes a frame: 16000 bytes = 8000 frames = 1 s, matching
            // Length "0:01".
            AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[16000]), format, 8000),
                AudioFileFormat.Type.WAVE, new File(folder, cells[Filename]));
        }
        // edit runs after the audio is written, so it changes only the .txt. A changed Filename
        // points to a file that isn't there.
        edit.accept(rows);
        StringBuilder text = new StringBuilder(HEADER).append('\n');
        rows.forEach(cells -> text.append(String.join("\t", cells)).append('\n'));
        File metadataFile = new File(folder, name + ".txt");
        Files.write(metadataFile.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // A 16 × 16 black image, saved under the name the rows give as CDArtworkFilename.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "cover.jpg"));
        return metadataFile;
    }
}
