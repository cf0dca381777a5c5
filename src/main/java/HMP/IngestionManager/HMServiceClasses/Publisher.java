package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;attribute name="capacity" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;attribute name="code" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;attribute name="ownerperformanceshare" type="{http://www.w3.org/2001/XMLSchema}double" />
 *   &lt;attribute name="ownermechanicalshare" type="{http://www.w3.org/2001/XMLSchema}double" />
 *   &lt;attribute name="collectionperformanceshare" type="{http://www.w3.org/2001/XMLSchema}double" />
 *   &lt;attribute name="collectionmechanicalshare" type="{http://www.w3.org/2001/XMLSchema}double" />
 *   &lt;attribute name="collectingsocietyid" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;attribute name="collectingsocietyname" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;attribute name="territory" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;attribute name="originalpublishername" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"id",
		"name",
		"capacity",
		"code",
		"percentageShare",
		"mechanicalShare",
		"collectingSocietyID",
		"collectingSocietyName",
		"collectionPerformanceShare",
		"collectionMechanicalShare",
		"territory",
		"originalPublisherName" 
})
public class Publisher {

	// The element and attribute names used in XML are the lowercase names given in each
	// annotation, not the Java field names; renaming a field leaves the wire format unchanged, but
	// editing a name breaks existing documents.
	@XmlAttribute(name = "id")
	public String id;
	@XmlAttribute(name = "name")
	public String name;
	@XmlAttribute(name = "capacity")
	public String capacity;
	@XmlAttribute(name = "code")
	public String code;
	// The field name differs from the attribute: this double holds the owner performance share,
	// read and written through getOwnerPerformanceShare and setOwnerPerformanceShare.
	@XmlAttribute(name = "ownerperformanceshare")
	public double percentageShare;
	// Holds the owner mechanical share; the accessors are getOwnerMechanicalShare and
	// setOwnerMechanicalShare.
	@XmlAttribute(name = "ownermechanicalshare")
	public double mechanicalShare;
	// Read and written through getCollectionPercentageShare and setCollectionPercentageShare,
	// whose names differ from this field.
	@XmlAttribute(name = "collectionperformanceshare")
	public double collectionPerformanceShare;
	@XmlAttribute(name = "collectionmechanicalshare")
	public double collectionMechanicalShare;
	// With field access, JAXB writes parsed values straight into these fields, so the trimming
	// done by the setters applies only to values set in code.
	@XmlAttribute(name = "collectingsocietyid")
	public String collectingSocietyID;
	@XmlAttribute(name = "collectingsocietyname")
	public String collectingSocietyName;
	@XmlAttribute(name = "territory")
	public String territory;
	@XmlAttribute(name = "originalpublishername")
	public String originalPublisherName;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getID() {
		// Returns the value as stored; an attribute absent from the XML leaves it null.
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setID(String value) {
		// Trims surrounding whitespace, so "  P1 " is stored as "P1". A null argument throws
		// NullPointerException instead of clearing the field; the other String setters in this
		// class share this rule.
		this.id = value.trim();
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value.trim();
	}

	/**
	 * Gets the value of the capacity property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCapacity() {
		return capacity;
	}

	/**
	 * Sets the value of the capacity property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCapacity(String value) {
		this.capacity = value.trim();
	}

	/**
	 * Gets the value of the code property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Sets the value of the code property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCode(String value) {
		this.code = value.trim();
	}

	/**
	 * Gets the value of the ownerPerformanceShare property.
	 * 
	 */
	public double getOwnerPerformanceShare() {
		// An absent share attribute leaves this double at 0.0, which cannot be told apart from an
		// explicit zero.
		return percentageShare;
	}

	/**
	 * Sets the value of the ownerPerformanceShare property.
	 * 
	 */
	public void setOwnerPerformanceShare(double value) {
		// No range check is made, so negative values or values above 100 are stored as given.
		this.percentageShare = value;
	}

	/**
	 * Gets the value of the ownerMechanicalShare property.
	 * 
	 */
	public double getOwnerMechanicalShare() {
		return mechanicalShare;
	}

	/**
	 * Sets the value of the ownerMechanicalShare property.
	 * 
	 */
	public void setOwnerMechanicalShare(double value) {
		this.mechanicalShare = value;
	}

	/**
	 * Gets the value of the collectionPercentageShare property.
	 * 
	 */
	public double getCollectionPercentageShare() {
		return collectionPerformanceShare;
	}

	/**
	 * Sets the value of the collectionPercentageShare property.
	 * 
	 */
	public void setCollectionPercentageShare(double value) {
		this.collectionPerformanceShare = value;
	}

	/**
	 * Gets the value of the collectionMechanicalShare property.
	 * 
	 */
	public double getCollectionMechanicalShare() {
		return collectionMechanicalShare;
	}

	/**
	 * Sets the value of the collectionMechanicalShare property.
	 * 
	 */
	public void setCollectionMechanicalShare(double value) {
		this.collectionMechanicalShare = value;
	}

	/**
	 * Gets the value of the collectingSocietyID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCollectingSocietyID() {
		return collectingSocietyID;
	}

	/**
	 * Sets the value of the collectingSocietyID property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCollectingSocietyID(String value) {
		this.collectingSocietyID = value.trim();
	}

	/**
	 * Gets the value of the collectingSocietyName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCollectingSocietyName() {
		return collectingSocietyName;
	}

	/**
	 * Sets the value of the collectingSocietyName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCollectingSocietyName(String value) {
		this.collectingSocietyName = value.trim();
	}

	/**
	 * Gets the value of the territory property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTerritory() {
		return territory;
	}

	/**
	 * Sets the value of the territory property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTerritory(String value) {
		this.territory = value.trim();
	}

	/**
	 * Gets the value of the originalPublisherName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getOriginalPublisherName() {
		return originalPublisherName;
	}

	/**
	 * Sets the value of the originalPublisherName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setOriginalPublisherName(String value) {
		this.originalPublisherName = value.trim();
	}

}
