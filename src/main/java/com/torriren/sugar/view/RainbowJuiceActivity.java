/*
 * Today's recipe screen listing breakfast, lunch and dinner recommendations. onCreate sets the
 * layout, wires the list and the look button through initListeners, and then requests today's
 * meals with getMealsRecommend. initTitleBar asks for a different day's meals through
 * changeDayMeals. fillJuiceList rebuilds the three rows from a XTgMealsRecommendBean and refreshes
 * the adapter. The look button opens HealthyEatingIndexActivity for today's date.
 */
package com.torriren.sugar.view;

import android.content.Intent;
import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.RainbowJuiceAdapter;
import com.torriren.sugar.bean.RainbowJuiceBean;
import com.torriren.sugar.bean.XTgMealsRecommendBean;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.ScrollListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 今日彩虹果汁
 */
public class RainbowJuiceActivity extends BaseActivity {
    private ScrollListView listView;
    /**
     * The same list object is handed to the adapter in initListeners and refilled in place by
     * fillJuiceList.
     */
    private ArrayList<RainbowJuiceBean> juiceList = new ArrayList<RainbowJuiceBean>();
    private RainbowJuiceAdapter adapter;
    private String today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_rainbowjuice_layout);
        initListeners();
        requestPermissions();
    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.activity_rainbowjuice_look_btn:
                Intent intent = new Intent(activity, HealthyEatingIndexActivity.class);
                // Passes today as a yyyy-MM-dd string under the mChooseTime extra.
                intent.putExtra("mChooseTime", today);
                startActivityThrottled(intent);
                break;
        }
    }

    @Override
    protected void initViews() {
        today = SugarUtils.formatDate("yyyy-MM-dd", new Date());
    }

    @Override
    protected void initData() {
        setTitleText("今日食谱");
        setRightTextWithListener(true, "换一换", new RainbowJuiceClickListener(this));
    }

    @Override
    protected void initListeners() {
        listView = (ScrollListView) findViewById(R.id.activity_rainbowjuice_listview);
        findViewById(R.id.activity_rainbowjuice_look_btn).setOnClickListener(this);

        adapter = new RainbowJuiceAdapter(activity, juiceList);
        listView.setAdapter(adapter);
    }

    private void requestPermissions() {
        // Requests the meal recommendations for today; the reply goes to
        // RainbowJuiceMealsCallback.
        ApiClient.getInstance().getMealsRecommend(activity, today, new RainbowJuiceMealsCallback(this));
    }

    final void initTitleBar() {
        // Requests a different set of meals without a date; the reply goes to
        // RainbowJuiceMealsReloadCallback.
        ApiClient.getInstance().changeDayMeals(activity, new RainbowJuiceMealsReloadCallback(this));
    }

    final void fillJuiceList(XTgMealsRecommendBean bean) {
        // Clearing first means each call replaces the rows, so the list always ends with exactly
        // three entries: breakfast, lunch and dinner.
        juiceList.clear();
        RainbowJuiceBean zaoBean = new RainbowJuiceBean();
        zaoBean.setCantype("早餐");
        // Each meal's main foods come from getList() on its recommend object, so the breakfast,
        // lunch and dinner objects must be non-null or this throws a NullPointerException.
        zaoBean.setCanRecommendFood(bean.getZaocanRecommendFood().getList());
        zaoBean.setJiacanRecommendFood(bean.getZaojiaRecommendFood());
        juiceList.add(zaoBean);

        RainbowJuiceBean lunchBeean = new RainbowJuiceBean();
        lunchBeean.setCantype("午餐");
        lunchBeean.setCanRecommendFood(bean.getLunchRecommendFood().getList());
        lunchBeean.setJiacanRecommendFood(bean.getWujiaRecommendFood());
        juiceList.add(lunchBeean);

        RainbowJuiceBean dinnerBean = new RainbowJuiceBean();
        dinnerBean.setCantype("晚餐");
        dinnerBean.setCanRecommendFood(bean.getDinnerRecommendFood().getList());
        // Dinner gets an empty snack list because the bean offers only breakfast and lunch snacks.
        dinnerBean.setJiacanRecommendFood(new ArrayList<>());
        juiceList.add(dinnerBean);
        // The adapter is notified once, after all three rows are in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void retryLoad() {

    }
}
