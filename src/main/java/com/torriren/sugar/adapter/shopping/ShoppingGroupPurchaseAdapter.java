/*
 * Lists group-purchase offers, one row per bean. Each row shows the image, the number bought, the
 * old and group prices, the group size, the name, and either a live countdown or an end message.
 * Callers fill the live list from getBeans and set a CountDownScheduler. Rows with time left are
 * registered with that scheduler, and its ticks go to GroupPurchaseCountDownListener, which also
 * writes the remaining seconds back into the bean. Clicks go through GroupPurchaseClickListener to
 * the constructor's listener.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingGroupPurchaseBean;
import com.torriren.sugar.framework.support.countdown.CountDownScheduler;
import com.torriren.sugar.framework.support.countdown.ObjectUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGroupPurchaseAdapter extends BaseAdapter {
    private Context context;
    private List<ShoppingGroupPurchaseBean> beans = new ArrayList<>();
    private CountDownScheduler countDownScheduler;
    /**
     * This field is package-private so GroupPurchaseClickListener can read it. It may be null, in
     * which case clicks do nothing.
     */
    GroupPurchaseListener listener;


    public ShoppingGroupPurchaseAdapter(Context context,GroupPurchaseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setCountDownScheduler(CountDownScheduler countDownScheduler){
        // A different scheduler rebinds every row so that countdowns register with it; passing the
        // same one again does nothing. While it is null, rows with time left get no countdown and
        // keep their previous timeout text.
        if (!ObjectUtils.areEqual(this.countDownScheduler,countDownScheduler)){
            this.countDownScheduler = countDownScheduler;
            notifyDataSetChanged();
        }
    }

    public List<ShoppingGroupPurchaseBean> getBeans() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupPurchaseViewHolder viewHolder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.adapter_shopping_hot_mall_grouppurchase_item_layout,null);
            viewHolder = new GroupPurchaseViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupPurchaseViewHolder) convertView.getTag();
        }
        ShoppingGroupPurchaseBean bean = beans.get(position);
        viewHolder.icon.setImageURI(bean.getImageUrl());
        // The bought count is the group size minus the remaining slots; for example, a count of 10
        // with 3 remaining shows 7.
        viewHolder.buyCountText.setText(""+ (bean.getCount() - bean.getRemainAmount()));
        // The bean's current price appears as the old price, and the group-purchase price as the
        // current one. Both are formatted to two decimals.
        String oldPrice = SugarUtils.formatTwoDecimals(bean.getCurrentPrice());
        viewHolder.oldPriceText.setText(oldPrice);
        String currentPrice = SugarUtils.formatTwoDecimals(bean.getGroupPurchasePrice());
        viewHolder.currentPriceText.setText(currentPrice);
        viewHolder.groupCountText.setText(""+ bean.getCount());
        viewHolder.nameText.setText(bean.getName());
        // The end time holds the remaining seconds and is kept current by the countdown listener.
        // A value of 0 or less means the group has closed.
        if (bean.getEndTime() > 0){
            bindCountDown(bean,viewHolder);
        } else {
            viewHolder.timeoutText.setText("拼团时间结束");
        }
        convertView.setOnClickListener(new GroupPurchaseClickListener(this,bean));

        // The divider is set both ways because recycled rows would otherwise keep the state of
        // their previous position.
        if (position == beans.size() - 1){
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * For example, with 120 s left the deadline is now plus 120000 ms, with a tick every 1000 ms.
     * Each bind of the row registers its timeout text view again.
     */
    private void bindCountDown(ShoppingGroupPurchaseBean bean, GroupPurchaseViewHolder viewHolder) {
        if (countDownScheduler != null){
            // the end time holds the remaining seconds, so the deadline is now plus that span
            countDownScheduler.schedule(viewHolder.timeoutText,CountDownScheduler.now()+bean.getEndTime() * 1000L,1000L, new GroupPurchaseCountDownListener(this,bean, viewHolder));
        }

    }

    /**
     * The host implements this. onInvite is chosen when the bean has a non-empty client invite
     * code, and onPurchase otherwise.
     */
    public interface GroupPurchaseListener {
        void onPurchase(ShoppingGroupPurchaseBean bean);
        void onInvite(ShoppingGroupPurchaseBean bean);
    }

    class GroupPurchaseViewHolder {
        SimpleDraweeView icon;
        TextView oldPriceText;
        TextView currentPriceText;
        TextView buyCountText;
        TextView groupCountText;
        TextView timeoutText;
        TextView nameText;
        View divider;
        /**
         * Looks up each child view once at inflation, and the holder is reused for every later
         * bind of the row.
         */
        GroupPurchaseViewHolder(View convertView) {
            icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
            timeoutText = (TextView) convertView.findViewById(R.id.tv_timeout);
            nameText = (TextView) convertView.findViewById(R.id.tv_shop_grouppurchase_name);
            buyCountText = (TextView) convertView.findViewById(R.id.tv_buy_count);
            groupCountText = (TextView) convertView.findViewById(R.id.tv_grouppurchase_count);
            oldPriceText = (TextView) convertView.findViewById(R.id.tv_old_price);
            currentPriceText = (TextView) convertView.findViewById(R.id.tv_cur_price);
            divider = convertView.findViewById(R.id.v_line);
        }
    }
}
