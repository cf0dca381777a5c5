package HMP.Media;

import HMP.IngestionManager.HMServiceClasses.IngestionLibrary;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * One album folder: a .txt metadata file, the .wav audio and the .jpg artwork, with the choices
 * made for it in the ingestion table.
 */
public class CollectionFolder extends IngestionFolder {

	private final File metaDataFile;
	private final MetaData metaData;
	/**
	 * Null until setLibrary; the three library getters throw NullPointerException before then.
	 */
	private IngestionLibrary library;
	private String collectionCode;
	/**
	 * Must be set before getSimpleDateFormat is called.
	 */
	private String dateFormat;
	private boolean uploadEnabled;
	private boolean uploadSucceeded;

	public CollectionFolder(File folder, File metaDataFile, MetaData metaData) {
		super(folder);
		this.metaDataFile = metaDataFile;
		this.metaData = metaData;
	}

	public String getName() {
		return folder.getName();
	}

	public MetaData getMetaData() {
		return metaData;
	}

	public File getMetaDataFile() {
		return metaDataFile;
	}

	// The audio file of that name in this folder, or null when there is none.
	public File getFile(String name) {
		File file = new File(folder, name);
		// A sub-folder or a missing file of that name also gives null.
		return file.isFile() ? file : null;
	}

	// The named art file, or the folder's .jpg art when no name is given; null when there is none.
	public File getAlbumArtFile(String name) {
		// The name is trimmed, so " cover.jpg " finds cover.jpg; a blank name falls back to the
		// folder search.
		if (name != null && name.trim().length() > 0) {
			return getFile(name.trim());
		}
		// Any-case .jpg, dot-files skipped; when several match, the first one listFiles returns is
		// taken.
		File[] art = folder.listFiles((dir, fileName) -> fileName.toLowerCase().endsWith(".jpg") && !fileName.startsWith("."));
		return (art == null || art.length == 0) ? null : art[0];
	}

	public void setLibrary(IngestionLibrary library) {
		this.library = library;
	}

	public int getLibraryId() {
		return library.getID();
	}

	public String getLibraryName() {
		return library.getLibraryName();
	}

	public String getEncryptedLibraryId() {
		return library.getEncryptedID();
	}

	public String getCollectionCode() {
		return collectionCode;
	}

	public void setCollectionCode(String collectionCode) {
		this.collectionCode = collectionCode;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public SimpleDateFormat getSimpleDateFormat() {
		// A new instance on each call, since SimpleDateFormat keeps state and cannot be shared
		// between threads.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
		// Strict parsing refuses dates such as 2021-02-30 instead of rolling them into March.
		simpleDateFormat.setLenient(false);
		return simpleDateFormat;
	}

	public boolean getUploadEnabled() {
		return uploadEnabled;
	}

	public void setUploadEnabled(boolean uploadEnabled) {
		this.uploadEnabled = uploadEnabled;
	}

	public boolean getUploadSucceeded() {
		return uploadSucceeded;
	}

	public void setUploadedSucceeded(boolean uploadSucceeded) {
		this.uploadSucceeded = uploadSucceeded;
	}
}
