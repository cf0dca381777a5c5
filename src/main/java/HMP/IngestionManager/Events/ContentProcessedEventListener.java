/*
 * Declares a callback taking a ContentProcessedEvent, plus a reset method.
 */
package HMP.IngestionManager.Events;

import java.util.EventListener;

public interface ContentProcessedEventListener extends EventListener {
	public void contentProcessed(ContentProcessedEvent event);
	public void reset();
}
