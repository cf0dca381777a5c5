/*
 * Holds an object count and a message given at construction; the fields are package-visible, so
 * same-package code can still change them.
 */
package HMP.IngestionManager.Events;

import java.util.EventObject;

public class DeletingS3ObjectsEvent extends EventObject {
	String message;
	int numberOfObjects;
	public DeletingS3ObjectsEvent(Object source, int numberOfObjects, String message){
		super(source);
		this.numberOfObjects = numberOfObjects;
		this.message = message;
	}
	
	public String getMessage(){
		return message;
	}
	
	public int getNumberOfObjects(){
		return numberOfObjects;
	}
}
