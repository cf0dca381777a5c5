/*
 * JAXB-bound record of an arranger's name, code, rights share and collecting society, written
 * entirely as XML attributes. With field access, JAXB reads and writes the public fields directly,
 * so the trimming in the setters applies only to values set through them in code.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType( XmlAccessType.FIELD )
@XmlType(name = "", propOrder = {
    "id",
    "firstName",
    "lastName",
    "code",
    "percentageShare",
    "collectingSocietyID",
    "collectingSocietyName"
})

public class Arranger {
	@XmlAttribute(name = "id")
    public String id;
	@XmlAttribute(name = "firstname")
    public String firstName;
	@XmlAttribute(name = "lastname")
    public String lastName;
	@XmlAttribute(name = "code")
    public String code;
	// A primitive double, so an absent percentageshare attribute unmarshals to 0.0 rather than
	// null.
	@XmlAttribute(name = "percentageshare")
    public double percentageShare;
	@XmlAttribute(name = "collectingsocietyid")
    public String collectingSocietyID;
	@XmlAttribute(name = "collectingsocietyname")
    public String collectingSocietyName;
    
    public String getID() { return id; }
    // Every String setter here trims its argument, so a padded " 42 " is stored as "42" and
    // passing null throws NullPointerException.
    public void setID(String value) { id = value.trim(); }

    public String getFirstName() { return firstName; }
    public void setFirstName(String value) { firstName = value.trim(); }

    public String getLastName() { return lastName; }
    public void setLastName(String value) { lastName = value.trim(); }
    
    public String getCode() { return code; }
    public void setCode(String value) { code = value.trim(); }
    
    public double getPercentageShare() { return percentageShare; }
    // Stored exactly as given, with no range check and no trimming.
    public void setPercentageShare(double value) { percentageShare = value; }

    public String getCollectingSocietyID() { return collectingSocietyID; }
    public void setCollectingSocietyID(String value) { collectingSocietyID = value.trim(); }
    
    public String getCollectingSocietyName() { return collectingSocietyName; }
    public void setCollectingSocietyName(String value) { collectingSocietyName = value.trim(); }

}
