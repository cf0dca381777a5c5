/*
 * Declares one callback, deletingS3Objects, which receives a DeletingS3ObjectsEvent.
 */
package HMP.IngestionManager.Events;

import java.util.EventListener;

public interface DeletingS3ObjectsEventListener extends EventListener {
	public void deletingS3Objects(DeletingS3ObjectsEvent event);
}
