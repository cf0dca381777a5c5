/*
 * Carries one folder name to listeners, given at construction and read through getFolderName.
 */
package HMP.IngestionManager.Events;

import java.util.EventObject;

public class FolderValidationEvent extends EventObject {

	String folderName;
	public FolderValidationEvent(Object source, String folderName) {
		super(source);
		this.folderName = folderName;
	}
	
	public String getFolderName(){
		return folderName;
	}
}
