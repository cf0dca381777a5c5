/*
 * JAXB-bound record of a composer's name, code, rights share and collecting society, written
 * entirely as XML attributes. JAXB fills the public fields directly, so the trimming setters shape
 * only values set through code.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType( XmlAccessType.FIELD )
@XmlType(name = "", propOrder = {
        "id",
        "name",
        "lastName",
        "code",
        "percentageShare",
        "collectingSocietyID",
        "collectingSocietyName"
})
public class Composer {
    @XmlAttribute(name = "id")
    public String id;
    // The given name is held in name and written as the name attribute, where Arranger uses
    // firstname.
    @XmlAttribute(name = "name")
    public String name;
    @XmlAttribute(name = "lastname")
    public String lastName;
    @XmlAttribute(name = "code")
    public String code;
    // A primitive double, so an absent percentageshare attribute leaves 0.0, and the setter stores
    // any value without a range check.
    @XmlAttribute(name = "percentageshare")
    public double percentageShare;
    @XmlAttribute(name = "collectingsocietyid")
    public String collectingSocietyID;
    @XmlAttribute(name = "collectingsocietyname")
    public String collectingSocietyName;

    public String getID() { return id; }
    // Each String setter trims its argument, turning " Smith " into "Smith", and throws
    // NullPointerException when given null.
    public void setID(String value) { id = value.trim(); }

    public String getName() { return name; }
    public void setName(String value) { name = value.trim(); }

    public String getLastName() { return lastName; }
    public void setLastName(String value) { lastName = value.trim(); }

    public String getCode() { return code; }
    public void setCode(String value) { code = value.trim(); }

    public double getPercentageShare() { return percentageShare; }
    public void setPercentageShare(double value) { percentageShare = value; }

    public String getCollectingSocietyID() { return collectingSocietyID; }
    public void setCollectingSocietyID(String value) { collectingSocietyID = value.trim(); }

    public String getCollectingSocietyName() { return collectingSocietyName; }
    public void setCollectingSocietyName(String value) { collectingSocietyName = value.trim(); }
}
