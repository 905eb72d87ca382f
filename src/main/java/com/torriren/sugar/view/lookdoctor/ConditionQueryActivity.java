/*
 * Shows paged doctor search results for the keyword passed in the "name" extra, with
 * pull-to-refresh and load-more on scroll. Every request goes through loadDoctors, which hands a
 * ConditionQueryCallback bound to this activity. The doctors list is shared by reference with the
 * adapter, so refresh clears it in place. Scrolling past the last loaded row asks for the next
 * page unless loading is set or totalCount has been reached. Tapping a row opens
 * DDoctorClinicActivity with that doctor's details.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.CommonParams;
import com.torriren.sugar.adapter.lookdoctor.RecommendDoctorAdapter;
import com.torriren.sugar.bean.lookdoctor.DDoctorListBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.WaderListView;

import java.util.ArrayList;
import java.util.List;

public class ConditionQueryActivity extends BaseActivity
    implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
    RefreshableView.RefreshListener {
  List<DDoctorListBean> filteredDoctors;
  /**
   * Backing list of the adapter; data positions in the list view are offset by one for the header
   * row.
   */
  List<DDoctorListBean> doctors;
  RecommendDoctorAdapter adapter;
  WaderListView listView;
  RefreshableView refreshView;
  /**
   * Kept up to date by onScroll and read by onScrollStateChanged to decide whether to load another
   * page.
   */
  private int lastVisibleItem;
  private String keyword = null;
  /**
   * Page requested by the next loadDoctors call; it always matches pageCount after a load-more or
   * a refresh.
   */
  private int pageIndex = 0;
  private int pageCount = 0;
  /**
   * Compared with lastVisibleItem to detect that every result is already shown; it is not updated
   * within this class.
   */
  int totalCount = 0;
  /**
   * Blocks a second load-more while one is running. It is set true here and not reset within this
   * class.
   */
  boolean loading = false;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_d_look_doctor_condition_layout);
    initListeners();
  }

  @Override protected void retryLoad() {

  }

  @Override protected void initViews() {
    // May be null when the extra is absent; it is passed to the query unchanged.
    keyword = getIntent().getStringExtra("name");
    doctors = new ArrayList<>();
    // The adapter keeps this same list instance, so later additions and the clear() in onRefresh
    // are what it displays.
    adapter = new RecommendDoctorAdapter(getApplicationContext(), doctors);
  }

  @Override protected void initData() {
    setTitleText("搜索结果");
    setBackEnabled(true);
  }

  @Override protected void initListeners() {
    refreshView = (RefreshableView) findViewById(R.id.activity_look_doctor_condition_refresh);
    listView = (WaderListView) findViewById(R.id.activity_look_doctor_lv_condition);
    listView.setLoadMoreLayout(R.layout.view_footer_loading_layout, R.id.loading_pb_loading,
        R.id.loading_tv_text);
    refreshView.setRefreshListener(this);
    // Attaches the adapter created in initViews, so initViews must have run before this method.
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    listView.setOnScrollListener(this);
    // First request starts at page 0.
    loadDoctors(true);
  }

  private void loadDoctors(boolean loadMore) {
    // Asks for page pageIndex with 10 items per page, query type "2" and zero coordinates;
    // loadMore is forwarded to the callback.
    ApiClient.getInstance()
        .queryDoctorList(activity, keyword, "2", pageIndex, 10, 0.0, 0.0,
            new ConditionQueryCallback(this, loadMore));
  }

  /**
   * 下拉刷新
   */
  @Override public void onRefresh(ViewGroup viewgroup) {
    // Resets both counters and empties the list before reloading, so the callback's results
    // rebuild the list from page 0.
    pageIndex = 0;
    pageCount = 0;
    doctors.clear();
    loadDoctors(true);
  }

  @Override protected void onViewClicked(int clickId) {

  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Position 0 is the header. With 5 doctors, positions 1 to 5 map to indices 0 to 4; position 6
    // (the footer) is ignored.
    if (position > 0 && position < doctors.size() + 1) {//加上列表头布局
      Intent intent;
      intent = new Intent(this, DDoctorClinicActivity.class);
      intent.putExtra("position", position - 1);
      intent.putExtra("docId", doctors.get(position - 1).getId() + "");
      intent.putExtra("docName", doctors.get(position - 1).getName());
      intent.putExtra("phone", doctors.get(position - 1).getPhone());
      intent.putExtra("huanXinCode", doctors.get(position - 1).getHuanXinCode());
      // The image path from the bean is prefixed with CommonParams.lastSourceTag.
      intent.putExtra("docImgUrl", CommonParams.lastSourceTag + doctors.get(position - 1).getPersonImage());
      startActivityThrottled(intent);
    }
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    System.out.println("-------lastItem:------->>" + lastVisibleItem);
    System.out.println("-------powerList.size():------->>" + doctors.size());
    // Example: 10 doctors loaded and lastVisibleItem 10 gives 10 > 9, so the list is at its end.
    // If totalCount is 10, the end state is shown; otherwise page 1 is requested.
    if (!loading && lastVisibleItem > doctors.size() - 1) {
      if (lastVisibleItem >= totalCount) {
        listView.setState(3);
      } else {
        // Advances the page and sets loading before the request, so further scroll events cannot
        // send a duplicate.
        pageCount++;
        pageIndex = pageCount;
        loading = true;
        loadDoctors(true);
        listView.setState(1);
      }
    }
  }

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // Last visible list position minus the header row, e.g. first 0 and 12 visible gives 10.
    lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
  }

  @Override protected void onStop() {
    super.onStop();
    // Ends any pull-to-refresh animation still running when the screen stops.
    refreshView.stopRefresh();
  }
}
