// Stand-in for the android-wheel widget library
// (kankan.wheel.widget.adapters.AbstractWheelTextAdapter): rows that show text, from a layout or
// a plain TextView.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    /** No layout: the row (or its text view) is not used. */
    public static final int NO_RESOURCE = 0;
    /** The row is a plain TextView made in code. */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
    }

    /**
     * itemResource: the row layout (or TEXT_VIEW_ITEM_RESOURCE); itemTextResource: the id of the
     * TextView inside it that gets the text, or NO_RESOURCE when the row itself is that TextView.
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    /** The text of the row at index. */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : getView(itemResourceId, parent);
        TextView textView = getTextView(view, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                styleTextView(textView);
            }
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    private void styleTextView(TextView view) {
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        view.setPadding(0, pad, 0, pad);
        view.setLines(1);
    }

    private View getView(int resource, ViewGroup parent) {
        if (resource == NO_RESOURCE) {
            return null;
        }
        if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            return new TextView(context);
        }
        return inflater.inflate(resource, parent, false);
    }

    private TextView getTextView(View view, int textResource) {
        if (view == null) {
            return null;
        }
        if (textResource == NO_RESOURCE) {
            return view instanceof TextView ? (TextView) view : null;
        }
        return (TextView) view.findViewById(textResource);
    }
}
