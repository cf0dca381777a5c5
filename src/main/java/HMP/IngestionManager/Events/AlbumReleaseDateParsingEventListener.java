/*
 * Declares one callback, showError, which receives an AlbumReleaseDateParsingEvent.
 */
package HMP.IngestionManager.Events;

import java.util.EventListener;

public interface AlbumReleaseDateParsingEventListener extends EventListener {	
	public void showError(AlbumReleaseDateParsingEvent event);
}
