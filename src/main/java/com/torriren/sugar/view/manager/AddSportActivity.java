/*
 * Lets the user pick sports from three tabbed lists, merge in sports that were passed in or
 * returned from another screen, and turn the checked ones into a single sport record. Each tab
 * click rebinds that tab's list to a fresh adapter and reloads its items through
 * requestPermissions. The adapters' check callbacks drive a badge counter for each tab. The ensure
 * button gathers checked items from every adapter plus the reused sports, totals their calories
 * and hands a RecordSportBean to AddSportRunnable, while saveRecord either uploads a record or
 * stores it locally. currentTab is shared state: tab clicks and onActivityResult set it before
 * requestPermissions reads it.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.SportListAdapter;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.SportNewBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.helper.CommaListParser;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.model.database.SportRecordDao;
import com.torriren.sugar.view.otherview.support.FooterListview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddSportActivity extends BaseActivity implements AdapterView.OnItemClickListener, FooterListview.OnLoadMoreListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_sport_layout);
        initListeners();
        // Loads items for currentTab as soon as the layout is set; currentTab starts at 1, so this
        // first load targets the food tab.
        requestPermissions();
    }

    @Override
    protected void initViews() {
        recordDao = SportRecordDao.getInstance(activity);
        sportHelper = new PopupHelper(this);
        Intent intent = getIntent();
        if (intent != null) {
            // testDate is the date the record is filed under; a missing or empty extra falls back
            // to today's date below.
            recordDate = intent.getStringExtra("testDate");
        }
        calendar = Calendar.getInstance();
        if (recordDate == null || "".equals(recordDate)) {
            recordDate = DateUtils2.formatDate(calendar);
        }
        sportStore = new WheelPickerPopup(getApplicationContext());
    }

    @Override
    protected void initData() {
        setTitleText("添加运动");
        setRightTextWithListener(true, "搜索", new SearchSportClickListener(this));
    }

    @Override
    protected void initListeners() {
        // The food, meat and vegetable lists serve tabs 1, 2 and 3, the same numbering
        // onViewClicked and onActivityResult use for currentTab and for a sport's type.
        foodListView = (FooterListview) findViewById(R.id.activity_test_eat_add_lv_food);
        meatListView = (FooterListview) findViewById(R.id.activity_test_eat_add_lv_meatdiet);
        vegetableListView = (FooterListview) findViewById(R.id.activity_test_eat_add_lv_vagetableplete);

        findViewById(R.id.activity_test_eat_add_rb_staplefood).setOnClickListener(this);
        findViewById(R.id.activity_test_eat_add_rb_meatdiet).setOnClickListener(this);
        findViewById(R.id.activity_test_eat_add_rb_vegetables).setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.activity_test_eat_add_rgroup);
        findViewById(R.id.activity_test_eat_add_search_edt_content).setOnClickListener(this);
        ensureButton = (TextView) findViewById(R.id.btn_ensure_addeat);
        foodCountView = (TextView) findViewById(R.id.activity_test_eat_add_tv_food_count);
        meatCountView = (TextView) findViewById(R.id.activity_test_eat_add_tv_meat_count);
        vegaCountView = (TextView) findViewById(R.id.activity_test_eat_add_tv_vega_count);
        ensureButton.setOnClickListener(this);
        foodListView.setOnLoadMoreListener(this);
        meatListView.setOnLoadMoreListener(this);
        vegetableListView.setOnLoadMoreListener(this);
        // Sports handed in for reuse may be absent, so this can be null; the ensure path treats
        // null and empty alike. The cast is unchecked, so the extra must hold SportNewBean items.
        addedSports = (List<SportNewBean>) getIntent().getSerializableExtra("added_sports");
    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            // Each click builds a new adapter over the same backing list and drops the previous
            // one; check flags live on the SportNewBean items, so they survive the rebuild.
            case R.id.activity_test_eat_add_rb_staplefood:
                currentTab = 1;
                stapleAdapter = new SportListAdapter(this, stapleSports, new OnCheckListener() {
                    @Override
                    public void onChecked(boolean add) {
                        updateCountView(add, foodCountView);
                    }
                }, sportHelper);
                stapleAdapter.setListView(foodListView);
                foodListView.setAdapter(stapleAdapter);
                stapleAdapter.notifyDataSetChanged();
                updateTabColors(View.VISIBLE, View.GONE, View.GONE);
                // currentTab must be assigned before this call, since requestPermissions reads it
                // to pick which tab's items to load.
                requestPermissions();
                break;
            case R.id.activity_test_eat_add_rb_meatdiet:
                currentTab = 2;
                meatAdapter = new SportListAdapter(this, meatSports, new OnCheckListener() {
                    @Override
                    public void onChecked(boolean add) {
                        updateCountView(add, meatCountView);
                    }
                }, sportHelper);
                meatAdapter.setListView(meatListView);
                meatListView.setAdapter(meatAdapter);
                meatAdapter.notifyDataSetChanged();
                updateTabColors(View.GONE, View.VISIBLE, View.GONE);
                requestPermissions();
                break;
            case R.id.activity_test_eat_add_rb_vegetables:
                currentTab = 3;
                vegetableAdapter = new SportListAdapter(this, vegetableSports, new OnCheckListener() {
                    @Override
                    public void onChecked(boolean add) {
                        updateCountView(add, vegaCountView);
                    }
                }, sportHelper);
                vegetableAdapter.setListView(vegetableListView);
                vegetableListView.setAdapter(vegetableAdapter);
                vegetableAdapter.notifyDataSetChanged();
                updateTabColors(View.GONE, View.GONE, View.VISIBLE);
                requestPermissions();
                break;
            case R.id.btn_ensure_addeat:
                // Takes every item from each adapter built so far; a tab that was never opened has
                // a null adapter and contributes nothing.
                selectedSports = new ArrayList<SportNewBean>();
                if (stapleAdapter != null && stapleAdapter.getItems() != null) {
                    selectedSports.addAll(stapleAdapter.getItems());
                }
                if (meatAdapter != null && meatAdapter.getItems() != null) {
                    selectedSports.addAll(meatAdapter.getItems());
                }
                if (vegetableAdapter != null && vegetableAdapter.getItems() != null) {
                    selectedSports.addAll(vegetableAdapter.getItems());
                }
                // The activity closes without saving when no item is checked and no reused sport
                // was passed in.
                if (getCheckedSports(selectedSports).size() == 0 && (addedSports == null || addedSports.size() == 0)) {
                    finishWithAnimation();
                    return;
                }
                // Only checked items go on; getCheckedSports leaves their flags set, so filtering
                // twice gives the same list.
                selectedSports = getCheckedSports(selectedSports);
                // 把复用的添加进来
                if (addedSports != null && addedSports.size() > 0) {
                    // Reused sports are appended without a check test, so every one of them is
                    // saved.
                    selectedSports.addAll(addedSports);
                }
                // Both lists get exactly one entry per sport in the same order, so index i of the
                // joined times matches index i of the joined types.
                List<Integer> minuteList = new ArrayList<Integer>();
                List<Integer> typeList = new ArrayList<Integer>();
                float calories = 0;
                for (SportNewBean sport:selectedSports) {
                    float relcalories = 0;
                    // fromWhere 1 is set in onActivityResult for sports returned from another
                    // screen; any value other than 0 takes the rescaling branch.
                    if (sport.getFromWhere() == 0) {
                        // 推荐的没有经过编辑过滤
                        minuteList.add(sport.getMinutes());
                        relcalories = (float) sport.getCalorie();

                    } else {
                        // 编辑的经过编辑过滤
                        minuteList.add(sport.getEditMinutes());
                        float estimatecalories = (float) sport.getCalorie();
                        int estimateTimes = sport.getMinutes();
                        // getCalorie is the total for getMinutes minutes and is rescaled linearly
                        // to the edited length: 200 kcal over 40 min edited to 30 gives 200 / 40 *
                        // 30 = 150. Float division means 0 minutes yields Infinity or NaN instead
                        // of throwing.
                        relcalories = estimatecalories / estimateTimes * sport.getEditMinutes();
                    }
                    calories += relcalories;
                    typeList.add(sport.getId());
                }
                final RecordSportBean sportBean = new RecordSportBean();
                // The record is tied to the logged-in user's id from UserPrefs; the consumption is
                // the summed calories of all selected sports.
                sportBean.setCid(UserPrefs.getInstance(activity).getUserId());
                sportBean.setTimes(CommaListParser.join(minuteList));
                sportBean.setTypes(CommaListParser.join(typeList));
                sportBean.setConsumption(calories);
                sportBean.setRecordTime(recordDate);
                // The finished bean goes to AddSportRunnable, and the activity stays open on this
                // path.
                runOnUiThread(new AddSportRunnable(this, sportBean));
                break;
        }
    }

    /**
     * pendingRecord keeps the bean reachable after this method returns. Guest and offline records
     * are marked status 0 and kept on the device. Otherwise the record's fields are uploaded, and
     * AddSportSaveCallback receives the reply.
     */
    public void saveRecord(RecordSportBean recordSportBean) {
        pendingRecord = recordSportBean;
        // Guests are checked before the network, so a guest's record is never uploaded, even when
        // a connection is available.
        if (getDbHelper().isGuest()) {
            recordSportBean.setStatus(0);
            saveRecordLocally(recordSportBean);
            return;
        }
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // Consumption is sent as text built by string concatenation, so 150f goes out as
            // "150.0".
            ApiClient.getInstance().uploadSportRecord(activity,
                pendingRecord.getTypes(),
                pendingRecord.getTimes(),
                pendingRecord.getRecordTime(),
                "" + pendingRecord.getConsumption(),
                new AddSportSaveCallback(this));
        } else { // 考虑离线添加的记录
            recordSportBean.setStatus(0);
            saveRecordLocally(recordSportBean);
        }
    }

    void saveRecordLocally(RecordSportBean recordSportBean) {
        // The record is written first; the health score entry is then keyed by the same user id
        // and record time.
        recordDao.saveRecord(recordSportBean);
        HealthScoreDao.getInstance(this).saveSportRecord(recordSportBean.getCid(), recordSportBean.getRecordTime());
        Logger.error("运动时间", recordSportBean.getRecordTime());
    }

    // 取出选中的运动：推荐的采用编辑后的时长，并清除选中状态
    ArrayList<SportNewBean> takeCheckedSports(List<SportNewBean> sports) {
        // Mutates the beans it returns: recommended items take their edited minutes as minutes,
        // and every returned item is unchecked. A second call on the same list therefore returns
        // nothing.
        ArrayList<SportNewBean> checkedSports = new ArrayList<SportNewBean>();
        for (SportNewBean sport : sports) {
            if (sport.isChecked()) {
                if (sport.getFromWhere() == 0) {
                    sport.setMinutes(sport.getEditMinutes());
                }
                sport.setChecked(false);
                checkedSports.add(sport);
            }
        }
        return checkedSports;
    }

    /**
     * Keeps the input order and changes no flags, unlike takeCheckedSports.
     */
    private ArrayList<SportNewBean> getCheckedSports(List<SportNewBean> sports) {
        ArrayList<SportNewBean> checkedSports = new ArrayList<SportNewBean>();
        for (SportNewBean sport : sports) {
            if (sport.isChecked()) {
                checkedSports.add(sport);
            }
        }
        return checkedSports;
    }

    // 闭环，客户端回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are not checked. Any non-null result Intent must carry a "data"
        // bundle holding an "infoBean" sport, or the lookup and cast throw.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getBundleExtra("data");
            SportNewBean mInfoBean = (SportNewBean) bundle.get("infoBean");
            // 我加入从哪里来的标识
            mInfoBean.setFromWhere(1);
            // The sport's type picks the tab (1 food, 2 meat, 3 vegetable); any other type is
            // ignored after fromWhere is set.
            switch (mInfoBean.getType()) {
                case 1:
                    // false means the sport is new or has replaced an unchecked copy, so it is
                    // inserted, checked, at the top. true means a checked copy is already listed,
                    // so nothing changes, counters included.
                    boolean state = replaceExistingSport(stapleSports, mInfoBean);
                    if (!state) {
                        currentTab = 1;
                        mInfoBean.setChecked(true);
                        stapleSports.add(0, mInfoBean);
                        // The adapter is built here only if the tab was never opened; the reload
                        // then uses the currentTab value set just above.
                        if (stapleAdapter == null) {
                            stapleAdapter = new SportListAdapter(this, stapleSports, new OnCheckListener() {
                                @Override
                                public void onChecked(boolean add) {
                                    updateCountView(add, foodCountView);
                                }
                            }, sportHelper);
                            stapleAdapter.setListView(foodListView);
                            foodListView.setAdapter(stapleAdapter);
                            stapleAdapter.notifyDataSetChanged();
                            requestPermissions();
                        }
                        stapleAdapter.notifyDataSetChanged();
                        // The item is checked here in code rather than through the list, so the
                        // badge is raised by hand.
                        updateCountView(true, foodCountView);
                        updateTabColors(View.VISIBLE, View.GONE, View.GONE);
                    }
                    break;
                case 2:
                    boolean state2 = replaceExistingSport(meatSports, mInfoBean);
                    if (!state2) {
                        currentTab = 2;
                        mInfoBean.setChecked(true);
                        meatSports.add(0, mInfoBean);
                        if (meatAdapter == null) {
                            meatAdapter = new SportListAdapter(this, meatSports, new OnCheckListener() {
                                @Override
                                public void onChecked(boolean add) {
                                    updateCountView(add, meatCountView);
                                }
                            }, sportHelper);
                            meatAdapter.setListView(meatListView);
                            meatListView.setAdapter(meatAdapter);
                            meatAdapter.notifyDataSetChanged();
                            requestPermissions();
                        }
                        meatAdapter.notifyDataSetChanged();
                        updateCountView(true, meatCountView);
                        updateTabColors(View.GONE, View.VISIBLE, View.GONE);
                    }
                    break;
                case 3:
                    boolean state3 = replaceExistingSport(vegetableSports, mInfoBean);
                    if (!state3) {
                        currentTab = 3;
                        mInfoBean.setChecked(true);
                        vegetableSports.add(0, mInfoBean);
                        if (vegetableAdapter == null) {
                            vegetableAdapter = new SportListAdapter(this, vegetableSports, new OnCheckListener() {
                                @Override
                                public void onChecked(boolean add) {
                                    updateCountView(add, vegaCountView);
                                }
                            }, sportHelper);
                            vegetableAdapter.setListView(vegetableListView);
                            vegetableListView.setAdapter(vegetableAdapter);
                            vegetableAdapter.notifyDataSetChanged();
                            requestPermissions();
                        }
                        vegetableAdapter.notifyDataSetChanged();
                        updateCountView(true, vegaCountView);
                        updateTabColors(View.GONE, View.GONE, View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Matches by SportNewBean.equals. Finds the first equal entry that is unchecked, copies its
     * image onto the incoming sport, removes that entry and returns false. Returning right after
     * the remove stops the for-each from stepping over the changed list. Returns true only when
     * every equal entry is checked. A null, empty or non-matching list returns false.
     */
    public boolean replaceExistingSport(List<SportNewBean> sports, SportNewBean sport) {
        if (sports == null || sports.size() == 0) {
            return false;
        }
        if (sports.contains(sport)) {
            for (SportNewBean sportNewBean:sports) {
                // 如果已经存在这个运动，并且他是未被选中的状态
                if (sportNewBean.equals(sport) && !sportNewBean.isChecked()) {
                    // 沿用原条目的图片，并移除原条目
                    sport.setItemImg(sportNewBean.getItemImg());
                    sports.remove(sportNewBean);
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The arguments are View visibility values. VISIBLE highlights a tab's label; any other value
     * greys it. Each list takes the value passed for its tab, so exactly one VISIBLE argument
     * shows one list.
     */
    private void updateTabColors(int selectStaple, int selectMeat, int selectVegetable) {
        if (selectStaple == View.VISIBLE) {
            ((TextView) findViewById(R.id.add_sport_tv_qingdu)).setTextColor(ContextCompat.getColor(this, R.color.mycenter_balance_add));
        } else {
            ((TextView) findViewById(R.id.add_sport_tv_qingdu)).setTextColor(ContextCompat.getColor(this, R.color.color979797));
        }
        if (selectMeat == View.VISIBLE) {
            ((TextView) findViewById(R.id.add_sport_tv_zhongdu)).setTextColor(ContextCompat.getColor(this, R.color.mycenter_balance_add));
        } else {
            ((TextView) findViewById(R.id.add_sport_tv_zhongdu)).setTextColor(ContextCompat.getColor(this, R.color.color979797));
        }
        if (selectVegetable == View.VISIBLE) {
            ((TextView) findViewById(R.id.add_sport_tv_most)).setTextColor(ContextCompat.getColor(this, R.color.mycenter_balance_add));
        } else {
            ((TextView) findViewById(R.id.add_sport_tv_most)).setTextColor(ContextCompat.getColor(this, R.color.color979797));
        }
        foodListView.setVisibility(selectStaple);
        meatListView.setVisibility(selectMeat);
        vegetableListView.setVisibility(selectVegetable);
    }

    /**
     * Logs the page counter of currentTab, then asks ApiClient for that tab's sport items with an
     * empty string argument, and AddSportLoadCallback gets the reply. A currentTab outside 1–3
     * skips the log but still sends the query.
     */
    private void requestPermissions() {
        switch (currentTab) {
            case 1:
                Logger.debug("第几页：：：", staplePage + "");
                break;
            case 2:
                Logger.debug("第几页：：：", meatPage + "");
                break;
            case 3:
                Logger.debug("第几页：：：", vegetablePage + "");
                break;
        }
        ApiClient.getInstance().querySportItems(activity, "", currentTab, new AddSportLoadCallback(this));
    }

    /**
     * Rebuilt from scratch on every ensure press.
     */
    List<SportNewBean> selectedSports;
    /**
     * Each adapter stays null until its tab is clicked or a returned sport is added to it, which
     * is why the ensure path checks for null.
     */
    SportListAdapter stapleAdapter;
    SportListAdapter meatAdapter;
    SportListAdapter vegetableAdapter;

    /**
     * add is true when an item becomes checked and false when it is unchecked; each tab's listener
     * routes this to its own badge.
     */
    public interface OnCheckListener {
        void onChecked(boolean add);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void retryLoad() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Picks the counter from the badge view's id and moves it by one. For example, checking two
     * meat items and then unchecking one leaves meatCount at 1 and shows "1". An id outside the
     * three leaves count at 0 and hides the view.
     */
    void updateCountView(boolean add, TextView countView) {
        int count = 0;
        switch (countView.getId()) {
            case R.id.activity_test_eat_add_tv_food_count:
                if (add) {
                    foodCount++;
                } else {
                    foodCount--;
                }
                count = foodCount;
                break;
            case R.id.activity_test_eat_add_tv_meat_count:
                if (add) {
                    meatCount++;
                } else {
                    meatCount--;
                }
                count = meatCount;
                break;
            case R.id.activity_test_eat_add_tv_vega_count:
                if (add) {
                    vegaCount++;
                } else {
                    vegaCount--;
                }
                count = vegaCount;
                break;
        }

        // The counters are not clamped, so extra unchecks drive a counter below zero, and the
        // badge simply stays hidden.
        if (count > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(count + "");
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    TextView ensureButton, foodCountView, meatCountView, vegaCountView;
    PopupHelper sportHelper;
    private String recordDate;
    private RadioGroup tabGroup;
    private Calendar calendar;
    /**
     * 1, 2 or 3 for the food, meat and vegetable tabs; it decides which tab's items
     * requestPermissions loads.
     */
    int currentTab = 1;
    /**
     * Only read for logging in requestPermissions; no code in this class changes them.
     */
    private int staplePage = 1, vegetablePage = 1, meatPage = 1;
    /**
     * These backing lists are shared with the adapters built on them. onActivityResult inserts at
     * index 0, and replaceExistingSport removes from them.
     */
    List<SportNewBean> stapleSports = new ArrayList<SportNewBean>(), meatSports = new ArrayList<SportNewBean>(), vegetableSports = new ArrayList<SportNewBean>();
    FooterListview foodListView, meatListView, vegetableListView;
    List<SportNewBean> addedSports;
    private SportRecordDao recordDao;
    /**
     * The bean most recently passed to saveRecord; the upload arguments are read from it.
     */
    RecordSportBean pendingRecord;
    private WheelPickerPopup sportStore;
    /**
     * The badge counts for each tab; only updateCountView changes them.
     */
    private int foodCount = 0, meatCount = 0, vegaCount = 0;
}
