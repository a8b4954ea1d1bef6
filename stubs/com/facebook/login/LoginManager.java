// Stand-in for the Facebook Android SDK's LoginManager, written for this project.
package com.facebook.login;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Nobody is signed in here, so there is nothing to end. */
    public void logOut() {
    }
}
