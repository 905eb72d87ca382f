// Stand-in for the android-wheel widget library: the changed-item listener under the library's
// short (obfuscated) names, as some callers use it; WheelView.a(b_2) adds one.
package kankan.wheel.widget;

public interface b_2 {
    /** Same as OnWheelChangedListener.onChanged(wheel, oldValue, newValue). */
    void a(WheelView wheel, int oldValue, int newValue);
}
