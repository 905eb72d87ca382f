/*
 * Meal plan screen: onCreate sets the layout, queries taboo records for the chosen date and
 * evaluation through ApiClient with a HealthyEatingIndexCallback, then binds the list, the calorie
 * text and the underlined taboo link. Tapping the link opens FoodProhibitionActivity only when
 * both complications and mealsTaboo are non-empty; otherwise a toast says there are no taboos.
 * Those package-visible fields are never set within this class.
 */
package com.torriren.sugar.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.HealthyEatingIndexAdapter;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.ScrollListView;

/**
 * 食谱推荐
 */
public class HealthyEatingIndexActivity extends BaseActivity {
    HealthyEatingIndexAdapter adapter;
    private String chooseTime;
    private String evalId;
    private int isSelf;

    String mealsTaboo;
    String complications;

    ScrollListView listView;
    /**
     * 热量TextView
     */
    TextView kcalText;
    /**
     * 查看饮食禁忌
     */
    private TextView noTaboo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_healthyeatingindex);
        // The query reads chooseTime, evalId and isSelf, so those fields must already hold their
        // intent values when this runs.
        requestPermissions();
        initListeners();
    }


    @Override
    protected void initViews() {
        //日志时间
        chooseTime = getIntent().getStringExtra("mChooseTime");
        evalId = getIntent().getStringExtra("myHealthyEatingevalId");
        isSelf = getIntent().getIntExtra("myHealthyEatingisSelf", 0);
        // Only a self evaluation (isSelf 1) keeps the passed evaluation id; any other value,
        // including the default 0 for a missing extra, sends an empty id.
        if (isSelf == 1) {
        } else {
            evalId = "";
        }
    }

    @Override
    protected void initData() {
        setTitleText("饮食方案");
        setBackEnabled(true);
    }

    @Override
    protected void initListeners() {
        listView = (ScrollListView) findViewById(R.id.listView);
        noTaboo = (TextView) findViewById(R.id.activity_lookeat_no_txt);
        // setFlags replaces the paint's existing flags with the underline flag alone.
        noTaboo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        kcalText = (TextView) findViewById(R.id.abooactivity_kcal_txt);

        noTaboo.setOnClickListener(this);

    }

    @Override
    protected void onViewClicked(int clickedId) {
        switch (clickedId) {
            case R.id.activity_lookeat_no_txt:
                if (!TextUtils.isEmpty(complications) && !TextUtils.isEmpty(mealsTaboo)) {
                    Intent it = new Intent(this, FoodProhibitionActivity.class);
                    it.putExtra("complications", complications);
                    it.putExtra("mealsTaboo", mealsTaboo);
                    startActivity(it);
                    ActivityTransition.applySlideInTransition(this);
                } else {
                    showToast("亲，您没有饮食禁忌");
                }
                break;
        }
    }


    @Override
    protected void retryLoad() {

    }


    /**
     * 请求HealthyEatingIndex的数据
     */
    private void requestPermissions() {
        ApiClient.getInstance().queryTabooRecords(activity, chooseTime, evalId, isSelf, new HealthyEatingIndexCallback(this));
    }
}
