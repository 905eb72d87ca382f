/*
 * Shows a doctor-finding screen with three top tabs: recommended doctors, doctors the user
 * follows, and doctors the user has bought. The recommended tab has three sub-lists, ordered by
 * influence, price or distance. Every list is paged 10 rows at a time over HTTP GET, and
 * handleJson routes each reply to its list by request code 0, 1 or 2. The three recommended
 * sub-lists share one `sort` and one `page` field, and each sub-list copies its own page counter
 * into `page` before it sends a request. The distance list first needs a location fix, and
 * broadcasts from other screens reload the followed or bought lists.
 */
package com.torriren.sugar.ui.lookdoctor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.lookdoctor.DLookDoctorRecommendAdapter;
import com.torriren.sugar.bean.lookdoctor.DDoctorListBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicLookDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.SelectPictureUtil;
import com.torriren.sugar.view.RefreshableView;
import com.torriren.sugar.view.WaderListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：D 找医生列表
 */
public class DLookDoctorActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        RefreshableView.RefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Source of the user ID and phone sent with every request, and of the flag that decides
     * whether tapping the distance tab starts location.
     */
    private UserSharedData userShare;

    /**
     * Container for the recommended tab, holding its own sort RadioGroup and the three sorted
     * lists.
     */
    private ViewGroup viewRecommend;
    private RefreshableView refreshViewAttention, refreshViewPrivate;
    private RefreshableView recommendRefreshViewPower, recommendRefreshViewPrice, recommendRefreshViewStar;
    private RadioGroup rgTitle, rgRecommendTitle;
    private RadioButton rbRecommend, rbAttention, rbPrivate,
            rbPower, rbPrice, rbDistance;
    private WaderListView lvPower, lvPrice, lvStar, lvAttention, lvPrivate;

    private SelectPictureUtil searchDoctor;
    private PopupWindow popupWindow;

    /**
     * One adapter per list, each bound to its own backing list in initVariable. starAdapter also
     * gets a distance display flag.
     */
    private DLookDoctorRecommendAdapter powerAdapter, priceAdapter, starAdapter, attentionAdapter, privateAdapter;
    /**
     * everyList holds only the page parsed from the most recent reply. Its rows are then appended
     * to the list that belongs to that reply.
     */
    private List<DDoctorListBean> everyList, powerList, priceList, distanceList, attentionList, privateList;

    /**
     * Page counters per list, all zero-based. `page` is the value actually sent for the
     * recommended tab and is overwritten from powerPage, pricePage or starPage whenever that
     * sub-list is selected, paged or refreshed.
     */
    private int page = 0, powerPage = 0, pricePage = 0, starPage = 0,
            attentionPage = 0, privatePage = 0;

    /**
     * Sort code for the recommended request: "1" influence, "2" price, "5" distance. It also
     * decides which sub-list a code-0 reply is appended to.
     */
    private String sort = "1";
    /**
     * Last visible data row index, recomputed on every onScroll and read by onScrollStateChanged
     * to decide whether to page.
     */
    private int lastItem;
    /**
     * totalRecord values from the server. recommendtotal belongs to the influence list, while
     * alltotal is written by both price and distance replies.
     */
    private int alltotal, attentiontotal, privatetotal, recommendtotal;
    /**
     * True until the first reply for the followed or bought list arrives. While true, selecting
     * that tab sends a request; after that, switching back shows the cached rows without fetching.
     */
    private boolean isattention = true;
    private boolean isprivate = true;
    private int isCheck = 0;

    /**
     * Options for the location client, set up in setLocation.
     */
    private LocationClientOption option = new LocationClientOption();
    private LocationClient mLocClient;
    /**
     * Receives location fixes and drives the distance request once a fix arrives.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    private double longitude, latitude;

    private Intent intent;
    private LinearLayout lvLocationError;
    private String TAG = "DLookDoctorActivity";

    /**
     * Forwarded to the search screen as "requestflag": 0 for recommended, 1 for followed, 2 for
     * bought, set in onCheckedChanged.
     */
    private int REQUEST_FLAG = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_d_look_doctor_layout);
        // Listens for "refresh_attention" and "refresh_buydoc" so other screens can force those
        // two lists to reload. The receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_attention");
        intentFilter.addAction("refresh_buydoc");
        registerReceiver(dBroadcastReceiver, intentFilter);
        // setViews also fires the first recommended request with sort "1" and page 0.
        setViews();
    }

    @Override
    protected void initVariable() {
        // Builds the lists and adapters that setViews binds. This must run before setViews, which
        // reads these adapter fields directly.
        userShare = UserSharedData.getInstance(getApplicationContext());
        searchDoctor = new SelectPictureUtil(getApplicationContext());
        popupWindow = new PopupWindow(mContext);

        powerList = new ArrayList<>();
        priceList = new ArrayList<>();
        distanceList = new ArrayList<>();
        attentionList = new ArrayList<>();
        privateList = new ArrayList<>();

        powerAdapter = new DLookDoctorRecommendAdapter(getApplicationContext(), powerList);
        priceAdapter = new DLookDoctorRecommendAdapter(getApplicationContext(), priceList);
        // The distance list's adapter is backed by distanceList.
        starAdapter = new DLookDoctorRecommendAdapter(getApplicationContext(), distanceList);
        starAdapter.setDisFlag(1);
        attentionAdapter = new DLookDoctorRecommendAdapter(getApplicationContext(), attentionList);
        privateAdapter = new DLookDoctorRecommendAdapter(getApplicationContext(), privateList);
    }

    /**
     * Each call builds a new location client and starts it. The listener stops the client after
     * the first non-null fix, so each tap on the distance tab or the error panel asks for a single
     * fix.
     */
    private void setLocation() {
        mLocClient = new LocationClient(this);
        // Requests full address data along with coordinates.
        option.setAddrType("all");
        option.setCoorType("gcj02");//返回的定位结果坐标系
        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(myListener);
        mLocClient.start();
        Log.e(TAG, "setLocation");
    }

    @Override
    protected void setTitleViews() {
        titleText.setText("找医生");
        titleIvRight.setImageResource(R.drawable.activity_d_look_doctor_img_search);
    }

    /**
     * Finds every view, wires all five pull-to-refresh views, both RadioGroups, and every list's
     * item-click and scroll listener to this activity. Only the influence sub-list and the
     * recommended container start visible.
     */
    @Override
    protected void setViews() {

        rgTitle = (RadioGroup) findViewById(R.id.activity_look_doctor_rg_title);
        rbRecommend = (RadioButton) findViewById(R.id.activity_look_doctor_rb_recommend);
        rbAttention = (RadioButton) findViewById(R.id.activity_look_doctor_rb_attention);
        rbPrivate = (RadioButton) findViewById(R.id.activity_look_doctor_rb_private);
        viewRecommend = (ViewGroup) findViewById(R.id.activity_look_doctor_recommend);
        refreshViewAttention = (RefreshableView) findViewById(R.id.activity_look_doctor_attention_refresh);
        refreshViewPrivate = (RefreshableView) findViewById(R.id.activity_look_doctor_private_refresh);

        recommendRefreshViewPower = (RefreshableView) findViewById(R.id.activity_look_doctor_recommend_power_refresh);
        recommendRefreshViewPrice = (RefreshableView) findViewById(R.id.activity_look_doctor_recommend_price_refresh);
        recommendRefreshViewStar = (RefreshableView) findViewById(R.id.activity_look_doctor_recommend_star_refresh);

        rgRecommendTitle = (RadioGroup) viewRecommend.findViewById(R.id.activity_look_doctor_rg_recommend_title);
        rbPower = (RadioButton) viewRecommend.findViewById(R.id.activity_look_doctor_rb_power);
        rbPrice = (RadioButton) viewRecommend.findViewById(R.id.activity_look_doctor_rb_price);
        rbDistance = (RadioButton) viewRecommend.findViewById(R.id.activity_look_doctor_rb_distance);

        lvPower = (WaderListView) viewRecommend.findViewById(R.id.activity_look_doctor_lv_power);
        lvPrice = (WaderListView) viewRecommend.findViewById(R.id.activity_look_doctor_lv_price);
        lvStar = (WaderListView) viewRecommend.findViewById(R.id.activity_look_doctor_lv_star);

        lvAttention = (WaderListView) findViewById(R.id.activity_look_doctor_lv_attention);
        lvPrivate = (WaderListView) findViewById(R.id.activity_look_doctor_lv_private);
        lvLocationError = (LinearLayout) findViewById(R.id.activity_look_doctor_reommend_lv_location_error);
        // The followed and bought lists start hidden, because the recommended tab is the initial
        // selection.
        refreshViewAttention.setVisibility(View.GONE);
        refreshViewPrivate.setVisibility(View.GONE);
        refreshViewAttention.setRefreshListener(this);
        refreshViewPrivate.setRefreshListener(this);
        recommendRefreshViewPower.setRefreshListener(this);
        recommendRefreshViewPrice.setRefreshListener(this);
        recommendRefreshViewStar.setRefreshListener(this);

        rgTitle.setOnCheckedChangeListener(this);
        rgRecommendTitle.setOnCheckedChangeListener(this);

        // Tapping the location error panel lands in doctorClickAction's case for its ID, which
        // retries location.
        lvLocationError.setOnClickListener(this);

        // Each list gets the same footer layout. showFooterView(1) and showFooterView(3) switch
        // its state during paging, and hideFooter clears it when a page arrives.
        lvPower.initLoadingViews(R.layout.view_footer_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
        lvPrice.initLoadingViews(R.layout.view_footer_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
        lvStar.initLoadingViews(R.layout.view_footer_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
        lvAttention.initLoadingViews(R.layout.view_footer_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
        lvPrivate.initLoadingViews(R.layout.view_footer_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);

        lvPower.setAdapter(powerAdapter);
        lvPrice.setAdapter(priceAdapter);
        lvStar.setAdapter(starAdapter);
        lvAttention.setAdapter(attentionAdapter);
        lvPrivate.setAdapter(privateAdapter);

        // Only the influence sub-list is shown at first, to match sort "1".
        recommendRefreshViewPower.setVisibility(View.VISIBLE);
        recommendRefreshViewPrice.setVisibility(View.GONE);
        recommendRefreshViewStar.setVisibility(View.GONE);

        lvPower.setOnItemClickListener(this);
        lvPrice.setOnItemClickListener(this);
        lvStar.setOnItemClickListener(this);
        lvAttention.setOnItemClickListener(this);
        lvPrivate.setOnItemClickListener(this);

        lvPower.setOnScrollListener(this);
        lvPrice.setOnScrollListener(this);
        lvStar.setOnScrollListener(this);
        lvAttention.setOnScrollListener(this);
        lvPrivate.setOnScrollListener(this);
        getDoctorListRequest(true);
    }

    /**
     * 推荐
     */
    private void getDoctorListRequest(boolean isshow) {
        if (isshow) {
            showLoading();
        }
        HttpParams params = new HttpParams();
        // An empty name means no name filter. Searches by name go through the search screen
        // instead.
        params.put("bskDoctorInfo.name", "");
        params.put("bskDoctorInfo.sort", "" + sort);//"1"影响力排序//"2"价格排序,"5"按距离排序
        params.put("pager.offset", "" + page);
        params.put("pageSize", "10");
        params.put("cid", "" + userShare.getUserID());
        params.put("mobile", userShare.getPhone());
        params.put("source", "android");
        // Coordinates are added only for distance order. They hold whatever the last location fix
        // stored, or 0.0 if no fix has arrived yet.
        if (sort.equals("5")) {
            params.put("latitude", "" + latitude);
            params.put("longitude", "" + longitude);
            System.out.println("latitude::" + latitude + "::longitude::" + longitude);
        }
        requestGet("http://doc.example/doctor/client!getDoctorInfoList4Client.action", params, 0);
        Log.e(TAG, "" + params);

    }

    /**
     * Requests one 10-row page of doctors the user follows, at attentionPage. The reply returns
     * with code 1.
     */
    private void getAttentionListRequest(boolean isShow) {
        if (isShow) {
            showLoading();
        }
        HttpParams params = new HttpParams();
        params.put("cid", "" + userShare.getUserID());
        params.put("mobile", "" + userShare.getPhone());
        params.put("source", "android");
        params.put("pager.offset", "" + attentionPage);
        params.put("pageSize", "10");

        requestGet("http://doc.example/doctor/client!getMyAttentionDoctorList.action", params, 1);
    }

    /**
     * Requests one 10-row page of doctors the user has bought, at privatePage. The reply returns
     * with code 2.
     */
    private void getPrivateListRequest(boolean isShow) {
        if (isShow) {
            showLoading();
        }
        HttpParams params = new HttpParams();
        params.put("cid", "" + userShare.getUserID());
        params.put("mobile", "" + userShare.getPhone());
        params.put("source", "android");
        params.put("pager.offset", "" + privatePage);
        params.put("pageSize", "10");

        requestGet("http://doc.example/doctor/client!getMyBuyInfoList.action", params, 2);
    }


    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.activity_look_doctor_reommend_lv_location_error:
                // Retries location. A successful fix will show the distance list again through the
                // listener.
                setLocation();
                break;
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.title_iv_right:
                // The popup is anchored to the left title icon and offset by the status bar height
                // from getStatusHeight.
                searchDoctor.showSelectDoctorView(findViewById(R.id.title_iv_left), this, popupWindow
                        , getStatusHeight(this));
                break;
            case R.id.popupwindow_doctor_search_btn_search:
                // Reads the text from the static edit field that the popup helper exposes. Blank
                // input only shows a toast and keeps the popup open.
                String content = SelectPictureUtil.edtContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入搜索条件");
                } else {
                    popupWindow.dismiss();
                    Intent intent = new Intent(this, ConditionQueryActivity.class);
                    intent.putExtra("name", content);
                    // The current recommended sort and the tab flag go with the query, so the
                    // result screen can order and scope its search the same way.
                    intent.putExtra("sort", sort);
                    intent.putExtra("requestflag", REQUEST_FLAG);
                    startActivity(intent);
                    AnimUtil.pushLeftInAndOut(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        switch (reqeustCode) {
            case 0://listview推荐
                dismissLoading();
                JSONObject jsonObject;
                try {
                    everyList = new ArrayList<>();
                    // An empty reply only shows a toast. The refresh view for the sub-list is not
                    // finished in this branch, and the footer stays as it was.
                    if (TextUtils.isEmpty(jsonString)) {
                        showToast("沒有更多数据");
                    } else {
                        everyList = LogicLookDoctor.parseDoctorList(jsonString);
                        if ("1".equals(sort)) {
                            recommendRefreshViewPower.finishRefresh();

                            jsonObject = new JSONObject(jsonString);
                            // This total is later compared with lastItem in onScrollStateChanged
                            // to decide between loading another page and showing the footer's end
                            // state.
                            recommendtotal = jsonObject.optInt("totalRecord");

                            powerList.addAll(everyList);
                            powerAdapter.notifyDataSetChanged();
                            lvPower.hideFooter();
                        } else if ("2".equals(sort)) {
                            recommendRefreshViewPrice.finishRefresh();

                            jsonObject = new JSONObject(jsonString);
                            // alltotal is shared with the distance branch below, so it holds
                            // whichever of the two was parsed last.
                            alltotal = jsonObject.optInt("totalRecord");

                            priceList.addAll(everyList);
                            priceAdapter.notifyDataSetChanged();
                            lvPrice.hideFooter();
                        } else if ("5".equals(sort)) {
                            recommendRefreshViewStar.finishRefresh();

                            jsonObject = new JSONObject(jsonString);
                            alltotal = jsonObject.optInt("totalRecord");

                            distanceList.addAll(everyList);
                            starAdapter.notifyDataSetChanged();
                            lvStar.hideFooter();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The flag is cleared before parsing, so a failed parse still stops the tab from
            // refetching on its next selection.
            case 1: //我关注的
                dismissLoading();
                refreshViewAttention.finishRefresh();
                isattention = false;
                try {
                    JSONObject jsonParseObject;
                    everyList = new ArrayList<>();

                    // There is no empty-string check here. An empty reply makes this constructor
                    // throw, and the catch below leaves the list unchanged.
                    jsonParseObject = new JSONObject(jsonString);
                    attentiontotal = jsonParseObject.optInt("totalRecord");
                    everyList = LogicLookDoctor.parseDoctorList(jsonString);
                    attentionList.addAll(everyList);
                    attentionAdapter.notifyDataSetChanged();
                    lvAttention.hideFooter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                dismissLoading();
                refreshViewPrivate.finishRefresh();
                // This branch also clears its flag first. An empty reply counts as "nothing
                // bought" and gets a toast instead of a parse.
                isprivate = false;
                try {
                    if (TextUtils.isEmpty(jsonString)) {
                        showToast("亲,您还沒有购买的私人医生");
                    } else {
                        JSONObject jsonObject1;
                        everyList = new ArrayList<>();
                        jsonObject1 = new JSONObject(jsonString);
                        privatetotal = jsonObject1.optInt("totalRecord");

                        everyList = LogicLookDoctor.parseDoctorList(jsonString);

                        privateList.addAll(everyList);
                        privateAdapter.notifyDataSetChanged();
                        lvPrivate.hideFooter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activity_look_doctor_rb_recommend:
                lvLocationError.setVisibility(View.GONE);
                // The recommended tab fetches nothing here, because its lists keep the rows they
                // already loaded.
                REQUEST_FLAG = 0;
                rbRecommend.setChecked(true);
                rbAttention.setChecked(false);
                rbPrivate.setChecked(false);
                rbRecommend.setTextColor(getResources().getColor(R.color.text_color_nomal));
                rbAttention.setTextColor(getResources().getColor(R.color.text_color_bbbbbb));
                rbPrivate.setTextColor(getResources().getColor(R.color.text_color_bbbbbb));
                viewRecommend.setVisibility(View.VISIBLE);
                refreshViewAttention.setVisibility(View.GONE);
                refreshViewPrivate.setVisibility(View.GONE);
                break;
            case R.id.activity_look_doctor_rb_attention:
                lvLocationError.setVisibility(View.GONE);
                REQUEST_FLAG = 1;
                isCheck = 1;
                rbRecommend.setChecked(false);
                rbAttention.setChecked(true);
                rbPrivate.setChecked(false);
                rbRecommend.setTextColor(getResources().getColor(R.color.text_color_bbbbbb));
                rbAttention.setTextColor(getResources().getColor(R.color.text_color_nomal));
                rbPrivate.setTextColor(getResources().getColor(R.color.text_color_bbbbbb));
                viewRecommend.setVisibility(View.GONE);
                refreshViewAttention.setVisibility(View.VISIBLE);
                refreshViewPrivate.setVisibility(View.GONE);

                // Fetches only the first time the tab is opened. Later reloads come from
                // pull-to-refresh, paging or the "refresh_attention" broadcast.
                if (isattention) {
                    getAttentionListRequest(true);
                }
                break;
            case R.id.activity_look_doctor_rb_private:
                lvLocationError.setVisibility(View.GONE);
                REQUEST_FLAG = 2;
                isCheck = 2;
                rbRecommend.setChecked(false);
                rbAttention.setChecked(false);
                rbPrivate.setChecked(true);
                rbRecommend.setTextColor(getResources().getColor(R.color.text_color_bbbbbb));
                rbAttention.setTextColor(getResources().getColor(R.color.text_color_bbbbbb));
                rbPrivate.setTextColor(getResources().getColor(R.color.text_color_nomal));
                viewRecommend.setVisibility(View.GONE);
                refreshViewAttention.setVisibility(View.GONE);
                refreshViewPrivate.setVisibility(View.VISIBLE);

                if (isprivate) {
                    getPrivateListRequest(true);
                }
                break;
            case R.id.activity_look_doctor_rb_power:
                lvLocationError.setVisibility(View.GONE);
                // Switches the shared request state to influence order and restores this
                // sub-list's own page counter. A request is sent only if the list is still empty,
                // for example after switching away before its first reply.
                sort = "1";
                page = powerPage;
                if (powerList.size() == 0) {
                    getDoctorListRequest(true);
                }
                rbPower.setChecked(true);
                rbPrice.setChecked(false);
                rbDistance.setChecked(false);
                recommendRefreshViewPower.setVisibility(View.VISIBLE);
                recommendRefreshViewPrice.setVisibility(View.GONE);
                recommendRefreshViewStar.setVisibility(View.GONE);
                rbPower.setTextColor(getResources().getColor(R.color.text_color_nomal));
                rbPrice.setTextColor(getResources().getColor(R.color.text_color_454545));
                rbDistance.setTextColor(getResources().getColor(R.color.text_color_454545));
                break;
            case R.id.activity_look_doctor_rb_price:
                lvLocationError.setVisibility(View.GONE);
                // Same pattern as the influence case, using price order and pricePage.
                sort = "2";
                page = pricePage;
                if (priceList.size() == 0) {
                    getDoctorListRequest(true);
                }
                rbPower.setChecked(false);
                rbPrice.setChecked(true);
                rbDistance.setChecked(false);
                recommendRefreshViewPower.setVisibility(View.GONE);
                recommendRefreshViewPrice.setVisibility(View.VISIBLE);
                recommendRefreshViewStar.setVisibility(View.GONE);
                rbPrice.setTextColor(getResources().getColor(R.color.text_color_nomal));
                rbPower.setTextColor(getResources().getColor(R.color.text_color_454545));
                rbDistance.setTextColor(getResources().getColor(R.color.text_color_454545));
                break;
            case R.id.activity_look_doctor_rb_distance:
                // An empty distance list needs a location fix first. setLocation starts one, and
                // the listener then calls getDistanceDoctors, which switches the UI and sends the
                // request. If getFlag is false, nothing changes here, not even the selected
                // sub-list. A non-empty list just switches the view without a new fix.
                if (distanceList.size() == 0) {
                        if(userShare.getFlag()) {
                            setLocation();
                        }
                }else{
                    noUseSetlocation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the distance sub-list using the rows already loaded. It sets sort and page the same
     * way getDistanceDoctors does, but sends no request.
     */
    private void noUseSetlocation() {
        lvLocationError.setVisibility(View.GONE);
            sort = "5";
            page = starPage;
        rbPower.setChecked(false);
        rbPrice.setChecked(false);
        rbDistance.setChecked(true);
        recommendRefreshViewPower.setVisibility(View.GONE);
        recommendRefreshViewPrice.setVisibility(View.GONE);
        recommendRefreshViewStar.setVisibility(View.VISIBLE);
        rbDistance.setTextColor(getResources().getColor(R.color.text_color_nomal));
        rbPrice.setTextColor(getResources().getColor(R.color.text_color_454545));
        rbPower.setTextColor(getResources().getColor(R.color.text_color_454545));

    }

    /**
     * Called from the location listener after a fix. It switches to distance order and, if the
     * list is empty, requests page starPage using the coordinates just stored.
     */
    private void getDistanceDoctors() {
        lvLocationError.setVisibility(View.GONE);
        sort = "5";
        page = starPage;
        if (distanceList.size() == 0) {
            getDoctorListRequest(true);
        }
        rbPower.setChecked(false);
        rbPrice.setChecked(false);
        rbDistance.setChecked(true);
        recommendRefreshViewPower.setVisibility(View.GONE);
        recommendRefreshViewPrice.setVisibility(View.GONE);
        recommendRefreshViewStar.setVisibility(View.VISIBLE);
        rbDistance.setTextColor(getResources().getColor(R.color.text_color_nomal));
        rbPrice.setTextColor(getResources().getColor(R.color.text_color_454545));
        rbPower.setTextColor(getResources().getColor(R.color.text_color_454545));

    }

    @Override
    public void onRefresh(RefreshableView view) {
        switch (view.getId()) {
            case R.id.activity_look_doctor_attention_refresh:
                attentionPage = 0;
                attentionList.clear();
                getAttentionListRequest(false);
                break;
            case R.id.activity_look_doctor_private_refresh:
                privatePage = 0;
                privateList.clear();
                getPrivateListRequest(false);
                break;
            case R.id.activity_look_doctor_recommend_power_refresh:
                page = powerPage = 0;
                powerList.clear();
                getDoctorListRequest(false);
                break;
            case R.id.activity_look_doctor_recommend_price_refresh:
                page = pricePage = 0;
                priceList.clear();
                getDoctorListRequest(false);
                break;
            case R.id.activity_look_doctor_recommend_star_refresh:
                page = starPage = 0;
                distanceList.clear();
                getDoctorListRequest(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.activity_look_doctor_lv_power:
                if (position < powerList.size() + 1) {
                    intent = new Intent(this, DDoctorClinicActivity.class);
                    intent.putExtra("position", position - 1);
                    intent.putExtra("docId", powerList.get(position - 1).getId());
                    intent.putExtra("docName", powerList.get(position - 1).getName());
                    intent.putExtra("docPhone", powerList.get(position - 1).getPhone());
                    intent.putExtra("docImgUrl", powerList.get(position - 1).getPersonImage());
                    startActivity(intent);
                    AnimUtil.pushLeftInAndOut(this);
                }
                break;
            case R.id.activity_look_doctor_lv_price:
                if (position < priceList.size() + 1) {
                    intent = new Intent(this, DDoctorClinicActivity.class);
                    intent.putExtra("position", position - 1);
                    intent.putExtra("docId", priceList.get(position - 1).getId());
                    intent.putExtra("docName", priceList.get(position - 1).getName());
                    intent.putExtra("docPhone", priceList.get(position - 1).getPhone());
                    intent.putExtra("docImgUrl", priceList.get(position - 1).getPersonImage());
                    startActivity(intent);
                    AnimUtil.pushLeftInAndOut(this);
                }
                break;
            case R.id.activity_look_doctor_lv_star:
                if (position < distanceList.size() + 1) {
                    intent = new Intent(this, DDoctorClinicActivity.class);
                    intent.putExtra("position", position - 1);
                    intent.putExtra("docId", distanceList.get(position - 1).getId());
                    intent.putExtra("docName", distanceList.get(position - 1).getName());
                    intent.putExtra("docPhone", distanceList.get(position - 1).getPhone());
                    intent.putExtra("docImgUrl", distanceList.get(position - 1).getPersonImage());
                    startActivity(intent);
                    AnimUtil.pushLeftInAndOut(this);
                }
                break;
            case R.id.activity_look_doctor_lv_attention:
                if (position < attentionList.size() + 1) {
                    intent = new Intent(this, DDoctorClinicActivity.class);
                    intent.putExtra("position", position - 1);
                    intent.putExtra("docId", attentionList.get(position - 1).getId());
                    intent.putExtra("docName", attentionList.get(position - 1).getName());
                    intent.putExtra("docPhone", attentionList.get(position - 1).getPhone());
                    intent.putExtra("docImgUrl", attentionList.get(position - 1).getPersonImage());
                    startActivity(intent);
                    AnimUtil.pushLeftInAndOut(this);
                }
                break;
            case R.id.activity_look_doctor_lv_private:
                if (position < privateList.size() + 1) {
                    intent = new Intent(this, DDoctorClinicActivity.class);
                    intent.putExtra("position", position - 1);
                    intent.putExtra("docId", privateList.get(position - 1).getId());
                    intent.putExtra("docName", privateList.get(position - 1).getName());
                    intent.putExtra("docPhone", privateList.get(position - 1).getPhone());
                    intent.putExtra("docImgUrl", privateList.get(position - 1).getPersonImage());
                    startActivity(intent);
                    AnimUtil.pushLeftInAndOut(this);
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = visibleItemCount + firstVisibleItem - 2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (view.getId()) {
            case R.id.activity_look_doctor_lv_power:
                System.out.println("-------lastItem:------->>" + lastItem);
                System.out.println("-------powerList.size():------->>" + powerList.size());

                if (lastItem > powerList.size() - 1) {
                    if (lastItem >= recommendtotal) {
                        lvPower.showFooterView(3);
                    } else {
                        // The counter is advanced before the request so getDoctorListRequest sends
                        // the next offset. `page` must be updated too, because the request reads
                        // `page`, not powerPage.
                        powerPage = powerPage + 1;
                        page = powerPage;
                        getDoctorListRequest(true);
                        lvPower.showFooterView(1);
                    }
                }
                break;
            case R.id.activity_look_doctor_lv_price:
                if (lastItem > priceList.size() - 1) {
                    if (lastItem >= alltotal) {
                        lvPrice.showFooterView(3);
                    } else {
                        pricePage = pricePage + 1;
                        page = pricePage;
                        System.out.println("-----pricePage::------>>" + pricePage);
                        System.out.println("-----page::------>>" + page);
                        lvPrice.showFooterView(1);
                        getDoctorListRequest(true);
                    }
                }
                break;
            case R.id.activity_look_doctor_lv_star:
                if (lastItem > distanceList.size() - 1) {
                    // The distance list checks against alltotal, which the price branch of
                    // handleJson also writes.
                    if (lastItem >= alltotal) {
                        lvStar.showFooterView(3);
                    } else {
                        starPage = starPage + 1;
                        page = starPage;
                        System.out.println("-----pricePage:22:------>>" + starPage);
                        System.out.println("-----page22::------>>" + page);
                        getDoctorListRequest(true);
                        lvStar.showFooterView(1);
                    }
                }
                break;
            case R.id.activity_look_doctor_lv_attention:
                if (lastItem > attentionList.size() - 1) {
                    if (lastItem >= attentiontotal) {
                        lvAttention.showFooterView(3);
                    } else {
                        // The followed and bought requests read their own page counters directly,
                        // so no shared `page` is touched here.
                        attentionPage = attentionPage + 1;
                        getAttentionListRequest(true);
                        lvAttention.showFooterView(1);
                    }
                }
                break;
            case R.id.activity_look_doctor_lv_private:
                if (lastItem > privateList.size() - 1) {
                    if (lastItem >= privatetotal) {
                        lvPrivate.showFooterView(3);
                    } else {
                        privatePage = privatePage + 1;
                        getPrivateListRequest(true);
                        lvPrivate.showFooterView(1);
                    }
                }
                break;
        }
    }

    /**
     * Returns the status bar height in pixels, used to position the search popup. It first takes
     * the top of the window's visible frame. If that is 0, for example before layout, it reads the
     * platform's internal status_bar_height dimension ID by reflection. Any reflection failure is
     * printed and 0 is returned.
     */
    public static int getStatusHeight(Activity activity) {
        int statusHeight = 0;
        Rect localRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        if (0 == statusHeight) {
            Class<?> localClass;
            try {
                localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int statusBarResId = Integer.parseInt(localClass.getField("status_bar_height")
                        .get(localObject).toString());
                statusHeight = activity.getResources().getDimensionPixelSize(statusBarResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    /**
     * Reloads a list on request from other screens: "refresh_attention" reloads the followed list
     * and "refresh_buydoc" reloads the bought list. The rows are cleared first so the reply
     * replaces them rather than adding to them. The page counter is left as it is, so the request
     * uses the current attentionPage or privatePage.
     */
    private BroadcastReceiver dBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("refresh_attention".equals(action)) {   //刷新关注的医生
                attentionList.clear();
                getAttentionListRequest(true);
            } else if ("refresh_buydoc".equals(action)) {
                privateList.clear();
                getPrivateListRequest(true);
            }

        }
    };

    /**
     * Handles location fixes from the client started in setLocation. Null fixes are ignored and
     * leave the client running.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                System.out.println("listener::" + longitude + "__" + latitude);
                // The distance request is sent before the coordinate check below, using whatever
                // values were just stored.
                getDistanceDoctors();
                // Double.toString uses exponent notation, with an "E", for nonzero magnitudes
                // below 0.001 or at 10^7 and above. Such a coordinate is treated as a failed fix:
                // if distance order is active, all three sub-lists are hidden and the tappable
                // error panel is shown.
                if (String.valueOf(longitude).contains("E")
                        || String.valueOf(latitude).contains("E")) {
                    if ("5".equals(sort)) {
                        recommendRefreshViewPower.setVisibility(View.GONE);
                        recommendRefreshViewPrice.setVisibility(View.GONE);
                        recommendRefreshViewStar.setVisibility(View.GONE);
                        lvLocationError.setVisibility(View.VISIBLE);
                        rbDistance.setTextColor(getResources().getColor(R.color.text_color_nomal));
                        rbPrice.setTextColor(getResources().getColor(R.color.text_color_454545));
                        rbPower.setTextColor(getResources().getColor(R.color.text_color_454545));

                    }
                }
                // Stops after one fix so the listener does not keep firing. A retry from the error
                // panel builds a fresh client.
                if (mLocClient != null) {
                    mLocClient.stop();
                }
            }
        }

        /**
         * Receives point-of-interest results. It is left empty because this screen uses only the
         * coordinate fix.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made when the screen is created.
        unregisterReceiver(dBroadcastReceiver);
    }
}
