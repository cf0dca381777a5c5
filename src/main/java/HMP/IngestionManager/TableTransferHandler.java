/*
 * Turns newline-separated folder paths into rows of the manifest table and keeps the validated
 * folder objects so they can be read back. importString treats each path as one album or as a
 * catalogue. It runs each album folder through validateAlbum, which fires a validation event,
 * checks the .txt with the one shared MetadataValidator, and shows an error dialog on failure. A
 * folder gets a row, and an entry in the folders map keyed by absolute path, only when every album
 * in it passes. exportToList maps each row's path column back to its folder object, so rows
 * removed from the table drop out.
 */
package HMP.IngestionManager;

import HMP.IngestionManager.Events.FolderValidationEvent;
import HMP.IngestionManager.Events.FolderValidationEventListener;
import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.IngestionManager.HMServiceClasses.ResponseCollectingSocieties;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import HMP.Media.CatalogueFolder;
import HMP.Media.CollectionFolder;
import HMP.Media.IngestionFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

/**
 * Step 1 of ingestion: validates the picked folders and lists them in the manifest table (Folder
 * Name, Albums, Tracks, Size in MB, Path). A folder holding a .txt metadata file is one album; any
 * other folder is a catalogue whose sub-folders are albums.
 */
@SuppressWarnings("serial")
public class TableTransferHandler extends TransferHandler {

    /**
     * One validator serves every album, so its message and metadata result belong to the last
     * metadataIsValid call and must be read before the next one.
     */
    private final MetadataValidator validator;
    // The folders added so far, by path, so that the rows left in the table can be handed on.
    private final HashMap<String, IngestionFolder> folders = new HashMap<String, IngestionFolder>();
    // The empty-audio-file warning is offered once for each add.
    private boolean showZeroLengthFilePopUp = true;
    private final EventListenerList listenerList = new EventListenerList();

    public TableTransferHandler(ResponseIngestionDetails.Account account, ResponseIngestionDetails.RightHolderTypeList rightHolderTypes, ResponseIngestionDetails.RightHolderTerritoryList rightHolderTerritories, ResponseAttributeTypes attributeTypes, ResponseCollectingSocieties.CollectingSocietyList collectingSocieties) {
        this.validator = new MetadataValidator(account, rightHolderTypes, rightHolderTerritories, attributeTypes, collectingSocieties);
    }

    /**
     * Sets the flag back, so the next album validated passes true to metadataIsValid again;
     * importString never resets it itself.
     */
    public void resetArtworkFlag() {
        showZeroLengthFilePopUp = true;
    }

    /**
     * @param paths absolute folder paths separated by "\n"
     */
    public boolean importString(JTable table, String paths) {
        boolean imported = false;
        // Each path is handled on its own: a failure skips only that path, and the result is true
        // if at least one row was added.
        for (String path : paths.split("\n")) {
            File folder = new File(path);
            // Empty pieces, as between two consecutive newlines, and paths that are not existing
            // directories are skipped with no dialog.
            if (path.isEmpty() || !folder.isDirectory()) {
                continue;
            }
            IngestionFolder ingestionFolder;
            ArrayList<CollectionFolder> albums = new ArrayList<CollectionFolder>();
            // A folder holding a .txt is taken as a single album even if it also has sub-folders.
            if (findMetadataFile(folder) != null) {
                CollectionFolder album = validateAlbum(folder);
                if (album == null) {
                    continue;
                }
                albums.add(album);
                ingestionFolder = album;
            } else {
                File[] subFolders = folder.listFiles(File::isDirectory);
                // Sorted by pathname, so albums are validated and stored in a stable order.
                Arrays.sort(subFolders);
                // A catalogue with no sub-folders starts out invalid, and because the loop never
                // runs, it is skipped with no dialog.
                boolean allValid = subFolders.length > 0;
                for (File subFolder : subFolders) {
                    CollectionFolder album = validateAlbum(subFolder);
                    // The &= does not stop the loop: every sub-folder is still validated, so each
                    // failing album gets its own dialog before the whole catalogue is skipped.
                    allValid &= album != null;
                    albums.add(album);
                }
                if (!allValid) {
                    continue;
                }
                ingestionFolder = new CatalogueFolder(folder, albums);
            }
            // Each album's size is truncated to whole MB before summing, so two albums of 1.5 MB
            // each give 1 + 1 = 2, not 3.
            int tracks = 0;
            int size = 0;
            for (CollectionFolder album : albums) {
                tracks += album.getMetaData().size();
                size += sizeInMB(album);
            }
            DefaultTableModel model = (DefaultTableModel) table.getModel();
            removePlaceholderRow(model);
            // Adding the same path twice replaces the map entry but adds a second row; both rows
            // then export the newer folder.
            folders.put(ingestionFolder.getPath(), ingestionFolder);
            // Column 4 holds the path that exportToList and removePlaceholderRow read, so the
            // column order matters.
            model.addRow(new Object[] {folder.getName(), albums.size(), tracks, size, ingestionFolder.getPath()});
            imported = true;
        }
        return imported;
    }

    /**
     * The folders of the rows now in the table.
     */
    public ArrayList<IngestionFolder> exportToList(JTable table) {
        ArrayList<IngestionFolder> result = new ArrayList<IngestionFolder>();
        for (int i = 0; i < table.getRowCount(); i++) {
            // Rows whose path is not in the map, such as a null-path placeholder, are left out;
            // the result follows the table's row order.
            IngestionFolder folder = folders.get(table.getValueAt(i, 4));
            if (folder != null) {
                result.add(folder);
            }
        }
        return result;
    }

    // Validates one album folder; reports it and returns null when it fails.
    private CollectionFolder validateAlbum(File folder) {
        // Fired before any check, so listeners hear of every album folder, including ones that
        // then fail.
        fireFolderValidationEvent(new FolderValidationEvent(this, folder.getName()));
        File metadataFile = findMetadataFile(folder);
        if (metadataFile == null) {
            JOptionPane.showMessageDialog(null, String.format("There is no metadata file (.txt) in folder '%s'.", folder.getName()), "Validation", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // The second argument is always true here; the third is true only for the first album
        // validated since construction or resetArtworkFlag.
        boolean valid = validator.metadataIsValid(metadataFile, true, showZeroLengthFilePopUp);
        // Cleared whether or not the album passed.
        showZeroLengthFilePopUp = false;
        if (!valid) {
            JOptionPane.showMessageDialog(null, String.format("Folder '%s' is not valid:\n%s", folder.getName(), validator.getMessage()), "Validation", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // Reads the result of the metadataIsValid call just made, before the shared validator is
        // reused.
        return new CollectionFolder(folder, metadataFile, validator.getMetadataResult());
    }

    private File findMetadataFile(File folder) {
        // Matches .txt in any letter case and skips names starting with a dot; when several match,
        // the first one listFiles returned is used, and a null listing also yields null.
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".txt") && !name.startsWith("."));
        return (files == null || files.length == 0) ? null : files[0];
    }

    // The all-null placeholder row that MainForm keeps in an empty table gives way to the first real row.
    static void removePlaceholderRow(DefaultTableModel model) {
        // Only a table of exactly one row with a null path cell counts as the placeholder; any
        // other table is left untouched.
        if (model.getRowCount() == 1 && model.getValueAt(0, 4) == null) {
            model.removeRow(0);
        }
    }

    static int sizeInMB(CollectionFolder album) {
        long size = 0;
        for (File file : new File(album.getPath()).listFiles()) {
            size += file.length();
        }
        // Sums the lengths of the folder's direct entries and integer-divides by 1,048,576, so
        // 3,500,000 bytes give 3.
        return (int) (size / (1024 * 1024));
    }

    public void addFolderValidationEventListener(FolderValidationEventListener listener) {
        listenerList.add(FolderValidationEventListener.class, listener);
    }

    public void removeFolderValidationEventListener(FolderValidationEventListener listener) {
        listenerList.remove(FolderValidationEventListener.class, listener);
    }

    private void fireFolderValidationEvent(FolderValidationEvent event) {
        // Listeners run synchronously on the caller's thread, once per album folder.
        for (FolderValidationEventListener listener : listenerList.getListeners(FolderValidationEventListener.class)) {
            listener.FolderValidatingEvent(event);
        }
    }
}
