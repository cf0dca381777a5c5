/*
 * Maps the responseingestionlibraries XML root onto Java objects with JAXB: a wrapper of repeated
 * ingestionlibrary entries plus an error element, and either may be absent. The XmlElement
 * annotations give no names and access is by field, so the XML element names are the field names
 * ingestionlibraries and error, not the getter names.
 */
package HMP.IngestionManager.HMServiceClasses;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike the sibling response classes, this type carries a schema name,
 * responseingestionlibraries, instead of being anonymous.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseingestionlibraries", propOrder = {
    "ingestionlibraries",
    "error"
})
@XmlRootElement(name = "responseingestionlibraries")
public class ResponseIngestionLibraries {

    @XmlElement(required = false)
    protected IngestionLibraryList ingestionlibraries;
    @XmlElement(required = false)
    protected Error error;

    public IngestionLibraryList getIngestionLibraries() {
        return ingestionlibraries;
    }

    public void setIngestionLibraries(IngestionLibraryList value) {
        this.ingestionlibraries = value;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error value) {
        this.error = value;
    }

    // Each ingestionlibrary child element becomes one entry in the list, in document order; with
    // no children the list can remain null.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "ingestionlibrary"
    })

    public static class IngestionLibraryList {
        @XmlElement(required = false)
        protected List<IngestionLibrary> ingestionlibrary;

        public List<IngestionLibrary> getIngestionLibrary() {
            return ingestionlibrary;
        }

        public void setIngestionLibrary(List<IngestionLibrary> value) {
            this.ingestionlibrary = value;
        }
    }

}
