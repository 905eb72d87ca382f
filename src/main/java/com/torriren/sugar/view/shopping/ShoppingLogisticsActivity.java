/*
 * Shows the logistics for one order, identified by the orderNum intent extra. The ListView lists
 * the ordered goods through LogisticsGoodsAdapter. It has a header holding the carrier name and
 * tracking number, and a footer holding a timeline of tracking entries built by addTrackItems. The
 * goods list is capped at two rows until the footer's look-all link is tapped, which expands it to
 * the full list and hides the link. Data is requested through ApiClient.queryLogistics on create,
 * on pull-to-refresh and on a network-error retry, and LogisticsInfoCallback handles the response.
 */
package com.torriren.sugar.view.shopping;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.LogisticsGoodsAdapter;
import com.torriren.sugar.bean.shopping.ShoppingLogisticsGoodsBean;
import com.torriren.sugar.bean.shopping.ShoppingLogisticsInfoBean;
import com.torriren.sugar.bean.shopping.ShoppingLogisticsInfoItemBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.model.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流
 */
public class ShoppingLogisticsActivity extends BaseActivity implements RefreshableView.RefreshListener {

    /**  上层传递过来的参数  **/
    private String orderNum;

    /**  物流列表  **/
    private ListView listView;

    /** 刷新 **/
    RefreshableView refreshView;

    /** 默认布局 **/
    RelativeLayout emptyView;

    /** 抬头的控件  **/
    TextView logisticsNameView;
    TextView logisticsNumView;
    TextView lookAllView;

    /** 物流适配器  **/
    LogisticsGoodsAdapter adapter;

    /** 橱窗的商品列表  **/
    List<ShoppingLogisticsGoodsBean> goods = new ArrayList<>();

    /** 物流的信息  **/
    private List<ShoppingLogisticsInfoItemBean> infoItems = new ArrayList<>();

    /**  内容列表  **/
    private LinearLayout detailContainer;

    /** 物流信息  **/
    ShoppingLogisticsInfoBean logisticsInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shopping_logistics_main_layout);
        initListeners();
        // Requests the data only after initListeners, so the views and adapter the response is
        // shown in already exist.
        requestPermissions();
    }

    @Override
    protected void initViews() {
        orderNum = getIntent().getStringExtra("orderNum");

        // The adapter is built over the goods field; initListeners creates one itself if this has
        // not run by then.
        adapter = new LogisticsGoodsAdapter(this, goods);

    }

    @Override
    protected void initData() {
        setTitleText("查看物流");

    }

    @Override
    protected void initListeners() {

        listView =(ListView)findViewById(R.id.activity_shopping_logistics_lv);

        emptyView = (RelativeLayout) findViewById(R.id.activity_shopping_logistics_rv_defalut);

        refreshView = (RefreshableView) findViewById(R.id.activity_shopping_logistics_lv_refresh);


        /**  在代码里面实例化 headView和 footerView  **/
        //头布局
        View headerView = View.inflate(this, R.layout.header_shopping_logistics_layout, null);
        //尾布局
        View footerView = View.inflate(this, R.layout.footer_shopping_logistics_layout, null);

        //物流公司和单号
        logisticsNameView = (TextView)headerView.findViewById(R.id.header_shopping_logistics_tv_logistics_name);

        logisticsNumView = (TextView)headerView.findViewById(R.id.header_shopping_logistics_tv_logistics_num);

        //物流详情
        detailContainer = (LinearLayout)footerView.findViewById(R.id.footer_shopping_logistics_lv_logistics_detail);

        lookAllView = (TextView)footerView.findViewById(R.id.footer_shopping_logistics_tv_look_all);

        // Header and footer are added before setAdapter, because older Android ListView versions
        // reject addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);

        listView.addFooterView(footerView);

        if (adapter == null){
            adapter = new LogisticsGoodsAdapter(this, goods);
            listView.setAdapter(adapter);
        }else {
            listView.setAdapter(adapter);
        }


        // Shows at most two goods rows. With 0 to 2 goods the count is the list size and the link
        // is hidden; with 5 goods the count is 2 and the link is shown.
        if (goods.size()<=2){
            adapter.setItemCount(goods.size());
            lookAllView.setVisibility(View.GONE);
        }else {
            adapter.setItemCount(2);
            lookAllView.setVisibility(View.VISIBLE);
        }

        /**  生成的物流信息  **/
        addTrackItems(infoItems);

        /**  点击查看全部  **/
        lookAllView.setOnClickListener(this);

        /**  下拉刷新 **/
        refreshView.setRefreshListener(this);

    }

    /**
     * 生成物流信息
     */
    void addTrackItems(List<ShoppingLogisticsInfoItemBean> infoItems){
        // A null list adds nothing.
        if (infoItems != null){
            // Each entry inflates one row and appends it to detailContainer; rows from earlier
            // calls are not removed, so every call adds to what is already there.
            for(int i=0; i < infoItems.size(); i++){

                View item = View.inflate(this, R.layout.adapter_logistics_footer_item_layout, null);

                TextView detailView = (TextView)item.findViewById(R.id.adapter_logistics_footer_item_tv_detail);
                TextView timeView = (TextView)item.findViewById(R.id.adapter_logistics_footer_item_tv_time);
                View topView = item.findViewById(R.id.adapter_logistics_footer_item_v_top);
                ImageView dotView = (ImageView)item.findViewById(R.id.adapter_logistics_footer_item_iv_time_dot);

                //当是第一个item
                if (i == 0){
                    // Only index 0 hides its top view and uses the green dot and text colours;
                    // every later entry shows the top view and uses gray.
                    topView.setVisibility(View.INVISIBLE);
                    dotView.setImageResource(R.drawable.ic_time_dot_green);
                    detailView.setTextColor(getResources().getColor(R.color.shopping_logistics_details_color_green));
                    timeView.setTextColor(getResources().getColor(R.color.shopping_logistics_details_color_green));
                }else {
                    topView.setVisibility(View.VISIBLE);
                    dotView.setImageResource(R.drawable.ic_time_dot_gray);
                    detailView.setTextColor(getResources().getColor(R.color.shopping_logistics_details_color_gray));
                    timeView.setTextColor(getResources().getColor(R.color.shopping_logistics_details_color_gray));
                }

                // Text and time are read per entry, so an entry with null values shows empty text
                // rather than being skipped.
                detailView.setText(infoItems.get(i).getContext());
                timeView.setText(infoItems.get(i).getTime());

                detailContainer.addView(item);

            }
        }
    }

    @Override
    protected void onViewClicked(int view) {
         switch (view){

             /** 展开全部 **/
             case R.id.footer_shopping_logistics_tv_look_all:
                 // Expanding raises the row count to the whole list, for example from 2 to 5, and
                 // hides the link because nothing is left to reveal.
                 adapter.setItemCount(goods.size());
                 lookAllView.setVisibility(View.GONE);
                 break;

             case R.id.activity_net_error_tv_error:
                 // The error view is hidden before the request is sent again, so a second failure
                 // can show it afresh.
                 hideNetError();
                 requestPermissions();
                 break;

             default:
                 break;

         }
    }

    /**
     * 下拉刷新
     * @param parent
     */
    @Override
    public void onRefresh(ViewGroup parent) {
       // A pull-to-refresh sends the same request as the first load, with the same orderNum and
       // callback type.
       requestPermissions();
    }

    @Override
    protected void retryLoad() {
    }

    /**
     * 请求数据
     */
    private void requestPermissions() {
        ApiClient.getInstance().queryLogistics(activity,orderNum,new LogisticsInfoCallback(this));
    }
}
