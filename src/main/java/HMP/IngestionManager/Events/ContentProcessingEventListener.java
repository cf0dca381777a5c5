/*
 * Declares one callback, contentProcessing, which receives a ContentProcessingEvent.
 */
package HMP.IngestionManager.Events;

import java.util.EventListener;

public interface ContentProcessingEventListener extends EventListener {
	public void contentProcessing(ContentProcessingEvent event);
}
