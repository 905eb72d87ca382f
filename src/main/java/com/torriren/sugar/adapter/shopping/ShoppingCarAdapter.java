/*
 * Builds the checkout list: one address row first, one order detail row last, and between them
 * either one row per cart item or, in incentive mode, a single intro row. Prices, red packet
 * amount, postage and receiver details live in fields set by the caller and are read only when
 * getView binds a row. Taps, text edits and pay type changes are routed through small listener
 * classes that read the package-private context, listener and dialog helper and pass events to the
 * ShoppingCarActionListener supplied by the host.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.mycenter.controlsugargold.IstProductItemBean;
import com.torriren.sugar.bean.shopping.ControlBloodSugarIncentivePayData;
import com.torriren.sugar.bean.shopping.PayTypes;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.view.shopping.ShoppingPayTypeView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {
    /**
     * Amounts used by getPayableTotal and the order detail row; redAmount also picks the red
     * packet display, with positive, zero and negative each shown differently.
     */
    private float orderPrice, redAmount, postPrice;
    /**
     * Receiver fields are filled from user preferences by loadUserInfo; getView may replace an
     * empty name or address with a placeholder in place.
     */
    private String receiverName, receiverPhone, receiverAddress, postPriceTip;
    /**
     * Package-private so the listener classes in this package can reach them.
     */
    Context context;
    ShoppingCarActionListener listener;
    /**
     * Cart rows map to positions 1 to size, one item each, at index position minus 1.
     */
    private List<ShoppingCarBean> cartItems = new ArrayList<>();
    /**
     * Must cover the three types 0, 1 and 2 that getItemViewType returns.
     */
    private int viewTypeCount = 3;
    /**
     * Once set there is no way back in this class; it switches the count to a fixed three rows and
     * swaps the middle and last rows for incentive layouts.
     */
    private boolean incentiveMode;
    private ControlBloodSugarIncentivePayData incentiveData;
    DialogHelper dialogHelper;

    /**
     * Reads the receiver details right away, so the address row has values on first draw.
     */
    public ShoppingCarAdapter(Context context, ShoppingCarActionListener listener) {
        this.context = context;
        this.listener = listener;
        dialogHelper = new DialogHelper(context);
        loadUserInfo();
    }

    /**
     * Reads receiver name, phone and district plus address from preferences; call it again after
     * the address is edited so the next draw shows the new values.
     */
    public void loadUserInfo() {
        receiverName = UserPrefs.getInstance(context).getReceiver();
        receiverPhone = UserPrefs.getInstance(context).getReceiverPhone();
        receiverAddress = UserPrefs.getInstance(context).getReceiverDistrict() + UserPrefs.getInstance(context).getReceiverAddress();
    }

    public void enableIncentiveMode() {
        incentiveMode = true;
    }

    /**
     * Like the other setters, nothing redraws here; the new value appears the next time the last
     * row is bound.
     */
    public void setPostPriceTip(String tip) {
        this.postPriceTip = tip;
    }

    public void setRedAmount(float amount) {
        this.redAmount = amount;
        Log.e("选择红包", "设置红包金额" + amount);
    }

    public void setPostPrice(float price) {
        Logger.error("运费啊运费", price + "");
        this.postPrice = price;
    }

    public void setOrderPrice(float price) {
        orderPrice = price;
    }

    /**
     * Returns the live list; callers fill it and redraw, since getCount derives the row count from
     * it.
     */
    public List<ShoppingCarBean> getCartItems() {
        return cartItems;
    }

    /**
     * Read by the intro row and, in incentive mode, used as the payable total; null keeps the
     * intro row blank and falls back to the computed total.
     */
    public void setIncentiveData(ControlBloodSugarIncentivePayData data) {
        this.incentiveData = data;
    }

    @Override
    public int getCount() {
        // With two cart items the count is 4: address at 0, items at 1 and 2, order detail at 3.
        // An empty cart gives 2, and incentive mode always gives 3.
        return incentiveMode ? 3 : cartItems.size() + 2;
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
    public int getItemViewType(int position) {
        if (position == 0) { //地址栏
            return 0;
        }

        // The last position is always the order detail row, so with an empty cart position 1 is
        // type 2 and no item row is drawn.
        if (position == getCount() - 1) { //订单详情
            return 2;
        }

        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);

        Logger.error("位置", position + "" + "    " + itemType);

        switch (itemType) {
            case 0: //地址栏
                AddressHolder addressHolder;
                // Only the address row reuses convertView, since its holder is the only one stored
                // as a tag.
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.adapter_shopping_car_item1, null);
                    addressHolder = new AddressHolder(convertView);
                    convertView.setTag(addressHolder);
                } else {
                    addressHolder = (AddressHolder) convertView.getTag();
                }
                // The placeholder is written back into the field, so it stays until loadUserInfo
                // runs again; the phone gets no placeholder.
                if (TextUtils.isEmpty(receiverName)) {
                    receiverName = context.getString(R.string.shop_input_null);
                }
                if (TextUtils.isEmpty(receiverAddress)) {
                    receiverAddress = context.getString(R.string.shop_input_null);
                }
                addressHolder.nameView.setText(receiverName);
                addressHolder.addressView.setText(receiverAddress);
                addressHolder.phoneView.setText(receiverPhone);
                break;
            case 1: //购物车商品项
                if (incentiveMode) {
                    // Middle and last rows inflate a fresh view on every bind rather than reusing
                    // convertView; this keeps each EditText with a single watcher and keeps
                    // incentive and plain layouts, which share a view type, from being mixed.
                    convertView = View.inflate(context, R.layout.adapter_shopping_car_incentive_intro, null);
                    IncentiveIntroHolder introHolder = new IncentiveIntroHolder(convertView);
                    if (incentiveData != null) {
                        // The price view shows totalPrice and the total price view shows
                        // costPrice, both passed through formatTwoDecimals.
                        introHolder.priceView.setText(SugarUtils.formatTwoDecimals(incentiveData.getTotalPrice()));
                        introHolder.totalPriceView.setText(SugarUtils.formatTwoDecimals(incentiveData.getCostPrice()));
                        StringBuilder itemName = new StringBuilder();
                        StringBuilder itemPrice = new StringBuilder();
                        // Joins names and prices line by line, with no newline after the last
                        // item; two items A at 10 and B at 20 give A and B on two lines, and their
                        // two prices wrapped in the fixed text on two lines.
                        for (int i = 0; i < incentiveData.getLstProductItem().size(); i++) {
                            IstProductItemBean itemBean = incentiveData.getLstProductItem().get(i);
                            if (i == incentiveData.getLstProductItem().size() - 1) {
                                itemName.append(itemBean.getName());
                                itemPrice.append("价值" + itemBean.getPrice() + "元");
                            } else {
                                itemName.append(itemBean.getName());
                                itemName.append("\n");
                                itemPrice.append("价值" + itemBean.getPrice() + "元");
                                itemPrice.append("\n");
                            }

                        }
                        itemName.substring(0, Math.max(0, itemName.length() - 3));
                        itemPrice.substring(0, Math.max(0, itemPrice.length() - 3));
                        introHolder.introNameView.setText(itemName.toString());
                        introHolder.introPriceView.setText(itemPrice.toString());

                    }
                } else {
                    convertView = View.inflate(context, R.layout.adapter_shopping_car_item2, null);
                    CartItemHolder holder = new CartItemHolder(convertView);
                    // The size check skips binding when the list is empty; the row for position p
                    // uses cartItems at p minus 1.
                    if (cartItems.size() > 0) {
                        final ShoppingCarBean item = cartItems.get(position - 1);
                        holder.imageView.setImageURI(item.getImageUrl());
                        // New listeners are created per bind and capture this item, so each tap
                        // reports the product id this row was drawn with.
                        holder.productLayout.setOnClickListener(new ShoppingCarProductClickListener(this, item));
                        holder.priceView.setText(item.getPrice());
                        holder.titleView.setText(item.getProductName());
                        holder.numView.setText(item.getAmount() + "");
                        // Plus and minus follow the item's enable flag; a button disabled by a tap
                        // becomes usable again only when the row is rebuilt.
                        holder.addButton.setEnabled(item.isEnable());
                        holder.deleteButton.setEnabled(item.isEnable());
                        holder.addButton.setOnClickListener(new ShoppingCarAddClickListener(this, item));
                        holder.deleteButton.setOnClickListener(new ShoppingCarReduceClickListener(this, item));
                    }
                }
                break;
            case 2://订单详情
                if (incentiveMode) {  //激励计划订单
                    convertView = View.inflate(context, R.layout.adapter_shopping_car_incentive, null);
                    IncentiveHolder holder = new IncentiveHolder(convertView);
                    holder.payTypeView.setOnPayTypeChangedListener(new ShoppingCarPayTypeListener(this));
                    // Incentive orders offer pay types 0 and 1; the plain order row adds type 3.
                    PayTypes payTypes = new PayTypes();
                    payTypes.addType(0);
                    payTypes.addType(1);
                    holder.payTypeView.setPayTypes(payTypes);
                    // A failure in setPayAmount is printed and the rest of the row is still bound.
                    try {
                        holder.payTypeView.setPayAmount(getPayableTotal());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.priceView.setText(SugarUtils.formatTwoDecimals(getPayableTotal()));
                    if (incentiveData != null) {
                        // The recommender field is prefilled with the invite mobile if present,
                        // else the invite name, else left empty.
                        if (!TextUtils.isEmpty(incentiveData.getInviteClientMobile())) {
                            holder.phoneInput.setText(incentiveData.getInviteClientMobile());
                        } else if (!TextUtils.isEmpty(incentiveData.getInviteClientName())) {
                            holder.phoneInput.setText(incentiveData.getInviteClientName());
                        }
                    }
                    // The watcher is added after the prefill, so that prefill is not reported to
                    // the listener as a phone change.
                    holder.phoneInput.addTextChangedListener(new IncentivePhoneWatcher(this));
                } else {  //普通订单
                    convertView = View.inflate(context, R.layout.adapter_shopping_car_order_detail, null);
                    OrderDetailHolder holder = new OrderDetailHolder(convertView);
                    // Remark edits go to the listener on every change; the remark is not stored in
                    // the adapter.
                    holder.remarkInput.addTextChangedListener(new ShoppingCarRemarkWatcher(this));
                    holder.postPriceTipView.setText(postPriceTip);
                    holder.orderPriceView.setText(SugarUtils.formatTwoDecimals(getOrderPrice()));
                    holder.postPriceView.setText(SugarUtils.formatTwoDecimals(postPrice));
                    holder.payTypeView.setOnPayTypeChangedListener(new OrderPayTypeListener(this));
                    PayTypes payTypes = new PayTypes();
                    payTypes.addType(0);
                    payTypes.addType(1);
                    payTypes.addType(3);
                    holder.payTypeView.setPayTypes(payTypes);
                    try {
                        holder.payTypeView.setPayAmount(getPayableTotal());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.payTypeView.refreshBalanceText();
                    // Example: order 20, red packet 30 and postage 0 give a payable total of 0, so
                    // type 3 is chosen for the user.
                    if (getPayableTotal() == 0) {
                        holder.payTypeView.selectPayType(3);
                    } //应付金额为0时默认选择类型3的支付方式

                    // A positive amount shows the deduction line as a minus sign, the money unit
                    // string and the formatted amount; otherwise the line hides and the tip shows
                    // the no-use text for negative values or the none text for zero.
                    if (redAmount > 0) {
                        holder.redPriceLayout.setVisibility(View.VISIBLE);
                        holder.redDefaultTipView.setVisibility(View.GONE);
                        holder.redPriceView.setText("-" + context.getString(R.string.shoppingcar_money_unit) + SugarUtils.formatTwoDecimals(redAmount));
                    } else {
                        holder.redPriceLayout.setVisibility(View.GONE);
                        holder.redDefaultTipView.setVisibility(View.VISIBLE);
                        if (redAmount < 0) {
                            holder.redDefaultTipView.setText(context.getString(R.string.shoppingcar_red_nouse));
                        } else {
                            holder.redDefaultTipView.setText(context.getString(R.string.shoppingcar_red_null));
                        }
                    }
                }
                break;
        }
        return convertView;
    }

    private float getOrderPrice() {
        return orderPrice;
    }

    /**
     * Takes order price minus red packet, floored at 0, then adds postage: order 50, red 60 and
     * postage 10 give 10. In incentive mode with data the incentive total price is returned
     * instead and postage is not added; if reading it throws, the computed sum is used.
     */
    private float getPayableTotal() {
        float orderAmount = orderPrice - redAmount < 0 ? 0 : orderPrice - redAmount;
        if (incentiveMode && incentiveData != null) {
            try {
                return incentiveData.getTotalPrice();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderAmount + postPrice;
    }

    /**
     * Host callbacks for every user action in the list; each listener class that calls it checks
     * for null first, so a null listener silently drops events.
     */
    public interface ShoppingCarActionListener {
        void onRedPacketClick();

        void onProductClick(String productId);

        void onAddProduct(String productId);

        void onReduceProduct(String productId);

        void onRemarkChanged(String remark);

        void onPayTypeSelected(int payType);

        void onPhoneChanged(String phone);
    }

    /**
     * Built once per inflated address view; the constructor also wires the address layout tap to
     * open the address editor.
     */
    class AddressHolder {
        RelativeLayout addressLayout;
        TextView nameView, phoneView, addressView;

        public AddressHolder(View convertView) {
            addressLayout = (RelativeLayout) convertView.findViewById(R.id.layout_address);
            nameView = (TextView) convertView.findViewById(R.id.tv_receiver_name);
            phoneView = (TextView) convertView.findViewById(R.id.tv_receiver_phone);
            addressView = (TextView) convertView.findViewById(R.id.tv_receiver_address);
            addressLayout.setOnClickListener(new AddressClickListener(this, ShoppingCarAdapter.this));
        }
    }

    /**
     * Looks up the cart row's views only; click listeners are attached per bind in getView with
     * the bound item.
     */
    class CartItemHolder {
        SimpleDraweeView imageView;
        TextView titleView, priceView, numView, errorTipView;
        RelativeLayout productLayout;
        Button deleteButton, addButton;

        public CartItemHolder(View convertView) {
            productLayout = (RelativeLayout) convertView.findViewById(R.id.layout_product);
            imageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
            titleView = (TextView) convertView.findViewById(R.id.tv_title);
            priceView = (TextView) convertView.findViewById(R.id.tv_price);
            numView = (TextView) convertView.findViewById(R.id.tv_num);
            errorTipView = (TextView) convertView.findViewById(R.id.tv_error_tip);
            deleteButton = (Button) convertView.findViewById(R.id.btn_del);
            addButton = (Button) convertView.findViewById(R.id.btn_add);
        }
    }

    /**
     * Looks up the plain order detail views and wires the red packet area tap to the listener's
     * onRedPacketClick.
     */
    class OrderDetailHolder {
        TextView orderPriceView, redPriceView, redDefaultTipView, invitationCodeView, codePriceView, codeDefaultTipView, postPriceView, postPriceTipView;
        ShoppingPayTypeView payTypeView;
        RelativeLayout redPriceLayout, codePriceLayout;
        LinearLayout redLayout;
        EditText remarkInput;
        View codeLineView;
        LinearLayout codeLayout;

        public OrderDetailHolder(View convertView) {
            payTypeView = (ShoppingPayTypeView) convertView.findViewById(R.id.shoppingPayTypeView);
            orderPriceView = (TextView) convertView.findViewById(R.id.tv_order_price);
            redDefaultTipView = (TextView) convertView.findViewById(R.id.tv_red_default_tip);
            remarkInput = (EditText) convertView.findViewById(R.id.edt_remark);
            redPriceView = (TextView) convertView.findViewById(R.id.tv_red_price);
            invitationCodeView = (TextView) convertView.findViewById(R.id.tv_groupbuy_invitation_code);
            codePriceView = (TextView) convertView.findViewById(R.id.tv_groupbuy_code_price);
            codeDefaultTipView = (TextView) convertView.findViewById(R.id.tv_groupbuy_code_default_tip);
            codePriceLayout = (RelativeLayout) convertView.findViewById(R.id.layout_groupbuy_invitation_code_price);
            redLayout = (LinearLayout) convertView.findViewById(R.id.layout_red);
            codeLineView = convertView.findViewById(R.id.v_group_code_line);
            codeLayout = (LinearLayout) convertView.findViewById(R.id.layout_group_code);
            redPriceLayout = (RelativeLayout) convertView.findViewById(R.id.layout_red_price);
            postPriceView = (TextView) convertView.findViewById(R.id.tv_post_price);
            postPriceTipView = (TextView) convertView.findViewById(R.id.tv_post_price_tip);//运费说明
            redLayout.setOnClickListener(new RedPacketClickListener(this, ShoppingCarAdapter.this));
        }
    }

    /**
     * Holds the incentive order row's price text, recommender phone field and pay type view.
     */
    class IncentiveHolder {
        TextView priceView;
        EditText phoneInput;
        ShoppingPayTypeView payTypeView;

        public IncentiveHolder(View convertView) {
            payTypeView = (ShoppingPayTypeView) convertView.findViewById(R.id.shoppingPayTypeView);
            priceView = (TextView) convertView.findViewById(R.id.tv_order_price);
            phoneInput = (EditText) convertView.findViewById(R.id.edit_incentive_recommand_phone);
        }
    }

    /**
     * Holds the intro row's two price texts and the multi-line item name and price texts.
     */
    class IncentiveIntroHolder {
        TextView priceView, totalPriceView, introPriceView, introNameView;

        public IncentiveIntroHolder(View convertView) {
            priceView = (TextView) convertView.findViewById(R.id.tv_incentive_price);
            totalPriceView = (TextView) convertView.findViewById(R.id.tv_incentive_total_price);
            introPriceView = (TextView) convertView.findViewById(R.id.tv_incentive_introprice);
            introNameView = (TextView) convertView.findViewById(R.id.tv_incentive_introname);
        }
    }
}
