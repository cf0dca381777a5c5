/*
 * Runs IngestionManager end to end against S3StandIn, which serves from a temporary folder, and
 * HMServiceStandIn. Each album is written by TestAlbums, validated and set up as step 2 would,
 * then ingested with a chosen number of files per batch. The tests check the registered collection
 * and its status, the gzipped objects and log written to the S3 folder, and a stop raised mid-run
 * from a listener. They also check table updates on the Swing event thread, and that a failing
 * album is removed again and its log mailed. The S3 keys go into IngestionManager's static fields
 * before any manager is built.
 */
package HMP.IngestionManager;

import static org.junit.jupiter.api.Assertions.*;

import HMP.IngestionManager.HMServiceClasses.Collection;
import HMP.IngestionManager.HMServiceClasses.IngestionLibrary;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import HMP.Media.CollectionFolder;
import HMP.Media.IngestionFolder;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.HMServiceStandIn;
import stubs.S3StandIn;

class IngestionManagerTest {

    @TempDir
    static File s3Folder;
    static S3StandIn s3;
    static ResponseIngestionDetails details;

    @BeforeAll
    static void startStandIns() throws Exception {
        // Objects put to S3 land as files under s3Folder, which the tests read back.
        s3 = S3StandIn.start(s3Folder, S3StandIn.PORT);
        details = TestAlbums.signIn();
        // Set once for the class; every manager built here shares these static credentials.
        IngestionManager.AccessKeyID = details.getAccessKeyId();
        IngestionManager.SecretAccessKey = details.getSecretAccessKey();
    }

    @AfterAll
    static void stopS3() throws Exception {
        s3.stop();
    }

    @Test
    void albumIsRegisteredAndUploaded(@TempDir File dir) throws Exception {
        CollectionFolder album = step2(TestAlbums.album(dir, "Ingested", 3));

        assertEquals(IngestionResult.SUCCESS, ingest(album, 2));

        Collection collection = held(album);
        assertEquals(2, collection.getStatus());
        // The expected prefix is gzipped_, the encrypted library id and the second segment of the
        // stored art key; the art key itself must end in albumart.jpg under it.
        String prefix = "gzipped_" + album.getEncryptedLibraryId() + "/" + collection.getAlbumArtS3Key().split("/")[1] + "/";
        assertEquals("gzipped_" + collection.getAlbumArtS3Key(), prefix + "albumart.jpg");
        // Each content's download key, with the gzipped_ prefix added as on upload, must lie under
        // the same prefix and exist as a file.
        List<String> keys = HMServiceStandIn.startOnce().contents(collection.getID()).stream()
            .map(content -> "gzipped_" + content.getS3KeyDownload()).collect(Collectors.toList());
        assertEquals(3, keys.size());
        keys.add(prefix + "albumart.jpg");
        for (String key : keys) {
            assertTrue(key.startsWith(prefix), key);
            assertTrue(new File(s3Folder, "ingest-media/" + key).isFile(), key);
        }
        // One main entry per track is expected.
        assertEquals(3, HMServiceStandIn.startOnce().contentMains(collection.getID()).size());
        // The collection's first log key must exist under the import-log folder.
        String logKey = HMServiceStandIn.startOnce().logs(collection.getID()).get(0).getS3Key();
        assertTrue(new File(s3Folder, "ingest-import-log/" + logKey).isFile(), logKey);
    }

    @Test
    void stopEndsTheAlbumInProgressUnfinishedAndSkipsTheRest(@TempDir File dir) throws Exception {
        CollectionFolder first = step2(TestAlbums.album(dir, "First", 1));
        CollectionFolder second = step2(TestAlbums.album(dir, "Second", 2));
        CollectionFolder third = step2(TestAlbums.album(dir, "Third", 1));
        ArrayList<IngestionFolder> folders = new ArrayList<>(List.of(first, second, third));
        // One file per batch, so each compress event counted below is one batch: the first album
        // has one, and the second event is the second album's first batch.
        IngestionManager manager = manager(1);
        AtomicInteger batches = new AtomicInteger();
        // stopped as the second album's first batch is compressed for upload
        manager.addContentProcessingEventListener(event -> {
            if ("Compressing files for upload...".equals(event.getStatusDetails()) && batches.incrementAndGet() == 2) {
                // Called from inside the event, while the second album is in progress.
                manager.stopIngestion();
            }
        });

        assertEquals(IngestionResult.STOPPED, manager.doIngestion(folders));
        // The first album should finish with status 2, the second should be left unfinished with
        // no main entries and not marked uploaded, and the third should never be registered.
        assertEquals(2, held(first).getStatus());
        assertNotEquals(2, held(second).getStatus());
        assertTrue(HMServiceStandIn.startOnce().contentMains(held(second).getID()).isEmpty());
        assertFalse(second.getUploadSucceeded());
        assertNull(held(third));
    }

    @Test
    void windowFollowsTheRunOnTheEventThread(@TempDir File dir) throws Exception {
        CollectionFolder album = step2(TestAlbums.album(dir, "Shown", 1));
        MainForm form = new MainForm(details);
        JTable table = ingestionTable(form.getContentPane());
        List<Boolean> onEventThread = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            DefaultTableModel model = (DefaultTableModel) table.getModel();
            // One row holding the album name in column 1, so the form's listeners have a row to
            // update.
            model.setRowCount(0);
            model.addRow(new Object[] {null, "Shown"});
            // Records, for each change to the model, whether it happened on the Swing event
            // thread.
            model.addTableModelListener(event -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
        });
        IngestionManager manager = manager(1);
        manager.addAlbumProcessingEventListener(form.albumProcessingEventListener);
        manager.addAlbumProcessedEventListener(form.albumProcessedEventListener);

        assertEquals(IngestionResult.SUCCESS, manager.doIngestion(new ArrayList<>(List.of(album))));
        SwingUtilities.invokeAndWait(form::dispose);
        // Two changes are expected, both on the event thread, and the status cell must end at
        // Completed.
        assertEquals(List.of(true, true), onEventThread);
        assertEquals("Completed", table.getValueAt(0, 6));
    }

    // MainForm's step 2 table, the one with an "Enable Upload" column.
    private static JTable ingestionTable(Container container) {
        for (Component component : container.getComponents()) {
            // Depth-first search of the component tree; returns the first table with more than
            // seven columns whose eighth is "Enable Upload", or null if none.
            JTable found = component instanceof JTable table && table.getColumnCount() > 7 && "Enable Upload".equals(table.getColumnName(7))
                ? table : component instanceof Container inner ? ingestionTable(inner) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void failedAlbumIsUndoneAndItsTraceMailed(@TempDir File dir) throws Exception {
        CollectionFolder album = step2(TestAlbums.album(dir, "Failing", 2));
        // Removed after validation, so the album passes step 2 and then fails during upload.
        Files.delete(new File(dir, "Failing/track2.wav").toPath());
        // An SMTP server on local port 25 catches the error mail.
        GreenMail mail = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
        mail.start();
        try {
            // The S3 listing is taken before the run, so the test can require it to be unchanged
            // afterwards, showing that the uploaded objects were removed.
            List<String> before = s3Objects();
            assertEquals(IngestionResult.ERRORS, ingest(album, 1));

            assertNull(held(album));
            assertEquals(before, s3Objects());
            assertTrue(mail.waitForIncomingEmail(10000, 1));
            MimeMessage message = mail.getReceivedMessages()[0];
            assertEquals("Ingestion Tool Error", message.getSubject());
            // The mail's second part is the attached log; the same file name is read from the
            // local logs folder and must contain FileNotFoundException.
            String logName = ((MimeMultipart) message.getContent()).getBodyPart(1).getFileName();
            assertTrue(Files.readString(new File("logs", logName).toPath()).contains("FileNotFoundException"));
        } finally {
            mail.stop();
        }
    }

    // As step 2 hands the album on: validated, library chosen, album code and date format set.
    private CollectionFolder step2(File metadataFile) throws Exception {
        MetadataValidator validator = TestAlbums.forAccount(MetadataValidator::new);
        // The album's metadata is this call's result, so validation must come before the folder is
        // built.
        assertTrue(validator.metadataIsValid(metadataFile, true), validator.getMessage());
        CollectionFolder album = new CollectionFolder(metadataFile.getParentFile(), metadataFile, validator.getMetadataResult());
        IngestionLibrary library = new HMServiceUtility().loadLibraries().getIngestionLibraries().getIngestionLibrary().get(0);
        album.setLibrary(library);
        // The first row's catalogue number is used as the album code.
        album.setCollectionCode(validator.getMetadataResult().getCatNo(0));
        album.setDateFormat("yyyy-MM-dd");
        album.setUploadEnabled(true);
        return album;
    }

    private IngestionResult ingest(CollectionFolder album, int filesPerBatch) throws Exception {
        return manager(filesPerBatch).doIngestion(new ArrayList<>(List.of(album)));
    }

    private IngestionManager manager(int filesPerBatch) throws Exception {
        // forAccount hands over the service lists; the manager takes the account, attribute types
        // and societies, plus the user id from sign-in.
        return TestAlbums.forAccount((account, types, territories, attributeTypes, societies) ->
            new IngestionManager(account, filesPerBatch, attributeTypes, societies, details.getUserID()));
    }

    private List<String> s3Objects() throws Exception {
        try (Stream<java.nio.file.Path> files = Files.walk(new File(s3Folder, "ingest-media").toPath())) {
            // Sorted file paths, so two listings compare equal when the same objects are held.
            return files.filter(Files::isRegularFile).map(String::valueOf).sorted().collect(Collectors.toList());
        }
    }

    private Collection held(CollectionFolder album) throws Exception {
        // Albums are found by the first row's CD unique code; null when the service holds none.
        String code = album.getMetaData().getCDUniqueCode(0);
        return HMServiceStandIn.startOnce().collections().stream()
            .filter(collection -> code.equals(collection.getCDUniqueCode())).findFirst().orElse(null);
    }
}
