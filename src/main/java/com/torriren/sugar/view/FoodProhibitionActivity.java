/*
 * Shows diet taboos passed in by the caller: the complication type and taboo text arrive as intent
 * extras that initViews stores, and initListeners writes them into two text views. initListeners
 * therefore needs initViews to have run first; onCreate calls it after setContentLayout. A missing
 * complications extra appears as the word "null" in the sentence.
 */
package com.torriren.sugar.view;

import android.os.Bundle;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;

/**
 * Description:饮食禁忌
 */

public class FoodProhibitionActivity extends BaseActivity {
    private String complications;
    private String mealsTaboo;
    private TextView complicationsText;
    private TextView mealsTabooText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_foodprohibition);
        initListeners();
    }

    @Override
    protected void initViews() {
        complications = getIntent().getStringExtra("complications");
        mealsTaboo = getIntent().getStringExtra("mealsTaboo");

    }


    @Override
    protected void initData() {
        setTitleText("饮食禁忌");
        setBackEnabled(true);
    }

    @Override
    protected void initListeners() {
        complicationsText = (TextView) findViewById(R.id.abooactivity_complications_txt);
        mealsTabooText = (TextView) findViewById(R.id.abooactivity_mealsTaboo_txt);
        complicationsText.setText("由于您是" + complications + "型糖尿病患者，在饮食禁忌方面应避免过多食用以下食物：");
        mealsTabooText.setText(mealsTaboo);
    }


    @Override
    protected void onViewClicked(int clickedId) {

    }

    @Override
    protected void retryLoad() {

    }

}
