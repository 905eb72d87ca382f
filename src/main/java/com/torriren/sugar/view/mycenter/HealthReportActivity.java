/*
 * Lists the user's assessment reports one page at a time and opens a detail screen for a tapped
 * row. onCreate fetches page 1 through ApiClient with a ReportListCallback. When scrolling comes
 * to rest past the last loaded report, pageIndex is raised and the next page is requested. A tap
 * picks one of three screens from the report's type and modyType.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.mycenter.HealthReportAdapter;
import com.torriren.sugar.bean.mycenter.AssessReportBean;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.WaderListView;
import com.torriren.sugar.view.risk.RiskOKConfirmResultActivity;
import com.torriren.sugar.view.risk.RiskOKUnConfirmResultActivity;
import com.torriren.sugar.view.risk.RiskResultOldReportActivity;

import java.util.ArrayList;
import java.util.List;

public class HealthReportActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    WaderListView listView;
    HealthReportAdapter adapter;
    /**
     * reports is indexed by row position minus one in onItemClick, and its size decides when the
     * next page loads.
     */
    List<AssessReportBean> reports, tempReports;
    String reportPath;
    private int lastVisibleIndex;
    /**
     * Page number sent with each request; it starts at 1 and only grows in onScrollStateChanged.
     */
    private int pageIndex = 1;
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_health_report_layout);
        initListeners();
        // Fetches the first page of reports, as pageIndex is still 1.
        requestPermissions();
    }

    @Override
    protected void initViews() {
        reports = new ArrayList<>();
        tempReports = new ArrayList<>();
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.mycenter_reports));
    }

    @Override
    protected void initListeners() {
        listView = (WaderListView) findViewById(R.id.activity_health_report_lv);
        listView.setLoadMoreLayout(R.layout.view_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);

        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    protected void onViewClicked(int i) {
    }

    /**
     * Requests the current page of health reports.
     */
    private void requestPermissions() {
        ApiClient.getInstance().queryEvaluationReports(activity, pageIndex, new ReportListCallback(this));
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row positions are offset by one, so row 1 opens reports index 0; type 1 opens the old
        // web report and type 2 a risk result screen, while other types do nothing.
        if (reports.get(position - 1).getType() == 1) {
            Intent intent = new Intent(this, RiskResultOldReportActivity.class);
            // These three values are the input to SugarUtils.signRequestParams; the URL repeats
            // them and adds source, mobileType, uuid and the resulting sign.
            RequestParams params = new RequestParams();
            params.put("evalId", "" + reports.get(position - 1).getEvalId());
            params.put("cid", "" + getDbHelper().getUserId());
            params.put("mobile", "" + getDbHelper().getRealMobilePhone());
            intent.putExtra("OldReportUrl", "https://api.health-app.example/" + reportPath + "?evalId=" + reports.get(position - 1).getEvalId() + "&cid=" + getDbHelper().getUserId() + "&mobile=" + getDbHelper().getRealMobilePhone() + "&source=" + "healthapp-" + PermissionUtils.getChannel(this) + "&mobileType=android&uuid=" + PermissionUtils.getDeviceUuid(activity) + "&sign=" + SugarUtils.signRequestParams(this, params));
            startActivity(intent);
            ActivityTransition.applySlideInTransition(this);
        } else if (reports.get(position - 1).getType() == 2) {
            // modyType 0 or 1 opens the unconfirmed result and 2 to 4 the confirmed one, both
            // given the evalId and creation time; any other modyType does nothing.
            if (reports.get(position - 1).getModyType() == 0 || reports.get(position - 1).getModyType() == 1) {
                int resultId = reports.get(position - 1).getEvalId();
                Intent i = new Intent(HealthReportActivity.this, RiskOKUnConfirmResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("evalId_int", resultId);
                bundle.putString("mRiskResultTime", reports.get(position - 1).getCreateTime());
                i.putExtras(bundle);
                startActivity(i);
                ActivityTransition.applySlideInTransition(this);

            } else if (reports.get(position - 1).getModyType() == 2 || reports.get(position - 1).getModyType() == 3 || reports.get(position - 1).getModyType() == 4) {
                int resultId = reports.get(position - 1).getEvalId();
                Intent i = new Intent(HealthReportActivity.this, RiskOKConfirmResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("evalId_int", resultId);
                bundle.putString("mRiskResultTime", reports.get(position - 1).getCreateTime());
                i.putExtras(bundle);
                startActivity(i);
                ActivityTransition.applySlideInTransition(this);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible row 15 with 7 rows visible gives 15 + 7 - 2 = 20.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling comes to rest once the index passes the last report, e.g. with 20
        // reports, at index 20 or above.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex > reports.size() - 1) {
            // pageIndex is raised before the call because requestPermissions reads it; the list is
            // then put into state 1.
            pageIndex++;
            requestPermissions();
            listView.setState(1);
        }
    }
}
