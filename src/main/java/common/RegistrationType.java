package common;

/** How an account is being registered: through the sign-up form or pre-filled from Facebook. */
public enum RegistrationType {
    MANUAL,
    FACEBOOK
}
