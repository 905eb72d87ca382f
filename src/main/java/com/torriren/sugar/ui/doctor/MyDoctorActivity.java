/*
 * Shows three doctor lists (doctors the user has bought services from, doctors the user follows,
 * and a searchable list of all doctors) in three WaderListViews, with one visible at a time. The
 * RadioGroup picks which one through docFlag. Each list is filled by an HTTP GET whose request
 * code (0 followed, 1 bought, 2 other) routes the reply in handleJson, which parses it with
 * LogicDoctor and appends the rows to that list's backing ArrayList before notifying its adapter.
 * The followed and other lists page ten rows at a time on scroll; the size of the last reply
 * decides whether more pages exist, and isLoadingMore blocks overlapping requests. Broadcasts
 * reload lists after a purchase, and a chat connection listener reacts to disconnects by sending
 * the user to login or by asking for a chat re-login.
 */
package com.torriren.sugar.ui.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.doctor.LookOtherDoctorAdapter;
import com.torriren.sugar.adapter.doctor.MyDoctorAdapter;
import com.torriren.sugar.bean.doctor.MyDoctorBean;
import com.torriren.sugar.bean.doctor.ServiceTimesBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.personalcenter.LoginActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.KeyBoard;
import com.torriren.sugar.utils.ListViewPassValuetoActivityListener;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.view.otherview.WaderListView;
import com.easemob.chat.ConnectionListener;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：我的医生
 */
public class MyDoctorActivity extends BaseActivity implements AbsListView.OnScrollListener, ListViewPassValuetoActivityListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private String TAG = "MyDoctorActivity";

    private WaderListView lv;
    private WaderListView lvCare;
    private WaderListView lvOther;

    private MyDoctorAdapter adapter, adapterCare;
    private LookOtherDoctorAdapter adapterOther;

    /**
     * Set in onScroll as firstVisibleItem + visibleItemCount - 2 and compared with a list's size
     * in onScrollStateChanged to decide whether the user has scrolled past the loaded rows.
     */
    private int lastItem; // 最后条数

    /**
     * Sent as pageNum and only ever reset to 1; the bought list is fetched in one request of up to
     * 1000 rows, so it never advances.
     */
    private int pageMydoc = 1;//我购买的医生的页数
    /**
     * Sent as pager.offset and starts at 0; onScrollStateChanged raises it by one before each
     * load-more request, and a new search resets it to 0.
     */
    private int pageOther = 0;//找医生
    private int pageAttentDoc = 0; //关注的医生
    /**
     * Backing list for adapter; the receiver and the search click empty it with clear() rather
     * than replacing it, so adapter keeps the same list object it was built with.
     */
    private List<MyDoctorBean> myDocs;
    /**
     * Holds only the rows parsed from the latest reply; handleJson replaces it on every response
     * before copying its rows into the matching list.
     */
    private List<MyDoctorBean> requestDocs;
    /**
     * A value below the page size of 10 means the last reply was the final page. It is 0 until the
     * first reply arrives.
     */
    private int careReplySize; //关注的医生最近一次返回条数
    private int otherReplySize; //找医生最近一次返回条数
    /**
     * Set when a scroll triggers a load-more request and cleared in handleJson or handleNetErr, so
     * a second scroll event cannot fire a duplicate request while one is pending.
     */
    private boolean isLoadingMore; //滑动加载请求进行中
    private List<MyDoctorBean> attentionDocs;
    private List<MyDoctorBean> otherDocs;

    private RadioGroup rgDoctor;
    private RadioButton rbMyDoctor;
    private RadioButton rbCareDoctor;
    private RadioButton rbOtherDoctor;

    private RefreshableView refreshView;

    private UserSharedData userShare;

    /**
     * Chooses which list onItemClick, doPassActionListener and onScrollStateChanged read from; it
     * is set only in onCheckedChanged.
     */
    private int docFlag = 1; //1：我购买的医生，2：我关注的医生，3：其他医生

    private EditText etSearch;//搜索关键字
    private ImageView imgSearch;
    private String search = "";

    private int refreshFlag = 1;

    private View listOtherDoctorTop;
    private List<ServiceTimesBean> listTimes;

    private MyConnectionListener listener;//环信连接监听
    /**
     * Counts re-login broadcasts sent from onDisConnected; it stops at 3 and is not reset anywhere
     * in this class, so an activity instance asks for at most three re-logins.
     */
    private int loginTime;
    /**
     * Starts true and is set to false by handleNetErr; while false, onDisConnected shows no toast
     * and sends no re-login broadcast. Nothing in this class sets it back to true.
     */
    private boolean isConnect = true;

    /**
     * 环信注册连接状态监听
     */
    private class MyConnectionListener implements ConnectionListener {

        @Override
        public void onReConnecting() {

        }

        @Override
        public void onReConnected() {

        }

        /**
         * An error string containing "conflict" means the account logged in elsewhere. The saved
         * login flag is cleared, LoginActivity opens and this screen finishes. Any other
         * disconnect, while isConnect is true, shows a toast and then either asks for a chat login
         * (up to three times, once the registered flag is set) or asks for a registration check.
         */
        @Override
        public void onDisConnected(String errorString) {
            if (errorString != null && errorString.contains("conflict")) {
                showToast("账号在其他手机上登录");
                userShare.saveFlag(false);
                Intent intent = new Intent(MyDoctorActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (isConnect) {
                    showToast("聊天服务器连接失败");
                    if (userShare.getHuanXinRegisterFlag()) {
                        if (loginTime < 3) {
                            loginTime++;
                            Intent intent = new Intent("START_LOGIN_HUAN_XIN");
                            sendBroadcast(intent);
                        }
                    } else {
                        Intent is = new Intent("START_CHECK_HUAN_XIN");
                        MyDoctorActivity.this.sendBroadcast(is);
                    }
                }
                Log.e("", "连接不到聊天服务器");
            }
        }

        /**
         * Saving the registered flag here is what later lets onDisConnected take the re-login
         * branch instead of the registration-check branch.
         */
        @Override
        public void onConnected() {
            Log.e("", "onConnected()");
            userShare.saveHuanXinRegisterFlag(true);
        }

        @Override
        public void onConnecting(String progress) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setViews binds the adapters and lists built in initVariable, so those must already exist
        // when it runs.
        setContentViewRes(R.layout.activity_my_doctor_layout);
        setViews();

        // Only the bought list is loaded at start. The followed and other lists load the first
        // time their tab is chosen in onCheckedChanged.
        requestMyBuy(true);

        // Registered in onCreate. The connection listener added in initVariable is removed when
        // the "remove_connection_Listener" broadcast arrives, or in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("buy_success");
        filter.addAction("refresh_my_buy");
        filter.addAction("refresh_my_attention");
        filter.addAction("remove_connection_Listener");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void initVariable() {
        // Registers the chat connection listener here. It is removed either by the
        // remove_connection_Listener broadcast or in onDestroy, and removal can happen through
        // both paths.
        userShare = UserSharedData.getInstance(getApplicationContext());

        listener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(listener);

        myDocs = new ArrayList<MyDoctorBean>();
        requestDocs = new ArrayList<MyDoctorBean>();
        attentionDocs = new ArrayList<MyDoctorBean>();
        otherDocs = new ArrayList<MyDoctorBean>();

        /** 我购买的医生*/
        adapter = new MyDoctorAdapter(getApplicationContext(), myDocs);
        adapter.setListViewPassValuetoActivityListener(this);

        /**关注的医生*/
        adapterCare = new MyDoctorAdapter(getApplicationContext(), attentionDocs);
        adapterCare.setListViewPassValuetoActivityListener(this);

        /** 其他医生*/
        adapterOther = new LookOtherDoctorAdapter(getApplicationContext(), otherDocs);
        // Placeholder only; doPassActionListener replaces it with the tapped doctor's service list
        // before reading it.
        listTimes = new ArrayList<ServiceTimesBean>();
    }

    /**
     * @param<b>方法名称：</b>setTitleViews
     * @return <b>功能描述：</b>设置标题
     */
    @Override
    protected void setTitleViews() {
        // Both title icons are hidden, although doClickAction still handles the left (back) and
        // right (MyAskActivity) ids.
        titleIvRight.setVisibility(View.INVISIBLE);
        titleIvLeft.setVisibility(View.INVISIBLE);
        titleIvRight.setImageResource(R.drawable.bg_doctor_main_right_selector);

        titleText.setText("找医生");
    }

    /**
     * @param<b>方法名称：</b>setViews
     * @return <b>功能描述：</b>找界面
     */
    @Override
    protected void setViews() {
        // Search bar inflated as a header row of lvOther. Because it sits in the list, lvOther
        // positions in onItemClick are offset by two instead of one.
        listOtherDoctorTop = View.inflate(getApplicationContext(), R.layout.list_other_doctor_search_top, null);
        etSearch = (EditText) listOtherDoctorTop.findViewById(R.id.list_look_other_doctor_et_search);
        imgSearch = (ImageView) listOtherDoctorTop.findViewById(R.id.list_look_other_doctor_img_search);
        // Taps on the search icon arrive in doClickAction under list_look_other_doctor_img_search.
        imgSearch.setOnClickListener(this);

        lv = (WaderListView) findViewById(R.id.activity_my_doctor_lv);
        lvCare = (WaderListView) findViewById(R.id.activity_my_doctor_lv_care);
        lvOther = (WaderListView) findViewById(R.id.activity_my_doctor_lv_other);

        /** 我购买的医生*/
        lv.initLoadingViews(R.layout.view_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
        lv.setOnItemClickListener(this);
        lv.setOnScrollListener(this);
        lv.setAdapter(adapter);

        /**关注的医生*/
        lvCare.initLoadingViews(R.layout.view_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
        lvCare.setOnItemClickListener(this);
        lvCare.setOnScrollListener(this);
        lvCare.setClickable(true);
        lvCare.setAdapter(adapterCare);

        /** 其他医生*/
        lvOther.initLoadingViews(R.layout.view_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
        lvOther.setOnItemClickListener(this);
        lvOther.setOnScrollListener(this);

        // The header is added before setAdapter, which older Android versions require for list
        // headers.
        lvOther.addHeaderView(listOtherDoctorTop);
        lvOther.setAdapter(adapterOther);

        rgDoctor = (RadioGroup) findViewById(R.id.my_doctor_rg);
        rbMyDoctor = (RadioButton) findViewById(R.id.my_doctor_rb_buy);
        rbCareDoctor = (RadioButton) findViewById(R.id.my_doctor_rb_care);
        rbOtherDoctor = (RadioButton) findViewById(R.id.my_doctor_rb_other);

        rgDoctor.setOnCheckedChangeListener(this);
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.title_iv_left://返回
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.title_iv_right://向右
                Intent intent = new Intent(this, MyAskActivity.class);
                startActivity(intent);
                break;
            case R.id.list_look_other_doctor_img_search:
                KeyBoard.demissKeyBoard(getApplicationContext(), etSearch);
                // A new search starts from offset 0 with an empty list. Results are appended in
                // handleJson, so stale rows would otherwise stay. Zeroing otherReplySize also resets
                // the "short last page" test in onScrollStateChanged.
                otherDocs.clear();
                requestDocs.clear();
                otherReplySize = 0;
                pageOther = 0;
                requestOther(true);
                break;
        }
    }

    /**
     * listView Item 的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DoctorsClinicActivity.class);
        // The position extra is always position - 1, including for lvOther, where the doctor index
        // itself is position - 2.
        intent.putExtra("position", position - 1);
        if (docFlag == 1) {
            // Taps on rows past the loaded data, such as the footer, are ignored.
            if ((position - 1) >= myDocs.size()) {
                return;
            }

            intent.putExtra("docId", myDocs.get(position - 1).getDocID());
            intent.putExtra("DoctorsClinicName", myDocs.get(position - 1).getName());
            intent.putExtra("DoctorsClinicImgUrl", "http://clinic.example/" + myDocs.get(position - 1).getImage());
            intent.putExtra("docName", myDocs.get(position - 1).getName());
            intent.putExtra("docPhone", myDocs.get(position - 1).getDocPhone());
            intent.putExtra("docImgUrl", "http://clinic.example/" + myDocs.get(position - 1).getImage());
        } else if (docFlag == 2) {
            if ((position - 1) >= attentionDocs.size()) {
                return;
            }

            intent.putExtra("docId", attentionDocs.get(position - 1).getDocID());
            intent.putExtra("DoctorsClinicName", attentionDocs.get(position - 1).getName());
            intent.putExtra("DoctorsClinicImgUrl", "http://clinic.example/" + attentionDocs.get(position - 1).getImage());

            intent.putExtra("docName", attentionDocs.get(position - 1).getName());
            intent.putExtra("docPhone", attentionDocs.get(position - 1).getDocPhone());
            intent.putExtra("docImgUrl", "http://clinic.example/" + attentionDocs.get(position - 1).getImage());
        } else if (docFlag == 3) {
            // Excludes the two leading rows of lvOther. For example, tapping the first doctor
            // gives position 2, which maps to index 0 of otherDocs.
            if ((position - 2) < 0 || (position - 1) > otherDocs.size()) {
                return;
            }
            intent.putExtra("docId", otherDocs.get((position - 2)).getDocID());

            intent.putExtra("DoctorsClinicName", otherDocs.get((position - 2)).getName());
            intent.putExtra("DoctorsClinicImgUrl", "http://clinic.example/" + otherDocs.get((position - 2)).getImage());
            intent.putExtra("docName", otherDocs.get((position - 2)).getName());
            intent.putExtra("docPhone", otherDocs.get((position - 2)).getDocPhone());
            intent.putExtra("docImgUrl", "http://clinic.example/" + otherDocs.get((position - 2)).getImage());
        }

        startActivity(intent);
        AnimUtil.pushLeftInAndOut(this);
    }

    /**
     * listView 子项按钮的点击事件
     */
    @Override
    public void doPassActionListener(Object value, int type, int position, String docPhone) {
        if (docFlag == 1) {
            listTimes = myDocs.get(position).getTimes();
        } else if (docFlag == 2) {
            listTimes = attentionDocs.get(position).getTimes();
        }

        /** 1.图文  2.电话  3.门诊*/
        switch (type) {
            case 1:// 图文
                // Index 1 of the times list is read as the image-text service; the list must have
                // at least two entries.
                if (listTimes.get(1).getState() == 0) {
                    showToast("医生已关闭图文咨询服务");
                } else if (listTimes.get(1).getState() == 1) {
                    Intent intent;
                    if (listTimes.get(1).getResidualTimes() == 0) {
                        intent = new Intent(MyDoctorActivity.this, BuyServiceActivity.class);
                        intent.putExtra("intoService", 2);
                        intent.putExtra("position", position);
                        if (docFlag == 1) {
                            intent.putExtra("docId", myDocs.get(position).getDocID());
                            intent.putExtra("docName", myDocs.get(position).getName());
                            intent.putExtra("docPhone", myDocs.get(position).getDocPhone());
                            intent.putExtra("intoType", 3);
                            intent.putExtra("docImgUrl", "http://clinic.example/" + myDocs.get(position).getImage());
                        } else if (docFlag == 2) {
                            intent.putExtra("docId", attentionDocs.get(position).getDocID());
                            intent.putExtra("docName", attentionDocs.get(position).getName());
                            intent.putExtra("intoType", 2);
                            intent.putExtra("docPhone", attentionDocs.get(position).getDocPhone());
                            intent.putExtra("docImgUrl", "http://clinic.example/" + attentionDocs.get(position).getImage());
                        }
                    } else {
                        intent = new Intent(MyDoctorActivity.this, BuySuccessGraphicActivity.class);
                        intent.putExtra("intoFlag", 2);
                        intent.putExtra("position", position);
                        if (docFlag == 1) {
                            intent.putExtra("docId", myDocs.get(position).getDocID());
                            intent.putExtra("docName", myDocs.get(position).getName());
                            intent.putExtra("docImgUrl", "http://clinic.example/" + myDocs.get(position).getImage());
                            intent.putExtra("docPhone", myDocs.get(position).getDocPhone());
                        } else if (docFlag == 2) {
                            intent.putExtra("docId", attentionDocs.get(position).getDocID());
                            intent.putExtra("docName", attentionDocs.get(position).getName());
                            intent.putExtra("docImgUrl", "http://clinic.example/" + attentionDocs.get(position).getImage());
                            intent.putExtra("docPhone", attentionDocs.get(position).getDocPhone());
                        }
                    }
                    startActivity(intent);
                    AnimUtil.pushLeftInAndOut(this);
                }
                break;
            case 2:// 电话
                // Index 3 is read as the phone service; the list must have at least four entries.
                if (listTimes.get(3).getState() == 0) {
                    showToast("医生已关闭电话咨询服务");
                } else if (listTimes.get(3).getState() == 1) {
                    Intent intent;
                    if (listTimes.get(3).getResidualTimes() == 0) {
                        intent = new Intent(this, BuyServiceActivity.class);
                        intent.putExtra("intoService", 4);
                        intent.putExtra("position", position);
                        if (docFlag == 1) {
                            intent.putExtra("docId", myDocs.get(position).getDocID());
                            intent.putExtra("docPhone", myDocs.get(position).getDocPhone());
                        } else if (docFlag == 2) {
                            intent.putExtra("docId", attentionDocs.get(position).getDocID());
                            intent.putExtra("docPhone", attentionDocs.get(position).getDocPhone());
                        }
                    } else {
                        intent = new Intent(this, BuySuccessPhoneActivity.class);
                        intent.putExtra("intoFlag", 1);
                        if (docFlag == 1) {
                            intent.putExtra("docId", myDocs.get(position).getDocID());
                            intent.putExtra("intoType", 3);
                            intent.putExtra("docPhone", myDocs.get(position).getDocPhone());
                        } else if (docFlag == 2) {
                            intent.putExtra("docId", attentionDocs.get(position).getDocID());
                            intent.putExtra("intoType", 2);
                            intent.putExtra("docPhone", attentionDocs.get(position).getDocPhone());
                        }
                    }
                    startActivity(intent);
                    AnimUtil.pushLeftInAndOut(this);
                }
                break;
            // The clinic appointment button only writes a log line.
            case 3:
                Log.e("预约门诊_预约门诊", "预约门诊");
                break;
        }
    }

    /**
     * listView 滑动的监听
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible item 5 with 8 visible gives 11. With 10 followed doctors loaded,
        // 11 > 9, so the next scroll-state change may request another page.
        lastItem = firstVisibleItem + visibleItemCount - 2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs on every scroll-state change (touch, fling, idle), which is why the load-more paths
        // check isLoadingMore. The bought list is always complete, so it only shows the end
        // footer.
        if (docFlag == 1) {
            lv.showFooterView(3);
        } else if (docFlag == 2) {
            if (!isLoadingMore && lastItem > attentionDocs.size() - 1) { // 条目太少时，不执行滑动加载
                //my attented doc
                if (careReplySize < 10) {
                    lvCare.showFooterView(3);
                } else {
                    // The page counter is raised before the request because requestMyCare reads it
                    // as pager.offset.
                    pageAttentDoc++;
                    isLoadingMore = true;
                    requestMyCare(true);
                    lvCare.showFooterView(1);

                    adapterCare.notifyDataSetChanged();
                }
            }

        } else if (docFlag == 3) {
            if (!isLoadingMore && lastItem > otherDocs.size() - 1) { // 条目太少时，不执行滑动加载
                //other Doctor
                if (otherReplySize < 10) {
                    lvOther.showFooterView(3);
                } else {
                    // Same paging as the followed list. requestOther also re-reads the search
                    // field, so each added page uses whatever text is in it at that moment.
                    pageOther++;
                    isLoadingMore = true;
                    requestOther(true);
                    lvOther.showFooterView(1);

                    adapterOther.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * radioButtton点击监听
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.my_doctor_rb_buy) {//我购买的医生
            docFlag = 1;
            refreshFlag = 1;
            if (myDocs.size() == 0) {
            }

            rbMyDoctor.setChecked(true);
            lv.setVisibility(View.VISIBLE);

            lvCare.setVisibility(View.GONE);
            lvOther.setVisibility(View.GONE);
        } else if (checkedId == R.id.my_doctor_rb_care) {// 关注
            refreshFlag = 2;
            docFlag = 2;
            if (attentionDocs.size() == 0) {
                requestMyCare(true);
            }

            rbCareDoctor.setChecked(true);
            lv.setVisibility(View.GONE);
            lvCare.setVisibility(View.VISIBLE);
            lvOther.setVisibility(View.GONE);
        } else if (checkedId == R.id.my_doctor_rb_other) {// 其他
            refreshFlag = 3;
            docFlag = 3;
            if (otherDocs.size() == 0) {
                requestOther(true);
            }
            rbOtherDoctor.setChecked(true);
            lvOther.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            lvCare.setVisibility(View.GONE);
        }
    }


    /**
     * 请求关注的医生列表
     */
    public void requestMyCare(boolean isShowProgress) {
        if (isShowProgress) {
            showLoading();
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("cid", "" + userShare.getUserID());
        httpParams.put("clientInfo.id", "" + userShare.getUserID());
        httpParams.put("pager.offset", "" + pageAttentDoc);
        httpParams.put("pageSize", "10");

        requestGet("http://clinic.example/doctor/client!getAttentionDoctorList.action?", httpParams, 0); //0-请求关注的医生列表
    }

    /**
     * 请求我购买的门诊医生列表
     */
    public void requestMyBuy(boolean isShowProgress) {
        if (isShowProgress) {
            showLoading();
        }
        HttpParams httpParams = new HttpParams();

        httpParams.put("cid", "" + userShare.getUserID());
        httpParams.put("clientInfo.id", "" + userShare.getUserID());
        httpParams.put("pageNum", "" + pageMydoc);
        httpParams.put("pageSize", "1000");
        requestGet("http://clinic.example/doctor/client!queryMyBuyInfoList.action?", httpParams, 1); //1-请求我购买的医生列表
    }

    /**
     * 请求找其他医生的列表
     */
    public void requestOther(boolean isShowProgress) {
        if (isShowProgress) {
            showLoading();
        }

        search = etSearch.getText().toString().trim();

        HttpParams httpParams = new HttpParams();
        httpParams.put("bskDoctorInfo.name", "" + search);
        httpParams.put("pageSize", "10");
        httpParams.put("pager.offset", "" + pageOther);

        requestGet("http://clinic.example/doctor/client!getDoctorInfoList_Client.action?", httpParams, 2);//2-请求找其他医生列表
    }

    /**
     * 接收广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("buy_success")) {
                pageMydoc = 1;
                myDocs.clear();
                requestMyBuy(true);

                pageAttentDoc = 0;
                attentionDocs.clear();
                requestMyCare(true);
            } else if (intent.getAction().equals("refresh_my_buy")) {
                pageMydoc = 1;
                myDocs.clear();
                requestMyBuy(true);
            } else if (intent.getAction().equals("refresh_my_attention")) {
                pageAttentDoc = 0;
                attentionDocs.clear();
                requestMyCare(true);
            } else if (intent.getAction().equals("remove_connection_Listener")) {
                Log.e("connection_Listener", "移除环信连接状态监听！！！！！");
                EMChatManager.getInstance().removeConnectionListener(listener);
            }
        }
    };

    /**
     * 重写父类请求回调数据
     */
    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        // Codes 0 and 2 expect the rows as a string under "datas", which optString turns into an
        // empty string when it is missing. Code 1 hands the whole body to the parser.
        super.handleJson(reqeustCode, jsonString);
        Log.e("", jsonString);
        switch (reqeustCode) {
            case 0://请求关注的医生列表
                // Cleared before parsing, so a reply that fails to parse still allows the next
                // scroll to request again.
                isLoadingMore = false;
                try {
                    JSONObject object = new JSONObject(jsonString);
                    String data = object.optString("datas");
                    requestDocs = LogicDoctor.parseLookOtherDoc(data);
                    careReplySize = requestDocs.size();
                    for (MyDoctorBean bean : requestDocs) {
                        attentionDocs.add(bean);
                    }
                    adapterCare.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1://请求我购买的医生列表
                // No reply size is stored for this list, since it is never paged.
                requestDocs = LogicDoctor.parseLookOtherDoc(jsonString);

                for (MyDoctorBean bean : requestDocs) {
                    myDocs.add(bean);
                }
                adapter.notifyDataSetChanged();

                // The receiver empties myDocs before each reload, so this check sees the full
                // result; an empty reply shows the no-purchases toast.
                if (myDocs.size() == 0) {
                    showToast("您还没有购买服务的医生");
                }
                break;

            case 2://请求找其他医生列表
                isLoadingMore = false;
                try {
                    JSONObject object = new JSONObject(jsonString);
                    String data = object.optString("datas");
                    requestDocs = LogicDoctor.parseLookOtherDoc(data);
                    otherReplySize = requestDocs.size();
                    for (MyDoctorBean bean : requestDocs) {
                        otherDocs.add(bean);
                    }
                    adapterOther.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        isLoadingMore = false;
        if (errorCode == 2) {
            showToast("请连接网络");
            isConnect = false;
        } else {
            isConnect = false;
            showToast("网络连接错误");
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the chat listener so its callbacks no longer reach this finished activity. It
        // may already have been removed by the broadcast.
        EMChatManager.getInstance().removeConnectionListener(listener);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("refresh_main_tab");
            intent.putExtra("main_tab_posi", 1);
            sendBroadcast(intent);
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

}
