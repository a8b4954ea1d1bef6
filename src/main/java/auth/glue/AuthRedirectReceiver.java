/*
 * Singleton that waits for an auth result broadcast with the
 * com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT action and completes a pending
 * operation with it. startListening registers an AuthReceiver through p1.a_2 at most once, and
 * unregisterReceiver clears the flag and the stored receiver so a later flow can register again.
 * Each complete method builds a credential from the received intent with credentialFromIntent and
 * passes it to a user or FirebaseAuth call, attaching a success and a failure listener built from
 * the same receiver, source and context. completeLink's listeners hand the outcome to the c7.h_2
 * source and then call unregisterReceiver.
 */
package auth.glue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.internal.firebase_auth_api.lk;
import com.google.firebase.auth.FirebaseAuth;

public final class AuthRedirectReceiver {

    private BroadcastReceiver receiver;
    private boolean registered = false;

    private AuthRedirectReceiver() {}

    /**
     * Lazily creates the shared instance on first call; unregisterReceiver dereferences the static
     * field directly, so getInstance must have run before it.
     */
    public static AuthRedirectReceiver getInstance() {
        if (instance == null) {
            instance = new AuthRedirectReceiver();
        }
        return instance;
    }

    private static AuthRedirectReceiver instance;

    static void completeSignIn(AuthRedirectReceiver receiver,
                               Intent intent,
                               c7.h_2 source,
                               com.google.firebase.auth.i_2 user,
                               Context context) {
        user.I(credentialFromIntent(intent))
                .f(new SignInSuccessListener(receiver, source, context))
                .d(new SignInFailureListener(receiver, source, context));
    }

    /**
     * Unlike the other two complete methods, this one uses ReceiverSuccessListener and
     * ReceiverFailureListener, which forward the outcome to source and then unregister.
     */
    static void completeLink(AuthRedirectReceiver receiver,
                             Intent intent,
                             c7.h_2 source,
                             com.google.firebase.auth.i_2 user,
                             Context context) {
        user.J(credentialFromIntent(intent))
                .f(new ReceiverSuccessListener(receiver, source, context))
                .d(new ReceiverFailureListener(receiver, source, context));
    }

    static void completeReauth(AuthRedirectReceiver receiver,
                               Intent intent,
                               c7.h_2 source,
                               FirebaseAuth auth,
                               Context context) {
        auth.g(credentialFromIntent(intent))
                .f(new ReauthSuccessListener(receiver, source, context))
                .d(new ReauthFailureListener(receiver, source, context));
    }

    public final boolean startListening(Activity activity,
                                        c7.h_2 source,
                                        FirebaseAuth auth,
                                        com.google.firebase.auth.i_2 user
    ) {
        // A second call while a receiver is registered returns false and registers nothing, so the
        // first flow keeps the receiver until unregisterReceiver resets the flag.
        if (!registered) {
            registerReceiver(activity, new AuthReceiver(this, activity, source, auth, user));
            registered = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static so listeners can call it with only a Context; it resets the flag even when no
     * receiver is stored, and skips the p1.a_2 call in that case.
     */
    static void unregisterReceiver(Context context) {
        instance.registered = false;
        if (instance.receiver != null) {
          p1.a_2.b(context).e(instance.receiver);
        }
        instance.receiver = null;
    }

    private final void registerReceiver(Activity activity, BroadcastReceiver receiver) {
        // Kept so unregisterReceiver can later pass this same object back to p1.a_2.
        this.receiver = receiver;
        p1.a_2.b(activity).c(
                receiver,
                new IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT")
        );
    }

    /**
     * Reads the lk parcelable stored under the VERIFY_ASSERTION_REQUEST extra, calls F(true) on
     * it, and wraps it with g0_2.D; the intent is passed through f6.q_2.m first.
     */
    private static final com.google.firebase.auth.c_2 credentialFromIntent(Intent intent) {
        f6.q_2.m(intent);
        lk verifyRequest = g6.d_2.b(
                intent,
                "com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST",
                lk.CREATOR
        );
        verifyRequest.F(true);
        return com.google.firebase.auth.g0_2.D(verifyRequest);
    }

}
