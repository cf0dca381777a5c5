/*
 * Carries processing progress to listeners in one of two forms, chosen by constructor: a current
 * and total track count, or a new-batch flag.
 */
package HMP.IngestionManager.Events;

import java.util.EventObject;

public class ContentProcessedEvent extends EventObject {

	private int currentTrack;
	private int totalTrack;
	private boolean newBatch;
	public ContentProcessedEvent(Object source, int currentTrack, int totalTracks){		
		super(source);
		this.currentTrack = currentTrack;
		totalTrack = totalTracks;		
	}
	
	/**
	 * Leaves both counts at 0; setCurrentTrack can later change the current one, but the total
	 * stays 0.
	 */
	public ContentProcessedEvent(Object source, boolean isNewBatch){
		super(source);
		newBatch = isNewBatch;
	}
	
	public boolean isNewBatch(){
		return newBatch;
	}
	
	public void setCurrentTrack(int track){
		currentTrack = track;
	}
	
	public int getCurrentTrack(){
		return currentTrack;
	}
	
	public int getTotalTracks(){
		return totalTrack;
	}
}
