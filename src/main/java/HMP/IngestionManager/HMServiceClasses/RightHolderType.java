/*
 * JAXB binding of a right holder type with field access. Name, type and legacy type come from the
 * attributes name, type and legacytype, with a getter and setter for each.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Right holder type of the account (a capacity such as Composer or Publisher), carried as
 * attributes of its XML element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "type",
    "legacyType"
})
public class RightHolderType {

    @XmlAttribute(name = "name")
    protected String name;
    // A primitive int, so a missing type attribute reads as 0, not null.
    @XmlAttribute(name = "type")
    protected int type;
    // Legacy type is kept as a string, unlike type, which is numeric.
    @XmlAttribute(name = "legacytype")
    protected String legacyType;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int value) {
        this.type = value;
    }

    public String getLegacyType() {
        return legacyType;
    }

    public void setLegacyType(String value) {
        this.legacyType = value;
    }
}
