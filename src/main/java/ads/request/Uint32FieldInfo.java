/*
 * Holds one static y4.v0_2 value built from the STRING and UINT32 constants with a boxed default
 * of 0.
 */
package ads.request;

public abstract class Uint32FieldInfo {
    public static final y4.v0_2 uint32FieldInfo;

    static {
        y4.j2_2 fieldName = y4.n2_2.STRING;
        y4.n2_2 fieldType = y4.n2_2.UINT32;
        // Boxed to Integer because the y4.v0_2 constructor here takes the default value as an
        // object.
        Integer defaultValue = 0;
        uint32FieldInfo = new y4.v0_2(fieldName, fieldType, defaultValue);
    }

}
