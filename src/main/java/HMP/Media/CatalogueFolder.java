/*
 * Pairs a catalogue folder's path, kept by IngestionFolder, with its album folders; the list
 * passed in is stored and returned as that same object.
 */
package HMP.Media;

import java.io.File;
import java.util.ArrayList;

/**
 * A folder whose sub-folders are albums.
 */
public class CatalogueFolder extends IngestionFolder {

	private final ArrayList<CollectionFolder> collections;

	public CatalogueFolder(File folder, ArrayList<CollectionFolder> collections) {
		super(folder);
		this.collections = collections;
	}

	public ArrayList<CollectionFolder> getCollections() {
		return collections;
	}
}
