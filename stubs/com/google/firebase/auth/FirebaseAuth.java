// Stand-in for Firebase Auth, written for this project: there is no sign-in service here, so a
// sign-in always fails (its task ends with an exception) and nobody is ever signed in.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, FederatedAuthProvider provider) {
        return Tasks.forException(new UnsupportedOperationException(
                "sign-in with " + provider.getProviderId() + " is not available here"));
    }
}
