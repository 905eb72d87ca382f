/*
 * Shows a user's meal-consumption history as a horizontally scrolling bar gallery in the header of
 * a pull-to-refresh list, with three toggle buttons that filter breakfast, lunch and dinner (meal
 * codes 1, 3 and 5). Local records from RecordEatDao become gallery beans in buildRecordItems or
 * initViews and are kept unfiltered in allGalleryItems. Whenever the selection changes,
 * requestPermissions and updateGallery copy the matching beans into galleryItems, padded with
 * seven blank beans at each end. Scrolling reports the first visible position to
 * onFirstChildChanged, which shows the bean seven slots later in the detail texts. A refresh
 * either reloads local data (guest mode) or reloads it and queries the server for the last year,
 * while buildItemsFromBeans writes server rows to the database and reloads from it.
 */
package com.torriren.sugar.view.manager;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivityNoTitle;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerEatGalleryAdapter;
import com.torriren.sugar.adapter.manager.TestEatAdapter;
import com.torriren.sugar.bean.manager.ManagerEatBean;
import com.torriren.sugar.bean.manager.ManagerEatGalleryBean;
import com.torriren.sugar.bean.manager.RecordEatBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.RecordEatDao;
import com.torriren.sugar.view.otherview.MyRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 饮食记录图表页面
 */
public class ManagerEatActivity extends BaseActivityNoTitle implements RefreshableView.RefreshListener , MyRecyclerView.ChildPositionListener{
    /**
     * Horizontal bar chart whose adapter holds the galleryItems list instance itself, so edits to
     * that list appear after notifyDataSetChanged.
     */
    MyRecyclerView galleryView;
    ManagerEatGalleryAdapter galleryAdapter;
    /**
     * Displayed list: seven placeholder beans, the filtered meals, then seven more placeholders;
     * it is cleared and refilled in place because the adapter keeps this same instance.
     */
    List<ManagerEatGalleryBean> galleryItems;
    /**
     * Every meal bean of the current load before filtering, without placeholders;
     * requestPermissions filters from this list.
     */
    private List<ManagerEatGalleryBean> allGalleryItems;
    private TestEatAdapter listAdapter;
    private ListView eatListView;
    private TextView timeText ,typeText , valueText , flagText;
    private Button type1Button , type2Button , type3Button;
    private ViewGroup includeLayout;
    RefreshableView refreshView;

    /**
     * Only read in this class, passed with scrollOffset to the adapter's setSize on every gallery
     * rebuild.
     */
    int paddingWidth;
    int scrollOffset;

    ViewGroup.MarginLayoutParams marginParams;
    LinearLayout.LayoutParams layoutParams;

    /**
     * Top of the value axis, a multiple of 100 once derived from maxConsumption; the adapter
     * scales bars against it and updateScaleLabels splits it into five steps.
     */
    int scaleMax = 100;//刻度最大值
    private int maxConsumption;
    /**
     * Selected meal codes as strings; toggleType never removes the last remaining entry, so once
     * one code is in, at least one stays.
     */
    private List<String> selectedTypes = new ArrayList<String>();
    List<ManagerEatBean> eatBeans;
    /**
     * Codes match the getMeal values 1, 3 and 5 used by the bean builders and by the switch
     * statements below.
     */
    private String breakfastCode = "1";
    private String lunchCode = "3";
    private String dinnerCode = "5";
    /**
     * Shared calendar: setDateText and saveItems both move it to the date they handle, so its
     * value only holds until the next such call.
     */
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private RecordEatDao recordModel;
    private List<RecordEatBean> records;
    /**
     * Server query range, one year back from today up to today.
     */
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bskmanager_eat_layout);
        // goNext reads galleryItems, allGalleryItems and recordModel, so initViewsAndListeners
        // must have created them before this point.
        goNext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handler() binds to the looper of the thread running onResume, the main thread, so
        // EatLoadRunnable runs on the UI thread half a second after each resume.
        Handler mHandler = new Handler();
        //延迟500毫秒执行
        mHandler.postDelayed(new EatLoadRunnable(this), 500);
    }

    /**请求多个权限*/
    final void requestPermissions2() {
        // Asks for storage-write and phone-state permissions together under request code 0x01.
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE}, 0x01);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViewsAndListeners.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void initViewsAndListeners() {
        // refreshReceiver hears the "refresh_manager_eat" action for as long as the activity
        // exists.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_manager_eat");
        registerReceiver(refreshReceiver, filter );

        galleryItems = new ArrayList<>();
        allGalleryItems = new ArrayList<>();
        records = new ArrayList<>();
        eatBeans = new ArrayList<>();
        // Singleton DAO bound to the activity context; all local reads and writes in this class go
        // through it.
        recordModel = RecordEatDao.getInstance(activity);
        // Pattern used by setDateText to parse bean times; saveItems builds its own formatter with
        // the same pattern.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        // Month gets +1 because Calendar.MONTH is zero-based; month and day are not zero-padded
        // here, unlike strings the yyyy-MM-dd formatters produce.
        startDate = (calendar.get(Calendar.YEAR) - 1) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        endDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void goNext() {
        eatListView = (ListView)findViewById(R.id.activity_eat_lv_listview);
        refreshView = (RefreshableView) findViewById(R.id.activity_manager_eat_refresh);
        refreshView.setRefreshTextColor(R.color.tabtext_color);
        refreshView.setRefreshBackgroundColor(R.color.white);
        // Gallery, type buttons, detail texts and axis labels live in this header, inflated
        // without a parent and added to the list, so they scroll with the list inside the refresh
        // view.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_manager_eat_layout, null);
        timeText = (TextView)v.findViewById(R.id.activity_manager_eat_tv_time);
        typeText = (TextView)v.findViewById(R.id.activity_manager_eat_tv_type);
        valueText = (TextView)v.findViewById(R.id.activity_manager_eat_tv_value);
        flagText = (TextView)v.findViewById(R.id.activity_manager_eat_tv_flag);
        type1Button = (Button)v.findViewById(R.id.btn_type1);
        type2Button = (Button)v.findViewById(R.id.btn_type2);
        type3Button = (Button)v.findViewById(R.id.btn_type3);
        // Holds the six axis label TextViews that updateScaleLabels writes.
        includeLayout = (ViewGroup)v.findViewById(R.id.activity_manager_eat_include);
        galleryView = (MyRecyclerView)v.findViewById(R.id.activity_manager_eat_gallery);
        LinearLayoutManager galleryManager = new LinearLayoutManager(this);
        galleryManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        galleryView.setLayoutManager(galleryManager);
        //layout完毕监听
        addLayoutListener();
        galleryAdapter = new ManagerEatGalleryAdapter(activity, galleryItems);
        galleryView.setAdapter(galleryAdapter);

        galleryView.setChildPositionListener(this); //设置监听
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        eatListView.addHeaderView(v);
        listAdapter = new TestEatAdapter(this);
        eatListView.setAdapter(listAdapter);
        refreshView.setRefreshListener(this);

        // Shows the refresh indicator, then loads local data with all three meals selected (mode
        // 1).
        refreshView.startRefresh();
        reloadData(1);

        type1Button.setOnClickListener(this);
        type2Button.setOnClickListener(this);
        type3Button.setOnClickListener(this);
    }

    /**
     * Toggles one meal code but refuses to deselect the only selected one, then recolours the
     * buttons and refilters. Example: with {"1","3"}, toggling "3" leaves {"1"}; toggling "1" then
     * changes nothing; toggling "5" gives {"1","5"}.
     */
    private void toggleType(String type){
        if(selectedTypes.contains(type) && selectedTypes.size() > 1) {
            selectedTypes.remove(type);
        } else if(!selectedTypes.contains(type)){
            selectedTypes.add(type);
        }
        // All three buttons are reset to grey first so that only codes still in selectedTypes end
        // up green.
        type1Button.setBackgroundResource(R.drawable.bg_shape_manager_sugartype_grey);
        type2Button.setBackgroundResource(R.drawable.bg_shape_manager_sugartype_grey);
        type3Button.setBackgroundResource(R.drawable.bg_shape_manager_sugartype_grey);
        type1Button.setTextColor(getResources().getColor(R.color.txtcolor));
        type2Button.setTextColor(getResources().getColor(R.color.txtcolor));
        type3Button.setTextColor(getResources().getColor(R.color.txtcolor));
        for(Object tag : selectedTypes){
            switch(Integer.valueOf(tag.toString())){
                case 1:
                    type1Button.setTextColor(getResources().getColor(R.color.white));
                    type1Button.setBackgroundResource(R.drawable.bg_shape_manager_sugartype_green);
                    break;
                case 3:
                    type2Button.setTextColor(getResources().getColor(R.color.white));
                    type2Button.setBackgroundResource(R.drawable.bg_shape_manager_sugartype_green);
                    break;
                case 5:
                    type3Button.setTextColor(getResources().getColor(R.color.white));
                    type3Button.setBackgroundResource(R.drawable.bg_shape_manager_sugartype_green);
                    break;
            }
        }
        // Every toggle rebuilds the gallery at once, so when reloadData toggles several codes in a
        // row each call redraws it and the last one decides what is shown.
        requestPermissions();
    }

    /**
     * Converts the selected codes to integers and keeps, in their original order, the beans of
     * allGalleryItems whose meal is among them, then hands them to updateGallery. An empty
     * selection gives a gallery of placeholders only.
     */
    public void requestPermissions() {
        List<Integer> types = new ArrayList<Integer>();
        for(Object tag : selectedTypes){
            switch(Integer.valueOf(tag.toString())){
                case 1:
                    types.add(1);
                    break;
                case 3:
                    types.add(3);
                    break;
                case 5:
                    types.add(5);
                    break;
            }
        }

        List<ManagerEatGalleryBean> filteredItems = new ArrayList<ManagerEatGalleryBean>();
        for(ManagerEatGalleryBean item : allGalleryItems){
            if(types.contains(item.getMeal())){
                filteredItems.add(item);
            }
        }
        //重新设置数据源
        updateGallery(filteredItems);
    }

    /**
     * Rebuilds galleryItems as 7 placeholders + items + 7 placeholders and selects index size-8,
     * the last real bean. Example: 3 items give size 17, real beans at 7 to 9, selection 9 and a
     * scroll to position 3. With no items the size is 14, the selection lands on placeholder 6 and
     * no scroll happens.
     */
    private void updateGallery(List<ManagerEatGalleryBean> items){
        galleryItems.clear();
        fillPlaceholders(galleryItems);
        galleryItems.addAll(items);
        fillPlaceholders(galleryItems);
        galleryAdapter.setMaxValue(scaleMax);
        galleryAdapter.setSize(scrollOffset, paddingWidth);
        galleryAdapter.setSelectedPosition(galleryItems.size() - 8);
        galleryAdapter.notifyDataSetChanged();
        // Scrolling to position size-14 brings the end of the data into view; onFirstChildChanged
        // handles that first position as a special case.
        if(galleryItems.size() > 14)
            galleryView.scrollToPosition(galleryItems.size() - 14);
    }

    //加载本地全部饮食记录到画廊
    public void initViews() {
        // Reads records through getRecordsByCid for the current cid; with none it returns early
        // and leaves the gallery unchanged.
        records = recordModel.getRecordsByCid(getDatabase().getCid());
        if(records.size() == 0){
            return;
        }
        galleryItems.clear();
        fillPlaceholders(galleryItems);
        for(RecordEatBean record : records){
            // maxConsumption only rises here, cut to an int, so it ends as the larger of its
            // earlier value and the largest record.
            if(record.getConsumption() > maxConsumption){
                maxConsumption = (int) record.getConsumption();
            }
            ManagerEatGalleryBean bean = new ManagerEatGalleryBean();
            bean.setMeal(record.getRecordType());
            bean.setRecommend(record.getRecommendedTarget());
            bean.setCookbook(record.getCookbook());
            bean.setTime(record.getRecordTime());
            bean.setValue(record.getConsumption());
            galleryItems.add(bean);
            // allGalleryItems is appended to without clearing; reloadData clears it before it
            // falls back to this method.
            allGalleryItems.add(bean);
        }
        fillPlaceholders(galleryItems);
        //求出刻度的最大值
        scaleMax = maxConsumption / 100 * 100 + 100;
        updateScaleLabels();
        if(galleryItems.size() == 14) {
            showToast("您没有上传过数据");
        }
        // Refilters by the current selection, which rebuilds galleryItems through updateGallery
        // and replaces the unfiltered list built above.
        requestPermissions();
    }

    //给画廊列表前后添加7个留白
    public void fillPlaceholders(List<ManagerEatGalleryBean> galleryList){
        // Appends seven zero-value beans; placed before and after the data they let the first and
        // last real beans reach the slot seven positions from the gallery's left edge, where the
        // selection is read.
        for(int j=0; j<7; j++){
            ManagerEatGalleryBean bean = new ManagerEatGalleryBean();
            bean.setValue(0.0);
            galleryList.add(bean);
        }
    }

    public void addLayoutListener(){
        final ViewTreeObserver observer = galleryView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new EatLayoutListener(this));
    }

    @Override
    protected void onNetRetry() {

    }

    @Override
    protected void onClickId(int res) {
        // The three type buttons map to meal codes 1, 3 and 5; the network-error text hides the
        // error view and does a full reload that reselects all meals.
        switch (res) {
            case R.id.btn_type1:
                toggleType(breakfastCode);
                break;
            case R.id.btn_type2:
                toggleType(lunchCode);
                break;
            case R.id.btn_type3:
                toggleType(dinnerCode);
                break;
            case R.id.activity_net_error_tv_error:
                hideNetError();
                reloadData(1);
                break;
        }
    }

    /**
     * 刷新本地数据
     * mode==1：刷新全部
     * mode==2：不改变选中状态
     */
    public void reloadData(int mode) {
        // Clears all lists before reading, because buildRecordItems only appends to
        // allGalleryItems and initViews appends to it as well.
        allGalleryItems.clear();
        galleryItems.clear();
        records.clear();
        // Local rows come from getRecordsInYear for the current day and cid, while the axis
        // maximum is asked of the DAO separately rather than computed from these rows.
        records = recordModel.getRecordsInYear(Calendar.getInstance(), getDatabase().getCid());
        maxConsumption = recordModel.getMaxConsumption(Calendar.getInstance(), getDatabase().getCid());
        // Same rounding as initViews: a maximum of 0 gives an axis of 100.
        scaleMax = maxConsumption / 100 * 100 + 100;
        buildRecordItems();
        updateScaleLabels();
        //请求数据保持选中状态
        List<String> tempTypes = new ArrayList<String>();
        tempTypes.addAll(selectedTypes);
        selectedTypes.clear();
        // Mode 2 replays the previous codes onto an empty selection, each replay adding one code
        // back and refiltering; with nothing previously selected no toggle runs and galleryItems
        // keeps the unpadded list from buildRecordItems. Mode 1, and any other value, selects 1, 3
        // and 5 in turn.
        if(mode == 2){
            for(int i = 0; i < tempTypes.size(); i++){
                toggleType(tempTypes.get(i));
            }
        } else {
            toggleType(breakfastCode);
            toggleType(lunchCode);
            toggleType(dinnerCode);
        }
        // An empty year falls back to initViews, which reads through getRecordsByCid instead.
        if(records.size() == 0) {
            initViews();
        }
    }
    /**
     * 刷新本地数据后请求网络数据
     */
    public void loadNetworkData() {
        // Local data is redrawn first with the selection kept; the server query for startDate to
        // endDate then runs with EatListCallback.
        reloadData(2);
        ApiClient.getInstance().queryTimeLineMeals(activity, startDate, endDate, new EatListCallback(this));
    }
    /**
     * 将本地数据转为图表数据
     */
    public void buildRecordItems() {
        // Keeps only records of type 1, 3 or 5, in DAO order; in guest mode each recommended
        // target is fixed at 450 instead of the stored one. Only galleryItems is cleared here, so
        // callers must clear allGalleryItems first, as reloadData does.
        galleryItems.clear();
        for(RecordEatBean record : records){
            if(record.getRecordType() == 1){
                ManagerEatGalleryBean item1 = new ManagerEatGalleryBean();
                item1.setMeal(1);
                item1.setTime(record.getRecordTime());
                item1.setValue(record.getConsumption());
                if (getDatabase().isGuestMode()){
                    item1.setRecommend(450);
                } else {
                    item1.setRecommend(record.getRecommendedTarget());
                }
                item1.setCookbook(record.getCookbook());
                galleryItems.add(item1);
                allGalleryItems.add(item1);
            } else if(record.getRecordType() == 3){
                ManagerEatGalleryBean item3 = new ManagerEatGalleryBean();
                item3.setMeal(3);
                item3.setTime(record.getRecordTime());
                item3.setValue(record.getConsumption());
                if (getDatabase().isGuestMode()){
                    item3.setRecommend(450);
                } else {
                    item3.setRecommend(record.getRecommendedTarget());
                }
                item3.setCookbook(record.getCookbook());
                galleryItems.add(item3);
                allGalleryItems.add(item3);
            } else if(record.getRecordType() == 5){
                ManagerEatGalleryBean item5 = new ManagerEatGalleryBean();
                item5.setMeal(5);
                item5.setTime(record.getRecordTime());
                item5.setValue(record.getConsumption());
                if (getDatabase().isGuestMode()){
                    item5.setRecommend(450);
                } else {
                    item5.setRecommend(record.getRecommendedTarget());
                }
                item5.setCookbook(record.getCookbook());
                galleryItems.add(item5);
                allGalleryItems.add(item5);
            }
        }
    }

    /**
     * 将服务端的饮食数据转为图表数据
     */
    public void buildItemsFromBeans() {
        // Each server bean yields up to three items, one per meal whose consumed value is
        // non-zero, all sharing the bean's createTime. Example: breakfast 300, lunch 0 and dinner
        // 500 give meals 1 and 5 only.
        galleryItems.clear();
        for(ManagerEatBean bean : eatBeans){
            if(bean.getZaocanConsumed() != 0){
                ManagerEatGalleryBean item1 = new ManagerEatGalleryBean();
                item1.setMeal(1);
                item1.setTime(bean.getCreateTime());
                item1.setValue(bean.getZaocanConsumed());
                item1.setRecommend(bean.getZaocanCal());
                item1.setCookbook(bean.getZaocanRecommend());
                galleryItems.add(item1);
            }
            if(bean.getLunchConsumed() != 0){
                ManagerEatGalleryBean item3 = new ManagerEatGalleryBean();
                item3.setMeal(3);
                item3.setTime(bean.getCreateTime());
                item3.setValue(bean.getLunchConsumed());
                item3.setRecommend(bean.getLunchCal());
                item3.setCookbook(bean.getLunchRecommend());
                galleryItems.add(item3);
            }
            if(bean.getDinnerConsumed() != 0){
                ManagerEatGalleryBean item5 = new ManagerEatGalleryBean();
                item5.setMeal(5);
                item5.setTime(bean.getCreateTime());
                item5.setValue(bean.getDinnerConsumed());
                item5.setRecommend(bean.getDinnerCal());
                item5.setCookbook(bean.getDinnerRecommend());
                galleryItems.add(item5);
            }
        }
        // Saving must come before reloadData(2), which rebuilds both bean lists from the database
        // and so replaces the items built above.
        saveItems();
        reloadData(2);
    }

    /**
     * 数据库保存饮食数据
     */
    public void saveItems(){
        // Writes each non-zero item of galleryItems with status 1 inside one transaction;
        // zero-value beans such as the placeholders are skipped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        recordModel.getDatabase().beginTransaction();
        try {
            //只保存有value的饮食记录
            for(ManagerEatGalleryBean item : galleryItems){
                if(item.getValue() != 0){
                    RecordEatBean bean = new RecordEatBean();
                    bean.setCid(getDatabase().getCid());
                    // Parsing and reformatting writes the time back in yyyy-MM-dd form; it also
                    // moves the shared calendar to that date.
                    Date date = format.parse(item.getTime());
                    calendar.setTime(date);
                    bean.setRecordTime(format.format(date));
                    bean.setRecordType(item.getMeal());
                    bean.setRecommendedTarget((float)item.getRecommend());
                    bean.setConsumption((float)item.getValue());
                    bean.setCookbook(item.getCookbook());
                    bean.setStatus(1);
                    recordModel.saveRecordEat(bean);
                }
            }
            recordModel.getDatabase().setTransactionSuccessful();
            recordModel.getDatabase().endTransaction();
        } catch (Exception e) {
            // Any exception, including a ParseException from a single bad time, stops the loop and
            // ends the transaction without marking it successful, so the database keeps none of
            // this batch.
            e.printStackTrace();
            recordModel.getDatabase().endTransaction();
        }
    }

    /*
     * 画廊位置变化时更新选中项和显示内容
     */
    @Override
    public void onFirstChildChanged(View newFirstChild, int newFirstChildPosition) {
        // Gallery position p maps to data index p+7, skipping the seven leading placeholders;
        // negative positions are ignored.
        if(newFirstChildPosition < 0){
            return;
        }
        // Marks that bean selected and shows its date, its value cut to an integer and its meal
        // status.
        if(galleryItems.size() != 0){
            galleryAdapter.setSelectedPosition(newFirstChildPosition + 7);
            galleryAdapter.notifyDataSetChanged();
            setDateText(timeText, galleryItems.get(newFirstChildPosition + 7).getTime());
            valueText.setText(((int)galleryItems.get(newFirstChildPosition + 7).getValue()) + "");
            updateStatus(galleryItems.get(newFirstChildPosition + 7).getMeal(),
                    galleryItems.get(newFirstChildPosition + 7).getValue(),
                    galleryItems.get(newFirstChildPosition + 7).getRecommend());
        }
        // At the last scroll position, size-14, index p+7 is the first trailing placeholder, so
        // bean p+6 overrides the display. Example: with 3 real beans the size is 17, p is 3, index
        // 10 is padding and index 9 is the last meal.
        if(newFirstChildPosition == galleryItems.size() - 14) {
            galleryAdapter.setSelectedPosition(newFirstChildPosition + 6);
            galleryAdapter.notifyDataSetChanged();
            setDateText(timeText, galleryItems.get(newFirstChildPosition + 6).getTime());
            valueText.setText(((int)(galleryItems.get(newFirstChildPosition + 6).getValue())) + "");
            updateStatus(galleryItems.get(newFirstChildPosition + 6).getMeal(),
                    galleryItems.get(newFirstChildPosition + 6).getValue(),
                    galleryItems.get(newFirstChildPosition + 6).getRecommend());
        }
    }

    private void setDateText(TextView textView , String time){
        // A null or empty time clears the text; a parseable time is shown as year, month and day
        // with the month raised from Calendar's zero base; a parse failure leaves the old text.
        if(!TextUtils.isEmpty(time)) {
            try {
                Date date = dateFormat.parse(time);
                calendar.setTime(date);
                textView.setText(calendar.get(Calendar.YEAR) + "年"
                + (calendar.get(Calendar.MONTH) + 1) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            textView.setText("");
        }
    }

    /**
     * For meals 1, 3 and 5 a non-zero value is graded by getGlucoseGradeFasting against range:
     * grade 1 is green normal, 2 yellow insufficient, 3 red excess, and any other grade leaves
     * earlier text and colours. A zero value counts as normal. Meals 2 and 4 set labels only and
     * keep earlier colours. Any other meal resets the value, labels and date.
     */
    public void updateStatus(int type, double value, double range){
        switch (type){
            case 1:
                typeText.setText("早餐");
                if(value != 0){
                    int glucoseGrade = HealthScoreCalculator.getInstance(activity).getGlucoseGradeFasting(value, range);
                    switch (glucoseGrade){
                        case 1:
                            flagText.setText("饮食正常");
                            flagText.setTextColor(getResources().getColor(R.color.tabtext_color));
                            valueText.setTextColor(getResources().getColor(R.color.tabtext_color));
                            findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_green);
                            break;
                        case 2:
                            flagText.setText("饮食不足");
                            flagText.setTextColor(getResources().getColor(R.color.text_color_yellow));
                            valueText.setTextColor(getResources().getColor(R.color.text_color_yellow));
                            findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_yellow);
                            break;
                        case 3:
                            flagText.setText("饮食过量");
                            flagText.setTextColor(getResources().getColor(R.color.text_color_red));
                            valueText.setTextColor(getResources().getColor(R.color.text_color_red));
                            findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_red);
                            break;
                    }
                } else{
                    flagText.setText("饮食正常");
                    flagText.setTextColor(getResources().getColor(R.color.tabtext_color));
                    valueText.setTextColor(getResources().getColor(R.color.tabtext_color));
                    findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_green);
                }
                break;
            case 2:
                typeText.setText("早加餐");
                flagText.setText("饮食正常");
                break;
            case 3:
                typeText.setText("午餐");
                if(value != 0){
                    int glucoseGrade = HealthScoreCalculator.getInstance(activity).getGlucoseGradeFasting(value, range);
                    switch (glucoseGrade){
                        case 1:
                            flagText.setText("饮食正常");
                            flagText.setTextColor(getResources().getColor(R.color.tabtext_color));
                            valueText.setTextColor(getResources().getColor(R.color.tabtext_color));
                            findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_green);
                            break;
                        case 2:
                            flagText.setText("饮食不足");
                            flagText.setTextColor(getResources().getColor(R.color.text_color_yellow));
                            valueText.setTextColor(getResources().getColor(R.color.text_color_yellow));
                            findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_yellow);
                            break;
                        case 3:
                            flagText.setText("饮食过量");
                            flagText.setTextColor(getResources().getColor(R.color.text_color_red));
                            valueText.setTextColor(getResources().getColor(R.color.text_color_red));
                            findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_red);
                            break;
                    }
                } else {
                    flagText.setText("饮食正常");
                    flagText.setTextColor(getResources().getColor(R.color.tabtext_color));
                    valueText.setTextColor(getResources().getColor(R.color.tabtext_color));
                    findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_green);
                }
                break;
            case 4:
                typeText.setText("午加餐");
                flagText.setText("饮食正常");
                break;
            case 5:
                typeText.setText("晚餐");
                if(value != 0){
                    int glucoseGrade = HealthScoreCalculator.getInstance(activity).getGlucoseGradeFasting(value, range);
                    switch (glucoseGrade){
                        case 1:
                            flagText.setText("饮食正常");
                            flagText.setTextColor(getResources().getColor(R.color.tabtext_color));
                            valueText.setTextColor(getResources().getColor(R.color.tabtext_color));
                            findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_green);
                            break;
                        case 2:
                            flagText.setText("饮食不足");
                            flagText.setTextColor(getResources().getColor(R.color.text_color_yellow));
                            valueText.setTextColor(getResources().getColor(R.color.text_color_yellow));
                            findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_yellow);
                            break;
                        case 3:
                            flagText.setText("饮食过量");
                            flagText.setTextColor(getResources().getColor(R.color.text_color_red));
                            valueText.setTextColor(getResources().getColor(R.color.text_color_red));
                            findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_red);
                            break;
                    }
                } else {
                    flagText.setText("饮食正常");
                    flagText.setTextColor(getResources().getColor(R.color.tabtext_color));
                    valueText.setTextColor(getResources().getColor(R.color.tabtext_color));
                    findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_green);
                }
                break;
            default:
                valueText.setText("0.0");
                typeText.setText("");
                flagText.setText("");
                setDateText(timeText, "");
                findViewById(R.id.activity_manager_eat_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_green);
                break;
        }
    }

    /**
     * 更新图表的刻度
     */
    public void updateScaleLabels(){
        // Six labels from 0 to scaleMax in steps of scaleMax/5, exact because scaleMax is a
        // multiple of 100: 600 gives 0, 120, 240, 360, 480 and 600. includeLayout must exist, so
        // goNext has to run before any call.
        int[] textViewIds = {R.id.manager_gallery_left_tv1 , R.id.manager_gallery_left_tv2 , R.id.manager_gallery_left_tv3 ,
                R.id.manager_gallery_left_tv4, R.id.manager_gallery_left_tv5, R.id.manager_gallery_left_tv6};
        for(int i = 0; i < 6; i++) {
            TextView scaleText = (TextView) includeLayout.findViewById(textViewIds[i]);
            scaleText.setText((scaleMax / 5 * i) + "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: a "refresh_main_tab" broadcast with goto=1 is sent and true stops the
        // default back handling, so this key does not finish the activity here.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent refreshIntent = new Intent(
                    "refresh_main_tab");
            refreshIntent.putExtra("goto", 1);
            sendBroadcast(refreshIntent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh(ViewGroup container) {
        // Guest mode stops the indicator at once and only reloads local data keeping the
        // selection; otherwise local data is reloaded and the server queried, and this method
        // leaves the indicator running.
        if (getDatabase().isGuestMode()){
            refreshView.finishRefresh();
            reloadData(2);
        } else {
            loadNetworkData();
        }
    }

    /**
     * Created when the instance is constructed, so it already exists when initViewsAndListeners
     * registers it.
     */
    private BroadcastReceiver refreshReceiver = new EatRefreshReceiver(this);
}
