/*
 * Lets the user raise or lower a consultation speed-up price, shown in a text view, with a floor
 * of 5. The price lives only in the price field and is rewritten to tvPrice on each change. The
 * title back button finishes the screen with a slide animation.
 */
package com.torriren.sugar.ui.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

/**
 * 咨询加速支付页面
 *
 */
public class AddSpeedActivity extends BaseActivity {
    private ImageView imgAdd;
    private ImageView imgLow;
    private Button btPay;
    private RadioButton rbAdd;
    private RadioGroup rg;
    private TextView tvPrice;
    private TextView tvHave;
    private TextView tvPay;
    private RadioButton rbZero;
    /**
     * Starting and lowest price; the minus image never takes it below this value.
     */
    private int price = 5;//加速价格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_add_speed_layout);
        setViews();
    }

    @Override
    protected void initVariable() {

    }

    // 设置Title显示
    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("咨询加速支付");
    }

    @Override
    protected void setViews() {
        // Only the two image buttons and the pay button get click listeners; the radio group and
        // its buttons are only bound.
        rg = (RadioGroup) findViewById(R.id.activity_add_speed_rg);
        rbZero = (RadioButton) findViewById(R.id.activity_add_speed_rb_zero);
        rbAdd = (RadioButton) findViewById(R.id.activity_add_speed_rb_price);
        tvPrice = (TextView) findViewById(R.id.activity_add_speed_tv_price);
        tvHave = (TextView) findViewById(R.id.activity_add_speed_tv_have);
        tvPay = (TextView) findViewById(R.id.activity_add_speed_tv_shoud_pay);
        imgAdd = (ImageView) findViewById(R.id.activity_add_speed_img_add);
        imgLow = (ImageView) findViewById(R.id.activity_add_speed_img_low);
        btPay = (Button) findViewById(R.id.activity_add_speed_bt_pay);

        imgAdd.setOnClickListener(this);
        imgLow.setOnClickListener(this);
        btPay.setOnClickListener(this);
    }


    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            //左上角返回按钮 按下
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_add_speed_img_add:
                // No upper limit is applied; each tap adds 1, so 5 becomes 6.
                price++;
                tvPrice.setText(price + "");
                break;
            case R.id.activity_add_speed_img_low:
                // Decrements only above 5, so 6 goes to 5, and a tap at 5 neither changes the
                // price nor rewrites the label.
                if (price > 5){
                    price--;
                    tvPrice.setText(price + "");
                }
                break;
        }
    }
}
