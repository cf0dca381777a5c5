/*
 * Maps the responseingestionlibrary XML root onto Java objects with JAXB: one optional
 * ingestionlibrary element and one optional error element, each left null when absent. Because
 * XmlElement gives no names and access is by field, the XML names come from the field names, so
 * renaming a field changes the XML the class reads and writes.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ingestionlibrary",
    "error"
})
@XmlRootElement(name = "responseingestionlibrary")
public class ResponseIngestionLibrary {

    @XmlElement(required = false)
    protected IngestionLibrary ingestionlibrary;
    @XmlElement(required = false)
    protected Error error;

    public IngestionLibrary getIngestionLibrary() {
        return ingestionlibrary;
    }

    public void setIngestionLibrary(IngestionLibrary value) {
        this.ingestionlibrary = value;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error value) {
        this.error = value;
    }
}
