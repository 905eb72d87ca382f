/*
 * Builds each row of the shopping order list from the orders list and hands every user action to
 * small package-level listener classes. getView reuses a row's OrderViewHolder and shows either a
 * single-product block or a goods grid. It fills in the order number, time, goods count and
 * formatted pay price, lets applyStatusViews pick the status text and buttons from the order
 * status, and attaches fresh click listeners. The listeners read this adapter's package-visible
 * context, dialog helpers, orders, refund reasons and action listener, so these fields are state
 * shared across the package. Results go out only through OrderActionListener, and the adapter
 * itself never edits the orders list.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingOrderBean;
import com.torriren.sugar.bean.shopping.ShoppingOrderGoodsBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    /**
     * These package-visible fields are read directly by the click listeners in this package. The
     * context must be an Activity for the listeners that start screens with a transition.
     */
    Context context;
    DialogHelper dialog;
    PopupHelper reasonDialog;
    /**
     * May be null; every listener that reports through it checks it first and then does nothing.
     */
    OrderActionListener listener;
    /**
     * The caller owns this list through getOrders: it fills or changes the list and must then call
     * notifyDataSetChanged, and getCount follows its size.
     */
    List<ShoppingOrderBean> orders = new ArrayList<>();
    /**
     * Filled once by initRefundReasons and shared by every row's refund picker.
     */
    ArrayList<String> refundReasons = new ArrayList<>();

    public OrderListAdapter(Context context, OrderActionListener listener) {
        this.context = context;
        this.listener = listener;
        // One DialogHelper and one PopupHelper are created here and shared by all rows. The refund
        // reasons are filled before any row can be bound.
        dialog = new DialogHelper(this.context);
        reasonDialog = new PopupHelper(this.context);
        initRefundReasons();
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
        // getItem and getItemId return null and 0 for every position; listeners get their order
        // from the bean or position captured in getView instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // Rows are recycled: a layout is inflated only when no convertView is given, and its
        // holder is stored as the tag for later binds.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_shopping_orders_item_layout, null);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        final ShoppingOrderBean bean = orders.get(position);
        // Both product areas are hidden first because a recycled row may still show the layout of
        // its previous order. Only one is turned back on below, and neither is when the goods list
        // is null.
        holder.layoutProduct.setVisibility(View.GONE);
        holder.layoutGridView.setVisibility(View.GONE);
        if (null != bean.getGoodsList()) {
            int size = bean.getGoodsList().size();
            // With more than one goods item the grid gets one column per item, so all thumbnails
            // sit in one row.
            if (size > 1) {
                holder.gridView.setNumColumns(size);
                holder.layoutGridView.setVisibility(View.VISIBLE);
                // Width is size cells of 60dp plus size+1 gaps of 5dp, and height is one cell. If
                // dpToPx gives 120 for 60 and 10 for 5, three items give 3*120 + 4*10 = 400
                // pixels.
                holder.gridView.setLayoutParams(new LinearLayout.LayoutParams(
                        DisplayUtil.dpToPx(context, 60.0F) * size + DisplayUtil.dpToPx(context, 5.0F) * (size + 1),
                        DisplayUtil.dpToPx(context, 60.0F)
                ));
                // The holder's grid adapter is reused across binds, so its list is cleared before
                // the new goods are added and the grid is redrawn.
                holder.goodsAdapter.getGoods().clear();
                holder.goodsAdapter.getGoods().addAll(bean.getGoodsList());
                holder.goodsAdapter.notifyDataSetChanged();
                // Set again on every bind so a tap reports the order now shown, not the one the
                // recycled row held before.
                holder.gridView.setOnItemClickListener(new OrderItemClickListener(this, bean));
            } else {
                // This branch is reached for lists of zero or one item and reads the first entry,
                // so the list is expected to hold at least one.
                ShoppingOrderGoodsBean bean1 = bean.getGoodsList().get(0);
                holder.layoutProduct.setVisibility(View.VISIBLE);
                holder.icon.setImageURI(bean1.getImageUrl());
                holder.price.setText(bean1.getPrice() + "");
                holder.name.setText(bean1.getName());
                holder.amount.setText(bean1.getAmount() + "");
                // Price and count rows are hidden for the single product, alongside the price and
                // amount views the holder hides when it is created.
                holder.layoutPrice.setVisibility(View.GONE);
                holder.layoutCount.setVisibility(View.GONE);
                holder.amount.setText(bean1.getAmount() + "");
            }
        }

        if (bean != null) {
            holder.orderNum.setText(bean.getOrderNum());
            holder.createTime.setText(bean.getCreateTime());
            // Shows the number of goods lines, not the sum of their amounts; a null list shows 0.
            holder.count.setText((bean.getGoodsList() == null ? 0 : bean.getGoodsList().size()) + "");
            // getPayPrice must hold a numeric string. Double.parseDouble throws
            // NumberFormatException otherwise, and NullPointerException for null.
            holder.payPrice.setText(SugarUtils.formatMoney(Double.parseDouble(bean.getPayPrice())));

            // 读取订单状态
            applyStatusViews(
                    bean.getStatus(),
                    bean.getIsAppraise(),
                    holder.statusFinishView,
                    holder.statusCancelView,
                    holder.status,
                    holder.cancelOrder,
                    holder.layoutDelete,
                    holder.notice,
                    holder.buyAgain,
                    holder.pay,
                    holder.evaluation,
                    holder.logistics,
                    holder.receiveGoods
            );

            // All listeners are created anew on each bind and capture the current position and
            // bean. Visibility was already set by applyStatusViews, so buttons that are GONE keep
            // listeners that cannot receive taps.
            holder.cancelOrder.setOnClickListener(new DeleteRefundClickListener(
                    this,
                    holder,
                    position,
                    bean
            ));

            holder.layoutDelete.setOnClickListener(new DeleteOrderClickListener(
                    this,
                    position,
                    bean
            ));

            // The pay button runs the stock check in RepurchaseClickListener before any repurchase
            // is reported.
            holder.pay.setOnClickListener(new RepurchaseClickListener(this, bean, position));

            holder.logistics.setOnClickListener(new LogisticsClickListener(this, position));

            // 催收
            holder.notice.setOnClickListener(new UrgeClickListener(this, bean));

            holder.buyAgain.setOnClickListener(new BuyAgainClickListener(this, bean));

            holder.evaluation.setOnClickListener(new EvaluateClickListener(this, bean, position));

            holder.receiveGoods.setOnClickListener(new ReceiveClickListener(this, bean, position));
        }
        return convertView;
    }

    /**
     * 绑定订单状态
     *
     * @param orderStatus       订单状态
     * @param isAppraise        是否评价
     * @param statusFinishView  完成状态View
     * @param statusCancelView  失败状态View
     * @param status            订单状态
     * @param cancelOrder       取消订单按钮
     * @param layoutDelete      删除订单按钮
     * @param notice            提醒发货按钮
     * @param buyAgain          再次购买按钮
     * @param pay               去付款按钮
     * @param evaluation        点评按钮
     * @param logistics         查看物流按钮
     * @param receiveGoods      收货按钮
     */
    private void applyStatusViews(int orderStatus, int isAppraise,
                                  View statusFinishView,
                                  View statusCancelView,
                                  TextView status, TextView cancelOrder, LinearLayout layoutDelete, TextView notice, TextView buyAgain, TextView pay, TextView evaluation, TextView logistics, TextView receiveGoods) {
        // The finish and cancel marks are cleared first because only statuses 4, 5 and 6 turn one
        // back on. Each listed case sets every button explicitly, but a status outside 0 to 6
        // matches no case and leaves the buttons as the row's previous binding left them.
        statusFinishView.setVisibility(View.GONE);
        statusCancelView.setVisibility(View.GONE);
        switch (orderStatus) {
            // Shows only the cancel button, which opens the refund-reason picker, and the pay
            // button.
            case 0:// 待付款
                status.setText("待付款");
                status.setVisibility(View.VISIBLE);
                layoutDelete.setVisibility(View.GONE);
                evaluation.setVisibility(View.GONE);
                logistics.setVisibility(View.GONE);
                buyAgain.setVisibility(View.GONE);
                notice.setVisibility(View.GONE);
                receiveGoods.setVisibility(View.GONE);
                cancelOrder.setVisibility(View.VISIBLE);
                pay.setVisibility(View.VISIBLE);
                break;
            // Statuses 1 and 2 render identically: the same status text with only the notice
            // button, whose tap is reported as onUrge.
            case 1:
                status.setText(context.getString(R.string.shopping_order_status2));
                status.setVisibility(View.VISIBLE);
                cancelOrder.setVisibility(View.GONE);
                layoutDelete.setVisibility(View.GONE);
                evaluation.setVisibility(View.GONE);
                logistics.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                buyAgain.setVisibility(View.GONE);
                receiveGoods.setVisibility(View.GONE);
                notice.setVisibility(View.VISIBLE);
                break;
            case 2:
                status.setText(context.getString(R.string.shopping_order_status2));
                status.setVisibility(View.VISIBLE);
                cancelOrder.setVisibility(View.GONE);
                layoutDelete.setVisibility(View.GONE);
                evaluation.setVisibility(View.GONE);
                logistics.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                buyAgain.setVisibility(View.GONE);
                receiveGoods.setVisibility(View.GONE);
                notice.setVisibility(View.VISIBLE);
                break;
            // Shows the logistics and receive buttons; ReceiveClickListener reports a confirmed
            // receipt only for status 3.
            case 3:// 收货
                status.setText(context.getString(R.string.shopping_order_status3));
                status.setVisibility(View.VISIBLE);
                cancelOrder.setVisibility(View.GONE);
                layoutDelete.setVisibility(View.GONE);
                evaluation.setVisibility(View.GONE);
                notice.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                buyAgain.setVisibility(View.GONE);
                logistics.setVisibility(View.VISIBLE);
                receiveGoods.setVisibility(View.VISIBLE);
                break;
            // Delete and buy-again are shown. The review button appears unless isAppraise is
            // exactly 1, so a value such as 2 still shows it, while EvaluateClickListener opens
            // the review screen only for 0.
            case 4:// 完成
                status.setVisibility(View.GONE);
                cancelOrder.setVisibility(View.GONE);
                notice.setVisibility(View.GONE);
                logistics.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                receiveGoods.setVisibility(View.GONE);
                layoutDelete.setVisibility(View.VISIBLE);
                buyAgain.setVisibility(View.VISIBLE);
                Logger.error("isAppraise", isAppraise + "");
                if (isAppraise == 1) {
                    evaluation.setVisibility(View.GONE);
                } else {
                    evaluation.setVisibility(View.VISIBLE);
                    status.setText(context.getString(R.string.shopping_order_status3));
                    evaluation.setText(context.getString(R.string.shopping_order_status41));
                    evaluation.setBackgroundResource(R.drawable.bg_gray_line_selector);
                }
                // The finish mark is shown whether or not the order has been reviewed.
                statusFinishView.setVisibility(View.VISIBLE);
                break;
            // Statuses 5 and 6 end with the same visible set: buy-again, delete and the cancel
            // mark. In case 6 buy-again is hidden and then shown again, so it ends visible.
            case 5:
                status.setVisibility(View.GONE);
                cancelOrder.setVisibility(View.GONE);
                evaluation.setVisibility(View.GONE);
                logistics.setVisibility(View.GONE);
                notice.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                receiveGoods.setVisibility(View.GONE);
                buyAgain.setVisibility(View.VISIBLE);
                layoutDelete.setVisibility(View.VISIBLE);
                statusCancelView.setVisibility(View.VISIBLE);
                break;
            case 6:
                status.setVisibility(View.GONE);
                cancelOrder.setVisibility(View.GONE);
                notice.setVisibility(View.GONE);
                evaluation.setVisibility(View.GONE);
                logistics.setVisibility(View.GONE);
                buyAgain.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                receiveGoods.setVisibility(View.GONE);
                buyAgain.setVisibility(View.VISIBLE);
                layoutDelete.setVisibility(View.VISIBLE);
                statusCancelView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化退款原因
     */
    private void initRefundReasons() {
        // The list is cleared first so a repeat call cannot duplicate entries; the five reasons
        // appear in the picker in this order.
        refundReasons.clear();
        refundReasons.add("信息填写错误，重新买");
        refundReasons.add("选错商品了");
        refundReasons.add("商品缺货无法发货");
        refundReasons.add("未按约定时间配送");
        refundReasons.add("其他");
    }

    /**
     * 订单行操作事件接口
     */
    public interface OrderActionListener {
        /**
         * Called from RefundReasonListener once a non-empty reason is picked.
         */
        void onApplyRefund(int position, String selectedCause, ShoppingOrderBean bean);

        /**
         * Called only after the user confirms the delete dialog.
         */
        void onDeleteOrder(int position, ShoppingOrderBean bean);

        /**
         * Called from the pay button only when no goods item has status 2.
         */
        void onRepurchase(int position, ShoppingOrderBean bean);

        /**
         * Called for a tap on any grid thumbnail of a multi-item order; this adapter sets no such
         * listener on single-item rows.
         */
        void onOrderClick(ShoppingOrderBean bean);

        void onUrge(ShoppingOrderBean bean);

        void onBuyAgain(ShoppingOrderBean bean);

        /**
         * Called only when the receive button is tapped on an order whose status is 3.
         */
        void onConfirmReceipt(int position, ShoppingOrderBean bean);
    }

    /**
     * 订单列表ViewHolder
     */
    class OrderViewHolder {
        /**
         * Private fields are touched only by getView. Package-visible ones are also read by
         * listeners, such as cancelOrder, which anchors the refund picker.
         */
        private TextView orderNum, createTime, payPrice, status, notice;
        TextView cancelOrder, evaluation, logistics, pay, buyAgain, count, receiveGoods;
        private TextView amount, price;
        private LinearLayout layoutCount, layoutPrice;
        // content icon and name
        private SimpleDraweeView icon;
        private TextView name;
        /**
         * Each holder owns one grid adapter, created with its row and reused for every order that
         * row later shows.
         */
        GoodsGridAdapter goodsAdapter;
        GridView gridView;
        LinearLayout layoutDelete, layoutProduct, layoutGridView;
        LinearLayout layoutProducts;
        View statusFinishView, statusCancelView;

        OrderViewHolder(View view) {
            layoutDelete = (LinearLayout) view.findViewById(R.id.layout_delete);
            layoutProduct = (LinearLayout) view.findViewById(R.id.layout_product);
            layoutGridView = (LinearLayout) view.findViewById(R.id.layout_gridView);
            layoutProducts = (LinearLayout) view.findViewById(R.id.layout_products);
            statusFinishView = view.findViewById(R.id.v_status_finish);
            statusCancelView = view.findViewById(R.id.v_status_cancel);
            icon = (SimpleDraweeView) view.findViewById(R.id.iv_icon);
            name = (TextView) view.findViewById(R.id.tv_name);
            amount = (TextView) view.findViewById(R.id.tv_amount);
            price = (TextView) view.findViewById(R.id.tv_price);
            layoutCount = (LinearLayout) view.findViewById(R.id.layout_count);
            layoutPrice = (LinearLayout) view.findViewById(R.id.layout_price);
            // Price and amount are hidden once here and never shown again by this adapter.
            price.setVisibility(View.GONE);
            amount.setVisibility(View.GONE);
            buyAgain = (TextView) view.findViewById(R.id.tv_buy_again);
            orderNum = (TextView) view.findViewById(R.id.adapter_shopping_order_main_tv_ordernum);
            createTime = (TextView) view.findViewById(R.id.adapter_shopping_order_main_tv_createtime);
            gridView = (GridView) view.findViewById(R.id.gridView);
            status = (TextView) view.findViewById(R.id.adapter_shopping_order_main_tv_status);
            count = (TextView) view.findViewById(R.id.tv_count);
            payPrice = (TextView) view.findViewById(R.id.adapter_shopping_order_main_tv_payPrice);
            notice = (TextView) view.findViewById(R.id.tv_notice);
            cancelOrder = (TextView) view.findViewById(R.id.adapter_shopping_order_main_tv_cancelorder);
            logistics = (TextView) view.findViewById(R.id.adapter_shopping_order_main_tv_logistics);
            evaluation = (TextView) view.findViewById(R.id.adapter_shopping_order_main_tv_evaluation);
            pay = (TextView) view.findViewById(R.id.adapter_shopping_order_main_tv_pay);
            receiveGoods = (TextView) view.findViewById(R.id.adapter_shopping_order_main_tv_receivegoods);
            // Uses the outer adapter's context, so a holder belongs to the adapter instance that
            // created it.
            goodsAdapter = new GoodsGridAdapter(context);
            gridView.setAdapter(goodsAdapter);
        }
    }
}
