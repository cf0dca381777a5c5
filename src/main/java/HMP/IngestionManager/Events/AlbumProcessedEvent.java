package HMP.IngestionManager.Events;

import java.util.EventObject;

/**
 * Event naming the album that is being or has been processed.
 */
public class AlbumProcessedEvent extends EventObject {

	String albumName;
	/**
	 * The album name is kept as given, null included.
	 */
	public AlbumProcessedEvent(Object source, String albumName) {
		super(source);
		this.albumName = albumName;
	}

	public String getAlbumName(){
		return albumName;
	}
}
