/*
 * Binds an element whose attributes pair a numeric content id with an encrypted id string and a
 * file name. The accessors only get or set these fields.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "id", "encryptedid", "filename" 
})

public class ContentEncryptedID {
	
	// Without explicit names, the attributes take the field names id, encryptedid and filename. A
	// missing id reads as 0.
	@XmlAttribute(required=false)
	protected int id;
	@XmlAttribute(required=false)
	protected String encryptedid;
	@XmlAttribute(required=false)
	protected String filename;	
	
	public int getID() {
		return id;
	}
	
	public void setID(int value) {
		this.id = value;
	}
	
	public String getEncryptedID() {
		return encryptedid;
	}
	
	public void setEncryptedID(String value) {
		this.encryptedid = value;
	}	
	
	public String getFileName() {
		return filename;
	}
	
	public void setFileName(String value) {
		this.filename = value;
	}	
}
