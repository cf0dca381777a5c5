package HMP.IngestionManager.Events;

import java.util.EventObject;

/**
 * Event raised before and after a library's albums are fetched; tells whether the fetch failed.
 */
public class AlbumCreationEvent extends EventObject {

	boolean errorOccurred;
	/**
	 * Before the fetch errorOccurred is always false; after it, true when the fetch threw.
	 */
	public AlbumCreationEvent(Object source, boolean errorOccurred) {
		super(source);
		this.errorOccurred = errorOccurred;
	}

	public boolean getErrorOccurred(){
		return errorOccurred;
	}
}
