/*
 * JAXB-bound description of a collecting society. Each field is an optional XML attribute, and
 * since no names are given, each attribute takes its field's name.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike the sibling person types, which use an anonymous type, this class declares the named
 * schema type collectingsociety.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType(name = "collectingsociety", propOrder = {
        "id",
        "name",
        "description",
        "percentage",
        "taxtype",
        "countryid",
        "status",
        "verified",
        "nosociety"
})
public class CollectingSociety {

    // When an optional attribute is absent, primitive fields keep their defaults: 0 for the ints,
    // 0.0 for percentage and false for both booleans.
    @XmlAttribute(required = false)
    protected int id;
    @XmlAttribute(required = false)
    protected String name;
    @XmlAttribute(required = false)
    protected String description;
    @XmlAttribute(required = false)
    protected double percentage;
    @XmlAttribute(required = false)
    protected int taxtype;
    @XmlAttribute(required = false)
    protected int countryid;
    @XmlAttribute(required = false)
    protected int status;
    @XmlAttribute(required = false)
    protected boolean verified;
    @XmlAttribute(required = false)
    protected boolean nosociety;

    // The society ID is an int here, whereas Arranger and Composer hold collectingSocietyID as a
    // String.
    public int getID() { return id; }
    public void setID(int value) { id = value; }

    public String getName() { return name; }
    // Only the two String setters trim, and both throw NullPointerException on a null argument.
    public void setName(String value) { name = value.trim(); }

    public String getDescription() { return description; }
    public void setDescription(String value) { description = value.trim(); }

    public double getPercentage() { return percentage; }
    public void setPercentage(double value) { percentage = value; }

    public int getTaxType() { return taxtype; }
    public void setTaxType(int value) { taxtype = value; }

    public int getCountryID() { return countryid; }
    public void setCountryID(int value) { countryid = value; }

    public int getStatus() { return status; }
    public void setStatus(int value) { status = value; }

    public boolean getVerified() { return verified; }
    public void setVerified(boolean value) { verified = value; }

    public boolean getNoSociety() { return nosociety; }
    public void setNoSociety(boolean value) { nosociety = value; }

}
