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
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}collectingsocieties" minOccurs="0"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}error" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "collectingsocieties",
    "error"
})
@XmlRootElement(name = "responsecollectingsocieties")
public class ResponseCollectingSocieties {

    // Both fields are optional; a response with neither set is valid XML.
    @XmlElement(required = false)
    protected CollectingSocietyList collectingsocieties;
    @XmlElement(required = false)
    protected Error error;

    /**
     * Gets the value of the collectingsocieties property.
     * 
     * @return
     *     possible object is
     *     {@link CollectingSocietyList }
     *     
     */
    public CollectingSocietyList getCollectingSocieties() {
        return collectingsocieties;
    }

    /**
     * Sets the value of the collectingsocieties property.
     * 
     * @param value
     *     allowed object is
     *     {@link CollectingSocietyList }
     *     
     */
    public void setCollectingSocieties(CollectingSocietyList value) {
        this.collectingsocieties = value;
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

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;sequence>
     *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}collectingsociety" maxOccurs="unbounded" minOccurs="0"/>
     *   &lt;/sequence>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "collectingSociety"
    })
    public static class CollectingSocietyList
      {
        // The element name is set to collectingsociety; without it the lowercase-insensitive field
        // name would be used instead.
        @XmlElement(name="collectingsociety", required = false)
        protected List<CollectingSociety> collectingSociety;

        /**
         * Gets the value of the collectingSociety property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getCollectingSociety().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link CollectingSociety }
         * 
         * 
         */
        public List<CollectingSociety> getCollectingSociety() {
            // Null when the list element holds no entries, not an empty list.
            return collectingSociety;
        }

        /**
         * Sets the value of the collectingSociety property.
         * 
         * @param value
         *     allowed object is
         *     {@link List }
         *     
         */
        public void setCollectingSociety(List<CollectingSociety> value) {
            this.collectingSociety = value;
        }
      }
    
}
