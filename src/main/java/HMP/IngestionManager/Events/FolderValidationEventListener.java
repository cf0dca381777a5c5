/*
 * Declares one callback, FolderValidatingEvent, which receives a FolderValidationEvent.
 */
package HMP.IngestionManager.Events;

import java.util.EventListener;

public interface FolderValidationEventListener extends EventListener{
	public void FolderValidatingEvent(FolderValidationEvent event);
}
