/*
 * Subclass of h_2 adding two private boolean flags, both starting false.
 */
package auth.glue;

public final class AuthStateFlags extends com.google.firebase.auth.h_2 {
    private boolean isPending = false;
    private boolean isCancelled = false;
}
