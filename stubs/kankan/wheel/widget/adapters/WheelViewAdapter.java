// Stand-in for the android-wheel widget library (kankan.wheel.widget.adapters.WheelViewAdapter):
// gives a wheel its rows.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    /** The row for index, or null when index is out of range. */
    View getItem(int index, View convertView, ViewGroup parent);

    /** The row shown above the first or below the last item of a non-cyclic wheel, or null. */
    View getEmptyItem(View convertView, ViewGroup parent);
}
