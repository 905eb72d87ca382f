/*
 * VIP services screen. It shows serviceList entries in a gallery and kindList entries in a list,
 * backed by lists created in initViews. onCreate registers the page with VipActivityManager, wires
 * the views and requests queryProductDetail, whose reply goes to VipServicesDataCallback. Choosing
 * a gallery item updates the expiry text, the renew link and the matching kind. The renew link
 * opens VipServiceRenewActivity with that service and kind.
 */
package com.torriren.sugar.view.vipservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.vipservice.VipGalleryAdapter;
import com.torriren.sugar.adapter.vipservice.VipKindAdapter;
import com.torriren.sugar.bean.vipservices.VipBuyAndKindsServices;
import com.torriren.sugar.bean.vipservices.VipBuyServiceBean;
import com.torriren.sugar.bean.vipservices.VipKindBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.model.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * vip服务购买页面
 *
 */
public class VipServicesActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener{

    private LinearLayout topLayout;
    ListView servicesList;
    LinearLayout haveBuyLayout;
    LinearLayout noBuyLayout;
    VipBuyAndKindsServices buyAndKinds;
    VipKindAdapter kindsAdapter;
    /**
     * These are the same list objects given to kindsAdapter and galleryAdapter, so the adapters
     * read whatever those lists hold.
     */
    List<VipKindBean> kindList;
    List<VipBuyServiceBean> serviceList;

    Gallery gallery;
    VipGalleryAdapter galleryAdapter;


    private TextView expiresText;
    private TextView renewText;

    /**
     * Both stay null until the gallery reports a selection, and the renew click passes them on as
     * they are.
     */
    private VipBuyServiceBean selectedService;
    private VipKindBean selectedKind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_vip_services_layout);
        VipActivityManager.getInstance().push(this);
        initListeners();
        requestPermissions();
    }

    @Override
    protected void retryLoad() {

    }

    /**
     * 请求主服务器
     */
    private void requestPermissions(){
        ApiClient.getInstance().queryProductDetail(this, new VipServicesDataCallback(this));
    }

    @Override
    protected void initViews() {
        // The lists and galleryAdapter must exist before initListeners runs, because it hands them
        // to the list view and the gallery.
        kindList=new ArrayList<>();
        serviceList=new ArrayList<>();
        galleryAdapter=new VipGalleryAdapter(this,serviceList);
    }

    @Override
    protected void initData() {
        setTitleText("VIP服务");
    }

    @Override
    protected void initListeners() {
        topLayout=findViewById(R.id.activity_vip_services_lv_top);
        servicesList=findViewById(R.id.activity_vip_services_lv);
        haveBuyLayout=findViewById(R.id.activity_vip_services_lv_havebuy);
        noBuyLayout=findViewById(R.id.activity_vip_services_lv_nobuy);
        gallery=findViewById(R.id.activity_vip_services_gallery);
        expiresText=findViewById(R.id.activity_vip_services_tv_expirestime);
        renewText=findViewById(R.id.activity_vip_services_tv_renew);
        haveBuyLayout.setVisibility(View.GONE);
        noBuyLayout.setVisibility(View.GONE);
        DisplayUtil.setViewWidth(DisplayUtil.getScreenWidth(this), topLayout);
        // The top area is as wide as the screen and three fifths as tall, using integer math. For
        // example, a 1080 px screen gives 1080*3/5 = 648 px.
        DisplayUtil.setViewHeight(DisplayUtil.getScreenWidth(this)*3/5, topLayout);
        kindsAdapter =new VipKindAdapter(kindList,serviceList,this);
        servicesList.setAdapter(kindsAdapter);
        gallery.setAdapter(galleryAdapter);
        // The spacing is given in dp and converted to pixels for the current density.
        gallery.setSpacing(DisplayUtil.dpToPx(this, 15.0F));
        gallery.setOnItemSelectedListener(this);
        servicesList.setOnItemClickListener(this);
        renewText.setOnClickListener(this);
    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId){
            case R.id.activity_vip_services_tv_renew:
                Intent intent = new Intent(this, VipServiceRenewActivity.class);
                intent.putExtra("vipinfo",selectedKind);
                intent.putExtra("buyinfo",selectedService);
                startActivityThrottled(intent);
                break;
        }
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes serviceList directly, so it must follow the gallery adapter's item
        // order.
        galleryAdapter.setSelectedPosition(position);
        selectedService=serviceList.get(position);
        expiresText.setText("有效期至："+selectedService.getExpiresTime());
        // Renewal is hidden and disabled for product 10022 and enabled for 10020. Any other id
        // keeps the link's previous state.
        if (selectedService.getProductId().equals("10022")){
            renewText.setVisibility(View.INVISIBLE);
            renewText.setClickable(false);
        }else if (selectedService.getProductId().equals("10020")){
            renewText.setVisibility(View.VISIBLE);
            renewText.setClickable(true);
        }
        // The loop keeps the last kind with the same product id. If none matches, selectedKind
        // keeps its previous value.
        for (int i=0;i<kindList.size();i++){
            if (selectedService.getProductId().equals(kindList.get(i).getProductId())){
                selectedKind=kindList.get(i);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
