// Stand-in for the Fyber Marketplace (InnerActive) SDK's experiments: the ids active for one request.
package com.fyber.inneractive.sdk.config.global;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

public final class s_2 {
    /** Experiment ids currently active. */
    public static final List<String> active = new ArrayList<>();

    private final List<String> selected = new ArrayList<>();

    public static s_2 b() {
        return new s_2();
    }

    public void a(String key, boolean isDefault) {
        selected.clear();
        selected.addAll(active);
    }

    public JSONArray d() {
        return new JSONArray(selected);
    }
}
