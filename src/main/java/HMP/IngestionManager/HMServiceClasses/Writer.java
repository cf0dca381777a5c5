/*
 * Holds one writer entry that is read from and written to XML attributes: the name parts,
 * capacity, publisher, code, collecting society, territory, and four share values. Field access
 * lets JAXB fill the fields straight from the attributes named in each annotation, bypassing the
 * setters. The trimming done by the string setters therefore applies only to values set from Java
 * code.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "id",
    "firstName",
    "middleName",
    "lastName",
    "capacity",
    "publisherID",
    "publisherName",
    "code",
    "percentageShare",
    "mechanicalShare",
    "collectingSocietyID",
    "collectingSocietyName",
    "territory",
    "collectionPerformanceShare",
    "collectionMechanicalShare"
})
public class Writer {

    @XmlAttribute(name="id")
    public String id;
    @XmlAttribute(name="firstname")
    public String firstName;
    @XmlAttribute(name="middlename")
    public String middleName;
    @XmlAttribute(name="lastname")
    public String lastName;
    @XmlAttribute(name="capacity")
    public String capacity;
    @XmlAttribute(name="publisherid")
    public String publisherID;
    @XmlAttribute(name="publishername")
    public String publisherName;
    @XmlAttribute(name="code")
    public String code;
    // The XML attribute is ownerperformanceshare while the field is percentageShare; only the
    // annotation links them, and the getter and setter are named after the attribute.
    @XmlAttribute(name="ownerperformanceshare")
    public double percentageShare;
    // This field is stored as mechanicalShare but bound to ownermechanicalshare. A missing
    // attribute leaves 0.0, the same as for the other three double fields.
    @XmlAttribute(name="ownermechanicalshare")
    public double mechanicalShare;
    @XmlAttribute(name="collectionperformanceshare")
    public double collectionPerformanceShare;
    @XmlAttribute(name="collectionmechanicalshare")
    public double collectionMechanicalShare;
    @XmlAttribute(name="collectingsocietyid")
    public String collectingSocietyID;
    @XmlAttribute(name="collectingsocietyname")
    public String collectingSocietyName;
    @XmlAttribute(name="territory")
    public String territory;
    // Each getter returns the stored value unchanged; fields filled by JAXB have not been trimmed.
    public String getID() {
        return id;
    }

    public void setID(String value) {
        // Every String setter in this class trims, so each one needs a non-null argument. For
        // example, " Smith " becomes "Smith", while null throws NullPointerException.
        this.id = value.trim();
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String value) {
        this.firstName = value.trim();
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String value) {
        this.middleName = value.trim();
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String value) {
        this.lastName = value.trim();
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String value) {
        this.capacity = value.trim();
    }

    public String getPublisherID() {
        return publisherID;
    }

    public void setPublisherID(String value) {
        this.publisherID = value.trim();
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String value) {
        this.publisherName = value.trim();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value.trim();
    }

    // This reads percentageShare, the field bound to the ownerperformanceshare attribute.
    public double getOwnerPerformanceShare() {
        return percentageShare;
    }

    // The share is stored as given, with no range check and no rounding.
    public void setOwnerPerformanceShare(double value) {
        this.percentageShare = value;
    }

    // This reads mechanicalShare, the field bound to the ownermechanicalshare attribute.
    public double getOwnerMechanicalShare() {
        return mechanicalShare;
    }

    public void setOwnerMechanicalShare(double value) {
        this.mechanicalShare = value;
    }

    // For the collection shares, the field, accessor and attribute names all line up with each
    // other.
    public double getCollectionPerformanceShare() {
        return collectionPerformanceShare;
    }

    public void setCollectionPerformanceShare(double value) {
        this.collectionPerformanceShare = value;
    }

    public double getCollectionMechanicalShare() {
        return collectionMechanicalShare;
    }

    public void setCollectionMechanicalShare(double value) {
        this.collectionMechanicalShare = value;
    }

    public String getCollectingSocietyID() {
        return collectingSocietyID;
    }

    public void setCollectingSocietyID(String value) {
        this.collectingSocietyID = value.trim();
    }

    public String getCollectingSocietyName() {
        return collectingSocietyName;
    }

    public void setCollectingSocietyName(String value) {
        this.collectingSocietyName = value.trim();
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String value) {
        // The value is trimmed like the other string setters; null throws NullPointerException.
        this.territory = value.trim();
    }
}
