/*
 * Lets the user pick a recharge amount from tiers the server defines, shows the bonus points and
 * red packets tied to that tier, and starts an Alipay or WeChat payment for it. onCreate wires the
 * views and adapter, then requests the tier list. handleJson fills mBalances, mRecharges and
 * mPriceList and selects the first tier. The wheel popup changes the selection through
 * mDefaultPos, mPid and mPrice, which showData and the order request read. The pay button sends an
 * order request chosen by mPayType, and handleResult hands the returned order to PayUtil.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.Location;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.personalcenter.MyCenterRechargeListAdapter;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.doctor.WxPayBean;
import com.torriren.sugar.bean.personalcenter.PayResultBean;
import com.torriren.sugar.bean.personalcenter.RechargeGetBean;
import com.torriren.sugar.bean.personalcenter.RechargeInfoDataBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.PayUtil;
import com.torriren.sugar.view.ScrollListView;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenterRechargeActivity extends BaseActivity {

    /**
     * Request codes passed to requestPost and requestGet and switched on in handleJson,
     * handleResult and handleNetErr to tell the responses apart.
     */
    private final static int RECHARGEINFO = 0;
    private final static int ALIPAY = 1;
    private final static int WXPAY = 2;
    private ScrollerNumberPicker mWv_data;
    private PopupWindow mPopupWindow;
    /**
     * Id of the selected tier in mBalances; it is sent as "pid" in the order request.
     */
    private String mPid;
    private ScrollListView mListView;
    /**
     * 1 selects Alipay and 2 selects WeChat for the pay button; updatePayType sets it.
     */
    private int mPayType = 1;
    private PayUtil mPayUtil;
    private String mProductName = "";
    /**
     * Amount text of the selected tier; Double.valueOf parses it when the Alipay order is placed,
     * so it must hold a decimal number.
     */
    private String mPrice = "0";
    private WxPayBean mWxPayBean;
    /**
     * Tier amounts in the same order as mBalances, so a wheel index is also an index into
     * mBalances.
     */
    private ArrayList<String> mPriceList = new ArrayList<String>();
    private List<RechargeGetBean> mBalances;
    private List<RechargeGetBean> mRecharges;
    private MyCenterRechargeListAdapter mAdapter;
    private UserSharedData mUserSharedData;
    /**
     * Wheel index of the selected tier; it also picks the tier whose details showData lists.
     */
    private int mDefaultPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setViews must run before setData, which sets the adapter on mListView. The tier request
        // goes out last, so its response finds the adapter ready.
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_mycenter_recharge_layout);
        mUserSharedData = new UserSharedData();
        mPayUtil = new PayUtil(mContext);
        setViews();
        setData();
        getRechargeInfo();
    }

    private void getRechargeInfo() {
        HttpParams params = new HttpParams();
        params.put("cid", "" + mUserSharedData.getUserID());
        params.put("mobile", mUserSharedData.getPhone());
        requestPost("http://facade.app.example/setPayAward_querySetPayAwardList.do", params, RECHARGEINFO);
    }

    /**
     * Builds the order request. payMeThod is 0 for Alipay and 1 for WeChat, and it is sent both as
     * a form field and inside the JSON "params" string, together with the selected tier id.
     */
    private HttpParams getParams(int payMeThod) {
        HttpParams ajaxParams = new HttpParams();
        ajaxParams.put("cid", "" + mUserSharedData.getUserID());
        ajaxParams.put("mobile", "" + mUserSharedData.getPhone());
        ajaxParams.put("payMethod", "" + payMeThod);
        ajaxParams.put("methodKey", "XTGG_CLIENT_RECHARGE");
        JSONObject data;
        try {
            data = new JSONObject();
            data.put("pid", mPid);
            data.put("type", 0);
            data.put("payment", payMeThod);
            // If building the JSON fails, the request is still returned, just without the "params"
            // field.
            ajaxParams.put("params", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ajaxParams;
    }

    public void aliPay() {
        showLoading();
        requestPost("http://pay.app.example/bps_invokeThirdPartyPS.do", getParams(0), ALIPAY);
    }

    public void wxPay() {
        showLoading();
        // Unlike aliPay, this order request is sent as a GET; both methods show the loader before
        // sending.
        requestGet("http://pay.app.example/bps_invokeThirdPartyPS.do", getParams(1), WXPAY);
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        // Only the tier-list response is parsed here; the two order responses are handled in
        // handleResult.
        switch (reqeustCode) {
            case RECHARGEINFO:
                RechargeInfoDataBean rechargeInfoDataBean = getGson().fromJson(jsonString, RechargeInfoDataBean.class);
                if (null != rechargeInfoDataBean) {
                    mBalances = rechargeInfoDataBean.getBalance();
                    // balance holds the tiers, and balanceDetail holds the bonus rows that
                    // showData matches to a tier by id.
                    mRecharges = rechargeInfoDataBean.getBalanceDetail();
                    if (null != mBalances) {
                        for (int i = 0; i < mBalances.size(); i++) {
                            RechargeGetBean balance = mBalances.get(i);
                            // The first tier becomes the initial selection, matching mDefaultPos
                            // starting at 0. This way the price text, product name and mPid are
                            // ready before the user opens the wheel.
                            if (i == 0) {
                                mPrice = balance.getBalance();
                                mProductName = getString(R.string.app_name) + getString(R.string
                                        .mycenter_recharge) + mPrice + getString(R.string.mycenter_rmb1);
                                mPid = balance.getId();
                                ((TextView) findViewById(R.id.tv_price)).setText(mPrice + getString(R.string
                                        .mycenter_rmb1));
                            }

                            // Every tier, including the first, is added to the wheel list in
                            // server order.
                            mPriceList.add("" + balance.getBalance());
                        }
                    }
                    // Shows the bonus rows for the tier at mDefaultPos, which is the first tier at
                    // this point.
                    showData();
                } else {
                    showToast(R.string.request_error);
                }
                break;

        }
        super.handleJson(reqeustCode, jsonString);
    }

    private void setData() {
        mAdapter = new MyCenterRechargeListAdapter(mContext);
        mListView.setAdapter(mAdapter);
    }


    @Override
    protected void initVariable() {
        mWxPayBean = new WxPayBean();
    }

    private void showPersonalPopWindow() {
        // The popup and wheel are built once and kept; later calls only refresh the wheel data.
        if (null == mPopupWindow) {
            View view = LayoutInflater.from(this).inflate(R.layout.wheelview_personal_edit_data, null);
            view.setPadding(10, 0, 10, 0);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams
                    .FILL_PARENT, true);
            mWv_data = (ScrollerNumberPicker) view.findViewById(R.id.activity_personal_edit_data_wv);
            TextView tvOk = (TextView) view.findViewById(R.id.activity_personal_edit_data_tv_ok);
            TextView tvCancel = (TextView) view.findViewById(R.id.activity_personal_edit_data_tv_cancel);
            TextView tvDanwei = (TextView) view.findViewById(R.id.activity_personal_edit_data_tv_danwei);
            tvDanwei.setText(getString(R.string.mycenter_rmb1));
            // OK and Cancel clicks come back through doClickAction, because this activity is their
            // listener.
            tvOk.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Reloads the amounts and restores the last chosen index each time the wheel opens.
        mWv_data.setData(mPriceList);
        mWv_data.setDefault(mDefaultPos);

        // If no tiers are loaded, a toast is shown instead of the popup.
        if (mPriceList.size() == 0) {
            showToast(R.string.mycenter_recharge_num_request_failed);
        } else {
            mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected void handleResult(int requestCode, String result, boolean isCache) {
        super.handleResult(requestCode, result, isCache);
        switch (requestCode) {
            case ALIPAY:
                JSONObject obj;
                try {
                    System.out.println("支付宝订单：：：");
                    System.out.println(result);
                    BaseBean baseBean = LogicBase.getInstance().parseData(result);
                    // For Alipay, data holds "orderNum" and "callback". These are passed to
                    // PayUtil.aliPay along with the product name and the amount.
                    obj = new JSONObject(baseBean.getData());
                    String buyNum = obj.optString("orderNum");
                    String callback = obj.optString("callback");
                    if (null != mProductName) {
                        mPayUtil.aliPay(mProductName, buyNum, Double.valueOf(mPrice), callback, new PayUtil
                                .OnPayStatusListener() {
                            @Override
                            public void onSuc() {
                                // On success, a "refresh_mycenter" broadcast goes out, the result
                                // screen opens with payType 1 and suc true, and this screen
                                // closes.
                                sendBroadcast(new Intent("refresh_mycenter"));
                                Intent intent = new Intent(mContext, PayResultActivity.class);
                                PayResultBean payResultBean = new PayResultBean();
                                payResultBean.setPayType(1);
                                intent.putExtra("data", payResultBean);
                                payResultBean.setSuc(true);
                                startActivity(intent);
                                doBackAction();
                            }

                            @Override
                            public void onFailed(String error) {
                                Intent intent = new Intent(mContext, PayResultActivity.class);
                                PayResultBean payResultBean = new PayResultBean();
                                payResultBean.setPayType(1);
                                intent.putExtra("data", payResultBean);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case WXPAY:
                BaseBean baseBean = LogicBase.getInstance().parseData(result);
                // LogicDoctor.parseWx turns the data into the WeChat pay parameters; a null result
                // shows a pay-failed toast instead of launching payment.
                mWxPayBean = LogicDoctor.parseWx(baseBean.getData());
                if (mWxPayBean != null) {
                    Location.wxFlag = 3;
                    mPayUtil.wxPay(mWxPayBean);
                } else {
                    showToast(getResources().getString(R.string.pay_failed));
                }
                break;
        }
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        // All three request codes show the same request-error toast before the base class handles
        // the error.
        switch (requestCode) {
            case RECHARGEINFO:
                showToast(R.string.request_error);
                break;
            case ALIPAY:
                showToast(R.string.request_error);
                break;
            case WXPAY:
                showToast(R.string.request_error);
                break;
        }

        super.handleNetErr(requestCode, errorCode);
    }

    @Override
    protected void setTitleViews() {
        titleIvLeft.setVisibility(View.VISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleSetting.setVisibility(View.INVISIBLE);
        titleText.setText(getString(R.string.mycenter_recharge));
    }

    @Override
    protected void setViews() {
        mListView = (ScrollListView) findViewById(R.id.lv_content);
        setFinishOnClickBack(true);
        findViewById(R.id.tv_price).setOnClickListener(this);
        findViewById(R.id.layout_alipay).setOnClickListener(this);
        findViewById(R.id.layout_wx).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.tv_price:
                showPersonalPopWindow();
                break;
            case R.id.layout_alipay:
                updatePayType(1);
                break;
            case R.id.layout_wx:
                updatePayType(2);
                break;
            case R.id.activity_personal_edit_data_tv_ok:
                mPopupWindow.dismiss();
                // Reads the chosen amount from the wheel and rebuilds the label and product name
                // from it. For example, picking "100" gives the app name, then the recharge text,
                // then "100", then the currency suffix.
                mPrice = mWv_data.getSelectedText();
                mProductName = getString(R.string.app_name) + getString(R.string
                        .mycenter_recharge) + mPrice + getString(R.string.mycenter_rmb1);
                mDefaultPos = mWv_data.getSelected();
                // The size check keeps mPid on its previous tier if the wheel index is past the
                // end of mBalances.
                if (mBalances != null && mBalances.size() > mDefaultPos) {
                    mPid = mBalances.get(mDefaultPos).getId();
                }
                ((TextView) findViewById(R.id.tv_price)).setText(mPrice + getString(R.string.mycenter_rmb1));
                // Refreshes the bonus rows for the newly chosen tier.
                showData();
                break;
            case R.id.btn_pay:
                // Any mPayType other than 1 or 2 sends no request.
                switch (mPayType) {
                    case 1:
                        aliPay();
                        break;
                    case 2:
                        wxPay();
                        break;
                }
                break;
            case R.id.activity_personal_edit_data_tv_cancel:
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Builds the bonus rows for the selected tier. It keeps each balanceDetail entry whose id
     * equals the id of the mBalances entry at mDefaultPos, then lists a points row followed by one
     * red packet row per match.
     */
    private void showData() {
        if (null != mRecharges) {
            ArrayList<RechargeGetBean> needShow = new ArrayList<RechargeGetBean>();
            for (RechargeGetBean rechargeGetBean : mRecharges) {
                if (mBalances.get(mDefaultPos).getId().equals(rechargeGetBean.getId())) {
                    needShow.add(rechargeGetBean);
                }
            }
            // If nothing matches, the list is cleared rather than left showing the previous tier's
            // rows.
            if (needShow.isEmpty()) {
                mAdapter.setData(new String[0]);
                mAdapter.notifyDataSetChanged();
                return;
            }
            // One extra slot holds the points row. For example, two matches give three rows: the
            // points row, then two red packet rows.
            String[] recharges = new String[needShow.size() + 1];
            for (int i = 0; i < needShow.size() + 1; i++) {
                if (i == 0) {
                    RechargeGetBean rechargeGetBean = needShow.get(0);
                    // The points row takes its score from the first matching entry only.
                    recharges[i] = getString(R.string.mycenter_Integral) + ",+" + rechargeGetBean.getScore();
                } else {
                    RechargeGetBean rechargeGetBean = needShow.get(i - 1);
                    // Each red packet row shows the amount, a label, the validity and the count.
                    // An expiresDays of 0 shows the all-time validity text instead of a day count.
                    recharges[i] = rechargeGetBean.getRedBalance() + getResources().getString(R.string
                            .mycenter_red_tip) + "(" + (rechargeGetBean.getExpiresDays() == 0 ? (getString(R.string
                            .red_expirestime_all)) : (rechargeGetBean.getExpiresDays() + getString(R.string
                            .mycenter_red_days)))+ ")" + ",x" + rechargeGetBean.getRedCount();
                }
                LogUtil.e("显示赠送积分", recharges[0] + "  " + recharges[1]);
            }
            mAdapter.setData(recharges);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the method, then resets both indicators to the unselected drawable before
     * highlighting the chosen one, so only one looks selected. Any other value leaves both
     * unselected.
     */
    private void updatePayType(int payType) {
        mPayType = payType;
        findViewById(R.id.iv_alipay_select).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                .remindme));
        findViewById(R.id.iv_wx_select).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                .remindme));
        switch (payType) {
            case 1:
                findViewById(R.id.iv_alipay_select).setBackgroundDrawable(mContext.getResources().getDrawable(R
                        .drawable.remindmeseletor));
                break;
            case 2:
                findViewById(R.id.iv_wx_select).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                        .remindmeseletor));
                break;
        }
    }
}
