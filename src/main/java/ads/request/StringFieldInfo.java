/*
 * Holds one static y4.v0_2 value built with the STRING constant passed as both its first and
 * second argument, plus an empty string.
 */
package ads.request;

public abstract class StringFieldInfo {
    public static final y4.v0_2 stringFieldInfo;

    static {
        y4.j2_2 fieldName = y4.n2_2.STRING;
        stringFieldInfo = new y4.v0_2(fieldName, fieldName, "");
    }

}
