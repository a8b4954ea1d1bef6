// Stand-in for Google Sign-In (play-services-auth), written for this project: there are no
// Google Play services here; the sign-in intent is answered by nothing and every result is a
// failed sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {

    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
