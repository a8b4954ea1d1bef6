/*
 * Holds the default notification id as a shared constant.
 */
package app.work;

public final class NotificationIds {
    public static final int DEFAULT_ID = 2131034135;
}
