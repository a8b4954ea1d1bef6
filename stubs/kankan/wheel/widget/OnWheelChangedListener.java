// Replacement for the kankan Android-Wheel OnWheelChangedListener, written for this project.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
