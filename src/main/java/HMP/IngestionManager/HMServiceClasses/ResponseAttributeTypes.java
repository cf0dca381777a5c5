package HMP.IngestionManager.HMServiceClasses;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;sequence>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}attributetypes" minOccurs="0"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}error" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "attributetypes",
    "error"
})
@XmlRootElement(name = "responseattributetypes")
public class ResponseAttributeTypes {

    // A response carries either the result or an error, both optional, so both may be null and
    // callers must check each.
    @XmlElement(required = false)
    protected IngestionAttributeTypeList attributetypes;
    @XmlElement(required = false)
    protected Error error;

    /**
     * Gets the value of the attributetypes property.
     * 
     * @return
     *     possible object is
     *     {@link IngestionAttributeTypeList }
     *     
     */
    public IngestionAttributeTypeList getAttributeTypes() {
        return attributetypes;
    }

    /**
     * Sets the value of the attributetypes property.
     * 
     * @param value
     *     allowed object is
     *     {@link IngestionAttributeTypeList }
     *     
     */
    public void setAttributeTypes(IngestionAttributeTypeList value) {
        this.attributetypes = value;
    }

    /**
     * Gets the value of the error property.
     * 
     * @return
     *     possible object is
     *     {@link Error }
     *     
     */
    public Error getError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     * 
     * @param value
     *     allowed object is
     *     {@link Error }
     *     
     */
    public void setError(Error value) {
        this.error = value;
    }
    
    // The inner list element is named serviceattributetype, while its accessors are named
    // getAttributeType and setAttributeType.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "serviceattributetype"
    })
    public static class IngestionAttributeTypeList {
        @XmlElement(required = false)
        protected List<IngestionAttributeType> serviceattributetype;

        public List<IngestionAttributeType> getAttributeType() {
            return serviceattributetype;
        }

        public void setAttributeType(List<IngestionAttributeType> attributeType) {
            this.serviceattributetype = attributeType;
        }   
    }
    
}
