/*
 * Doctor-finding screen with three tabs: recommended doctors, sorted by influence, price or
 * distance; followed doctors; and bought private doctors. Each of the five lists has its own
 * refresh container, list view, adapter, backing list, page counter and server total.
 * Pull-to-refresh resets a list's page to 0 and clears it, and settling the scroll on the loading
 * footer raises the page and loads again. Distance sorting first needs a location, which is
 * requested through LocationManager with a LocationCallback. showStarTab then switches to the
 * distance list.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.CommonParams;
import com.torriren.sugar.adapter.lookdoctor.RecommendDoctorAdapter;
import com.torriren.sugar.bean.lookdoctor.DDoctorListBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.LocationManager;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.WaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找医生：推荐的医生（按影响力、价格、距离排序）、我关注的医生、我购买的私人医生
 */
public class DLookDoctorActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        RefreshableView.RefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /** 按名字搜索医生的弹窗 */
    PopupHelper dataStore;
    /**
     * Fetched on the first location request; onDestroy stops it only if it was ever fetched.
     */
    LocationManager locationHelper;

    /** "1"按影响力 "2"按价格 "5"按距离 */
    String sortType = "1";
    /** 0推荐 1关注 2购买 */
    int currentTab = 0;
    /**
     * Sent only with distance-sorted requests; other sorts send 0 for both coordinates.
     */
    double longitude;
    double latitude;

    /**
     * Holds the sort buttons, the location error view and the three recommend lists; it is hidden
     * as a whole on the other two tabs.
     */
    private ViewGroup recommendLayout;
    private RadioButton powerButton, priceButton, starButton;
    /**
     * Hidden on every tab or sort switch; a tap on it starts location again through onViewClicked.
     */
    View locationErrorLayout;

    RefreshableView recommendPowerRefresh, recommendPriceRefresh, recommendStarRefresh;
    RefreshableView attentionRefresh, privateRefresh;
    WaderListView powerList, priceList, starList, attentionList, privateList;
    RecommendDoctorAdapter powerAdapter, priceAdapter, starAdapter, attentionAdapter, privateAdapter;
    /**
     * Each adapter is built over one of these exact lists, so refreshes clear them in place and
     * they are never reassigned.
     */
    List<DDoctorListBean> powerDoctors = new ArrayList<>();
    List<DDoctorListBean> priceDoctors = new ArrayList<>();
    List<DDoctorListBean> starDoctors = new ArrayList<>();
    List<DDoctorListBean> attentionDoctors = new ArrayList<>();
    List<DDoctorListBean> privateDoctors = new ArrayList<>();
    /** 最近一页的数据 */
    List<DDoctorListBean> pendingDoctors;

    /** 各列表服务器上的总条数 */
    int powerMaxPage, priceMaxPage, starMaxPage, attentionMaxPage, privateMaxPage;
    /**
     * Zero-based page index for each list; onRefresh resets it to 0 and onScrollStateChanged
     * raises it by one before requesting the next page.
     */
    private int powerPage, pricePage, starPage, attentionPage, privatePage;
    /**
     * onCheckedChanged loads the followed or bought list when its tab is chosen, but only while
     * the matching flag is true.
     */
    boolean attentionFirstLoad = true;
    boolean privateFirstLoad = true;
    /**
     * Data index of the last visible row, written by onScroll and read when scrolling settles.
     */
    private int lastVisibleItem;

    /**
     * Handles both the refresh_attention and refresh_buydoc broadcasts once initViews registers
     * it.
     */
    private BroadcastReceiver attentionReceiver = new AttentionRefreshReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_d_look_doctor_layout);
        // Looks up views from the layout set just above, so it must follow setContentLayout; it
        // also attaches the adapters made in initViews.
        initListeners();
    }

    @Override
    protected void initViews() {
        // Each adapter wraps its own backing list; initList attaches them to the list views, so
        // they must exist before initListeners runs.
        dataStore = new PopupHelper(activity);
        powerAdapter = new RecommendDoctorAdapter(getApplicationContext(), powerDoctors);
        priceAdapter = new RecommendDoctorAdapter(getApplicationContext(), priceDoctors);
        starAdapter = new RecommendDoctorAdapter(getApplicationContext(), starDoctors);
        starAdapter.setSortType(1);
        attentionAdapter = new RecommendDoctorAdapter(getApplicationContext(), attentionDoctors);
        privateAdapter = new RecommendDoctorAdapter(getApplicationContext(), privateDoctors);

        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_attention");
        filter.addAction("refresh_buydoc");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(attentionReceiver, filter);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.look_doctor_title));
        setBackEnabled(true);
        // The title bar's right icon opens the search through SharePopupClickListener.
        setRightIconWithListener(true, R.drawable.activity_d_look_doctor_img_search, new SharePopupClickListener(this));
    }

    @Override
    protected void initListeners() {
        recommendLayout = (ViewGroup) findViewById(R.id.activity_look_doctor_recommend);
        powerButton = (RadioButton) recommendLayout.findViewById(R.id.activity_look_doctor_rb_power);
        priceButton = (RadioButton) recommendLayout.findViewById(R.id.activity_look_doctor_rb_price);
        starButton = (RadioButton) recommendLayout.findViewById(R.id.activity_look_doctor_rb_distance);
        locationErrorLayout = recommendLayout.findViewById(R.id.activity_look_doctor_reommend_lv_location_error);

        recommendPowerRefresh = (RefreshableView) findViewById(R.id.activity_look_doctor_recommend_power_refresh);
        recommendPriceRefresh = (RefreshableView) findViewById(R.id.activity_look_doctor_recommend_price_refresh);
        recommendStarRefresh = (RefreshableView) findViewById(R.id.activity_look_doctor_recommend_star_refresh);
        attentionRefresh = (RefreshableView) findViewById(R.id.activity_look_doctor_attention_refresh);
        privateRefresh = (RefreshableView) findViewById(R.id.activity_look_doctor_private_refresh);

        // Each list gets the same wiring; its view id is what doctorsOf later maps back to a
        // backing list.
        powerList = initList(recommendPowerRefresh, R.id.activity_look_doctor_lv_power, powerAdapter);
        priceList = initList(recommendPriceRefresh, R.id.activity_look_doctor_lv_price, priceAdapter);
        starList = initList(recommendStarRefresh, R.id.activity_look_doctor_lv_star, starAdapter);
        attentionList = initList(attentionRefresh, R.id.activity_look_doctor_lv_attention, attentionAdapter);
        privateList = initList(privateRefresh, R.id.activity_look_doctor_lv_private, privateAdapter);

        ((RadioGroup) findViewById(R.id.activity_look_doctor_rg_title)).setOnCheckedChangeListener(this);
        ((RadioGroup) recommendLayout.findViewById(R.id.activity_look_doctor_rg_recommend_title)).setOnCheckedChangeListener(this);
        // The click is handled in onViewClicked, which retries location.
        locationErrorLayout.setOnClickListener(this);

        // Start state: the recommend tab, the influence sort (sortType "1") and its first page,
        // loaded with the loading overlay.
        showTab(0);
        showRecommend(recommendPowerRefresh);
        loadDoctors(true);
    }

    /**
     * Finds the list inside its refresh container, adds the loading footer, and routes item
     * clicks, scrolling and pull-to-refresh to this activity.
     */
    private WaderListView initList(RefreshableView refreshView, int listId, RecommendDoctorAdapter adapter) {
        WaderListView listView = (WaderListView) refreshView.findViewById(listId);
        listView.setLoadMoreLayout(R.layout.view_footer_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        refreshView.setRefreshListener(this);
        return listView;
    }

    /**
     * 推荐的医生，按 sortType 排序；距离排序时带上定位的经纬度
     */
    final void loadDoctors(boolean showLoading) {
        // Any sortType other than "2" or "5" uses powerPage, so the influence list is the default.
        int page = powerPage;
        if ("2".equals(sortType)) {
            page = pricePage;
        } else if ("5".equals(sortType)) {
            page = starPage;
        }
        boolean byDistance = "5".equals(sortType);
        // With sortType "1" or "2", both coordinates go out as 0. onRefresh passes showLoading
        // false, while the tab switches and scroll paging pass true.
        ApiClient.getInstance().queryDoctorList(activity, "", sortType, page, 10,
                byDistance ? latitude : 0, byDistance ? longitude : 0, new DoctorListCallback(this, showLoading));
    }

    /**
     * 我关注的医生
     */
    final void loadAttentionDoctors(boolean showLoading) {
        // Unlike the other two requests, this one sends only the page index, with no page size.
        ApiClient.getInstance().queryMyAttentionDoctors(activity, attentionPage, new MyAttentionCallback(this, showLoading));
    }

    /**
     * 我购买的私人医生
     */
    final void loadPrivateDoctors(boolean showLoading) {
        ApiClient.getInstance().queryMyBuyInfo(activity, privatePage, 10, new BoughtDoctorCallback(this, showLoading));
    }

    /**
     * 定位成功后切到按距离排序
     */
    final void showStarTab() {
        // Same steps as the distance case of onCheckedChanged, and it also checks the star button
        // itself so the radio state matches the list shown. It loads only when the star list is
        // still empty.
        locationErrorLayout.setVisibility(View.GONE);
        sortType = "5";
        if (starDoctors.size() == 0) {
            loadDoctors(true);
        }
        starButton.setChecked(true);
        showRecommend(recommendStarRefresh);
    }

    /** 0推荐 1关注 2购买 */
    private void showTab(int tab) {
        // Any tab change hides the location error view; only the container for tab 0, 1 or 2 stays
        // visible, so a value outside 0 to 2 hides all three.
        currentTab = tab;
        locationErrorLayout.setVisibility(View.GONE);
        recommendLayout.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        attentionRefresh.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        privateRefresh.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows one recommend list and colours its sort button tabtext_color, while the other two get
     * text_color_454545; any other view passed in hides all three lists.
     */
    private void showRecommend(RefreshableView shown) {
        recommendPowerRefresh.setVisibility(shown == recommendPowerRefresh ? View.VISIBLE : View.GONE);
        recommendPriceRefresh.setVisibility(shown == recommendPriceRefresh ? View.VISIBLE : View.GONE);
        recommendStarRefresh.setVisibility(shown == recommendStarRefresh ? View.VISIBLE : View.GONE);
        powerButton.setTextColor(getResources().getColor(shown == recommendPowerRefresh ? R.color.tabtext_color : R.color.text_color_454545));
        priceButton.setTextColor(getResources().getColor(shown == recommendPriceRefresh ? R.color.tabtext_color : R.color.text_color_454545));
        starButton.setTextColor(getResources().getColor(shown == recommendStarRefresh ? R.color.tabtext_color : R.color.text_color_454545));
    }

    /**
     * Each call installs a new LocationCallback for this activity before location starts.
     */
    private void startLocation() {
        if (locationHelper == null) {
            locationHelper = LocationManager.getInstance();
        }
        locationHelper.setLocationCallback(new LocationCallback(this));
        locationHelper.startLocation();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio groups, the tabs and the sort buttons, report here, told apart by the checked
        // button's id.
        switch (checkedId) {
            case R.id.activity_look_doctor_rb_recommend:
                showTab(0);
                break;
            case R.id.activity_look_doctor_rb_attention:
                showTab(1);
                if (attentionFirstLoad) {
                    loadAttentionDoctors(true);
                }
                break;
            case R.id.activity_look_doctor_rb_private:
                showTab(2);
                if (privateFirstLoad) {
                    loadPrivateDoctors(true);
                }
                break;
            case R.id.activity_look_doctor_rb_power:
                locationErrorLayout.setVisibility(View.GONE);
                sortType = "1";
                // A sort switch loads only when that list is still empty; for example, going back
                // to influence after price reuses the rows already fetched.
                if (powerDoctors.size() == 0) {
                    loadDoctors(true);
                }
                showRecommend(recommendPowerRefresh);
                break;
            case R.id.activity_look_doctor_rb_price:
                locationErrorLayout.setVisibility(View.GONE);
                sortType = "2";
                if (priceDoctors.size() == 0) {
                    loadDoctors(true);
                }
                showRecommend(recommendPriceRefresh);
                break;
            case R.id.activity_look_doctor_rb_distance:
                // 距离排序需要先定位，已有数据时直接切换
                if (starDoctors.size() == 0) {
                    // With no star data and no login, nothing changes: sortType and the visible
                    // list stay as they were while the distance button is checked.
                    if (getDbHelper().isLogin()) {
                        // When location succeeds, the switch to the star list is finished by
                        // showStarTab.
                        startLocation();
                    }
                } else {
                    locationErrorLayout.setVisibility(View.GONE);
                    sortType = "5";
                    showRecommend(recommendStarRefresh);
                }
                break;
        }
    }

    @Override
    protected void onViewClicked(int id) {
        // Only the location error view is handled here.
        if (id == R.id.activity_look_doctor_reommend_lv_location_error) {
            startLocation();
        }
    }

    @Override
    public void onRefresh(ViewGroup view) {
        // Each case empties its list in place and reloads without the overlay. The three recommend
        // cases all call loadDoctors, which reads sortType, so they rely on the pulled list being
        // the one for the current sort.
        switch (view.getId()) {
            case R.id.activity_look_doctor_attention_refresh:
                attentionPage = 0;
                attentionDoctors.clear();
                loadAttentionDoctors(false);
                break;
            case R.id.activity_look_doctor_private_refresh:
                privatePage = 0;
                privateDoctors.clear();
                loadPrivateDoctors(false);
                break;
            case R.id.activity_look_doctor_recommend_power_refresh:
                powerPage = 0;
                powerDoctors.clear();
                loadDoctors(false);
                break;
            case R.id.activity_look_doctor_recommend_price_refresh:
                pricePage = 0;
                priceDoctors.clear();
                loadDoctors(false);
                break;
            case R.id.activity_look_doctor_recommend_star_refresh:
                starPage = 0;
                starDoctors.clear();
                loadDoctors(false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked list view's id selects its backing list.
        List<DDoctorListBean> doctors = doctorsOf(parent.getId());
        // 第0行是列表头，数据从第1行开始，超出数据的行是加载更多
        if (position >= doctors.size() + 1) {
            return;
        }
        // Subtracts the header row to get the data index; for example, row 3 opens doctors.get(2),
        // and with 5 doctors any row from 6 up returns above.
        DDoctorListBean bean = doctors.get(position - 1);
        Intent intent = new Intent(this, DDoctorClinicActivity.class);
        intent.putExtra("position", position - 1);
        intent.putExtra("docId", bean.getId());
        intent.putExtra("docName", bean.getName());
        intent.putExtra("phone", bean.getPhone());
        intent.putExtra("huanXinCode", bean.getHuanXinCode());
        // The photo URL is CommonParams.lastSourceTag followed by the doctor's image path.
        intent.putExtra("docImgUrl", CommonParams.lastSourceTag + bean.getPersonImage());
        startActivityThrottled(intent);
    }

    /**
     * Maps a list view id to its backing list; any other id gives null.
     */
    private List<DDoctorListBean> doctorsOf(int listId) {
        switch (listId) {
            case R.id.activity_look_doctor_lv_power:
                return powerDoctors;
            case R.id.activity_look_doctor_lv_price:
                return priceDoctors;
            case R.id.activity_look_doctor_lv_star:
                return starDoctors;
            case R.id.activity_look_doctor_lv_attention:
                return attentionDoctors;
            case R.id.activity_look_doctor_lv_private:
                return privateDoctors;
        }
        return null;
    }

    /**
     * Example: with row 0 first and 6 rows visible, lastVisibleItem is 0 + 6 - 2 = 4, the index of
     * the fifth doctor.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 减去列表头和最后一行，得到最后一条可见数据的下标
        lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
    }

    /**
     * Pages when scrolling settles with the footer in view: if the footer index has reached that
     * list's server total, the footer is set to state 3; otherwise the page is raised, the next
     * page is requested and the footer is set to state 1.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A page still loading shows the loading overlay: no further page is asked for until it
        // has arrived.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE || isLoading()) {
            return;
        }
        List<DDoctorListBean> doctors = doctorsOf(view.getId());
        // 只有列表底部的加载更多出现时才翻页
        if (lastVisibleItem <= doctors.size() - 1) {
            return;
        }
        WaderListView listView = (WaderListView) view;
        switch (view.getId()) {
            case R.id.activity_look_doctor_lv_power:
                // The footer's index equals the loaded count, so for example 20 loaded out of a
                // server total of 20 gives 20 >= 20 and no further request.
                if (lastVisibleItem >= powerMaxPage) {
                    listView.setState(3);
                } else {
                    // The counter is raised before the request because loadDoctors reads it when
                    // it picks the page; the other four lists follow the same order.
                    powerPage++;
                    loadDoctors(true);
                    listView.setState(1);
                }
                break;
            case R.id.activity_look_doctor_lv_price:
                if (lastVisibleItem >= priceMaxPage) {
                    listView.setState(3);
                } else {
                    pricePage++;
                    loadDoctors(true);
                    listView.setState(1);
                }
                break;
            case R.id.activity_look_doctor_lv_star:
                if (lastVisibleItem >= starMaxPage) {
                    listView.setState(3);
                } else {
                    starPage++;
                    loadDoctors(true);
                    listView.setState(1);
                }
                break;
            case R.id.activity_look_doctor_lv_attention:
                if (lastVisibleItem >= attentionMaxPage) {
                    listView.setState(3);
                } else {
                    attentionPage++;
                    loadAttentionDoctors(true);
                    listView.setState(1);
                }
                break;
            case R.id.activity_look_doctor_lv_private:
                if (lastVisibleItem >= privateMaxPage) {
                    listView.setState(3);
                } else {
                    privatePage++;
                    loadPrivateDoctors(true);
                    listView.setState(1);
                }
                break;
        }
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationHelper is still null if location was never requested.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        // Undoes the registration made in initViews.
        unregisterReceiver(attentionReceiver);
    }
}
