/*
 * Shows each chosen food as a row with a RulerView, its energy in kcal, a recommend mark and a
 * delete button. getView binds the row's views through a RulerHolder tag, hands the value views to
 * a GramChangeListener attached to the ruler, and routes delete taps through
 * RulerDeleteClickListener to the handler. The ruler's start point comes from the bean's grams or,
 * when those are 1 or less, from its first unit's weight.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.bean.manager.TestEatUnitBean;
import com.torriren.sugar.view.otherview.RulerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TestEatRulerAdapter extends BaseAdapter {
    private Context context;
    private List<TestEatBean> beans = new ArrayList<TestEatBean>();
    /**
     * Two decimals with at least one integer digit, so 12.5 formats as 12.50 and 0.456 as 0.46.
     */
    DecimalFormat formatter = new DecimalFormat("######0.00");

    /**
     * Package-visible so RulerDeleteClickListener can send its delete message here.
     */
    Handler handler;

    public List<TestEatBean> getBeans() {
        return beans;
    }

    public TestEatRulerAdapter(Context context, List<TestEatBean> beans, Handler handler) {
        this.context = context;
        this.beans = beans;
        this.handler = handler;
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
        final RulerHolder holder;
        if (convertView == null) {
            holder = new RulerHolder();
            convertView = View.inflate(context, R.layout.adapter_record_eat_ruler_layout, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.adapter_record_eat_ruler_tv_name);
            holder.valueText = (TextView) convertView.findViewById(R.id.adapter_record_eat_ruler_tv_value);
            holder.numText = (TextView) convertView.findViewById(R.id.adapter_record_eat_tv_num);
            holder.unitText = (TextView) convertView.findViewById(R.id.adapter_record_eat_tv_unit);
            holder.ruler = (RulerView) convertView.findViewById(R.id.adapter_record_eat_ruler);
            holder.gramsText = (TextView) convertView.findViewById(R.id.adapter_record_eat_ruler_tv_grams);
            holder.unitLayout = (LinearLayout) convertView.findViewById(R.id.adapter_record_eat_ruler_lv_unit);
            holder.deleteText = (TextView) convertView.findViewById(R.id.adapter_record_eat_ruler_iv_delete);
            holder.recommendIcon = (ImageView) convertView.findViewById(R.id.record_eat_iv_is_recommend);

            convertView.setTag(holder);

        } else {
            holder = (RulerHolder) convertView.getTag();
        }

        final TestEatBean bean = beans.get(position);
        // Copied into final locals and passed to GramChangeListener, which gets these views rather
        // than the holder.
        final TextView valueText = holder.valueText;
        final TextView numText = holder.numText;
        final TextView unitText = holder.unitText;
        final TextView gramsText = holder.gramsText;
        final LinearLayout unitLayout = holder.unitLayout;


        // Replaced on every bind so the position and bean in the message match the row now shown.
        holder.deleteText.setOnClickListener(new RulerDeleteClickListener(this, position, bean));


        if (bean.isRecommend()) {
            holder.recommendIcon.setVisibility(View.VISIBLE);
        } else {
            holder.recommendIcon.setVisibility(View.INVISIBLE);
        }

        holder.ruler.setValueListener(new GramChangeListener(this, bean, valueText, unitLayout, numText, unitText, gramsText));

        holder.nameText.setText("" + bean.getName());
        // Calories are counted per 100 grams: 150 grams of a food at 200 gives 150 * 200 / 100 =
        // 300kcal.
        holder.valueText.setText(bean.getGrams() * bean.getCalorie() / 100+ "kcal");
        // Grams of 1 or less start the ruler at the first unit's weight, or at 1 when the food has
        // no units; 1000 and 10 are the same for all three calls.
        if (bean.getGrams() <= 1) {
            if (bean.getUnits() != null && bean.getUnits().size() != 0) {
                TestEatUnitBean unitBean = bean.getUnits().get(0);
                holder.ruler.setScale(unitBean.getWeight(), 1000, 10, bean.getUnits());
            } else {
                holder.ruler.setScale(1, 1000, 10, bean.getUnits());
            }

        } else {
            holder.ruler.setScale(bean.getGrams(), 1000, 10, bean.getUnits());
        }


        return convertView;
    }


    /**
     * Cached as the row's tag so recycled rows skip the view lookups.
     */
    class RulerHolder {
        TextView nameText;
        TextView valueText;
        TextView numText;
        TextView unitText;
        RulerView ruler;
        TextView gramsText;
        LinearLayout unitLayout;
        TextView deleteText;
        ImageView recommendIcon;

    }
}
