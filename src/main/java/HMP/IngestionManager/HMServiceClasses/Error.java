/*
 * JAXB binding for the service's error element. With field access, code and message are read from
 * and written to XML attributes of the same names, and each stays null when its attribute is
 * absent.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Error element of the service's responses, carried as attributes of its XML element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "code",
    "message"
})
public class Error {

    @XmlAttribute(name = "code")
    protected String code;
    @XmlAttribute(name = "message")
    protected String message;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }
}
