/*
 * Checks CatalogueTableModels against albums held by the HM service: that a library's albums
 * appear as rows, that each library's model is kept until refreshAlbums, and that a failed fetch
 * is reported through the created-albums event.
 */
package HMP.IngestionManager;

import static org.junit.jupiter.api.Assertions.*;

import HMP.IngestionManager.Events.AlbumCreationEvent;
import HMP.IngestionManager.HMServiceClasses.Collection;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.HMServiceStandIn;

class CatalogueTableModelsTest {

    @BeforeAll
    static void signIn() throws Exception {
        // Starts the service once for the run and signs in before any test talks to it.
        HMServiceStandIn.startOnce();
        new HMServiceUtility().authenticate("demo", "demo123");
    }

    @Test
    void listsTheAlbumsTheServiceHoldsForALibrary() {
        Collection collection = new Collection();
        collection.setLibraryID(12);
        collection.setTitle("Library Album");
        // nanoTime makes the code new on each run, so the row checked is this test's album.
        collection.setCDCode("NWC" + System.nanoTime());
        collection.setStatus(-1);
        int id = new HMServiceUtility().addCollectionAndContent(collection).getID();
        // Status 2 is expected to show as "Ingested" in column 3.
        new HMServiceUtility().updateIngestedCollectionStatus(id, 2);

        CatalogueTableModels models = new CatalogueTableModels(1001);
        DefaultTableModel model = models.getCatalogueModel("Northwind Classics");
        // The newest album is expected to be the model's last row.
        int row = model.getRowCount() - 1;
        assertEquals("Library Album", model.getValueAt(row, 0));
        assertEquals(collection.getCDCode(), model.getValueAt(row, 1));
        assertEquals("Ingested", model.getValueAt(row, 3));
        assertSame(model, models.getCatalogueModel("Northwind Classics"), "kept until refreshed");
        assertNotSame(model, models.refreshAlbums("Northwind Classics"));
    }

    @Test
    void aFailedFetchRaisesTheCreatedEventWithTheError() {
        CatalogueTableModels models = new CatalogueTableModels(1001);
        List<AlbumCreationEvent> created = new ArrayList<>();
        models.addCreatedAlbumsEventListener(created::add);
        // An unknown library makes the fetch fail; the error should arrive as one event, and the
        // fetching flag should be cleared.
        models.getCatalogueModel("No Such Library");
        assertEquals(1, created.size());
        assertTrue(created.get(0).getErrorOccurred());
        assertFalse(models.isGettingAlbums());
    }
}
