/*
 * Edits the account's display name. The current name comes from a PersonalInfoBean passed in the
 * intent extra "data". The right title button trims and checks the edited text, and a non-empty
 * name is posted with type "2". The bean is updated before the request, while the name is saved to
 * UserSharedData only when handleJson sees request code 0, after which the screen closes.
 */
package com.torriren.sugar.ui.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PersonalInfoBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;

public class MyCenterEditNameActivity extends BaseActivity {
    private PersonalInfoBean mPersonalInfoBean;
    private UserSharedData mUserSharedData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_mycenter_name_edit_layout);
        setViews();
        getData();
    }

    private void getData() {
        // Expects the launching screen to put a PersonalInfoBean under "data"; the edit field is
        // filled from its name.
        mPersonalInfoBean= (PersonalInfoBean) getIntent().getSerializableExtra("data");
        ((EditText) findViewById(R.id.edt_name)).setText(mPersonalInfoBean.getName());
    }

    @Override
    protected void initVariable() {
        mUserSharedData=UserSharedData.getInstance(this);
    }

    private void upload(){
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", "" + mUserSharedData.getUserID());
        params.put("mobile", mUserSharedData.getPhone());
        params.put("type", "2");
        // Unlike the address upload, data here is the plain name rather than JSON.
        params.put("data", "" + mPersonalInfoBean.getName());
        requestPost("https://facade.app.example/clientArchive_updateClientInfo.do", params, 0);
    }
    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        dismissLoading();
        switch (reqeustCode){
            // 0 is the request code passed by upload.
            case 0:
                showToast("保存个人信息成功");
                // The bean already holds the new name from checkAndSaveInfo, so the stored name
                // changes only after the server responds.
                mUserSharedData.saveName(mPersonalInfoBean.getName());
                finish();
                AnimUtil.pushRightInAndOut((Activity) mContext);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setTitleViews() {
        titleText.setText(getString(R.string.mycenter_name));
        titleIvRight.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setViews() {
        setFinishOnClickBack(true);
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
        // Error code -1 shows the network-check toast; any other code shows the general failure
        // toast.
        if(errorCode==-1){
            showToast("请检查网络");
        }else{
            showToast("请求失败");
        }
    }

    @Override
    protected void doClickAction(int id) {

    }
    private void pressBack() {
        finish();
        AnimUtil.pushRightInAndOut(this);
    }
    private void checkAndSaveInfo(){
        // The trimmed text is written into the bean first, because upload reads the name back from
        // the bean.
        mPersonalInfoBean.setName(((TextView) findViewById(R.id.edt_name)).getText().toString().trim());
        if("".equals(mPersonalInfoBean.getName())){
            showToast(getString(R.string.mycenter_tip_name));
        }else{
            upload();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
