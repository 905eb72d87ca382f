/*
 * Shows the user's red packets in one ListView with two tabs, available and history, and each tab
 * has its own adapter. onCreate wires the views and adapters through initListeners, then requests
 * type 0 from ApiClient; the response goes to a MyCenterRedPacketCallback built with this activity
 * and that type. A tab click swaps the list's adapter and restyles both buttons through
 * updateTabStyle. The history tab sends a type 1 request unless tabIndex is already 1. A third
 * button opens the rules page.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.mycenter.RedPacketAdapter2;
import com.torriren.sugar.adapter.mycenter.RedPacketStatusAdapter;
import com.torriren.sugar.model.ApiClient;

public class MyCenterRedPacketActivity extends BaseActivity  {

    /**
     * One list serves both tabs; what it shows depends only on which adapter is set on it at the
     * moment.
     */
    ListView contentList;

    RedPacketAdapter2 availableAdapter;
    RedPacketStatusAdapter historyAdapter;

    /**
     * Read by the history tab, where only the value 1 makes it show historyAdapter without a
     * request; nothing in this class changes it from 0.
     */
    int tabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mycenter_redpacket_home_layout);
        // Must run before loadRedPackets and before any click, because it assigns contentList and
        // both adapters, which the click handler and the list depend on.
        initListeners();
        loadRedPackets(0);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.redpacket));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        contentList = (ListView) findViewById(R.id.activity_mycenter_redpacket_lv_content);
        findViewById(R.id.activity_redb_iv_declare).setOnClickListener(this);
        findViewById(R.id.activity_redpacket_rb_available).setOnClickListener(this);
        findViewById(R.id.activity_redpacket_rb_notavailable).setOnClickListener(this);

        // The available adapter is attached at once, so the first tab is what appears on open;
        // historyAdapter is only created here and is set on the list when the history tab is
        // chosen.
        availableAdapter=  new RedPacketAdapter2(activity);
        contentList.setAdapter(availableAdapter);

        historyAdapter = new RedPacketStatusAdapter(activity);

    }

    @Override
    protected void retryLoad() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.activity_redpacket_rb_available:
                contentList.setAdapter(availableAdapter);
                // An empty available list still switches the tab; the toast only explains why the
                // list is blank.
                if (availableAdapter.getItems().size() == 0){
                    showToast(getString(R.string.redpacket_canuse_null_tip));
                }
                updateTabStyle(0);
                break;
            case R.id.activity_redpacket_rb_notavailable:
                // With any tabIndex other than 1 the list keeps its current adapter, and each
                // click on this tab sends a new type 1 request.
                if(tabIndex == 1){
                    contentList.setAdapter(historyAdapter); //等于1代表已经加载过数据  直接显示appter
                    if (historyAdapter.getItems().size() == 0){
                        showToast(getString(R.string.redpacket_history_null_tip));
                    }
                }else{
                    loadRedPackets(1); //加载历史红包
                }
                updateTabStyle(1);
                break;
            // Opens RulesWebViewActivity with the red packet info string as its title extra,
            // started through startActivityThrottled rather than startActivity.
            case R.id.activity_redb_iv_declare:
                Intent rules = new Intent(this,RulesWebViewActivity.class);
                rules.putExtra("title",getString(R.string.mycenter_info_red));
                startActivityThrottled(rules);
                break;
        }
    }

    /**
     * Resets both buttons to the outlined style with yellow text and default labels, then fills
     * only the chosen one; for example, index 1 leaves the left button outlined and gives the
     * right one the solid background and white text. An index other than 0 or 1 leaves both
     * outlined.
     */
    private void updateTabStyle(int index) {
        findViewById(R.id.activity_redpacket_rb_available).setBackgroundResource(R.drawable.bg_shape_redpar_left_title_yellow_line);
        ((Button)findViewById(R.id.activity_redpacket_rb_available)).setTextColor(getResources().getColor(R.color.redpar_title_yellow));
        ((Button)findViewById(R.id.activity_redpacket_rb_available)).setText(R.string.redpacket_available);

        findViewById(R.id.activity_redpacket_rb_notavailable).setBackgroundResource(R.drawable.bg_shape_redpar_right_title_yellow_line);
        ((Button)findViewById(R.id.activity_redpacket_rb_notavailable)).setTextColor(getResources().getColor(R.color.redpar_title_yellow));
        ((Button)findViewById(R.id.activity_redpacket_rb_notavailable)).setText(R.string.redpacket_notavailable);


        switch (index) {
            case 0: //可用
                findViewById(R.id.activity_redpacket_rb_available).setBackgroundResource(R.drawable.bg_shape_redpar_left_title_yellow);
                ((Button)findViewById(R.id.activity_redpacket_rb_available)).setTextColor(getResources().getColor(R.color.white));
                break;
            case 1: //不可用
                findViewById(R.id.activity_redpacket_rb_notavailable).setBackgroundResource(R.drawable.bg_shape_redpar_right_title_yellow);
                ((Button)findViewById(R.id.activity_redpacket_rb_notavailable)).setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Type 0 asks for usable packets and type 1 for history, matching the tab indices; the
     * callback receives the same type along with this activity.
     */
    private void loadRedPackets(int type) {
        ApiClient.getInstance().queryRedPackets(
                activity,
                type,
                new MyCenterRedPacketCallback(this, type)
        );
    }

}
