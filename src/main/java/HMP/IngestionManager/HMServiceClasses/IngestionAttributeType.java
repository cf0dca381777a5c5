/*
 * Describes one attribute type as a flat set of XML attributes, including its name, style and
 * format codes, its mandatory and one-only flags, its parent and category links, its length,
 * status, iteration limit, group, owner account code and format regex. JAXB binds the fields
 * directly, so the getters and setters are used only by Java callers. The class only stores these
 * values and never enforces them.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"id", "accountID", "attributeTypeName", 
		"attributeTypeStyle", "attributeTypeFormat", "mandatory", 		
		"oneOnly", "systemCode", "parentID", 
		"parentType", "categoryID", "attributeTypeGroup",
		"length", "status", "maxIteration",
		"group", "ownerAccountCode","formatRegex"
})		
public class IngestionAttributeType {	
	
	// Every int field here unmarshals to 0 when its attribute is missing and is always written on
	// output. A value of 0 for id, parentID or categoryID is therefore ambiguous between "absent"
	// and a real zero.
	@XmlAttribute(name = "id")
	protected int id;
	@XmlAttribute(name = "accountid")
	protected int accountID;
	@XmlAttribute(name = "attributetypename")
	protected String attributeTypeName;	
	@XmlAttribute(name = "attributetypestyle")
	protected int attributeTypeStyle;
	@XmlAttribute(name = "attributetypeformat")
	protected int attributeTypeFormat;
	// mandatory and oneOnly default to false when absent. Nothing in this class checks them
	// against actual attribute values.
	@XmlAttribute(name = "mandatory")
	protected boolean mandatory;	
	@XmlAttribute(name = "oneonly")
	protected boolean oneOnly;
	// The string fields systemCode, ownerAccountCode and formatRegex stay null when absent and are
	// omitted from the output while null.
	@XmlAttribute(name = "systemcode")
	protected String systemCode;
	@XmlAttribute(name = "parentid")
	protected int parentID;	
	@XmlAttribute(name = "parenttype")
	protected int parentType;	
	@XmlAttribute(name = "categoryid")
	protected int categoryID;	
	@XmlAttribute(name = "attributetypegroup")
	protected int attributeTypeGroup;	
	// length and maxIteration are stored as given, with no check that they are positive.
	@XmlAttribute(name = "length")
	protected int length;	
	@XmlAttribute(name = "status")
	protected int status;
	@XmlAttribute(name = "maxiteration")
	protected int maxIteration;	
	// The XML attribute is named group, matching the field, and is unrelated to
	// attributeTypeGroup.
	@XmlAttribute(name = "group")
	protected int group;	
	@XmlAttribute(name = "owneraccountcode")
	protected String ownerAccountCode;
	// The regex is held as plain text. It is never compiled here, so a malformed pattern only
	// surfaces when some caller tries to use it.
	@XmlAttribute(name = "formatregex")
	protected String formatRegex;
	
	// Getters
	public int getID() {
		return this.id;
	}
	
	public int getAccountID() {
		return this.accountID;
	}
	
	public String getAttributeTypeName() {
		return this.attributeTypeName;
	}	
	
	public int getAttributeTypeStyle() {
		return this.attributeTypeStyle;
	}
	
	public int getAttributeTypeFormat() {
		return this.attributeTypeFormat;
	}
	
	// Boolean getters use the get prefix, so callers must use getMandatory and getOneOnly rather
	// than an is-style name.
	public boolean getMandatory() {
		return this.mandatory;
	}	
	
	public boolean getOneOnly() {
		return this.oneOnly;
	}	
	
	public String getSystemCode() {
		return this.systemCode;
	}
	
	public int getParentID() {
		return this.parentID;
	}
	
	public int getParentType() {
		return this.parentType;
	}		
	
	public int getCategoryID() {
		return this.categoryID;
	}
	
	public int getAttributeTypeGroup() {
		return this.attributeTypeGroup;
	}
	
	public int getLength() {
		return this.length;
	}	
	
	public int getStatus() {
		return this.status;
	}	
	
	public int getMaxIteration() {
		return this.maxIteration;
	}	
	
	public int getGroup() {
		return this.group;
	}	
	
	public String getOwnerAccountCode() {
		return this.ownerAccountCode;
	}
	
	public String getFormatRegex() {
		return this.formatRegex;
	}
	
	// Setters
	public void setID(int value) {
		this.id = value;
	}		
	
	public void setAccountID(int value) {
		this.accountID = value;
	}	
	
	public void setAttributeTypeName(String value) {
		this.attributeTypeName = value;
	}	
	
	public void setAttributeTypeStyle(int value) {
		this.attributeTypeStyle = value;
	}
	
	public void setAttributeTypeFormat(int value) {
		this.attributeTypeFormat = value;
	}

	public void setMandatory(boolean value) {
		this.mandatory = value;
	}

	public void setOneOnly(boolean value) {
		this.oneOnly = value;
	}	
	
	public void setSystemCode(String value) {
		this.systemCode = value;
	}
	
	public void setParentID(int value) {
		this.parentID = value;
	}

	public void setParentType(int value) {
		this.parentType = value;
	}	
	
	public void setCategoryID(int value) {
		this.categoryID = value;
	}
	
	public void setAttributeTypeGroup(int value) {
		this.attributeTypeGroup = value;
	}
	
	public void setLength(int value) {
		this.length = value;
	}
	
	public void setStatus(int value) {
		this.status = value;
	}
	
	public void setMaxIteration(int value) {
		this.maxIteration = value;
	}
	
	public void setGroup(int value) {
		this.group = value;
	}
	
	public void setOwnerAccountCode(String value) {
		this.ownerAccountCode = value;
	}
	
	public void setFormatRegex(String value) {
		this.formatRegex = value;
	}	
}
