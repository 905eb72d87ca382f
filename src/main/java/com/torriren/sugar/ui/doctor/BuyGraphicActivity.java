/*
 * Shows a doctor's picture consultation offer, with name, head image and price all read from
 * intent extras in initVariable. The normal price is shown as given, and the member price is
 * derived as 90% of it. Tapping the authenticate button opens DoctorSpecialtyActivity with a slide
 * animation, and the back button finishes this screen.
 */
package com.torriren.sugar.ui.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

/**
 * 购买医生图文咨询服务的支付界面
 *
 */
public class BuyGraphicActivity extends BaseActivity {
    private FinalBitmap finalBmp;
    private String imgUrl;
    private Button btPriceVip;
    private Button btPriceNormal;
    private Button btAuthenticate;
    private Button byZhifubao;
    private Button buYinlian;
    private int price;
    private ImageView imgHead;
    private String name;
    private TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_buy_graphic_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        name = getIntent().getStringExtra("graphicName");
        imgUrl = getIntent().getStringExtra("graphicImg");
        // A missing price extra gives 0, so the buttons then read 0元 and 0.0元.
        price = getIntent().getIntExtra("graphicPrice",0);
        // Image loader taken for the "img_small" configuration; setViews uses it to fill the head
        // image.
        finalBmp = FinalBitmapManager.getFinalBitmapManager(
                getApplicationContext()).getFinalBitmap("img_small");
    }

    // 设置Title显示
    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        // Relies on initVariable having set name; a null name appears as "null" in the title
        // through string concatenation.
        titleText.setText("购买" + name + "的服务");
    }

    @Override
    protected void setViews() {
        tvName = (TextView) findViewById(R.id.activity_buy_graphic_tv_name);
        imgHead = (ImageView) findViewById(R.id.activity_buy_graphic_img_head);
        btPriceNormal = (Button) findViewById(R.id.activity_buy_graphic_bt_price_normal);
        btPriceVip = (Button) findViewById(R.id.activity_buy_graphic_bt_price_vip);
        btAuthenticate = (Button) findViewById(R.id.activity_buy_graphic_bt_authenticate);
        byZhifubao = (Button) findViewById(R.id.activity_buy_graphic_bt_zhifubao);
        buYinlian = (Button) findViewById(R.id.activity_buy_graphic_bt_yinlian);

        btAuthenticate.setOnClickListener(this);
        byZhifubao.setOnClickListener(this);
        buYinlian.setOnClickListener(this);

        // Loads the head image from the URL extra, passing the default background icon along with
        // the URL.
        finalBmp.display(imgHead,
                imgUrl,
                R.drawable.ic_default_background_icon);


        btPriceNormal.setText("图文咨询："+price+"元");
        // price * 0.9 is a double, so the text carries a decimal; for example, 20 gives 会员价：18.0元.
        btPriceVip.setText("会员价：" + price * 0.9 + "元");

    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            //左上角返回按钮 按下
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_buy_graphic_bt_authenticate:
                Intent intent = new Intent(this,DoctorSpecialtyActivity.class);
                startActivity(intent);
                // Slide-in animation applied right after the specialty screen is started.
                AnimUtil.pushLeftInAndOut(this);
                break;
        }
    }
}
