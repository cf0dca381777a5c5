/*
 * Declares one callback, createdAlbums, which receives an AlbumCreationEvent.
 */
package HMP.IngestionManager.Events;

import java.util.EventListener;

public interface CreatedAlbumsEventListener extends EventListener{
	public void createdAlbums(AlbumCreationEvent event);
}
