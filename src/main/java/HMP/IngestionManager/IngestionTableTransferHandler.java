package HMP.IngestionManager;

import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.IngestionManager.HMServiceClasses.ResponseCollectingSocieties;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import HMP.Media.CatalogueFolder;
import HMP.Media.CollectionFolder;
import HMP.Media.MetaData;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;

/**
 * Step 2 of ingestion: one row per album of the folders from step 1 (Library, Album Name, Track,
 * Size in MB, Path, Album Code, Status, Enable Upload, Album Release Date, Date Format), filled
 * from each album's metadata where it has the value.
 */
@SuppressWarnings("serial")
public class IngestionTableTransferHandler extends TransferHandler {

    public IngestionTableTransferHandler(ResponseIngestionDetails.Account account, ResponseIngestionDetails.RightHolderTypeList rightHolderTypes, ResponseIngestionDetails.RightHolderTerritoryList rightHolderTerritories, ResponseAttributeTypes attributeTypes, ResponseCollectingSocieties.CollectingSocietyList collectingSocieties) {
    }

    /**
     * @return the folders, which the ingestion then works through
     */
    public ArrayList importFromArrayList(JTable table, ArrayList folders) {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Clears the placeholder row so it is not left among the album rows.
        TableTransferHandler.removePlaceholderRow(model);
        for (Object folder : folders) {
            // A catalogue folder adds one row per album in it. Any other entry must be a
            // CollectionFolder, or the cast throws ClassCastException.
            if (folder instanceof CatalogueFolder) {
                for (CollectionFolder album : ((CatalogueFolder) folder).getCollections()) {
                    addRow(model, album);
                }
            } else {
                addRow(model, (CollectionFolder) folder);
            }
        }
        return folders;
    }

    private void addRow(DefaultTableModel model, CollectionFolder album) {
        MetaData metaData = album.getMetaData();
        // Release date and album code come from metadata entry 0; an album without metadata gets
        // empty values.
        String releaseDate = metaData.size() > 0 ? metaData.getCDReleaseDate(0) : "";
        DateValidator dateValidator = new DateValidator();
        album.setCollectionCode(metaData.size() > 0 ? metaData.getCatNo(0) : "");
        // A null or unrecognised date leaves the format for the user to pick. A valid date keeps
        // the pattern that matched, so 15/03/2020 gives dd/MM/yyyy.
        album.setDateFormat(releaseDate != null && dateValidator.validate_V2(releaseDate) ? dateValidator.getAlbumReleaseDatePattern() : "Select Date Format");
        album.setUploadEnabled(true);
        // Values must follow the column order of the table; metaData.size() fills the Track
        // column.
        model.addRow(new Object[] {"Select Library", album.getName(), metaData.size(), TableTransferHandler.sizeInMB(album), album.getPath(),
            album.getCollectionCode(), "Pending", true, releaseDate, album.getDateFormat()});
    }
}
