/*
 * JAXB-mapped enum of collection-log user types, each paired with an integer code. fromValue maps
 * a code back to its constant by linear search and throws IllegalArgumentException for any unknown
 * code, such as 0.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CollectionLogUserTypeEnum")
@XmlEnum
  public enum CollectionLogUserTypeEnum {
      /**
       * XML uses the constant names; the integer codes apply only through value() and fromValue.
       */
      User(1),
      @XmlEnumValue("ManagementUser") ManagementUser(2);

      private final int value;

      CollectionLogUserTypeEnum(int v) {
        value = v;
      }

      public int value() { return value; }

      public static CollectionLogUserTypeEnum fromValue(int v) {
        for (CollectionLogUserTypeEnum c: CollectionLogUserTypeEnum.values()) {
          if (c.value == v) {
            return c;
          }
        }
        throw new IllegalArgumentException(String.valueOf(v));
      }

    }
