/*
 * JAXB binding of a content category with field access: account id, name and value map to the
 * attributes accountid, name and value. The fields are public and have setters but no getters.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A category of a content (name and value), carried as attributes of its XML element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"accountID", "name", "value"
})
public class IngestionCategoryAttribute {

	// An absent accountid attribute leaves this int at 0.
	@XmlAttribute(name = "accountid")
	public int accountID;
	@XmlAttribute(name = "name")
	public String name;
	@XmlAttribute(name = "value")
	public String value;

	public void setAccountID(int value) {
		this.accountID = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
