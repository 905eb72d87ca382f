/*
 * Shows a year of the user's blood sugar readings in a pull-to-refresh list and uploads new
 * readings handed back by the list adapter. requestData asks the server with request code 0, and
 * handleJson rebuilds the adapter and copies each nonzero reading into a local database in one
 * transaction. The adapter posts new readings to recordSugarHandler, which uploads them with
 * request code 1; that reply stores the reading locally, sends refresh broadcasts and opens the
 * score screen. A "refresh_manager_sugar" broadcast reloads from the database instead of the
 * network, while "sugar_top" and onResume queue delayed scrolls through scrollHandler.
 */
package com.torriren.sugar.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerSugar1Adapter;
import com.torriren.sugar.bean.manager.ManagerSugarBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.mycenter.IntegralCompositeScoreBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.TestSugarDBHelper;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.logic.LogicPersonal;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.mycenter.IntegralCompositeScoreActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.view.PullToRefreshListView;

import java.text.ParseException;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerNewSugar1Activity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {

    private LinearLayout lvTitle;

    private UserSharedData userShare;

    private ManagerSugarBean managerSugarBean = new ManagerSugarBean();

    private ManagerSugar1Adapter adapter;

    private PullToRefreshListView lvSugar;

    /**
     * Used only once, in initVariable, to build the query date range.
     */
    private Calendar cal;

    /**
     * Both are "year-month-day" strings without zero padding. beginDate is the same day one year
     * earlier, so the request covers a full year back from today.
     */
    private String beginDate, endDate;

    // Measurement type code of the last recorded blood sugar
    private String fanfou;

    // Value of the last recorded blood sugar
    private double sfxtvalue;

    /**
     * Replaced by the parsed upload reply and passed, serialized in a Bundle, to the score screen.
     */
    private IntegralCompositeScoreBean compositeScoreBean = null;

    private TestSugarDBHelper testSugarDBHelper;

    /**
     * Time of the most recent reading, either uploaded here or saved by another screen. It is
     * handed to every new adapter, and an empty string means there is no such reading.
     */
    private String testDateTime = "";

    /**
     * Label string for the latest reading's type. It is set by setType or by the adapter's
     * message, and is sent to the adapter and to the score screen.
     */
    private String sugarType = "";

    /**
     * Set to 1 when a "sugar_top" broadcast queues a scroll to row 3, so that a resume in the
     * meantime does not scroll back to the top. It is reset to 0 once scrollHandler performs that
     * scroll.
     */
    private int istop;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This activity also receives the broadcast it sends after an upload, so the list is
            // rebuilt from the database, which by then holds the new reading.
            if (action.equals("refresh_manager_sugar")) {
                requestDataFromDB(userShare.getUserID());
            } else if ("sugar_top".equals(action)) {
                // The 500 ms delay lets the list settle before scrollHandler moves it to row 3 and
                // shows the floating title.
                scrollHandler.sendEmptyMessageDelayed(1, 500);
                istop = 1;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_manager_sugar_new_layout);
        dismissTop();
        // setViews calls requestData, which reads userShare, so initVariable must already have run
        // at this point.
        setViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty saved test date means a reading was recorded on another screen. It is read
        // once and then cleared, so later resumes scroll to the top instead.
        if (!"".equals(userShare.getSugarTableTestDate())) {
            testDateTime = userShare.getSugarTableTestDate();
            setType(userShare.getSugarTableTestType());
            // Before the first load reply the adapter may be null. The fields set above are then
            // picked up when handleJson creates the adapter.
            if (adapter != null) {
                adapter.setTestDateTime(testDateTime);
                adapter.setSugarType(sugarType);
                adapter.notifyDataSetChanged();
                scrollHandler.sendEmptyMessageDelayed(1, 500);
            }
            userShare.saveSugarTableTestDate("");
        } else {
            if (istop == 0) {
                scrollHandler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting the show type to 0 makes clickTitleHandler scroll to the top until something
        // sets it to 1 again.
        userShare.saveSugarShowType(0);
    }

    protected void initVariable() {
        userShare = UserSharedData.getInstance(getApplicationContext());
        compositeScoreBean = new IntegralCompositeScoreBean();
        testSugarDBHelper = new TestSugarDBHelper(getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_manager_sugar");
        filter.addAction("sugar_top");
        registerReceiver(receiver, filter);
        cal = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. On the 5th of the third month, for example,
        // the month part reads "3-5".
        beginDate = (cal.get(Calendar.YEAR) - 1) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
        endDate = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Maps type codes 1, 2 and 10 to 17 to fixed label strings. Any other code leaves sugarType
     * unchanged.
     */
    public void setType(int sugarTableTestType) {
        switch (sugarTableTestType) {
            case 1:
                sugarType = "\u7a7a\u8179";
                break;
            case 2:
                sugarType = "\u9910\u540e";
                break;
            case 10:
                sugarType = "\u65e9\u9910\u524d";
                break;
            case 11:
                sugarType = "\u65e9\u9910\u540e";
                break;
            case 12:
                sugarType = "\u5348\u9910\u524d";
                break;
            case 13:
                sugarType = "\u5348\u9910\u540e";
                break;
            case 14:
                sugarType = "\u665a\u9910\u524d";
                break;
            case 15:
                sugarType = "\u665a\u9910\u540e";
                break;
            case 16:
                sugarType = "\u7761\u524d";
                break;
            case 17:
                sugarType = "\u51cc\u6668";
                break;
        }
    }

    @Override
    protected void setTitleViews() {
    }

    /**
     * If pos is on screen, this returns the live child at pos minus the first visible position.
     * For example, with first visible 4 and 6 children the visible range is 4 to 9, so pos 7 gives
     * child 3. Otherwise the adapter builds a new, unattached view with no recycled view.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    protected void setViews() {
        lvSugar = (PullToRefreshListView) findViewById(R.id.activity_manager_sugar_lv);
        lvTitle = (LinearLayout) findViewById(R.id.layout_title);
        lvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the floating title scrolls the list back to the top after the same 500
                // ms delay used elsewhere.
                scrollHandler.sendEmptyMessageDelayed(0, 500);
            }
        });
        lvSugar.setSmoothScrollbarEnabled(true);
        lvSugar.setonRefreshListener(this);
        lvSugar.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                System.out.println("firstVisibleItem:::::" + firstVisibleItem);
                // The floating title is shown only once the first visible row index is 2 or more,
                // and it is hidden again near the top.
                if (firstVisibleItem >= 2) {
                    lvTitle.setVisibility(View.VISIBLE);
                } else {
                    lvTitle.setVisibility(View.GONE);
                }
            }
        });
        lvSugar.setAdapter(adapter);
        lvSugar.setOnItemClickListener(this);
        showRequestLoading();
        requestData();
    }

    /**
     * Request code 0 routes the reply to the list-loading case of handleJson.
     */
    public void requestData() {
        HttpParams params = new HttpParams();
        params.put("cid", userShare.getUserID() + "");
        params.put("mobile", userShare.getPhone());
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        requestGetWithCache("https://facade.example/tgMonitoring_queryAllBloodSugar.do", params, 0);
    }

    /**
     * Builds the same bean as the server path, from the local year of readings. The Fbg bounds are
     * fixed at 3.9 to 6.1 and the Pbg bounds at 3.9 to 7.8, and a new adapter replaces the old
     * one.
     */
    private void requestDataFromDB(int userId) {
        Calendar calendar = Calendar.getInstance();
        managerSugarBean.setSugarMax(testSugarDBHelper.getMaxSugarValueInYear(calendar, userId));
        managerSugarBean.setFbgMax(6.1);
        managerSugarBean.setFbgMin(3.9);
        managerSugarBean.setPbgMax(7.8);
        managerSugarBean.setPbgMin(3.9);
        managerSugarBean.setGalleryBeans(testSugarDBHelper.getYearGalleryBeans(calendar, userId));
        adapter = new ManagerSugar1Adapter(this, recordSugarHandler, clickTitleHandler);
        lvSugar.setAdapter(adapter);
        adapter.setSugarData(managerSugarBean);
        adapter.setTestDateTime(testDateTime);
        adapter.setSugarType(sugarType);
        adapter.notifyDataSetChanged();
        lvSugar.onRefreshComplete();
        System.out.println("\u4ece\u6570\u636e\u5e93\u4e2d\u83b7\u53d6\u6570\u636e");
    }

    protected void doClickAction(int id) {
        switch (id) {
            // The retry tap on the error layout hides it and repeats the network load.
            case R.id.activity_net_error_ll:
                dismissErrorLayout();
                requestData();
                break;
        }
    }

    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        dismissLoading();
        switch (reqeustCode) {
            // Blood sugar list loaded; cache it in the local database
            case 0:
                // The parsed bean replaces the previous one wholesale, and the adapter is
                // recreated rather than updated.
                managerSugarBean = LogicManager.parseSugar(jsonString);
                adapter = new ManagerSugar1Adapter(this, recordSugarHandler, clickTitleHandler);
                lvSugar.setAdapter(adapter);
                adapter.setSugarData(managerSugarBean);
                adapter.setTestDateTime(testDateTime);
                adapter.setSugarType(sugarType);
                adapter.notifyDataSetChanged();
                lvSugar.onRefreshComplete();
                // All inserts share one transaction. A ParseException on one row is caught inside
                // the loop, so the other rows are still kept. Any other exception skips
                // setTransactionSuccessful, so endTransaction rolls back every row.
                testSugarDBHelper.getDb().beginTransaction();
                try {
                    for (ManagerSugarGalleryBean bean : managerSugarBean.getGalleryBeans()) {
                        // Readings with a value of exactly 0.0 are not stored.
                        if (bean.getValue() != 0.0) {
                            try {
                                testSugarDBHelper.updateOrInsert(userShare.getUserID(), bean.getType(), bean.getTime(), bean.getValue() + "", bean.getResult());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    testSugarDBHelper.getDb().setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                testSugarDBHelper.getDb().endTransaction();
                break;
            // Blood sugar record uploaded
            case 1:
                showToast("\u4e0a\u4f20\u8840\u7cd6\u6210\u529f");
                try {
                    // recordBean holds the reading that recordSugarHandler read from the first
                    // element of the uploaded array.
                    testSugarDBHelper.updateOrInsert(userShare.getUserID(), recordBean.getType(), recordBean.getTime(), recordBean.getValue() + "", recordBean.getResult());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                compositeScoreBean = LogicPersonal.parseCompositeScore(jsonString);
                Intent intent = new Intent("refresh_manager_sugar");
                intent.putExtra("sugar_time", testDateTime);
                // fanfou holds the numeric type as a string, so it is parsed back to an Integer
                // here.
                intent.putExtra("sugar_type", Integer.valueOf(fanfou));
                intent.putExtra("sugar_value", Double.valueOf(sfxtvalue));
                sendBroadcast(intent);
                Intent intent1 = new Intent("refresh_home");
                intent1.putExtra("num_stype", 1);
                sendBroadcast(intent1);
                sendBroadcast(new Intent("refresh_mycenter"));
                Intent i = new Intent(this, IntegralCompositeScoreActivity.class);
                i.putExtra("sfxtvalue", sfxtvalue + "");
                i.putExtra("testDateTime", testDateTime);
                // The score screen receives the label string under the key "fanfou", not the
                // numeric code.
                i.putExtra("fanfou", sugarType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("composite_score", compositeScoreBean);
                i.putExtra("composite_score", bundle);
                startActivity(i);
                AnimUtil.pushLeftInAndOut(this);
                break;
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        showErrorLayout();
        // An error code of -1 shows the network-check message, and any other code shows the
        // general failure message.
        if (errorCode == -1) {
            showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
        } else {
            showToast("\u8bf7\u6c42\u5931\u8d25");
        }
    }

    /**
     * The back key is consumed by returning true, so the activity stays open. Instead, a broadcast
     * asks the main screen to switch to tab 1.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("refresh_main_tab");
            intent.putExtra("main_tab_posi", 1);
            sendBroadcast(intent);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Message 0 scrolls to the top. Any other value shows the floating title, scrolls to row 3 and
     * clears istop.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                lvSugar.smoothScrollToPositionFromTop(0, 0);
            } else {
                lvTitle.setVisibility(View.VISIBLE);
                lvSugar.smoothScrollToPositionFromTop(3, 0);
                istop = 0;
            }
        }
    };

    /**
     * The adapter posts to this handler. A saved show type of 1 jumps to row 3 with the title
     * shown, and any other value returns to the top.
     */
    private Handler clickTitleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (userShare.getSugarShowType() == 1) {
                lvSugar.smoothScrollToPositionFromTop(3, 0);
                lvTitle.setVisibility(View.VISIBLE);
            } else {
                lvSugar.smoothScrollToPositionFromTop(0, 0);
            }
        }
    };

    /**
     * Reused across uploads. It holds the pending reading until the reply with request code 1
     * arrives.
     */
    private ManagerSugarGalleryBean recordBean = new ManagerSugarGalleryBean();

    /**
     * The bundle carries a type label under "type" and a JSON array string under "msg". Only the
     * first array element fills the local fields, and an empty array leaves the previous values in
     * place. The full "msg" string is uploaded unchanged with request code 1.
     */
    private Handler recordSugarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            sugarType = bundle.getString("type");
            try {
                JSONArray array = new JSONArray(bundle.getString("msg"));
                if (array.length() != 0) {
                    JSONObject obj = array.getJSONObject(0);
                    testDateTime = obj.optString("testDateTime");
                    fanfou = obj.optInt("bloodSugarType") + "";
                    sfxtvalue = obj.optDouble("bloodSugarValue");
                    recordBean.setTime(testDateTime);
                    recordBean.setType(Integer.parseInt(fanfou));
                    recordBean.setValue(sfxtvalue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoading();
            HttpParams params = new HttpParams();
            params.put("msg", bundle.getString("msg"));
            System.out.println("msg::::" + bundle.getString("msg"));
            params.put("mobile", userShare.getPhone());
            params.put("cid", userShare.getUserID() + "");
            requestPost("https://facade.example/uploadMonitoringData_uploadBloodSugarV3.do", params, 1);
        }
    };

    /**
     * Runs on the main thread, so showLoading and the request start there even though onRefresh
     * waits on a background thread.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showLoading();
            requestData();
        }
    };

    @Override
    public void onRefresh() {
        // The one-second sleep runs on the shared executor rather than the UI thread. The spinner
        // stops only when handleJson calls onRefreshComplete.
        Constants.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshHandler.sendEmptyMessage(0);
            }
        });
    }
}
