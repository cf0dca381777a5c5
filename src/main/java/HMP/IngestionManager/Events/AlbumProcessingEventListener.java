/*
 * Declares one callback, albumProcessing, which receives an AlbumProcessedEvent.
 */
package HMP.IngestionManager.Events;

import java.util.EventListener;

public interface AlbumProcessingEventListener extends EventListener {
	public void albumProcessing(AlbumProcessedEvent event);
}
