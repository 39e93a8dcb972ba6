// Stand-in for android-wheel's OnWheelChangedListener (library not served by any registry):
// told when the current item of a WheelView changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
