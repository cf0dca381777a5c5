/*
 * Checks the two table handlers on real album folders that TestAlbums writes into a temporary
 * folder. TableTransferHandler takes newline-separated folder paths, validates each folder and
 * lists it in the folders table. IngestionTableTransferHandler then expands the exported folders
 * into one row per album. TestAlbums.forAccount signs in first and builds both handlers from the
 * demo account's answers. A rejected folder shows a modal error dialog, so closeDialogOf runs that
 * import off the test thread and closes the dialog.
 */
package HMP.IngestionManager;

import static HMP.IngestionManager.FlatFileRows.HMP3FlatFileRow.Constants.TrackTitle;
import static org.junit.jupiter.api.Assertions.*;

import HMP.Media.CatalogueFolder;
import HMP.Media.IngestionFolder;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TableTransferHandlerTest {

    @TempDir
    File dir;

    @Test
    void pickedFoldersAreValidatedAndListed() throws Exception {
        // album returns the metadata .txt, so its parent is the album folder, which holds two
        // tracks.
        File album = TestAlbums.album(dir, "Single", 2).getParentFile();
        File catalogue = catalogue();
        // The edit blanks the first row's Track Title, which is the cell the validator reports as
        // missing.
        File broken = TestAlbums.album(dir, "Broken", 1, rows -> rows.get(0)[TrackTitle] = "").getParentFile();
        JTable folders = foldersTable();
        TableTransferHandler handler = TestAlbums.forAccount(TableTransferHandler::new);

        assertTrue(handler.importString(folders, album.getPath() + "\n" + catalogue.getPath()));
        assertEquals(2, folders.getRowCount(), "the placeholder row gives way");
        // The columns are name, album count, track count and path; column 3, Size, is not
        // compared.
        assertEquals(List.of("Single", 1, 2, album.getPath()), row(folders, 0, 0, 1, 2, 4));
        // The catalogue holds Cat A with 1 track and Cat B with 3, giving 2 albums and 4 tracks.
        assertEquals(List.of("Catalogue", 2, 4, catalogue.getPath()), row(folders, 1, 0, 1, 2, 4));

        String dialog = closeDialogOf(() -> handler.importString(folders, broken.getPath()));
        assertTrue(dialog.contains("Folder 'Broken' is not valid") && dialog.contains("Track Title doesn't exist."), dialog);
        // The rejected folder adds no row.
        assertEquals(2, folders.getRowCount());
    }

    @Test
    void nextListsOneRowPerAlbum() throws Exception {
        File album = TestAlbums.album(dir, "Single", 2).getParentFile();
        JTable folders = foldersTable();
        TableTransferHandler handler = TestAlbums.forAccount(TableTransferHandler::new);
        handler.importString(folders, album.getPath() + "\n" + catalogue().getPath());
        // Each picked folder becomes one IngestionFolder, and the catalogue becomes a
        // CatalogueFolder that is cast further down.
        ArrayList<IngestionFolder> picked = handler.exportToList(folders);
        JTable albums = table(new String[] {"Library", "Album Name", "Track", "Size", "Path", "Album Code", "Status",
            "Enable Upload", "Album Release Date", "Date Format"}, String.class, String.class, Integer.class,
            Integer.class, String.class, String.class, String.class, Boolean.class, String.class, String.class);

        TestAlbums.forAccount(IngestionTableTransferHandler::new).importFromArrayList(albums, picked);

        // Three rows result: Single, plus the catalogue's two albums, each listed on its own.
        assertEquals(3, albums.getRowCount());
        var catalogueAlbums = ((CatalogueFolder) picked.get(1)).getCollections();
        Object[][] expected = {{"Single", 2, picked.get(0)}, {"Cat A", 1, catalogueAlbums.get(0)}, {"Cat B", 3, catalogueAlbums.get(1)}};
        for (int i = 0; i < 3; i++) {
            // The columns are Album Name, Track, Enable Upload, Album Release Date and Date
            // Format; the date is the CDReleaseDate that TestAlbums writes.
            assertEquals(List.of(expected[i][0], expected[i][1], true, "2020-01-31", "yyyy-MM-dd"), row(albums, i, 1, 2, 7, 8, 9));
            // MainForm finds a row's album by this very String (==)
            assertSame(((IngestionFolder) expected[i][2]).getPath(), albums.getValueAt(i, 4), "row " + i);
        }
    }

    /**
     * Two album folders sit under one parent with no metadata of its own, which the handler lists
     * as a catalogue.
     */
    private File catalogue() throws Exception {
        File catalogue = new File(dir, "Catalogue");
        TestAlbums.album(catalogue, "Cat A", 1);
        TestAlbums.album(catalogue, "Cat B", 3);
        return catalogue;
    }

    // The model of MainForm's foldersToIngestTable.
    private static JTable foldersTable() {
        return table(new String[] {"Folder Name", "Albums", "Tracks", "Size", "Path"}, String.class, Integer.class,
            Integer.class, Integer.class, String.class);
    }

    // A table as MainForm builds them: typed columns and one all-null placeholder row.
    private static JTable table(String[] columns, Class<?>... types) {
        // Object[1][n] is the single all-null row, and the override gives each column its declared
        // class.
        return new JTable(new DefaultTableModel(new Object[1][columns.length], columns) {
            @Override
            public Class<?> getColumnClass(int column) {
                return types[column];
            }
        });
    }

    private static List<Object> row(JTable table, int row, int... columns) {
        List<Object> values = new ArrayList<>();
        for (int column : columns) {
            values.add(table.getValueAt(row, column));
        }
        return values;
    }

    // Runs add on its own thread, as the error dialog it shows blocks it; closes the dialog and returns its text.
    private static String closeDialogOf(Runnable add) throws Exception {
        Thread thread = new Thread(add);
        thread.start();
        // It polls up to 300 times at 100 ms, which is about 30 seconds, before failing.
        for (int tries = 0; tries < 300; tries++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog dialog && dialog.isShowing()) {
                    // The option pane is the dialog's first content component, and its message is
                    // the error text.
                    Object message = ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
                    dialog.dispose();
                    // Disposing the dialog unblocks the import, so the thread must end within 10
                    // seconds.
                    thread.join(10000);
                    assertFalse(thread.isAlive());
                    return String.valueOf(message);
                }
            }
            Thread.sleep(100);
        }
        // fail is generic in its return type, so its result can be returned as the String.
        return fail("no dialog was shown");
    }
}
