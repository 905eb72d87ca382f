/*
 * Lists foods the user can pick, one row per TestEatBean with a name, a check icon and a recorded
 * label. getView derives the icon and label from the bean and attaches a FoodItemClickListener,
 * which flips the selection and reports it through the callback field.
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
import com.torriren.sugar.view.manager.TestEatAddFoodActivity;

import java.util.ArrayList;
import java.util.List;

public class TestEatAddFoodAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor's list, which is kept as is; getBeans returns that same list,
     * and a null list gives zero rows.
     */
    private List<TestEatBean> beans = new ArrayList<>();
    /**
     * Package-visible so FoodItemClickListener can call setLoading on it.
     */
    TestEatAddFoodActivity.FooterLoadListener callback;

    public TestEatAddFoodAdapter(Context context, List<TestEatBean> beans,TestEatAddFoodActivity.FooterLoadListener callback) {
        this.context = context;
        this.beans = beans;
        this.callback=callback;
    }
    public List<TestEatBean> getBeans() {
        return beans;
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
        FoodViewHolder holder;
        if (convertView == null) {
            holder = new FoodViewHolder();
            convertView = View.inflate(context, R.layout.adapter_record_eat_add_food_layout, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.adapter_record_eat_add_food_tv_name);
            holder.recordedText = (TextView) convertView.findViewById(R.id.add_food_tv_is_recorded);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_add_food);

            convertView.setTag(holder);

        } else {
            holder = (FoodViewHolder) convertView.getTag();
        }


        final TestEatBean bean = beans.get(position);
        // The icon is set from the bean on every bind, so a recycled row never shows another
        // food's selection.
        if (bean.getIschecked()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(R.drawable.selected);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }


        // GONE removes the label's space when the food has no history record.
        if (bean.isHistoryRecord()) {
            holder.recordedText.setVisibility(View.VISIBLE);
        }else{
            holder.recordedText.setVisibility(View.GONE);
        }



        // A new listener per bind ties the click to this bean and holder, not to whatever the
        // recycled view held before.
        convertView.setOnClickListener(new FoodItemClickListener(this,holder,bean));


        holder.nameText.setText(bean.getName());


        return convertView;
    }

    class FoodViewHolder {
        TextView nameText;
        ImageView checkIcon;
        TextView recordedText;
    }
}
