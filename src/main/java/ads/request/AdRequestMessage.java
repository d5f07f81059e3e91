/*
 * Defines the protobuf-lite ad request message, which lists session counters, device info,
 * campaign state, placement and banner fields in its field metadata. A default instance is created
 * and registered when the class loads. The method m serves that instance, new instances, a
 * RequestBuilder seeded with the default, and one parser object that is created once and shared.
 */
package ads.request;

public final class AdRequestMessage extends y4.GeneratedMessageLite {
    public static final AdRequestMessage defaultInstance;
    public static volatile y4.b0_2 parser;

    static {
        AdRequestMessage adRequestMessage = new AdRequestMessage();
        defaultInstance = adRequestMessage;
        y4.GeneratedMessageLite.registerDefaultInstance(AdRequestMessage.class, adRequestMessage);
    }

    public AdRequestMessage() {
        y4.j registry = y4.k_2.d_3;
    }

    @Override
    public final Object m(int methodToInvoke) {
        // The switch runs on the translated code from n.a_2.b; results outside 0 to 6 throw
        // UnsupportedOperationException.
        switch (n.a_2.b(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // Keep these entries in their current order, including the empty ones:
                // RawMessageInfo reads them by position together with the info string passed
                // beside them.
                Object[] objects = {
                        "bitField0_", "sessionCounters_", "staticDeviceInfo_", "dynamicDeviceInfo_",
                        "campaignState_", "impressionOpportunityId_", "placementId_",
                        "requestImpressionConfiguration_", "scarSignal_", "", "",
                        "adRequestType_", "bannerSize_"
                };
                AdRequestMessage defaultInstance = AdRequestMessage.defaultInstance;
                return new y4.RawMessageInfo(defaultInstance, "", objects);
            }
            case 3:
                return new AdRequestMessage();
            case 4:
                // The builder starts from the registered default, so a request built from scratch
                // begins with every field at its default.
                return new RequestBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6: {
                // The volatile read is lock-free; the recheck inside the synchronized block stops
                // two racing threads from each publishing a different parser object.
                y4.b0_2 parser = AdRequestMessage.parser;
                if (parser == null) {
                    synchronized (AdRequestMessage.class) {
                        parser = AdRequestMessage.parser;
                        if (parser == null) {
                            parser = new y4.b0_2();
                            AdRequestMessage.parser = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
