/*
 * Lets the user pick one signed doctor from a list for the buying screen. After setting the
 * layout, it binds the list to VipDoctorAdapter and asks ApiClient for signed doctors through a
 * DoctorListCallback. Tapping a row stores it in selectedDoctor and changes the confirm title to a
 * 1/1 count. The back key cancels with RESULT_CANCELED, and tapping the error view repeats the
 * request.
 */
package com.torriren.sugar.view.vipservice;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.vipservice.VipDoctorAdapter;
import com.torriren.sugar.bean.vipservices.VipSelectDoctorBean;
import com.torriren.sugar.bean.vipservices.VipSelectDoctorServerBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.model.ApiClient;

import java.util.List;

public class VipSelectDoctorActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Set once any row is tapped and never reset here.
     */
    boolean hasSelection = false;
    ListView doctorListView;
    VipDoctorAdapter adapter;
    /**
     * Rows behind the adapter; onItemClick reads the tapped doctor from it by position, so it must
     * stay in step with what the adapter shows.
     */
    List<VipSelectDoctorBean> doctorList;
    VipSelectDoctorServerBean serverBean;
    /**
     * Starts as the doctor passed in as select_doc and is replaced by the tapped row.
     */
    VipSelectDoctorBean selectedDoctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_vip_select_doctor_layout);
        VipActivityManager.getInstance()
                .push(this);
        initListeners();
    }

    @Override
    protected void initViews() {
        // The adapter is built with whatever doctorList holds at this point.
        adapter = new VipDoctorAdapter(this, doctorList);
        selectedDoctor = getIntent().getParcelableExtra("select_doc");
    }

    @Override
    protected void initData() {
        setTitleText("选择医生");
        setRightTextWithListener(true, "完成", new SelectDoctorConfirmListener(this));
        setLeftIconWithListener(true, new SelectDoctorCancelListener(this));
    }

    @Override
    protected void initListeners() {
        doctorListView = (ListView) findViewById(R.id.activity_vip_select_doctor_lv_signed);
        doctorListView.setAdapter(adapter);
        doctorListView.setOnItemClickListener(this);
        requestPermissions();
    }

    /**
     * Shows the selection count as 1/1 in tabtext_color once a doctor is chosen and as 0/1 in
     * txtcolor otherwise.
     */
    final void updateConfirmTitle(boolean hasSelection) {
        if (hasSelection) {
            setSubRightText(true, "（1/1）完成",
                    getResources().getColor(R.color.tabtext_color),
                    null);
        } else {
            setSubRightText(true, "（0/1）完成",
                    getResources().getColor(R.color.txtcolor),
                    null);
        }
    }

    /**
     * Loads the signed-doctor list through ApiClient; it requests no permissions.
     */
    private void requestPermissions() {
        ApiClient.getInstance()
                .querySignDoctor(this, new DoctorListCallback(this));
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int vID) {
        switch (vID) {
            case R.id.activity_net_error_tv_error:
                requestPermissions();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // RESULT_CANCELED makes VipBuyServiceActivity keep its previous doctor, because it
                // reads the extra only on RESULT_OK.
                setResult(RESULT_CANCELED);
                finish();
                ActivityTransition.applyPushRightTransition(this);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marking the position and notifying the adapter redraws the rows to show the new
        // selection.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        selectedDoctor = doctorList.get(position);
        hasSelection = true;
        updateConfirmTitle(hasSelection);
    }
}
