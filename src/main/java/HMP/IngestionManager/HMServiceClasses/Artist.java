/*
 * JAXB-bound record of an artist's names, code and collecting society, all as XML attributes read
 * and written directly on the fields.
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
        "middleName",
        "lastName",
        "code",
        "collectingSocietyID",
        "collectingSocietyName"
})
public class Artist {

    // Every field is a String, so any attribute missing from the input leaves its field null.
    @XmlAttribute(name = "id")
    public String id;
    @XmlAttribute(name="firstname")
    public String firstName;
    @XmlAttribute(name="middlename")
    public String middleName;
    @XmlAttribute(name="lastname")
    public String lastName;
    // The code field is written and read under the XML attribute name ipi, not code.
    @XmlAttribute(name="ipi")
    public String code;
    @XmlAttribute(name="collectingsocietyid")
    public String collectingSocietyID;
    @XmlAttribute(name="collectingsocietyname")
    public String collectingSocietyName;


    public String getID() { return id; }
    // Each String setter trims its argument before storing it, so a null argument throws
    // NullPointerException.
    public void setID(String value) { id = value.trim(); }

    public String getFirstName() { return firstName; }
    public void setFirstName(String value) { firstName = value.trim(); }

    public String getMiddleName() { return middleName; }
    public void setMiddleName(String value) { middleName = value.trim(); }

    public String getLastName() { return lastName; }
    public void setLastName(String value) { lastName = value.trim(); }

    public String getCode() { return code; }
    public void setCode(String value) { code = value.trim(); }

    public String getCollectingSocietyID() { return collectingSocietyID; }
    public void setCollectingSocietyID(String value) { collectingSocietyID = value.trim(); }

    public String getCollectingSocietyName() { return collectingSocietyName; }
    public void setCollectingSocietyName(String value) { collectingSocietyName = value.trim(); }

}
