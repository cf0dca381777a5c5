/*
 * Holds one right-holder territory read from three string XML attributes: id, tisa and
 * abbreviatedname. The setters trim their input. Field access means JAXB assigns the fields
 * directly, so values that come from XML keep any surrounding whitespace.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "id",
    "tisa",
    "abbreviatedName"
})
public class RightHolderTerritory {

    @XmlAttribute(name="id")
    public String id;
    @XmlAttribute(name="tisa")
    public String tisa;
    @XmlAttribute(name="abbreviatedname")
    public String abbreviatedName;

    public String getID() {
        return id;
    }

    public void setID(String value) {
        // The value must not be null, because trim on null throws NullPointerException; for
        // example, " 12 " is stored as "12".
        this.id = value.trim();
    }

    public String getTISA() {
        return this.tisa;
    }

    public void setTISA(String value) {
        this.tisa = value.trim();
    }

    public String getAbbreviatedName() {
        return this.abbreviatedName;
    }

    public void setAbbreviatedName(String value) {
        this.abbreviatedName = value.trim();
    }
}
