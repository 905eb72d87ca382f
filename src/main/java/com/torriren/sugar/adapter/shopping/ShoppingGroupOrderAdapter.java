/*
 * Binds a list of group-buy orders to list rows, reusing each row's views through
 * GroupOrderViewHolder. For each order it chooses which goods entry to show, formats the counts
 * and prices, and sets the status badge, visible buttons and countdown from the order status. Each
 * bind attaches new click listeners that capture the adapter, status, order number and position;
 * those listeners post what=0 messages to the shared handler or open screens. Countdowns start
 * only after setCountDownHelper has supplied a scheduler. The cancel picker reads the reasons list
 * that initCancelReasons fills.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingOrderBean;
import com.torriren.sugar.bean.shopping.ShoppingOrderGoodsBean;
import com.torriren.sugar.framework.support.countdown.CountDownScheduler;
import com.torriren.sugar.framework.support.countdown.ObjectUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.view.otherview.shopping.RedPacketSharePopup;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGroupOrderAdapter extends BaseAdapter {
    Context context;
    /**
     * Returned as-is by getOrders, so callers fill or change this list directly and must then call
     * notifyDataSetChanged themselves.
     */
    private List<ShoppingOrderBean> orders = new ArrayList<>();
    /**
     * Receives every button action from the row listeners as a what=0 message;
     * item_shopgroup_btntype tells the actions apart (7 cancel, 1 to 4 for the other buttons).
     */
    Handler handler;
    PopupHelper reasonDialog;//取消订单选择理由
    RedPacketSharePopup shoppingDialog;

    public ShoppingGroupOrderAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        reasonDialog = new PopupHelper(context);
        shoppingDialog = new RedPacketSharePopup(context,0);
    }

    /**
     * Stays null until setCountDownHelper is called, and while null startCountDown schedules
     * nothing.
     */
    private CountDownScheduler countDownHelper;

    /**
     * Stores a scheduler only when it differs from the current one by ObjectUtils.areEqual, then
     * redraws the list so visible in-progress rows can start their countdowns with it. Passing the
     * same scheduler again does nothing.
     */
    public void setCountDownHelper(CountDownScheduler countDownHelper) {
        if (!ObjectUtils.areEqual(this.countDownHelper, countDownHelper)) {
            this.countDownHelper = countDownHelper;
            notifyDataSetChanged();
        }
    }
    public List<ShoppingOrderBean> getOrders() {
        return orders;
    }
    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable when the order list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView;
        GroupOrderViewHolder holder;
        // A new row is inflated and its holder attached as the tag; a recycled row reuses the
        // holder, so every view the bind touches must be set for each order.
        if (convertView == null) {
            returnView = View.inflate(context, R.layout.adapter_grouplist_item_layout, null);
            holder = new GroupOrderViewHolder(returnView);
            returnView.setTag(holder);
        } else {
            returnView = convertView;
            holder = (GroupOrderViewHolder) returnView.getTag();
        }

        ShoppingOrderBean bean = orders.get(position);
        // A null order entry skips all binding, and the row is returned as it was.
        if (bean != null) {
            String orderNum = bean.getOrderNum();
            String groupId = bean.getGroupId();
            // Set before the goods check, so the group size shows even when the order has no goods
            // list.
            holder.groupCountText.setText(bean.getCount() + "件团");
            String smallImageUrl;
            String goodsName;
            String gproupPrice;
            String goodsAmount;
            if (bean.getGoodsList() != null) {
                // The first entry is read without a size check, so a non-null goods list must hold
                // at least one entry.
                ShoppingOrderGoodsBean shoppingOrderGoodsBean = bean.getGoodsList().get(0);
                if (bean.getGoodsList().size() > 1) {
                    ShoppingOrderGoodsBean shoppingOrderGoodsBean1 = bean.getGoodsList().get(1);
                    // With two or more entries, the entry whose price equals the group purchase
                    // price supplies the name, image and price. Otherwise the second entry does.
                    // Any entry past the second is ignored.
                    if (shoppingOrderGoodsBean.getPrice() == bean.getGroupPurchasePrice()) {
                        goodsName = shoppingOrderGoodsBean.getName();
                        smallImageUrl = shoppingOrderGoodsBean.getImageUrl();
                        gproupPrice = SugarUtils.formatTwoDecimals(shoppingOrderGoodsBean.getPrice());
                        // The amount is the sum of the first two entries, added as numbers before
                        // the string append; amounts 2 and 3 give "5".
                        goodsAmount = shoppingOrderGoodsBean.getAmount() + shoppingOrderGoodsBean1.getAmount() + "";
                    } else {
                        goodsName = shoppingOrderGoodsBean1.getName();
                        smallImageUrl = shoppingOrderGoodsBean1.getImageUrl();
                        gproupPrice = SugarUtils.formatTwoDecimals(shoppingOrderGoodsBean1.getPrice());
                        goodsAmount = shoppingOrderGoodsBean.getAmount() + shoppingOrderGoodsBean1.getAmount() + "";
                    }
                } else {
                    goodsName = shoppingOrderGoodsBean.getName();
                    smallImageUrl = shoppingOrderGoodsBean.getImageUrl();
                    gproupPrice = SugarUtils.formatTwoDecimals(shoppingOrderGoodsBean.getPrice());
                    goodsAmount = shoppingOrderGoodsBean.getAmount() + "";
                }
                holder.goodsImage.setImageURI(smallImageUrl);
                holder.goodsNameText.setText(goodsName);
                holder.groupPriceText.setText("¥ " + gproupPrice);
                holder.shopCountText.setText("×" + goodsAmount);
                // Sold count is total minus remaining, so count 10 with remainCount 3 shows
                // "已售7件".
                holder.soldCountText.setText("已售" + (bean.getCount() - bean.getRemainCount()) + "件");
                holder.orderCountText.setText("共" + goodsAmount + "件商品，合计：");
                // The pay price must parse as a double, or this throws before the row is finished.
                String money = SugarUtils.formatMoney(Double.parseDouble(bean.getPayPrice()));
                // The dot is swapped for ';' before splitting because split takes a regular
                // expression, where "." would match every character. If the formatted money is
                // "128.50", it becomes "128;50", then ["128", "50"], shown as "128" and ".50".
                money = money.replace(".", ";");
                String name[] = money.split(";");
                if (name.length > 0) {
                    holder.orderPriceText.setText(name[0]);
                }
                if (name.length > 1) {
                    holder.orderPriceDecimalText.setText("." + name[1]);
                }
                holder.freightText.setText(" (含运费" + bean.getFreight()+"元)");
                // These status values match the cases in the left and right click listeners, so a
                // button's label here and its action there are chosen by the same number.
                switch (bean.getStatus()) {
                    case 0://"拼团中"
                        holder.statusText.setText("拼团中");
                        holder.statusText.setBackgroundResource(R.color.text_color_yellow);

                        holder.deleteLayout.setVisibility(View.GONE);
                        holder.surplusText.setVisibility(View.GONE);
                        holder.endTimeLayout.setVisibility(View.VISIBLE);
                        // End time is a remaining duration in seconds; zero or less leaves the
                        // countdown views untouched.
                        if (bean.getEndTime() > 0) {
                            startCountDown(bean, holder);
                        }
                        holder.soldCountText.setVisibility(View.VISIBLE);
                        holder.redPacketButton.setVisibility(View.GONE);
                        holder.leftButton.setVisibility(View.VISIBLE);
                        holder.rightButton.setVisibility(View.VISIBLE);

                        holder.leftButton.setText("取消团购");
                        holder.rightButton.setText("去支付");
                        break;
                    case 1:
                        holder.statusText.setText("拼团中");
                        holder.statusText.setBackgroundResource(R.color.text_color_yellow);

                        holder.deleteLayout.setVisibility(View.GONE);
                        holder.surplusText.setVisibility(View.GONE);
                        holder.endTimeLayout.setVisibility(View.VISIBLE);
                        if (bean.getEndTime() > 0) {
                            startCountDown(bean, holder);
                        }
                        holder.soldCountText.setVisibility(View.VISIBLE);
                        // Status 1 shows only the red-packet button; its two normal action buttons
                        // are hidden.
                        holder.redPacketButton.setVisibility(View.VISIBLE);
                        holder.redPacketButton.setText("发红包");
                        holder.leftButton.setVisibility(View.GONE);
                        holder.rightButton.setVisibility(View.GONE);
                        break;
                    case 2:
                    // Statuses 2 and 8 show the same badge and a single right button, matching the
                    // shared action in the right-button listener.
                    case 8:
                        holder.statusText.setText("拼团成功");
                        holder.statusText.setBackgroundResource(R.color.shopping_grouporderred);

                        holder.deleteLayout.setVisibility(View.GONE);
                        holder.surplusText.setVisibility(View.VISIBLE);
                        holder.surplusText.setText("待发货");
                        holder.endTimeLayout.setVisibility(View.GONE);
                        holder.soldCountText.setVisibility(View.GONE);
                        holder.redPacketButton.setVisibility(View.GONE);
                        holder.rightButton.setVisibility(View.VISIBLE);
                        holder.leftButton.setVisibility(View.GONE);
                        holder.rightButton.setText("提醒发货");
                        break;
                    case 3://"待收货"
                        holder.statusText.setText("拼团成功");
                        holder.statusText.setBackgroundResource(R.color.shopping_grouporderred);
                        holder.deleteLayout.setVisibility(View.GONE);
                        holder.surplusText.setVisibility(View.VISIBLE);
                        holder.surplusText.setText("配送中");
                        holder.endTimeLayout.setVisibility(View.GONE);
                        holder.soldCountText.setVisibility(View.GONE);
                        holder.redPacketButton.setVisibility(View.GONE);
                        holder.leftButton.setVisibility(View.VISIBLE);
                        holder.rightButton.setVisibility(View.VISIBLE);
                        holder.leftButton.setText("查看物流");
                        holder.rightButton.setText("确认收货");
                        break;
                    case 4:
                        holder.statusText.setText("拼团成功");
                        holder.statusText.setBackgroundResource(R.color.shopping_grouporderred);
                        // Status 4 is the only status that shows the delete control.
                        holder.deleteLayout.setVisibility(View.VISIBLE);
                        holder.surplusText.setVisibility(View.GONE);
                        holder.endTimeLayout.setVisibility(View.GONE);
                        holder.soldCountText.setVisibility(View.GONE);
                        holder.redPacketButton.setVisibility(View.GONE);
                        holder.leftButton.setVisibility(View.GONE);
                        // The right button shows only when isAppraise is 0 and hides when it is 1;
                        // any other value leaves its visibility from the previous bind.
                        if (bean.getIsAppraise() == 0) {
                            holder.rightButton.setVisibility(View.VISIBLE);
                            holder.rightButton.setText("评价晒单");
                        } else if (bean.getIsAppraise() == 1) {
                            holder.rightButton.setVisibility(View.GONE);
                        }
                        break;
                }

              // New listeners are attached on every bind, so a recycled row acts on its current
              // order's status, number and position and never on the order it showed before.
              holder.leftButton.setOnClickListener(new GroupOrderLeftClickListener(this,bean.getStatus(),holder,orderNum,position));
               holder.rightButton.setOnClickListener(new GroupOrderRightClickListener(this,bean.getStatus(),orderNum,position));
                // The share listener gets the image URL chosen above, so it uses the same goods
                // entry the row displays.
                holder.redPacketButton.setOnClickListener(new ShareClickListener(this,bean,groupId,orderNum,smallImageUrl));
                holder.deleteLayout.setOnClickListener(new DeleteClickListener(this,orderNum,position));

            } else {
                // This branch runs when the order has no goods list. It clears the text, badge and
                // image and hides every action view, so a recycled row shows nothing left over
                // from its previous order.
                holder.goodsImage.setImageURI((String) null);
                holder.goodsNameText.setText("");
                holder.groupPriceText.setText("");
                holder.shopCountText.setText("");
                holder.soldCountText.setText("");
                holder.orderCountText.setText("");
                holder.orderPriceText.setText("");
                holder.orderPriceDecimalText.setText("");
                holder.freightText.setText("");
                holder.statusText.setText("");
                holder.statusText.setBackgroundResource(0);
                holder.surplusText.setVisibility(View.GONE);
                holder.endTimeLayout.setVisibility(View.GONE);
                holder.leftButton.setVisibility(View.GONE);
                holder.rightButton.setVisibility(View.GONE);
                holder.redPacketButton.setVisibility(View.GONE);
                holder.deleteLayout.setVisibility(View.GONE);
            }
        }
        return returnView;
    }

    /**
     * One list is shared by all rows and handed to the cancel picker by reference.
     */
    ArrayList<String> cancelReasons = new ArrayList<>();

    /**
     * Clears before adding, so repeated calls always leave exactly these five reasons in this
     * order.
     */
    final void initCancelReasons() {
        cancelReasons.clear();
        cancelReasons.add("信息填写错误，重新买");
        cancelReasons.add("选错商品了");
        cancelReasons.add("商品缺货无法发货");
        cancelReasons.add("未按约定时间配送");
        cancelReasons.add("其他");
    }

    /**
     * Schedules the countdown on the day view with a one-second tick, handing CountdownListener
     * the adapter, order and holder. Nothing happens while no scheduler is set.
     */
    private void startCountDown(ShoppingOrderBean orderbean, GroupOrderViewHolder holder) {
        if (countDownHelper != null) {

            // The remaining seconds become an absolute end time; an end time of 90 gives now plus
            // 90000 ms. The long literal keeps the product from overflowing int.
            long endTimestamp = CountDownScheduler.now() + orderbean.getEndTime() * 1000L;
            countDownHelper.schedule(holder.endTimeDay, endTimestamp, 1000L, new CountdownListener(this,orderbean,holder));
        }

    }

    /**
     * Looks up every row view once when the row is inflated, so later binds on a recycled row skip
     * the findViewById calls.
     */
    class GroupOrderViewHolder{

        SimpleDraweeView goodsImage;
        TextView goodsNameText;
        TextView groupCountText;
        TextView groupPriceText;
        TextView statusText;
        TextView surplusText;
        TextView leftButton;
        TextView rightButton;
        TextView redPacketButton;
        LinearLayout deleteLayout;
        LinearLayout endTimeLayout;
        TextView endTimeDay;
        TextView endTimeHour;
        TextView endTimeMinute;
        TextView endTimeSecond;
        TextView soldCountText;
        TextView shopCountText;
        TextView orderCountText;
        TextView orderPriceText;
        TextView orderPriceDecimalText;
        TextView freightText;
        GroupOrderViewHolder(View view){
            goodsImage = (SimpleDraweeView) view.findViewById(R.id.item_grouplist_imageurl);
            goodsNameText = (TextView) view.findViewById(R.id.item_grouplist_name);
            groupCountText = (TextView) view.findViewById(R.id.item_grouplist_groupcount);
            groupPriceText = (TextView) view.findViewById(R.id.item_grouplist_groupprice);
            statusText = (TextView) view.findViewById(R.id.item_grouplist_spellsucceed);
            surplusText = (TextView) view.findViewById(R.id.item_grouplist_surplustxt);
            leftButton = (TextView) view.findViewById(R.id.item_grouplist_btn_left);
            rightButton = (TextView) view.findViewById(R.id.item_grouplist_btn_right);
            redPacketButton = (TextView) view.findViewById(R.id.item_grouplist_btn_sendredpacket);
            deleteLayout = (LinearLayout) view.findViewById(R.id.item_grouplist_btn_delete);
            endTimeLayout = (LinearLayout) view.findViewById(R.id.item_grouplist_endTimeli);
            endTimeDay = (TextView) view.findViewById(R.id.item_grouplist_endTimeday);
            endTimeHour = (TextView) view.findViewById(R.id.item_grouplist_endTimehour);
            endTimeMinute = (TextView) view.findViewById(R.id.item_grouplist_endTimeminute);
            endTimeSecond = (TextView) view.findViewById(R.id.item_grouplist_endTimesecond);
            soldCountText = (TextView) view.findViewById(R.id.activity_grouplist_groupsoldcount);
            shopCountText = (TextView) view.findViewById(R.id.activity_grouplist_groupshopcount);
            orderCountText = (TextView) view.findViewById(R.id.activity_grouplist_groupordercount);
            orderPriceText = (TextView) view.findViewById(R.id.activity_grouplist_grouporderprice);
            orderPriceDecimalText = (TextView) view.findViewById(R.id.activity_grouplist_grouporderprices);
            freightText = (TextView) view.findViewById(R.id.activity_grouplist_freightprice);
        }
    }
}
