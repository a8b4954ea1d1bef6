/*
 * A Clock that reports wall-clock time in milliseconds from System.currentTimeMillis.
 */
package app.work;

public class SystemClock implements Clock {

    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
