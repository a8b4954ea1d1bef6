// Stand-in for Google Analytics (play-services-analytics), written for this project: builds the
// hit as a map of parameters, as the real one does.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {

        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            // Plain key names here; the library's builder writes its own parameter keys.
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
