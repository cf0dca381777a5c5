/*
 * Binds one attribute element holding an account id, an attribute type id and a text value.
 * Content.AttributeList holds a list of these objects.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"accountID", "attributeTypeID", 
		"value"
})
public class IngestionAttribute {
	
	// The fields are public but bound by field access. Writing them directly therefore has the
	// same effect on the output as calling the setters.
	@XmlAttribute(name = "accountid")
	public int accountID;
	@XmlAttribute(name = "attributetypeid")
	public int attributeTypeID;	
	@XmlAttribute(name = "value")
	public String value;

	// Getters
	public int getAccountID() {
		return this.accountID;
	}
	
	public int getAttributeTypeID() {
		return this.attributeTypeID;
	}
	
	public String getValue() {
		return value;
	}
	
	// Setters
	public void setAccountID(int value) {
		this.accountID = value;
	}
	
	public void setAttributeTypeID(int value) {
		this.attributeTypeID = value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
}
