// Stand-in for Google Analytics' HitBuilders (analytics service): builds the hit's parameter map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        private final Map<String, String> params = new HashMap<String, String>();

        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            params.put("&cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            // Holds only the dimensions; the real map also carries the hit type.
            return new HashMap<String, String>(params);
        }
    }
}
