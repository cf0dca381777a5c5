package HMP.IngestionManager.HMServiceClasses;

import java.util.ArrayList;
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
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}contentmain" maxOccurs="unbounded"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "contentmain"
})
@XmlRootElement(name = "requestcontentmains")
public class RequestContentMains {

    // Only this list is carried; it is null until a setter is called or XML is parsed.
    @XmlElement(required = true)
    protected List<ContentMain> contentmain;

    /**
     * Gets the value of the contentmain property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContentMain().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ContentMain }
     * 
     * 
     */
    public List<ContentMain> getContentMain() {
        // Returns the live list, so changes made to it are written by a later marshal.
        if (contentmain == null) {
            contentmain = new ArrayList<ContentMain>();
        }
        return contentmain;
    }

    /**
     * Sets the value of the contentmain property.
     * 
     * @param value
     *     allowed object is
     *     {@link List }
     *     
     */
    public void setContentMain(List<ContentMain> value) {
        this.contentmain = value;
    }

}
