/*
 * JAXB-mapped enum of collection-log process types, each paired with an integer code. fromValue
 * maps a code back to its constant by linear search and throws IllegalArgumentException for any
 * unknown code, such as 3.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CollectionLogProcessTypeEnum")
@XmlEnum
  public enum CollectionLogProcessTypeEnum {

      /**
       * XML uses the constant names; the integer codes apply only through value() and fromValue.
       */
      Ingestion(1),
      @XmlEnumValue("AdminImport") AdminImport(2);

      private final int value;

      CollectionLogProcessTypeEnum(int v) {
        value = v;
      }

      public int value() { return value; }

      public static CollectionLogProcessTypeEnum fromValue(int v) {
        for (CollectionLogProcessTypeEnum c: CollectionLogProcessTypeEnum.values()) {
          if (c.value == v) {
            return c;
          }
        }
        throw new IllegalArgumentException(String.valueOf(v));
      }

    }
