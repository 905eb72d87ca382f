/*
 * Binds a list of complication risk results to list rows, one row per entry in the internal list
 * that callers fill through getBeans. Each row shows the complication name, and its probability
 * and same-age probability as two-decimal percentages. It also shows a comparison label, symptom
 * text and suggestion text. The comparison label picks the color of the probability and the label,
 * and decides whether the symptom block shows. The last row gets its own background shape.
 */
package com.torriren.sugar.adapter.risk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.risk.ConfirmResultComplicationBean;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.ArrayList;

public class ConfirmResultAdapter extends BaseAdapter {
    private Context context;
    /**
     * Callers add results to this list through getBeans and nothing replaces it, so this one list
     * drives getCount and getView.
     */
    private ArrayList<ConfirmResultComplicationBean> beans = new ArrayList<ConfirmResultComplicationBean>();

    public ConfirmResultAdapter(Context context){
        this.context = context;

    }

    /**
     * Returns the live backing list, not a copy, so the caller must notify the adapter after
     * changing it for the rows to redraw.
     */
    public ArrayList<ConfirmResultComplicationBean> getBeans() {
        return beans;
    }

    @Override
    public int getCount() {
        return beans.size();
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
        ConfirmResultViewHolder holder = null;
        // A new row inflates the item layout once and caches its views in a holder stored as the
        // tag, so recycled rows skip the findViewById lookups on each bind.
        if(convertView == null){
            holder = new ConfirmResultViewHolder();
            convertView = View.inflate(context, R.layout.adapter_riskconfirmresult_item,null);
            holder.complication = (TextView) convertView.findViewById(R.id.item_riskconfirmresult_complicationtxt);
            holder.probability = (TextView) convertView.findViewById(R.id.item_riskconfirmresult_probabilitytxt);
            holder.ageProbability = (TextView) convertView.findViewById(R.id.item_riskconfirmresult_ageProbabilitytxt);
            holder.compareStr = (TextView) convertView.findViewById(R.id.item_riskconfirmresult_comparestrtxt);
            holder.symptom = (TextView) convertView.findViewById(R.id.item_riskconfirmresult_symptomtxt);
            holder.symptomLayout = (LinearLayout) convertView.findViewById(R.id.item_riskconfirmresult_symptomli);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_riskconfirmresult_li);
            holder.suggestion = (TextView) convertView.findViewById(R.id.item_riskconfirmresult_suggestiontxt);
            convertView.setTag(holder);
        }else{
            holder = (ConfirmResultViewHolder) convertView.getTag();
        }

        ConfirmResultComplicationBean bean = beans.get(position);
        // A null entry is skipped, so no text, color or visibility is set for that row.
        if(bean != null){
            holder.complication.setText(bean.getComplication());
            // The formatted value gets a percent sign appended, and the age line puts a fixed
            // label in front of its value.
            holder.probability.setText(SugarUtils.formatTwoDecimals(bean.getProbability())+"%");
            holder.ageProbability.setText("同龄患病率："+SugarUtils.formatTwoDecimals(bean.getAgeProbability())+"%");
            holder.compareStr.setText(bean.getComparestr());
            holder.symptom.setText(bean.getSymptom());
            holder.suggestion.setText(bean.getSuggestion());
            // Color is chosen by exact match on the comparison text: "较高" red, "正常" yellow, "较低"
            // green. Any other text sets no color.
            if(bean.getComparestr().equals("较高")){
                holder.probability.setTextColor(context.getResources().getColor(R.color.risk_red_color));
                holder.compareStr.setTextColor(context.getResources().getColor(R.color.risk_red_color));
            }else if(bean.getComparestr().equals("正常")){
                holder.probability.setTextColor(context.getResources().getColor(R.color.risk_yellow_color));
                holder.compareStr.setTextColor(context.getResources().getColor(R.color.risk_yellow_color));
            }else if(bean.getComparestr().equals("较低")){
                holder.probability.setTextColor(context.getResources().getColor(R.color.risk_green_color));
                holder.compareStr.setTextColor(context.getResources().getColor(R.color.risk_green_color));
            }
            // The symptom block shows only for a "较高" result at position 0, 1 or 2, so a "较高" item
            // at position 3 hides it. Both branches set visibility because a recycled row may
            // still carry the state of an earlier item.
            if(bean.getComparestr().equals("较高") && position < 3){
                holder.symptomLayout.setVisibility(View.VISIBLE);
            }else{
                holder.symptomLayout.setVisibility(View.GONE);
            }

            if(beans.size() > 0){
                // Only the last position, size - 1 (for example position 4 of 5 items), gets the
                // bg_shape_rist_topwhite shape. Every other row gets the normal white shape, and
                // setting both keeps recycled rows from keeping the wrong one.
                if(position == beans.size()-1){
                    holder.layout.setBackgroundResource(R.drawable.bg_shape_rist_topwhite);
                }else{
                    holder.layout.setBackgroundResource(R.drawable.bg_shape_white_normal);
                }

            }

        }
        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation, so rebinding only sets text, color and
     * visibility.
     */
    class ConfirmResultViewHolder{
        TextView complication;
        TextView probability;
        TextView ageProbability;
        TextView compareStr;
        TextView symptom;
        TextView suggestion;
        LinearLayout symptomLayout;
        LinearLayout layout;

    }
}
