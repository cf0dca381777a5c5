/*
 * Carries a content name and a status-details text to listeners; both are set at construction and
 * only read afterwards.
 */
package HMP.IngestionManager.Events;

import java.util.EventObject;

public class ContentProcessingEvent  extends EventObject {

	private String contentName;
	private String statusDetails;
	
	/**
	 * Uses an empty string, not null, when no status details are given.
	 */
	public ContentProcessingEvent(Object source, String contentName){
		this(source, contentName, "");		
		
	}
	
	public ContentProcessingEvent(Object source, String contentName, String statusDetails){
		super(source);
		this.contentName = contentName;
		this.statusDetails = statusDetails;
		
	}

	public String getContentName() {
		return contentName;
	}
	
	public String getStatusDetails(){
		return statusDetails;
	}
	
}
