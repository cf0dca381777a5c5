/*
 * Declares callbacks for a processed-album event and for resetting the listener.
 */
package HMP.IngestionManager.Events;

import java.util.EventListener;

public interface AlbumProcessedEventListener extends EventListener {
	public void albumProcessed(AlbumProcessedEvent event);
	public void reset();
}
