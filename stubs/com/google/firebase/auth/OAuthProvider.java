// Stand-in for Firebase Auth's OAuthProvider, written for this project.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;

public class OAuthProvider extends FederatedAuthProvider {

    private final String providerId;

    private OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    public static class Builder {
        private final String providerId;
        private final Map<String, String> customParameters = new HashMap<>();

        Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder addCustomParameter(String key, String value) {
            customParameters.put(key, value);
            return this;
        }

        /**
         * Drops the custom parameters; the real build passes them to the provider's sign-in page.
         */
        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}
