/*
 * Shows the order summary for buying a VIP service and starts payment. The product comes from the
 * vipinfo extra and earlier purchases from the buyinfo extra, both read in initViews.
 * initListeners builds the price, item list and expiry text from them, so it depends on initViews
 * having run first. It then branches on product id: 10022 shows the promotion-code link and no
 * doctor section, while 10020 needs a doctor picked in VipSelectDoctorActivity, whose result
 * returns through onActivityResult. Receiver details are re-read from UserPrefs on every resume,
 * and the pay button checks them before opening VipServiceToPayActivity.
 */
package com.torriren.sugar.view.vipservice;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.vipservices.VipBuyServiceBean;
import com.torriren.sugar.bean.vipservices.VipKindBean;
import com.torriren.sugar.bean.vipservices.VipSelectDoctorBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.mycenter.GetVipActivity;
import com.torriren.sugar.view.mycenter.MyCenterEditAddressActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VipBuyServiceActivity extends BaseActivity {
    private TextView receiverNameView;
    private TextView receiverPhoneView;
    private TextView receiverAddressView;
    private TextView vipNameView;
    private TextView vipPriceView;
    private TextView vipDetailView;
    private TextView doctorNameView;
    private TextView doctorTitleView;
    private TextView expireTimeView;
    private TextView totalView;
    private TextView payButton;
    private TextView promotionCodeView;
    private RelativeLayout doctorLayout;
    private SimpleDraweeView avatarView;
    /**
     * Source of the receiver name, phone, area and address that are shown on screen and checked
     * before payment.
     */
    private UserPrefs receiverInfoManager;
    private VipKindBean vipKind;
    /**
     * Earlier purchases searched to extend an expiry; when null or empty, the expiry counts from
     * today.
     */
    private ArrayList<VipBuyServiceBean> buyServices;
    /**
     * Doctor chosen in VipSelectDoctorActivity; it is null until a selection returns with
     * RESULT_OK, and it is sent back to that screen as its preselection.
     */
    private VipSelectDoctorBean selectedDoctor;
    /**
     * Request code for the doctor picker; onActivityResult handles only results that carry this
     * code.
     */
    public final int flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_vip_buy_service_layout);
        VipActivityManager.getInstance()
                .push(this);
        // initListeners looks up views by id, so it is called only after the content layout is
        // set.
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here, not only at creation, shows changes made in MyCenterEditAddressActivity
        // once the user returns from it.
        requestPermissions();
    }

    /**
     * Copies the receiver's name, phone, and area joined directly to address from UserPrefs into
     * the header views; it requests nothing.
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
        buyServices = getIntent().getParcelableArrayListExtra("buyinfo");
    }

    @Override
    protected void initData() {
        setTitleText("购买服务");
    }

    @Override
    protected void initListeners() {
        receiverNameView = (TextView) findViewById(R.id.activity_vip_buy_service_tv_receiver_name);
        receiverPhoneView = (TextView) findViewById(R.id.activity_vip_buy_service_tv_receiver_phone);
        receiverAddressView = (TextView) findViewById(R.id.activity_vip_buy_service_tv_receiver_address);
        vipNameView = (TextView) findViewById(R.id.activity_vip_buy_service_tv_vip_name);
        vipPriceView = (TextView) findViewById(R.id.activity_vip_buy_service_tv_vip_price);
        vipDetailView = (TextView) findViewById(R.id.activity_vip_buy_service_tv_vip_detail);
        doctorNameView = (TextView) findViewById(R.id.activity_vip_buy_service_tv_docname);
        doctorTitleView = (TextView) findViewById(R.id.activity_vip_buy_service_tv_doctitle);
        expireTimeView = (TextView) findViewById(R.id.activity_vip_buy_service_tv_vip_expirestime);
        totalView = (TextView) findViewById(R.id.activity_vip_buy_service_tv_total);
        payButton = (TextView) findViewById(R.id.activity_vip_buy_service_tv_topay);
        doctorLayout = (RelativeLayout) findViewById(R.id.activity_vip_buy_service_rv_doctor);
        avatarView = (SimpleDraweeView) findViewById(R.id.activity_vip_buy_service_iv_icon);
        promotionCodeView = findViewById(R.id.activity_vip_buy_service_promotioncodeactivate);
        // Underlines the promotion-code text so it reads as a link, with anti-aliasing so the
        // drawn text stays smooth.
        promotionCodeView.getPaint()
                .setFlags(Paint.UNDERLINE_TEXT_FLAG);
        promotionCodeView.getPaint()
                .setAntiAlias(true);
        if (vipKind != null) {
            vipNameView.setText(vipKind.getName() + "");
            vipPriceView.setText(vipKind.getPrice() + "");
            // Appends a black "/" plus cycle-text suffix after the price, so a price of 99 with
            // cycle text X reads as 99/X.
            String cycle = "/" + vipKind.getCycleInfo();
            SpannableString spannableString = new SpannableString(cycle);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, cycle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new NoUnderlineSpan(this), 0, cycle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipPriceView.append(spannableString);
            vipDetailView.setText(joinServiceItems(vipKind.getServiceItem()));
            // For product 10022 the promotion link is shown, the doctor header and selector are
            // hidden, and the expiry is taken from any earlier purchase of the same product,
            // whatever its doctor.
            if (vipKind.getProductId()
                    .equals("10022")) {
                promotionCodeView.setVisibility(View.VISIBLE);
                findViewById(R.id.activity_vip_buy_service_doctorcon_txt).setVisibility(View.GONE);
                doctorLayout.setVisibility(View.GONE);
               String  expiresTime = findExpireTimeByProduct("10022", buyServices);
                // With no earlier purchase the new period starts today; otherwise it extends the
                // stored expiry, so a cycle of 30 adds 30 days to whichever date is chosen.
                if(expiresTime==null) {
                    Calendar  cal  = Calendar.getInstance();
                    cal.add(Calendar.DATE, vipKind.getCycle());
                    expireTimeView.setText("服务有效期至：" + DateUtils2.formatCalendar(cal, "yyyy年MM月dd日"));
                }else {
                    // The stored expiry must be in yyyy-MM-dd form, while the shown date uses the
                    // yyyy年MM月dd日 pattern.
                    Calendar  cal   = DateUtils2.parseCalendar(expiresTime,"yyyy-MM-dd");
                    cal.add(Calendar.DATE, vipKind.getCycle());
                    expireTimeView.setText("服务有效期至：" + DateUtils2.formatCalendar(cal, "yyyy年MM月dd日"));
                }
            } else if (vipKind.getProductId()
                    .equals("10020")) {
                promotionCodeView.setVisibility(View.GONE);
                findViewById(R.id.activity_vip_buy_service_doctorcon_txt).setVisibility(View.VISIBLE);
                doctorLayout.setVisibility(View.VISIBLE);
                updateDoctorInfo(selectedDoctor);
            }
        }
        // The total always shows the list price of vipKind.
        totalView.setText("总计：￥" + vipKind.getPrice());
        // Registers this activity as the click listener for the four views whose ids onViewClicked
        // switches on.
        findViewById(R.id.activity_vip_buy_service_rv_address).setOnClickListener(this);
        doctorLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        promotionCodeView.setOnClickListener(this);
    }

    /**
     * 更新选择的医生
     *
     * @param selectedDoctor
     */
    private void updateDoctorInfo(VipSelectDoctorBean selectedDoctor) {
        if (selectedDoctor == null) {
            avatarView.setImageResource(R.drawable.ic_vip_select_doc);
            doctorNameView.setText("医生姓名");
            doctorTitleView.setText("医生职称");
            expireTimeView.setVisibility(View.GONE);
        } else {
            expireTimeView.setVisibility(View.VISIBLE);
            avatarView.setImageURI(selectedDoctor.getHeadImage());
            doctorNameView.setText(selectedDoctor.getName() + "");
            doctorTitleView.setText(selectedDoctor.getHospital() + selectedDoctor.getEducation());
            // The doctor id is made into a String with + "" so it can be compared with equals
            // against the purchase records.
            String expiresTime = findExpireTimeByDoctorAndProduct(selectedDoctor.getDoctorId() + "", vipKind.getProductId(), buyServices);
            if(expiresTime==null) {
                Calendar  cal  = Calendar.getInstance();
                cal.add(Calendar.DATE, vipKind.getCycle());
                expireTimeView.setText("服务有效期至：" + DateUtils2.formatCalendar(cal, "yyyy年MM月dd日"));
            }else {
                Calendar  cal   = DateUtils2.parseCalendar(expiresTime,"yyyy-MM-dd");
                cal.add(Calendar.DATE, vipKind.getCycle());
                expireTimeView.setText("服务有效期至：" + DateUtils2.formatCalendar(cal, "yyyy年MM月dd日"));
            }
        }
    }


    /**
     * Returns the expiry of the last record matching both doctor id and product id, because the
     * loop keeps overwriting end instead of stopping; it returns null when nothing matches or when
     * the activity's buyServices is null or empty.
     */
    private String findExpireTimeByDoctorAndProduct(String docId,String productId,List<VipBuyServiceBean> sourceList) {
        String end = null;
        if(buyServices==null||buyServices.size()==0){
            return end;
        }
        for (int i=0;i<sourceList.size();i++){
            if (docId.equals(sourceList.get(i).getDoctorId()) && productId.equals(sourceList.get(i).getProductId())) {
                end =sourceList.get(i).getExpiresTime();
            }
        }
        return end;
    }

    /**
     * Same scan keyed on product id alone, so when two records match, e.g. two doctors for one
     * product, the later record's expiry is returned.
     */
    private String findExpireTimeByProduct(String productId,List<VipBuyServiceBean> sourceList) {
        String end = null;
        if(buyServices==null||buyServices.size()==0){
            return end;
        }
        for (int i=0;i<sourceList.size();i++){
            if (productId.equals(sourceList.get(i).getProductId())) {
                end =sourceList.get(i).getExpiresTime();
            }
        }
        return end;
    }


    /**
     * Joins the items with newlines, and the flag puts a separator only before the second and
     * later items, so A, B and C become three lines; an empty list gives an empty string and a
     * null list gives null.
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
            ret.append(services.get(i));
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
        Intent intent;
        switch (vID) {
            case R.id.activity_vip_buy_service_rv_address: // 选择收货地址
                startActivityThrottled(new Intent(this, MyCenterEditAddressActivity.class));
                break;

            case R.id.activity_vip_buy_service_promotioncodeactivate:
                startActivityThrottled(new Intent(this, GetVipActivity.class));
                break;

            case R.id.activity_vip_buy_service_rv_doctor: // 选择指定的医生
                intent = new Intent(this, VipSelectDoctorActivity.class);
                intent.putExtra("select_doc", selectedDoctor);
                // startActivityForResult with request code flag routes the choice back to
                // onActivityResult, and the current selectedDoctor is passed so the picker can
                // show it.
                startActivityForResult(intent, flag);
                ActivityTransition.applySlideInTransition(this);
                break;

            case R.id.activity_vip_buy_service_tv_topay: // 支付
                // Only product ids 10022 and 10020 are handled; for any other id the pay button
                // does nothing.
                if (vipKind.getProductId()
                        .equals("10022")) {
                    // Product 10022 needs receiver details but no doctor, so doctorId is sent as
                    // "0" and isRenew as 0.
                    if(TextUtils.isEmpty(receiverInfoManager.getReceiverArea() + receiverInfoManager.getReceiverAddress())) {
                        Toast.makeText(VipBuyServiceActivity.this, "请填写收货信息", Toast.LENGTH_SHORT).show();
                    }else{
                        intent = new Intent(this, VipServiceToPayActivity.class);
                        intent.putExtra("pid", "10022");
                        intent.putExtra("doctorId", "0");
                        intent.putExtra("isRenew", 0);
                        startActivityThrottled(intent);
                    }

                } else if (vipKind.getProductId()
                        .equals("10020")) {
                    // Product 10020 needs both receiver details and a chosen doctor; when both are
                    // missing, only the address toast appears because address is checked first.
                    if(!TextUtils.isEmpty(receiverInfoManager.getReceiverArea() + receiverInfoManager.getReceiverAddress())
                            &&selectedDoctor != null) {
                        intent = new Intent(this, VipServiceToPayActivity.class);
                        intent.putExtra("pid", vipKind.getProductId());
                        intent.putExtra("doctorId", selectedDoctor.getDoctorId());
                        intent.putExtra("isRenew", 0);
                        startActivityThrottled(intent);
                    }else
                    {
                        if(TextUtils.isEmpty(receiverInfoManager.getReceiverArea() + receiverInfoManager.getReceiverAddress())){
                            Toast.makeText(VipBuyServiceActivity.this, "请填写收货信息", Toast.LENGTH_SHORT).show();
                        }else if(selectedDoctor==null){
                            Toast.makeText(VipBuyServiceActivity.this, "请选择指定的医生", Toast.LENGTH_SHORT).show();
                        }

                    }
                }


                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result arrives here; on RESULT_OK the returned doctor replaces
        // selectedDoctor.
        if (requestCode == flag) { // 选择医生后的回调
            if (resultCode == RESULT_OK) {
                selectedDoctor = data.getParcelableExtra("select_doc");
                Logger.error("选择的医生", selectedDoctor.getDoctorId());
            }
            // Redraws even when the picker is cancelled, so the previous choice or the placeholder
            // stays on screen.
            updateDoctorInfo(selectedDoctor);
        }
    }
}
