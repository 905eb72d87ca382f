/*
 * Lets the user edit a delivery address. The form is prefilled from UserSharedData, and the
 * district is picked from a province and city wheel popup. The right title button validates the
 * fields and posts them as one JSON "data" parameter. The fields mId, mName, mMphone, mDistrict,
 * mAddress and mEms carry state between these steps: checkAndSaveInfo fills most of them from the
 * form, uploadData sends them, and handleJson writes them back to UserSharedData and closes the
 * screen only after the UPLOAD_ADDRESS request returns. mDistrict is set only by showData or the
 * popup and is never read back from the text view.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.view.WheelViewCityPopWindow;

import org.json.JSONObject;

public class MyCenterEditAddressActivity extends BaseActivity {

    /**
     * Request code given to requestPost and matched in handleJson, so the success branch runs only
     * for the address upload.
     */
    private static final int UPLOAD_ADDRESS = 1;
    private UserSharedData mUserSharedData;
    private String mId;
    private String mName;
    private String mMphone;
    private String mDistrict;
    private String mAddress;
    private String mEms;
    private WheelViewCityPopWindow mAddCityPopWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_mycenter_address_edit_layout);
        setViews();
        // Must be set before showData, which reads every prefilled value from it.
        mUserSharedData = UserSharedData.getInstance(mContext);
        showData();
    }

    private void showData() {
        // mId, mDistrict and mAddress are cached here because uploadData and the popup use them
        // even if the user never edits those parts.
        mId=mUserSharedData.getReceiverId();
        mDistrict=mUserSharedData.getDistrict();
        // The name and mobile fields below fall back to the account name and phone when the stored
        // receiver values are empty; for example, an empty stored receiver shows the account name
        // instead.
        mAddress=mUserSharedData.getReceiverAddress();
        ((EditText) findViewById(R.id.edt_people)).setText(TextUtils.isEmpty(mUserSharedData.getReceiver())?mUserSharedData.getName():mUserSharedData.getReceiver());
        ((EditText) findViewById(R.id.edt_mphone)).setText(TextUtils.isEmpty(mUserSharedData.getReceiverMobile())?mUserSharedData.getPhone():mUserSharedData.getReceiverMobile());
        ((TextView) findViewById(R.id.tv_address)).setText(mUserSharedData.getDistrict());
        ((TextView) findViewById(R.id.edt_address_detail)).setText(mUserSharedData.getReceiverAddress());
        ((TextView) findViewById(R.id.edt_ems)).setText(mUserSharedData.getPostCode());
    }


    private void uploadData() {
        showLoading();
        HttpParams params = new HttpParams();
        // cid and mobile identify the account outside the payload; the payload's own mobile is the
        // edited mMphone, which can differ from the account phone.
        params.put("cid", "" + mUserSharedData.getUserID());
        params.put("mobile", mUserSharedData.getPhone());
        try {
            JSONObject data = new JSONObject();
            // mId is the stored receiver id read in showData, sent alongside the other fields.
            data.put("id", mId);
            data.put("clientId", mUserSharedData.getUserID());
            data.put("mobile",mMphone);
            data.put("receiver", mName);
            data.put("district", mDistrict);
            data.put("address", mAddress);
            data.put("postcode", mEms);
            // The whole address travels as a single JSON string in the data parameter.
            params.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestPost("https://facade.app.example/address_uploadClientDeliverAddress.do", params, UPLOAD_ADDRESS);

    }
    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        // Pairs with the showLoading call in uploadData.
        dismissLoading();
        switch (reqeustCode){
            case UPLOAD_ADDRESS:
                showToast("保存个人信息成功");
                // Saving happens before finish, so the next opening of this screen prefills from
                // the values just sent.
                saveTemp();
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            default:
                break;
        }
    }

    private void saveTemp() {
        mUserSharedData.saveReceiverId(mId);
        mUserSharedData.saveReceiver(mName);
        mUserSharedData.saveDistrict(mDistrict);
        mUserSharedData.saveReceiverAddress(mAddress);
        mUserSharedData.savePostCode(mEms);
        mUserSharedData.saveReceiverMobile(mMphone);
    }

    private void showAddressPopWindow() {
        mAddCityPopWindow = new WheelViewCityPopWindow(this, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Province and city are joined by one space; a province "A" and a city "B" give "A
                // B", and that same string is both shown in tv_address and sent as district.
                mDistrict = mAddCityPopWindow.wv_province.getSelectedText() + " " + mAddCityPopWindow.wv_city.getSelectedText();
                mAddCityPopWindow.dismiss();
                ((TextView) findViewById(R.id.tv_address)).setText(mDistrict);
            }
        });
        // When a district is already known, both wheels are positioned from that combined string
        // so the popup opens on the current choice; otherwise the wheels keep their own defaults.
        if (!TextUtils.isEmpty(mDistrict)) {
            mAddCityPopWindow.wv_province.setDefault(mAddCityPopWindow.wv_province.getItemSelect(mDistrict));
            mAddCityPopWindow.wv_city.setDefault(mAddCityPopWindow.wv_city.getItemSelect(mDistrict));
        }
        mAddCityPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    @Override
    protected void initVariable() {
        mUserSharedData=UserSharedData.getInstance(this);
    }

    @Override
    protected void setTitleViews() {
        titleText.setText(getString(R.string.mycenter_address));
        titleIvRight.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setViews() {
        setFinishOnClickBack(true);
        // Each field is routed to this activity's click handling, but doClickAction has a case
        // only for tv_address, so taps on the other fields do nothing more.
        findViewById(R.id.edt_people).setOnClickListener(this);
        findViewById(R.id.edt_mphone).setOnClickListener(this);
        findViewById(R.id.tv_address).setOnClickListener(this);
        findViewById(R.id.edt_address_detail).setOnClickListener(this);
        findViewById(R.id.edt_ems).setOnClickListener(this);
        showTitleLeftTextButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressBack();
            }
        });
        showTitleRightTextButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 checkAndSaveInfo();
            }
        });
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        // Error code 2 shows the network-error text; any other code shows the general request
        // error.
        if(errorCode==2){
            showToast(getString(R.string.request_network_error));
        }else{
            showToast(getString(R.string.request_error));
        }
    }

    @Override
    protected void doClickAction(int id) {
        switch (id){
            case R.id.tv_address:
                // The keyboard is closed before the popup opens over the window.
                hideKeyboard(findViewById(R.id.tv_address));
                showAddressPopWindow();
                break;
            default:
                break;
        }
    }

    private void pressBack() {
        finish();
        AnimUtil.pushRightInAndOut(this);
    }
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.isActive();
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void checkAndSaveInfo(){
        mName=((TextView) findViewById(R.id.edt_people)).getText().toString().trim();
        mMphone=((TextView) findViewById(R.id.edt_mphone)).getText().toString().trim();
        mAddress=((TextView) findViewById(R.id.edt_address_detail)).getText().toString().trim();
        mEms=((TextView) findViewById(R.id.edt_ems)).getText().toString().trim();
        // Checks run in order (name, mobile, then district and detail address), and only the first
        // failing one shows a toast; because of trim, a field holding only spaces counts as empty.
        if("".equals(mName)){
            showToast(getString(R.string.mycenter_tip_name));
        }else if("".equals(mMphone)){
            showToast(getString(R.string.mycenter_tip_mphone));
        }else if(TextUtils.isEmpty(mDistrict)||TextUtils.isEmpty(mAddress)){
            showToast(getString(R.string.mycenter_tip_address));
        }else{
            uploadData();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
