// Stand-in for Firebase Instance ID, written for this project: there is no push service here,
// so no token is ever issued.
package com.google.firebase.iid;

import java.io.IOException;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The current token: none here. */
    public String getToken() {
        return null;
    }

    /** A token for a sender: none here. */
    public String getToken(String senderId, String scope) throws IOException {
        return null;
    }
}
