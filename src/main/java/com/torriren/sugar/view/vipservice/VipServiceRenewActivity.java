/*
 * Shows the renewal summary for one existing VIP purchase and starts the renewal payment. The
 * product comes from the vipinfo extra and the purchase being renewed from the buyinfo extra, both
 * read in initViews. initListeners then fills in the price, the numbered service items and the
 * extended expiry. It also wires the address row, the duration radio group and the pay button.
 * Receiver details are re-read from UserPrefs on every resume. Choosing a duration updates
 * selectedPrice and the total text, while payment passes the product id, the purchase's doctor id
 * and isRenew 1 to VipServiceToPayActivity.
 */
package com.torriren.sugar.view.vipservice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.vipservices.VipBuyServiceBean;
import com.torriren.sugar.bean.vipservices.VipKindBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.view.mycenter.MyCenterEditAddressActivity;

import java.util.Calendar;
import java.util.List;

public class VipServiceRenewActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private TextView receiverNameView;
    private TextView receiverPhoneView;
    private TextView receiverAddressView;
    private TextView vipNameView;
    private TextView vipPriceView;
    private TextView vipDetailView;
    private TextView expireTimeView;
    private TextView totalView;
    private TextView payButton;
    /**
     * Current renewal price; 99 matches the three-month option, and onCheckedChanged sets it to
     * 299 for one year.
     */
    private double selectedPrice = 99;
    private RelativeLayout addressLayout;
    private RadioGroup renewRadioGroup;
    private UserPrefs receiverInfoManager;
    private VipKindBean vipKind;
    /**
     * The single purchase being renewed; its expiry and doctor id are read without a null check,
     * so the buyinfo extra must be present.
     */
    private VipBuyServiceBean buyService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_vip_service_renew_layout);
        VipActivityManager.getInstance()
                .push(this);
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on resume shows receiver details edited in MyCenterEditAddressActivity.
        requestPermissions();
    }

    /**
     * Copies the name, the phone, and area joined directly to address from UserPrefs into the
     * header; it requests nothing.
     */
    private void requestPermissions() {
        receiverNameView.setText(receiverInfoManager.getReceiverName() + "");
        receiverPhoneView.setText(receiverInfoManager.getReceiverPhone() + "");
        receiverAddressView.setText(receiverInfoManager.getReceiverArea() + receiverInfoManager.getReceiverAddress());
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initViews() {
        receiverInfoManager = UserPrefs.getInstance(activity);
        vipKind = getIntent().getParcelableExtra("vipinfo");
        buyService = getIntent().getParcelableExtra("buyinfo");
    }

    @Override
    protected void initData() {
        setTitleText("续费");
    }

    @Override
    protected void initListeners() {
        addressLayout = (RelativeLayout) findViewById(R.id.activity_vip_service_renew_rv_address);
        receiverNameView = (TextView) findViewById(R.id.activity_vip_service_renew_tv_receiver_name);
        receiverPhoneView = (TextView) findViewById(R.id.activity_vip_service_renew_tv_receiver_phone);
        receiverAddressView = (TextView) findViewById(R.id.activity_vip_service_renew_tv_receiver_address);
        vipNameView = (TextView) findViewById(R.id.activity_vip_service_renew_tv_vip_name);
        vipPriceView = (TextView) findViewById(R.id.activity_vip_service_renew_tv_vip_price);
        vipDetailView = (TextView) findViewById(R.id.activity_vip_service_renew_tv_vip_detail);
        expireTimeView = (TextView) findViewById(R.id.activity_vip_service_renew_tv_vip_expirestime);
        totalView = (TextView) findViewById(R.id.activity_vip_service_renew_tv_total);
        payButton = (TextView) findViewById(R.id.activity_vip_service_renew_tv_topay);
        renewRadioGroup = (RadioGroup) findViewById(R.id.activity_vip_service_renew_rg);
        if (vipKind != null) {
            vipNameView.setText(vipKind.getName() + "");
            vipPriceView.setText(vipKind.getPrice() + "");
            String cycle = "/" + vipKind.getCycleInfo();
            SpannableString spannableString = new SpannableString(cycle);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, cycle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RenewAgreementSpan(this), 0, cycle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipPriceView.append(spannableString);
            vipDetailView.setText(joinServiceItems(vipKind.getServiceItem()));
        }
        // Shows the product's list price at first; the radio group replaces it with selectedPrice
        // once an option is checked.
        totalView.setText("总计：￥" + vipKind.getPrice());
        // The renewal extends the current expiry rather than today, so with a cycle of 90 the
        // shown date is the stored yyyy-MM-dd expiry plus 90 days.
        Calendar  cal  = DateUtils2.parseCalendar(buyService.getExpiresTime(),"yyyy-MM-dd");
        cal.add(Calendar.DATE, vipKind.getCycle());
        expireTimeView.setText("续费后服务有效期延长至：" + DateUtils2.formatCalendar(cal, "yyyy年MM月dd日"));
        addressLayout.setOnClickListener(this);
        renewRadioGroup.setOnCheckedChangeListener(this);
        payButton.setOnClickListener(this);
    }

    /**
     * Numbers each item, so A and B become two lines, 1.A and 2.B; a null list gives null and an
     * empty list an empty string.
     */
    private String joinServiceItems(List<String> services) {
        if (services == null) {
            return null;
        }
        StringBuilder ret = new StringBuilder();
        boolean appended = false;
        for (int i = 0; i < services.size(); i++) {
            if (appended) {
                ret.append("\n");
            } else {
                appended = true;
            }
            ret.append((i + 1) + "." + services.get(i));
        }
        return ret.toString();
    }

    @Override
    protected void retryLoad() {

    }

    /**
     * 界面点击
     *
     * @param vID
     */
    @Override
    protected void onViewClicked(int vID) {
        switch (vID) {
            case R.id.activity_vip_service_renew_rv_address:
                startActivityThrottled(new Intent(this, MyCenterEditAddressActivity.class));
                break;

            // isRenew 1 marks a renewal, and the doctor comes from the existing purchase instead
            // of a new choice.
            case R.id.activity_vip_service_renew_tv_topay:
                Intent intent = new Intent(this, VipServiceToPayActivity.class);
                intent.putExtra("pid", vipKind.getProductId());
                intent.putExtra("doctorId", buyService.getDoctorId());
                intent.putExtra("isRenew", 1);
                startActivityThrottled(intent);
                break;
        }
    }

    /**
     * Any other checked id leaves price and total unchanged; choosing one year shows 总计：￥299.0,
     * since selectedPrice is a double.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activity_vip_service_renew_rb_one_year:
                selectedPrice = 299;
                totalView.setText("总计：￥" + selectedPrice);
                break;

            case R.id.activity_vip_service_renew_rb_three_month:
                selectedPrice = 99;
                totalView.setText("总计：￥" + selectedPrice);
                break;
        }
    }
}
