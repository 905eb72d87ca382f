/*
 * Supplies a list with a single row, inflated from activity_test_eat_layout. The row's add button
 * opens TestEatActivity through TestEatClickListener.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;

public class TestEatAdapter extends BaseAdapter {
    /**
     * Serves as both the row count and the view type count.
     */
    private int count = 1;
    /**
     * Package-visible so that TestEatClickListener can start the activity from it.
     */
    Context context;

    class TestEatViewHolder {
        TextView addEatButton;
    }

    public TestEatAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return this.count;
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return (long) arg0;
    }

    public int getViewTypeCount() {
        return this.count;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TestEatViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TestEatViewHolder();
            convertView = View.inflate(this.context, R.layout.activity_test_eat_layout, null);
            viewHolder.addEatButton = (TextView) convertView.findViewById(R.id.btn_addeat);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TestEatViewHolder) convertView.getTag();
        }
        // A new listener is attached on every bind and replaces the previous one.
        viewHolder.addEatButton.setOnClickListener(new TestEatClickListener(this));
        return convertView;
    }
}
