package HMP.Media;

import java.io.File;

/**
 * A folder picked for ingestion: one album (CollectionFolder) or a catalogue of albums
 * (CatalogueFolder).
 */
public abstract class IngestionFolder {

	protected final File folder;
	// Kept once, so that every caller gets the very same String for this folder.
	private final String path;

	public IngestionFolder(File folder) {
		this.folder = folder;
		this.path = folder.getAbsolutePath();
	}

	public String getPath() {
		return path;
	}
}
