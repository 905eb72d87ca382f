/*
 * Offers a weekly or monthly "my doctor" service as two selectable panels. Their padding scales
 * with the screen width saved in shared preferences. Tapping a panel highlights it and resets the
 * other, so only one looks selected; the choice is kept only in the views' backgrounds and icons,
 * not in a field. The doctor's name and image URL come from intent extras, and the name fills the
 * title.
 */
package com.torriren.sugar.ui.doctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

/**
 * 购买我的医生服务界面
 *
 */
@SuppressLint("NewApi")
public class BuyMyDocActivity extends BaseActivity {
    private RelativeLayout rlWeek;
    private RelativeLayout rlMonth;
    private TextView tvPriceWeek;
    private TextView tvPriceMnoth;
    private TextView tvDiscountsWeek;
    private TextView tvDiscountsMonth;
    private Button btZhifubao;
    private Button btYinlian;
    private String imgUrl;
    private ImageView imgWeek;
    private ImageView imgMonth;
    private String name;
    private int buyWeek;
    private int buyMonth;
    private int width;
    private int high;
    private int padding;
    private int balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_buy_my_doc_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        SharedPreferences sp = getSharedPreferences(
                "common", Context.MODE_PRIVATE);
        // Screen size saved under the "common" preferences; 480 by 800 is used when nothing was
        // stored.
        width = sp.getInt("width", 480);
        high = sp.getInt("height", 800);

        // Padding is 3% of the width, using integer division: 480 * 3 / 100 = 14 pixels.
        padding = width * 3 / 100;
        name = getIntent().getStringExtra("myDocName");
        imgUrl = getIntent().getStringExtra("myDocImg");
    }

    // 设置Title显示
    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("购买" + name + "的服务");
    }

    @Override
    protected void setViews() {
        rlWeek = (RelativeLayout) findViewById(R.id.activity_buy_my_doc_rl_week);
        rlMonth = (RelativeLayout) findViewById(R.id.activity_buy_my_doc_rl_month);

        // Applied before any click, so both panels start with the width-based padding.
        rlWeek.setPadding(padding, padding, padding, padding);
        rlMonth.setPadding(padding, padding, padding, padding);

        tvPriceWeek = (TextView) findViewById(R.id.activity_buy_my_doc_tv_week_price);
        tvPriceMnoth = (TextView) findViewById(R.id.activity_buy_my_doc_tv_month_price);
        tvDiscountsWeek = (TextView) findViewById(R.id.activity_buy_my_doc_tv_week_price_discounts);
        tvDiscountsMonth = (TextView) findViewById(R.id.activity_buy_my_doc_tv_month_price_discounts);
        imgWeek = (ImageView) findViewById(R.id.activity_buy_my_doc_img_week);
        imgMonth = (ImageView) findViewById(R.id.activity_buy_my_doc_img_month);
        btZhifubao = (Button) findViewById(R.id.activity_buy_my_doc_bt_zhifubao);
        btYinlian = (Button) findViewById(R.id.activity_buy_my_doc_bt_yinlian);

        rlWeek.setOnClickListener(this);
        rlMonth.setOnClickListener(this);
        btZhifubao.setOnClickListener(this);
        btYinlian.setOnClickListener(this);
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            //左上角返回按钮 按下
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_buy_my_doc_rl_week:
                // The chosen panel gets the selected background and icon, and the other gets the
                // gray background and the normal icon.
                rlWeek.setBackgroundResource(R.drawable.ic_buy_my_doc_item_select);
                rlMonth.setBackgroundResource(R.drawable.ic_doc_gray_normal);
                imgWeek.setImageResource(R.drawable.ic_buy_my_doc_select);
                imgMonth.setImageResource(R.drawable.ic_buy_my_doc_normal);

                // Padding is re-applied after the backgrounds change, since setting a background
                // drawable can replace a view's padding with the drawable's own.
                rlWeek.setPadding(padding, padding, padding, padding);
                rlMonth.setPadding(padding, padding, padding, padding);
                break;
            case R.id.activity_buy_my_doc_rl_month:
                rlWeek.setBackgroundResource(R.drawable.ic_doc_gray_normal);
                rlMonth.setBackgroundResource(R.drawable.ic_buy_my_doc_item_select);
                imgWeek.setImageResource(R.drawable.ic_buy_my_doc_normal);
                imgMonth.setImageResource(R.drawable.ic_buy_my_doc_select);

                // Same padding restore as in the week branch, for the same reason.
                rlWeek.setPadding(padding, padding, padding, padding);
                rlMonth.setPadding(padding, padding, padding, padding);
                break;
        }
    }

}
