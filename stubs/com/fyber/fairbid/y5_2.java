// Stand-in for the FairBid install SDK parameters: the key-value pairs sent with an install.
package com.fyber.fairbid;

import java.util.LinkedHashMap;
import java.util.Map;

public class y5_2 {
    public final Map<String, String> values = new LinkedHashMap<>();
}
