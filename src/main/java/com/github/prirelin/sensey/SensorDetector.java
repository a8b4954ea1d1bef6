package com.github.prirelin.sensey;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class SensorDetector implements SensorEventListener {

    // Holds all sensor types to be registered
    final int[] sensorTypes;

    /**
     * The varargs array is kept as passed, not copied; with no arguments it is empty and no event
     * is ever forwarded.
     */
    public SensorDetector(int... sensorTypes) {

        this.sensorTypes = sensorTypes;
    }

    /**
     * Called when sensor values are changed.
     *
     * @param event the sensor event
     *              <p/>
     *              The length and contents of the values array parameter depends on the sensor being monitored.
     *              See SensorEvent for details on possible sensor types.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        // The break forwards each event at most once, even if a type was given more than once.
        for (int type : sensorTypes) {
            if (event.sensor.getType() == type) {
                onSensorEvent(event);
                break;
            }
        }
    }

    /**
     * Called when the accuracy of the registered sensor has changed. Unlike onSensorChanged(), this is only
     * called when this accuracy value changes.
     * <p/>
     * Returns nothing.
     */
    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Called when the sensor has changed. Each child detector should implement this method.
     * <p/>
     * Returns nothing.
     */
    protected void onSensorEvent(SensorEvent event) {
    }
}
