/*
 * Shows a plain list of food names, reusing the add-food row layout with its check icon and
 * recorded label hidden. Rows come from the list inside the adapter, which starts empty and has no
 * setter, so callers fill it through the list that getBeans returns.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.TestEatBean;

import java.util.ArrayList;
import java.util.List;

public class TestEatFoodListAdapter extends BaseAdapter {
    private Context context;

    public List<TestEatBean> getBeans() {
        return beans;
    }

    /**
     * Never reassigned after creation; changes made through getBeans appear in the list after
     * notifyDataSetChanged.
     */
    private List<TestEatBean> beans = new ArrayList<>();


    public TestEatFoodListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (beans != null) {
            return beans.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FoodListViewHolder holder;
        if (convertView == null) {
            holder = new FoodListViewHolder();
            convertView = View.inflate(context, R.layout.adapter_record_eat_add_food_layout, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.adapter_record_eat_add_food_tv_name);
            holder.recordedText = (TextView) convertView.findViewById(R.id.add_food_tv_is_recorded);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_add_food);

            convertView.setTag(holder);

        } else {
            holder = (FoodListViewHolder) convertView.getTag();
        }


        final TestEatBean bean = beans.get(position);
        // GONE drops the icon's space, while INVISIBLE below keeps the label's space in the row.
        holder.checkIcon.setVisibility(View.GONE);

        holder.recordedText.setVisibility(View.INVISIBLE);

        holder.nameText.setText(bean.getName());

        return convertView;
    }

    /**
     * Same three views as the add-food holder because both inflate
     * adapter_record_eat_add_food_layout.
     */
    class FoodListViewHolder {
        TextView nameText;
        ImageView checkIcon;
        TextView recordedText;
    }
}
