/*
 * Holds one static y4.v0_2 value built from the STRING and MESSAGE constants, with
 * AdFormatMessage's registered default as its third argument.
 */
package ads.request;

public abstract class MessageFieldInfo {
    public static final y4.v0_2 messageFieldInfo;

    static {
        y4.j2_2 fieldName = y4.n2_2.STRING;
        y4.l2_2 messageType = y4.n2_2.MESSAGE;
        // Reading this field forces AdFormatMessage to finish its static initialisation first.
        AdFormatMessage adFormatMessage = AdFormatMessage.defaultInstance;
        messageFieldInfo = new y4.v0_2(fieldName, messageType, adFormatMessage);
    }
}
