/*
 * Supplies a list with exactly one row, a PressureTestView built from the adapter's context and
 * handler, so that view can sit inside a list. getView builds the view the first time, takes it
 * back from its tag when the list passes it in again, and resets its form on every bind.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriren.sugar.view.manager.PressureTestView;

public class ChartViewWrapperAdapter extends BaseAdapter {
    private Context context;
    private Handler handler;

    public ChartViewWrapperAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public int getCount() {
        return 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PressureTestView pressureTestView;
        if (convertView == null) {
            pressureTestView = new PressureTestView(this.context, this.handler);
            convertView = pressureTestView;
            // The view stores itself as its tag, so the reuse branch below gets the same
            // PressureTestView back.
            convertView.setTag(convertView);
        } else {
            pressureTestView = (PressureTestView) convertView.getTag();
        }
        // resetForm runs on every bind, for a new view and a reused one alike.
        pressureTestView.resetForm();
        return convertView;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 1;
    }
}
