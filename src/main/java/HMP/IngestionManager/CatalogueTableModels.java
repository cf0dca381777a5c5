/*
 * Caches one read-only album table model per library name, filled from the HM service's getLibrary
 * call. getCatalogueModel fetches only on the first request for a name, while refreshAlbums always
 * fetches again and replaces the cached model when the fetch succeeds. Each fetch sends a creating
 * event before it and a created event after it, which tells whether it failed. A volatile flag
 * lets other threads see that a fetch is running. Both model methods are synchronized, so fetches
 * for different libraries run one at a time.
 */
package HMP.IngestionManager;

import HMP.IngestionManager.Events.AlbumCreationEvent;
import HMP.IngestionManager.Events.CreatedAlbumsEventListener;
import HMP.IngestionManager.Events.CreatingAlbumsEventListener;
import HMP.IngestionManager.HMServiceClasses.Collection;
import HMP.IngestionManager.HMServiceClasses.IngestionLibrary;

import java.util.HashMap;

import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

/**
 * The My Library album tables, one per library: fetched from the HM service the first time a
 * library is shown and kept until it is refreshed.
 */
@SuppressWarnings("serial")
public class CatalogueTableModels {

    /**
     * Status code the service uses for an ingested album; any other status is shown as In
     * Progress.
     */
    private static final int IngestedStatus = 2;

    private final HashMap<String, DefaultTableModel> models = new HashMap<String, DefaultTableModel>();
    private final EventListenerList listenerList = new EventListenerList();
    /**
     * Volatile so that isGettingAlbums, which is not synchronized, sees a value set inside a fetch
     * running on another thread.
     */
    private volatile boolean gettingAlbums = false;

    public CatalogueTableModels(int accountID) {
        // The HM service answers for the signed-in account, so the id is not sent again.
    }

    public synchronized DefaultTableModel getCatalogueModel(String libraryName) {
        DefaultTableModel model = models.get(libraryName);
        if (model == null) {
            // A failed fetch caches nothing, so the next call for the same library asks the
            // service again.
            model = refreshAlbums(libraryName);
        }
        return model;
    }

    public synchronized DefaultTableModel refreshAlbums(String libraryName) {
        gettingAlbums = true;
        fireCreatingAlbumsEvent(new AlbumCreationEvent(this, false));
        // A fresh model each time, so a failed fetch leaves the earlier cached model in place,
        // while the caller still gets this empty or partly filled model back.
        DefaultTableModel model = newAlbumsModel();
        boolean errorOccurred = false;
        try {
            IngestionLibrary library = new HMServiceUtility().getLibrary(libraryName).getIngestionLibrary();
            // A library with no collections yields an empty model, which is still cached.
            if (library.getCollections() != null && library.getCollections().getCollection() != null) {
                for (Collection collection : library.getCollections().getCollection()) {
                    model.addRow(new Object[] {collection.getTitle(), collection.getCDCode(), collection.getNumberOfContent(),
                        collection.getStatus() == IngestedStatus ? "Ingested" : "In Progress"});
                }
            }
            models.put(libraryName, model);
        } catch (Exception e) {
            e.printStackTrace();
            errorOccurred = true;
        } finally {
            // In finally so the flag is cleared and listeners get the created event even when the
            // fetch throws.
            gettingAlbums = false;
            fireCreatedAlbumsEvent(new AlbumCreationEvent(this, errorOccurred));
        }
        return model;
    }

    public boolean isGettingAlbums() {
        return gettingAlbums;
    }

    private DefaultTableModel newAlbumsModel() {
        return new DefaultTableModel(new Object[][] {}, new String[] {"Album Name", "CD Code", "Tracks", "Status"}) {
            @Override
            public Class<?> getColumnClass(int columnIndex) {
                // Column 2 holds the track count; declaring it Integer lets the table render and
                // compare it as a number.
                return columnIndex == 2 ? Integer.class : String.class;
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        };
    }

    public void addCreatingAlbumsEventListener(CreatingAlbumsEventListener listener) {
        listenerList.add(CreatingAlbumsEventListener.class, listener);
    }

    public void removeCreatingAlbumsEventListener(CreatingAlbumsEventListener listener) {
        listenerList.remove(CreatingAlbumsEventListener.class, listener);
    }

    public void addCreatedAlbumsEventListener(CreatedAlbumsEventListener listener) {
        listenerList.add(CreatedAlbumsEventListener.class, listener);
    }

    public void removeCreatedAlbumsEventListener(CreatedAlbumsEventListener listener) {
        listenerList.remove(CreatedAlbumsEventListener.class, listener);
    }

    private void fireCreatingAlbumsEvent(AlbumCreationEvent event) {
        for (CreatingAlbumsEventListener listener : listenerList.getListeners(CreatingAlbumsEventListener.class)) {
            listener.creatingAlbums(event);
        }
    }

    private void fireCreatedAlbumsEvent(AlbumCreationEvent event) {
        for (CreatedAlbumsEventListener listener : listenerList.getListeners(CreatedAlbumsEventListener.class)) {
            listener.createdAlbums(event);
        }
    }
}
