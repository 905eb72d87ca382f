/*
 * Lists complication results as rows, optionally preceded by one tip row at position 0 while
 * tipVisible is true. getCount and getItemViewType count that extra row, and getView shifts the
 * position back by one so that row 1 reads bean 0. Each result row shows the name, the probability
 * and the same-age reference value, and colors the probability by the comparison text. Taps on a
 * row's go layout pass through DetailClickListener to the OnDetailClickListener given at
 * construction.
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
import java.util.List;

public class ConfirmResultGroupAdapter extends BaseAdapter {
    private Context context;
    private List<ConfirmResultComplicationBean> beans = new ArrayList<ConfirmResultComplicationBean>();
    /**
     * Package-visible so DetailClickListener can reach it. It is called on every detail tap, so it
     * must be non-null while rows can be clicked.
     */
    OnDetailClickListener listener;
    /**
     * Starts true, so the tip row shows until setTipVisible(false) is called. A later change needs
     * a data-set notification before getCount is read again.
     */
    private boolean tipVisible = true;

    public void setTipVisible(boolean tipVisible) {
        this.tipVisible = tipVisible;
    }

    public ConfirmResultGroupAdapter(Context context, OnDetailClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<ConfirmResultComplicationBean> getBeans() {
        return beans;
    }

    @Override
    public int getCount() {
        // With the tip shown, 3 results give 4 rows: the tip at 0 and the results at 1 to 3.
        if (tipVisible) {
            return beans.size() + 1;
        } else {
            return beans.size();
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
    public int getViewTypeCount() {
        // Two view types keep the tip layout and the result layout in separate recycle pools, so a
        // convertView passed in matches the row's type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is only the tip row; with the tip hidden, every position is type 1.
        return tipVisible && position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        //没有头部，直接进入首条目
        if (!tipVisible) {
            type = 1;
        } else {
            position--;
        }
        switch (type) {
            case 0:
                if (convertView == null)
                    convertView = View.inflate(context, R.layout.adapter_risk_result_all_bingfazheng_tip_item_layout, null);
                if (tipVisible) {
                    convertView.setVisibility(View.VISIBLE);
                } else {
                    convertView.setVisibility(View.GONE);
                }
                break;
            case 1:
                GroupViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.adapter_risk_result_all_bingfazheng_item_layout, null);
                    holder = new GroupViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (GroupViewHolder) convertView.getTag();
                }
                // position is already shifted here, so it indexes beans directly.
                final ConfirmResultComplicationBean bean = beans.get(position);
                holder.title.setText(bean.getComplication());
                holder.num.setText(SugarUtils.formatTwoDecimals(bean.getProbability()) + context.getString(R.string.baifenhao));
                // The reference text is the resource string followed by the formatted age value
                // and a closing "%)".
                holder.referenceNum.setText(context.getResources().getString(R.string.risk_detail_all_bingfazheng_reference_num) + SugarUtils.formatTwoDecimals(bean.getAgeProbability())+"%)");
                // A new listener is attached on each bind, so a recycled row reports the bean it
                // now shows rather than the one it was created for.
                holder.goLayout.setOnClickListener(new DetailClickListener(this, bean));
                // Only the probability text is colored, by exact match on the comparison text; any
                // other text sets no color.
                if (bean.getComparestr().equals("较高")) {
                    holder.num.setTextColor(context.getResources().getColor(R.color.risk_red_color));
                } else if (bean.getComparestr().equals("正常")) {
                    holder.num.setTextColor(context.getResources().getColor(R.color.risk_yellow_color));
                } else if (bean.getComparestr().equals("较低")) {
                    holder.num.setTextColor(context.getResources().getColor(R.color.risk_green_color));
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Looks up the four row views once; the holder is kept as the view's tag.
     */
    class GroupViewHolder {
        TextView title;
        TextView num;
        TextView referenceNum;
        LinearLayout goLayout;

        GroupViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            num = (TextView) view.findViewById(R.id.tv_num);
            referenceNum = (TextView) view.findViewById(R.id.tv_reference_num);
            goLayout = (LinearLayout) view.findViewById(R.id.layout_go);
        }
    }

    /**
     * Implemented by whoever owns the list; it receives the bean whose row's go layout was tapped.
     */
    public interface OnDetailClickListener {
        void onDetailClick(ConfirmResultComplicationBean bean);
    }
}
