/*
 * Carries only the four attributes that place a track in a collection: collectionid, tracknumber,
 * ismain and maintracknumber. These names match the same attributes on Content, so one element can
 * be read into this smaller class.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"collectionID", "trackNumber", 
		"isMain", "mainTrackNumber"
})

public class ContentMain {

	@XmlAttribute(name = "collectionid")
	protected int collectionID;
	@XmlAttribute(name = "tracknumber")
	protected String trackNumber;
	// A missing ismain attribute reads as false, and a missing collectionid reads as 0.
	@XmlAttribute(name = "ismain")
	protected boolean isMain;
	@XmlAttribute(name = "maintracknumber")
	protected String mainTrackNumber;
	
	
	public int getCollectionID() {
		return collectionID;
	}
	
	public void setCollectionID(int value) {
		this.collectionID = value;
	}	
	
	public String getTrackNumber() {
		return trackNumber;
	}
	
	public void setTrackNumber(String value) {
		this.trackNumber = value;
	}		
	
	public boolean getIsMain() {
		return isMain;
	}
	
	public void setIsMain(boolean value) {
		this.isMain = value;
	}	
	
	public String getMainTrackNumber() {
		return mainTrackNumber;
	}
	
	public void setMainTrackNumber(String value) {
		this.mainTrackNumber = value;
	}
}
