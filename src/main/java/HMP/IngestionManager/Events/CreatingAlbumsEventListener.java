/*
 * Declares one callback, creatingAlbums, which receives an AlbumCreationEvent.
 */
package HMP.IngestionManager.Events;

import java.util.EventListener;

public interface CreatingAlbumsEventListener extends EventListener{
	public void creatingAlbums(AlbumCreationEvent event);
}
