/*
 * FirebaseAuth subclass whose constructor hands the e_2 app and h9.b_2 provider straight to the
 * superclass.
 */
package auth.glue;

import com.google.firebase.auth.FirebaseAuth;

public final class CustomFirebaseAuth extends FirebaseAuth {
  public CustomFirebaseAuth(com.google.firebase.e_2 app, h9.b_2 provider) {
    super(app, provider);
  }
}
