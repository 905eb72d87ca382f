/*
 * Lists offline service stations for a region, with pull-to-refresh and paged load-more. The
 * region starts from the city and district stored in the database helper and is shown in the
 * title. 500 ms after setup a runnable is posted that may start location; location results come
 * back through LocationResultCallback. loadStations trims the region names, joins them and queries
 * ApiClient for one page. A broadcast action "refresh_OfflineServiceStation" is registered in
 * initViews and removed in onDestroy.
 */
package com.torriren.sugar.view.sugarfriend;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

/*
 * 线下服务站页面
 */
public class OfflineServiceStationActivity extends BaseActivity implements
        RefreshableView.RefreshListener, FooterListview.OnLoadMoreListener{
    //定位管理
    com.torriren.sugar.framework.util.LocationManager locationService;
    PopupHelper locationTracker;

    FooterListview listView;

    RefreshableView refreshableView;

    com.torriren.sugar.adapter.sugarfriend.OfflineServiceStationAdapter stationAdapter;

    /**
     * city starts empty, and district stays null until initListeners reads the stored values;
     * loadStations overwrites both with trimmed forms.
     */
    String city = "";
    String district;

    /**
     * Page sent to the station query; loadStations resets it to 1 for a fresh load.
     */
    int pageIndex = 1;

    /**
     * Cleared in initTitleBar when both location permissions are denied; after that, locateAndLoad
     * never starts location.
     */
    boolean locationEnabled = true;

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int viewId) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initListeners, which looks up views by id.
        setContentLayout(R.layout.activity_offlineservicestation_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        // The receiver registered here is unregistered in onDestroy.
        locationTracker = new PopupHelper(activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_OfflineServiceStation");
        // 注册监听
        registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initData() {
        setTitleWithDrawables(getResources().getString(R.string.sugar_friend_gps), new OfflineStationLocateClickListener(this),
                R.drawable.ic_vip_service_address_icon, R.drawable.icon_bysearchkey_downnormal);

    }

    @Override
    protected void initListeners() {
        refreshableView = (RefreshableView) findViewById(R.id.activity_offlineservice_refreshView);

        refreshableView.setRefreshListener(this);

        listView = (FooterListview) findViewById(R.id.activity_offlineservice_listView);
        listView.setOnLoadMoreListener(this);
        stationAdapter = new com.torriren.sugar.adapter.sugarfriend.OfflineServiceStationAdapter(activity);
        // Enables the adapter's search header before the adapter is attached to the list.
        stationAdapter.enableSearchHeader();
        listView.setAdapter(stationAdapter);


        // The district is taken only when a stored city exists; otherwise both stay empty.
        if (TextUtils.isEmpty(getDbHelper().getCity())) {
            city = "";
        } else {
            city = getDbHelper().getCity();
        }

        if (TextUtils.isEmpty(getDbHelper().getCity())) {
            district = "";
        } else {
            district = getDbHelper().getDistrict();
        }
        showRegion(city, district);

        Handler handler = new Handler();
        // Runs LocationPermissionRunnable once, 500 ms later, on the thread that created the
        // Handler.
        handler.postDelayed(new LocationPermissionRunnable(this), 500);
    }

    /**
     * 初始化定位服务并开始定位
     */

    final void requestPermissions(){
        // Creates the location singleton on first use, registers this screen's callback and starts
        // locating.
        locationService = com.torriren.sugar.framework.util.LocationManager.getInstance();
        locationService.setLocationCallback(new LocationResultCallback(this));
        locationService.startLocation();
    }

    /**
     * needSwitch true keeps pageIndex for the next page; false restarts at page 1.
     */
    final void loadStations(boolean needSwitch){
        if(!needSwitch){
            pageIndex = 1;
        }

        // city末尾的"区"或"市"字去掉
        if (!TextUtils.isEmpty(city)) {
            int length = city.length();
            if (length > 1) {
                if (city.lastIndexOf("区") == (length - 1) || city.lastIndexOf("市") == (length - 1)) {
                    city = city.substring(0, length - 1);
                }
            }
        }

        // district末尾的"区"或"市"字去掉
        if (! TextUtils.isEmpty(district)) {
            int length = district.length();
            if (length > 1) {
                if (district.lastIndexOf("区") == (length - 1) || district.lastIndexOf("市") == (length - 1)) {
                    district = district.substring(0, length - 1);
                }
            }
        }

        String region = "";

        // city和district都不为空, city=district, 不显示city
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
            if(city.equals(district)){
                region = district;
            }
            else{
                region = city+","+district;
            }

        } else if (!TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
            region = city;
        } else if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
            region = district;
        } else {
            region = "";
        }

        // A region equal to 全国 is sent as an empty string, the same as no region; the keyword is
        // always empty here. The callback is told whether this was a page append.
        ApiClient.getInstance()
                .queryOfflineServices(activity, "", "全国".equals(region) ? "" :region, pageIndex,
                        new OfflineStationListCallback(this,needSwitch));

        stationAdapter.notifyDataSetChanged();
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // Keeps the current page index.
        loadStations(true);
    }
    /**
     * 执行下拉刷新的操作
     * @param view
     */
    @Override
    public void onRefresh(ViewGroup view) {
        // 刷新定位信息
        locateAndLoad();
    }

    /**
     * 显示地址
     * @param city
     * @param district
     */
    void showRegion(String city, String district) {
        String region = "";
        if (!TextUtils.isEmpty(district)) {
            region = district;
        } else {
            if (TextUtils.isEmpty(city)) {
                region = "全国";
            } else {
                region = city;
            }
        }

        setTitleText(region);
    }

    /**
     * 检测定位信息
     */
    final void initTitleBar() {
        // From Android M permissions are checked at run time. Location is turned off only when
        // coarse and fine are both denied; then the nationwide list loads at page 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                locationEnabled = false;
                city = "";
                district = "";
                showRegion(city, district);
                loadStations(false);
            } else {
                // 获取定位信息
                if(locationService == null){requestPermissions();}
                showLoading();
                locationService.startLocation();
            }
        }
        else{
            // 获取定位信息
            if(locationService == null){requestPermissions();}
            showLoading();
            locationService.startLocation();
        }
    }

    /**
     * 执行定位，并加载数据
     */
    private void locateAndLoad() {
        Logger.error("isGps======",locationEnabled+"");
        if (locationEnabled) {
            // 有定位权限
            if (PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // 获取定位信息
                    if(locationService == null){requestPermissions();}
                    showLoading();
                    locationService.startLocation();
                } else {
                    // 加载线下服务站数据
                    loadStations(false);
                }
            } else {
                // 加载线下服务站数据
                loadStations(false);
            }
        } else {
            // 加载线下服务站数据
            loadStations(false);
        }
    }

    /**
     * 停止定位服务
     */
    @Override
    protected void onStop() {
        // Location is stopped and released when at least one permission is granted, or always
        // below Android M. The null check covers screens where location never started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // stop
                if(locationService != null){
                    locationService.stopLocation();
                    locationService.release();
                }
            }
        }
        else
        {
            if(locationService != null){
                locationService.stopLocation();
                locationService.release();
            }
        }
        super.onStop();
    }

    /**
     * 广播
     */
    private BroadcastReceiver refreshReceiver = new OfflineStationRefreshReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException if this receiver was never
        // registered.
        unregisterReceiver(refreshReceiver);
    }

}
