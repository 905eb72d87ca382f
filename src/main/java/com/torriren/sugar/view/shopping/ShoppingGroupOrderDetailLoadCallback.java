/*
 * Fills the group order detail screen from the server response. On success it stores the bean on
 * the activity, fills the receiver fields with locally saved values as fallback, lays out one or
 * two goods rows by comparing prices, shows the totals, then picks labels, buttons and the
 * countdown by order status. After that it settles a pending cancel and, in refresh mode 1,
 * requests one more detail load. The activity's timestamp, orderStatus, amount and isCancelling
 * fields are shared with the countdown task and the other handlers.
 */
package com.torriren.sugar.view.shopping;

import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingGroupOrderDetailBean;
import com.torriren.sugar.bean.shopping.ShoppingOrderGoodsBean;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;

class ShoppingGroupOrderDetailLoadCallback implements ResponseCallback<ShoppingGroupOrderDetailBean> {
    final ShoppingGroupOrderDetailActivity activity;

    /**
     * Mode passed in by the caller; 1 triggers a follow-up loadDetail(0) after a successful
     * response, and any other value does not.
     */
    final int refreshMode;

    ShoppingGroupOrderDetailLoadCallback(ShoppingGroupOrderDetailActivity parent, int status) {
        activity = parent;
        refreshMode = status;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<ShoppingGroupOrderDetailBean> wrapper) {
        activity.hideLoading();
        // A non-1 code only hides loading: the views, isCancelling and the refresh step are all
        // left as they were.
        if (wrapper.header.code == 1) {
            activity.orderDetail = wrapper.data;
            // A null bean is still stored, but the view updates are skipped and only the cancel
            // and refresh steps below run.
            if (activity.orderDetail != null) {
                activity.orderNumberText.setText("团购编号：" + activity.orderDetail.getOrderNum());

                // Each receiver field falls back to the locally saved receiver value when the
                // order's own value is null or empty.
                if (TextUtils.isEmpty(activity.orderDetail.getReceiver())) {
                    activity.receiverNameText.setText(UserPrefs.getInstance(activity.activity).getReceiver());
                } else {
                    activity.receiverNameText.setText(activity.orderDetail.getReceiver());
                }
                if (TextUtils.isEmpty(activity.orderDetail.getMobile())) {
                    activity.receiverPhoneText.setText(UserPrefs.getInstance(activity.activity).getReceiverPhone());
                } else {
                    activity.receiverPhoneText.setText(activity.orderDetail.getMobile());
                }
                if (TextUtils.isEmpty(activity.orderDetail.getAddress())) {
                    // The fallback address is the saved district directly followed by the saved
                    // street address, with no separator.
                    activity.receiverAddressText.setText(UserPrefs.getInstance(activity.activity).getReceiverDistrict()
                            + UserPrefs.getInstance(activity.activity).getReceiverAddress());
                } else {
                    activity.receiverAddressText.setText(activity.orderDetail.getAddress());
                }

                // The goods list must hold at least one item, since the first is read
                // unconditionally; the group price decides which item fills the group row and
                // which the product row.
                double groupPrice = activity.orderDetail.getGroupPurchasePrice();
                ShoppingOrderGoodsBean first = activity.orderDetail.getGoodsList().get(0);
                // With two items the branches compare both prices with the group price first, then
                // with each other; when they differ, the cheaper item fills the group row and the
                // dearer one the product row, e.g. prices 30 and 20 put the 20 item in the group
                // row.
                if (activity.orderDetail.getGoodsList().size() > 1) {
                    ShoppingOrderGoodsBean second = activity.orderDetail.getGoodsList().get(1);
                    // Prices are compared with exact double equality. When both items match the
                    // group price they are shown as one group row with their amounts summed, e.g.
                    // amounts 2 and 1 give "×3".
                    if (groupPrice == first.getPrice() && groupPrice == second.getPrice()) {
                        activity.groupImage.setImageURI(first.getImageUrl());
                        activity.groupNameText.setText(first.getName());
                        activity.groupPriceText.setText("¥" + SugarUtils.formatMoney(first.getPrice()));
                        activity.groupCountText.setText(activity.orderDetail.getCount() + "件团");
                        activity.groupShopCountText.setText("×" + (first.getAmount() + second.getAmount()));
                    } else if (first.getPrice() == second.getPrice()) {
                        activity.groupLayout.setVisibility(View.GONE);
                        activity.productLayout.setVisibility(View.VISIBLE);
                        activity.productImage.setImageURI(first.getImageUrl());
                        activity.productNameText.setText(first.getName());
                        activity.purchasingPriceText.setText("¥" + SugarUtils.formatMoney(first.getPrice()));
                        activity.purchasingShopCountText.setText("×" + (first.getAmount() + second.getAmount()));
                        activity.purchasingCountText.setText("限购" + activity.orderDetail.getPurchasingCount() + "件");
                    } else if (first.getPrice() > second.getPrice()) {
                        //second groupShopping first product
                        activity.groupImage.setImageURI(second.getImageUrl());
                        activity.groupNameText.setText(second.getName());
                        activity.groupPriceText.setText("¥" + SugarUtils.formatMoney(second.getPrice()));
                        activity.groupCountText.setText(activity.orderDetail.getCount() + "件团");
                        activity.groupShopCountText.setText("×" + second.getAmount());

                        activity.productLayout.setVisibility(View.VISIBLE);
                        activity.productImage.setImageURI(first.getImageUrl());
                        activity.productNameText.setText(first.getName());
                        activity.purchasingPriceText.setText("¥" + SugarUtils.formatMoney(first.getPrice()));
                        activity.purchasingShopCountText.setText("×" + first.getAmount());
                        activity.purchasingCountText.setText("限购" + activity.orderDetail.getPurchasingCount() + "件");
                    } else {
                        //first groupShopping second product
                        activity.groupImage.setImageURI(first.getImageUrl());
                        activity.groupNameText.setText(first.getName());
                        activity.groupPriceText.setText("¥" + SugarUtils.formatMoney(first.getPrice()));
                        activity.groupCountText.setText(activity.orderDetail.getCount() + "件团");
                        activity.groupShopCountText.setText("×" + first.getAmount());

                        activity.productLayout.setVisibility(View.VISIBLE);
                        activity.productImage.setImageURI(second.getImageUrl());
                        activity.productNameText.setText(second.getName());
                        activity.purchasingPriceText.setText("¥" + SugarUtils.formatMoney(second.getPrice()));
                        activity.purchasingShopCountText.setText("×" + second.getAmount());
                        activity.purchasingCountText.setText("限购" + activity.orderDetail.getPurchasingCount() + "件");
                    }
                } else {
                    // A single item goes to the group row only when its price equals the group
                    // price; otherwise the group row is hidden and the item is shown as a limited
                    // product.
                    if (first.getPrice() == groupPrice) {
                        activity.groupImage.setImageURI(first.getImageUrl());
                        activity.groupNameText.setText(first.getName());
                        activity.groupPriceText.setText("¥" + SugarUtils.formatMoney(first.getPrice()));
                        activity.groupCountText.setText(activity.orderDetail.getCount() + "件团");
                        activity.groupShopCountText.setText("×" + first.getAmount());
                    } else {
                        activity.groupLayout.setVisibility(View.GONE);
                        activity.productLayout.setVisibility(View.VISIBLE);
                        activity.productImage.setImageURI(first.getImageUrl());
                        activity.productNameText.setText(first.getName());
                        activity.purchasingPriceText.setText("¥" + SugarUtils.formatMoney(first.getPrice()));
                        activity.purchasingShopCountText.setText("×" + first.getAmount());
                        activity.purchasingCountText.setText("限购" + activity.orderDetail.getPurchasingCount() + "件");
                    }
                }

                // With isUpdateGroup set to 1, message 0 is queued on uiHandler one second later.
                if (activity.orderDetail.getIsUpdateGroup() == 1) {
                    activity.uiHandler.sendEmptyMessageDelayed(0, 1000L);
                }

                // Totals, freight and red packet are formatted by formatMoney, and the red packet
                // is prefixed with a minus sign as a deduction.
                activity.totalPriceText.setText("¥ " + SugarUtils.formatMoney(activity.orderDetail.getTotalPrice()));
                activity.freightText.setText("¥ " + SugarUtils.formatMoney(activity.orderDetail.getFreight()));
                activity.redPacketText.setText("- ¥ " + SugarUtils.formatMoney(activity.orderDetail.getRedPar()));

                // The pay price is stored in the activity's amount field as well as displayed.
                activity.amount = activity.orderDetail.getPayPrice();
                activity.realPaymentText.setText("¥" + SugarUtils.formatMoney(activity.amount));

                activity.orderStatus = activity.orderDetail.getStatus();
                // All status-dependent extras and buttons are hidden first, so each case shows
                // only what it turns back on and an unlisted status leaves them all hidden.
                activity.findViewById(R.id.activity_grouporderdetail_sendredpacket).setVisibility(View.GONE);
                activity.leftButton.setVisibility(View.GONE);
                activity.rightButton.setVisibility(View.GONE);
                activity.deleteButton.setVisibility(View.GONE);
                switch (activity.orderStatus) {
                    case 0:
                        // Statuses 0 and 1 count down from the order's end time, and the countdown
                        // runnable is only posted for a positive value.
                        activity.timestamp = activity.orderDetail.getEndTime();
                        if (activity.timestamp > 0) {
                            activity.handler.postDelayed(activity.countdownRunnable, 1000L);
                        }

                        activity.findViewById(R.id.activity_grouporderdetail_timelimitimg).setVisibility(View.VISIBLE);

                        // Before payment the status image is hidden but keeps its space, since
                        // INVISIBLE is used rather than GONE.
                        activity.orderTypeImage.setVisibility(View.INVISIBLE);
                        // In statuses 0 and 1 the order-number view shows the status and the
                        // end-time view shows the group number.
                        activity.orderNumberText.setText("订单状态：待付款");
                        activity.endTimeText.setText("团购编号：" + activity.orderDetail.getOrderNum());
                        activity.spellSucceedText.setText("拼团中");

                        // shareTitle takes the first item's image URL.
                        activity.shareTitle = first.getImageUrl();

                        // The sold count is the group size minus what remains, e.g. count 5 and
                        // remainCount 2 show "已售3件".
                        activity.groupStatus = activity.orderDetail.getCount() - activity.orderDetail.getRemainCount();

                        activity.groupSoldCountText.setVisibility(View.VISIBLE);
                        activity.groupSoldCountText.setText("已售" + activity.groupStatus + "件");

                        activity.deleteButton.setVisibility(View.GONE);
                        activity.leftButton.setVisibility(View.VISIBLE);
                        activity.rightButton.setVisibility(View.VISIBLE);
                        activity.leftButton.setText("取消团购");
                        activity.rightButton.setText("去支付");
                        break;

                    case 1:
                        // Status 1 shares the countdown and sold-count display of status 0 but
                        // keeps the action buttons hidden and shows the send-red-packet view
                        // instead.
                        activity.timestamp = activity.orderDetail.getEndTime();
                        if (activity.timestamp > 0) {
                            activity.handler.postDelayed(activity.countdownRunnable, 1000L);
                        }

                        activity.findViewById(R.id.activity_grouporderdetail_timelimitimg).setVisibility(View.VISIBLE);

                        activity.orderTypeImage.setVisibility(View.INVISIBLE);
                        activity.orderNumberText.setText("订单状态：已付款");
                        activity.endTimeText.setText("团购编号：" + activity.orderDetail.getOrderNum());
                        activity.spellSucceedText.setText("拼团中");

                        activity.shareTitle = first.getImageUrl();

                        activity.groupStatus = activity.orderDetail.getCount() - activity.orderDetail.getRemainCount();

                        activity.groupSoldCountText.setVisibility(View.VISIBLE);
                        activity.groupSoldCountText.setText("已售" + activity.groupStatus + "件");

                        activity.findViewById(R.id.activity_grouporderdetail_sendredpacket).setVisibility(View.VISIBLE);
                        break;
                    // Statuses 2 and 8 share one layout with only the right-hand button shown.
                    case 2:
                    case 8:
                        activity.orderTypeText.setText("待发货");
                        activity.orderTypeImage.setVisibility(View.VISIBLE);
                        activity.orderTypeImage.setImageResource(R.drawable.icongrouporderdetail_waitsendgoods);
                        activity.orderNumberText.setText("团购编号：" + activity.orderDetail.getOrderNum());

                        // A success time containing a space is shown as its first two
                        // space-separated parts joined by two spaces, e.g. "A B" becomes "A  B";
                        // otherwise the value is appended as is.
                        if (!TextUtils.isEmpty(activity.orderDetail.getSuccessTime())) {
                            String[] successTime = activity.orderDetail.getSuccessTime().split(" ");
                            if (successTime.length > 1) {
                                activity.endTimeText.setText("成团时间：" + successTime[0] + "  " + successTime[1]);
                            } else {
                                activity.endTimeText.setText("成团时间：" + activity.orderDetail.getSuccessTime());
                            }
                        } else {
                            activity.endTimeText.setText("成团时间：" + activity.orderDetail.getSuccessTime());
                        }
                        activity.spellSucceedText.setText("拼团成功");
                        activity.spellSucceedText.setBackgroundResource(R.color.shopping_grouporderred);

                        activity.deleteButton.setVisibility(View.GONE);
                        activity.leftButton.setVisibility(View.GONE);
                        activity.rightButton.setVisibility(View.VISIBLE);
                        activity.rightButton.setText("提醒发货");
                        break;
                    // Status 3 renders the success time the same way as status 2 and shows both
                    // action buttons.
                    case 3:
                        activity.orderTypeText.setText("配送中");
                        activity.orderTypeImage.setVisibility(View.VISIBLE);
                        activity.orderTypeImage.setImageResource(R.drawable.icongrouporderdetail_sendgoods);
                        activity.orderNumberText.setText("团购编号：" + activity.orderDetail.getOrderNum());

                        if (!TextUtils.isEmpty(activity.orderDetail.getSuccessTime())) {
                            String[] successTime = activity.orderDetail.getSuccessTime().split(" ");
                            if (successTime.length > 1) {
                                activity.endTimeText.setText("成团时间：" + successTime[0] + "  " + successTime[1]);
                            } else {
                                activity.endTimeText.setText("成团时间：" + activity.orderDetail.getSuccessTime());
                            }
                        } else {
                            activity.endTimeText.setText("成团时间：" + activity.orderDetail.getSuccessTime());
                        }
                        activity.spellSucceedText.setText("拼团成功");
                        activity.spellSucceedText.setBackgroundResource(R.color.shopping_grouporderred);

                        activity.deleteButton.setVisibility(View.GONE);
                        activity.leftButton.setVisibility(View.VISIBLE);
                        activity.rightButton.setVisibility(View.VISIBLE);
                        activity.leftButton.setText("查看物流");
                        activity.rightButton.setText("确认收货");
                        break;

                    // Status 4 shows the delete button and offers the right button only when
                    // isAppraise is not 1.
                    case 4:
                        activity.orderTypeText.setText("已完成");
                        activity.orderTypeImage.setVisibility(View.VISIBLE);
                        activity.orderTypeImage.setImageResource(R.drawable.icongrouporderdetail_finish);
                        activity.orderNumberText.setText("团购编号：" + activity.orderDetail.getOrderNum());

                        if (!TextUtils.isEmpty(activity.orderDetail.getSuccessTime())) {
                            String[] successTime = activity.orderDetail.getSuccessTime().split(" ");
                            if (successTime.length > 1) {
                                activity.endTimeText.setText("成团时间：" + successTime[0] + "  " + successTime[1]);
                            } else {
                                activity.endTimeText.setText("成团时间：" + activity.orderDetail.getSuccessTime());
                            }
                        } else {
                            activity.endTimeText.setText("成团时间：" + activity.orderDetail.getSuccessTime());
                        }
                        activity.spellSucceedText.setText("拼团成功");
                        activity.spellSucceedText.setBackgroundResource(R.color.shopping_grouporderred);

                        activity.deleteButton.setVisibility(View.VISIBLE);
                        activity.leftButton.setVisibility(View.GONE);
                        if (activity.orderDetail.getIsAppraise() == 1) {
                            activity.rightButton.setVisibility(View.GONE);
                        } else {
                            activity.rightButton.setVisibility(View.VISIBLE);
                            activity.rightButton.setText("评价晒单");
                        }
                        break;
                    // Other statuses, e.g. 6, keep the views reset above hidden.
                    default:
                        break;
                }
            }

            // When a cancel was in progress, status 6 shows the timeout toast and any other status
            // loads the group rules; with a null bean orderStatus still holds its previous value
            // here, and the flag is cleared after every successful response.
            if (activity.isCancelling) {
                if (activity.orderStatus == 6) {
                    activity.showToast(activity.getString(R.string.shopping_order_timeout_tip));
                } else {
                    activity.loadGroupRules();
                }
            }
            activity.isCancelling = false;

            // Mode 1 calls loadDetail(0) once more after the response has been applied.
            if (refreshMode == 1) {
                activity.loadDetail(0);
            }
        }
    }
}
