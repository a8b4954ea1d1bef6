// Stand-in for Firebase Auth's FederatedAuthProvider, written for this project.
package com.google.firebase.auth;

public abstract class FederatedAuthProvider {
    public abstract String getProviderId();
}
