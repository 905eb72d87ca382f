/*
 * Edits one delivery address (receiver, phone, region, street detail, postcode) and uploads it.
 * initViews reads an optional JSON address from the receiveaddressbean extra. initListeners is
 * called from onCreate after the layout is set; it prefills the form from that JSON or from the
 * receiver fields in getDbHelper(), and keeps the id and region in fields. requestPermissions
 * reads and checks the form, then initTitleBar posts a JSON body through
 * ApiClient.uploadDeliverAddress with an EditAddressCallback. saveToLocalUser writes the same
 * fields back to the local store, and tapping v_go opens an area picker seeded from district.
 */
package com.torriren.sugar.view.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.controlsugargold.ClientDeliverAddressBean;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;

import java.util.List;

import org.json.JSONObject;

/**
 * 收货地址编辑（收货人姓名，联系电话，所在地区，详细地址，邮编）
 */
public class MyCenterEditAddressActivity extends BaseActivity {
    private String mobile;
    private String receiverName;
    private String postcode;
    private String address;
    String addressId;
    /**
     * Comma-separated region; validation and the area picker read this field, not the tv_address
     * text.
     */
    String district;
    String addressJson;
    private PopupHelper addressPicker;

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.v_go:
                PermissionUtils.hideSoftInput(activity, findViewById(R.id.tv_address).getWindowToken());
                showAreaPicker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        addressPicker = new PopupHelper(activity);
        addressJson = getIntent().getStringExtra("receiveaddressbean");
    }

    @Override
    protected void initData() {
        setBackEnabled(true);
        setTitleText(getString(R.string.mycenter_address));
        setLeftText(true, this.getResources().getString(R.string.cancel), new AddressSaveClickListener(this));
        setRightTextWithListener(true, this.getResources().getString(R.string.ok), new AddressClickListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_mycenter_address_edit_layout);
        this.initListeners();
    }

    @Override
    protected void initListeners() {
        // With no JSON extra the form comes from the stored receiver; an empty stored receiver
        // name or phone falls back to the user's nickname or real mobile number.
        if (TextUtils.isEmpty(addressJson)) {
            addressId = getDbHelper().getReceiverId();
            district = getDbHelper().getReceiverDistrict();
            address = getDbHelper().getReceiverAddress();
            ((EditText) findViewById(R.id.edt_people)).setText(TextUtils.isEmpty(getDbHelper().getReceiver()) ? getDbHelper().getNickname() : getDbHelper().getReceiver());
            ((EditText) findViewById(R.id.edt_mphone)).setText(TextUtils.isEmpty(getDbHelper().getReceiverPhone()) ? getDbHelper().getRealMobilePhone() : getDbHelper().getReceiverPhone());
            ((TextView) findViewById(R.id.tv_address)).setText(getDbHelper().getReceiverDistrict());
            ((EditText) findViewById(R.id.edt_address_detail)).setText(getDbHelper().getReceiverAddress());
            ((EditText) findViewById(R.id.edt_ems)).setText(getDbHelper().getReceiverPostcode());
        } else {
            // If parsing yields null the form stays blank and addressId, district and address stay
            // null.
            ClientDeliverAddressBean bean = GsonHelper.getInstance().fromJson(addressJson, ClientDeliverAddressBean.class);
            if (bean != null) {
                addressId = bean.getId();
                district = bean.getDistrict();
                address = bean.getAddress();
                ((EditText) findViewById(R.id.edt_people)).setText(bean.getReceiver());
                ((EditText) findViewById(R.id.edt_mphone)).setText(bean.getMobile());
                ((TextView) findViewById(R.id.tv_address)).setText(bean.getDistrict());
                ((EditText) findViewById(R.id.edt_address_detail)).setText(bean.getAddress());
                ((EditText) findViewById(R.id.edt_ems)).setText(bean.getPostcode());
            }
        }
        // Routes v_go taps to onViewClicked, which hides the keyboard and opens the area picker.
        findViewById(R.id.v_go).setOnClickListener(this);
    }

    final void requestPermissions() {
        receiverName = ((EditText) findViewById(R.id.edt_people)).getText().toString().trim();
        mobile = ((EditText) findViewById(R.id.edt_mphone)).getText().toString().trim();
        address = ((EditText) findViewById(R.id.edt_address_detail)).getText().toString().trim();
        postcode = ((EditText) findViewById(R.id.edt_ems)).getText().toString().trim();
        // Checks run in this order and only the first failure shows a toast. The postcode is
        // optional, but a given one must be exactly 6 characters, so 12345 is refused while an
        // empty postcode passes.
        if ("".equals(receiverName)) {
            showToast(getString(R.string.mycenter_tip_name));
        } else if ("".equals(mobile)) {
            showToast(getString(R.string.mycenter_tip_mphone));
        } else if (TextUtils.isEmpty(district) || TextUtils.isEmpty(address)) {
            showToast(getString(R.string.mycenter_tip_address));
        } else if (!TextUtils.isEmpty(postcode) && postcode.length() != 6) {
            showToast(getString(R.string.mycenter_tip_ems));
        } else {
            initTitleBar();
        }
    }

    /**
     * With org.json, put with a null value removes the key, so an address with no id is sent
     * without an id field. Any exception is printed and nothing is uploaded.
     */
    private void initTitleBar() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", addressId);
            obj.put("clientId", getDbHelper().getUserId());
            obj.put("mobile", mobile);
            obj.put("receiver", receiverName);
            obj.put("district", district);
            obj.put("address", address);
            obj.put("postcode", postcode);
            ApiClient.getInstance().uploadDeliverAddress(activity, obj.toString(), new EditAddressCallback(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final void saveToLocalUser() {
        getDbHelper().setReceiverId(addressId);
        getDbHelper().setReceiver(receiverName);
        // An empty district leaves the stored district as it was; every other field is written
        // even when empty.
        if (!TextUtils.isEmpty(district)) {
            getDbHelper().setReceiverDistrict(SugarUtils.stripDelimiter(district, ","));
        }
        getDbHelper().setReceiverAddress(address);
        getDbHelper().setReceiverPostcode(postcode);
        getDbHelper().setReceiverPhone(mobile);
    }

    /**
     * Seeds the picker from district: "A,B" gives province A and city B, a single part gives city
     * 不限, and any other count leaves both empty.
     */
    private void showAreaPicker() {
        String province = "", city = "";
        if (!TextUtils.isEmpty(district)) {
            List<String> addressArr = SugarUtils.splitToList(district, ",");
            if (addressArr.size() == 2) {
                province = addressArr.get(0);
                city = addressArr.get(1);
            } else if (addressArr.size() == 1) {
                province = addressArr.get(0);
                city = "不限";
            }
        }
        addressPicker.showNoticeDialog(getWindow().getDecorView(), false, province, city, new AddressPickerListener(this));
    }

    @Override
    protected void retryLoad() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
