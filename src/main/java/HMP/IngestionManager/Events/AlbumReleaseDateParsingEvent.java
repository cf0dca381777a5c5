/*
 * Carries the result of parsing an album's release date. The failure flag and message are set
 * through setters after construction and stay false and null until they are set.
 */
package HMP.IngestionManager.Events;

import java.util.EventObject;

/**
 * Event telling whether parsing an album's release date failed, and why.
 */
public class AlbumReleaseDateParsingEvent extends EventObject {

	boolean errorOccurred;
	String errorMessage;
	public AlbumReleaseDateParsingEvent(Object source) {
		super(source);
	}

	public boolean getErrorOccurred(){
		return errorOccurred;
	}

	public void setErrorOccurred(boolean errorOccurred){
		this.errorOccurred = errorOccurred;
	}

	public String getErrorMessage(){
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage){
		this.errorMessage = errorMessage;
	}
}
