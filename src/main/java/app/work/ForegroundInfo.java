package app.work;

import android.app.Notification;

/**
 * Holds a notification id, its {@link Notification} and a foreground service type.
 */

public final class ForegroundInfo {

    private final int mNotificationId;
    private final int mForegroundServiceType;
    private final Notification mNotification;

    /**
     * @param notificationId The {@link android.app.Notification} id for the
     *                       Notification shown
     * @param notification   The {@link android.app.Notification}.
     */
    public ForegroundInfo(int notificationId, Notification notification) {
        // The two-argument form uses foreground service type 0.
        this(notificationId, notification, 0);
    }

    /**
     * @param notificationId The {@link android.app.Notification} id for the
     *                       Notification shown
     * @param notification   The {@link android.app.Notification}.
     * @param foregroundServiceType The foreground service type.
     */
    public ForegroundInfo(int notificationId, Notification notification,
                          int foregroundServiceType) {
        mNotificationId = notificationId;
        mForegroundServiceType = foregroundServiceType;
        // notification must not be null, because equals and hashCode dereference it.
        mNotification = notification;
    }

    /**
     * @return The {@link #mForegroundServiceType} for this foreground
     * service.
     */
    public int getForegroundServiceType() {
        return mForegroundServiceType;
    }

    /**
     * @return The {@link android.app.Notification}.
     */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * @return The notification id.
     */
    public int getNotificationId() {
        return mNotificationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForegroundInfo that = (ForegroundInfo) o;

        // Fields are compared in the same order hashCode combines them. Equal instances therefore
        // hash equally.
        if (mForegroundServiceType != that.mForegroundServiceType) return false;
        if (mNotificationId != that.mNotificationId) return false;
        return mNotification.equals(that.mNotification);

    }

    @Override
    public int hashCode() {
        // Example: id 1 and type 0 give 31*(31*1+0) plus the notification's hash.
        int result = mNotificationId;
        result = 31 * result + mForegroundServiceType;
        result = 31 * result + mNotification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{"
                + "mNotificationId=" + mNotificationId
                + ", mForegroundServiceType=" + mForegroundServiceType
                + ", mNotification=" + mNotification
                + '}';
    }
}
