/*
 * Lets the user write a review for one product, with drafts kept in the local store under the
 * product id. Product image, name, price and id arrive as intent extras, and initListeners shows
 * them and restores any saved draft. The title bar offers back and 保存 actions. The back key closes
 * at once only when the text matches the saved draft; otherwise a dialog asks whether to save.
 */
package com.torriren.sugar.view.shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.helper.DialogHelper;
import com.facebook.drawee.view.SimpleDraweeView;

public class WriteGoodsReviewsActivity extends BaseActivity {
    EditText reviewEdit;
    private SimpleDraweeView productImage;
    private TextView nameView,priceView;
    private String imageUrl,productName;
    String productId;
    /**
     * Defaults to 0 when the extra is missing, which displays as ¥0.0; 12.5 would display as
     * ¥12.5.
     */
    private double price;
    DialogHelper dialogHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shop_writegoodsreviews_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
       imageUrl = getIntent().getStringExtra("writegoodsreview_img");
       productName = getIntent().getStringExtra("writegoodsreview_name");
       price = getIntent().getDoubleExtra("writegoodsreview_price", 0);
       // This id is the key for both reading and writing the draft in getDbHelper.
       productId = getIntent().getStringExtra("writegoodsreview_pid");
        dialogHelper = new DialogHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText("写评价");
        setLeftIconWithListener(true, new ReviewBackClickListener(this));
        setRightTextWithListener(true, "保存", new ReviewSubmitClickListener(this));
    }

    @Override
    protected void initListeners() {
        productImage = (SimpleDraweeView) findViewById(R.id.writereviews_imageurl);
        nameView = (TextView) findViewById(R.id.writereviews_name);
        priceView = (TextView) findViewById(R.id.writereviews_price);
        reviewEdit = (EditText) findViewById(R.id.writereviews_str);
        productImage.setImageURI(imageUrl);
        nameView.setText(productName);
        priceView.setText("¥" + price);
        // A restored draft puts the cursor after its last character. With no draft the box is
        // cleared.
        if (!TextUtils.isEmpty(getDbHelper().getString(productId))) {
            reviewEdit.setText(getDbHelper().getString(productId));
            reviewEdit.setSelection(getDbHelper().getString(productId).length());
        } else {
            reviewEdit.setText("");
        }
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int viewId) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The text is trimmed before comparing, so a draft "abc" with "abc  " typed still
                // counts as unchanged and closes without asking.
                if (reviewEdit.getText().toString().trim().equals(getDbHelper().getString(productId))) {
                    finishWithAnimation();
                } else {
                    // ReviewSaveDialogListener receives the user's answer about saving.
                    dialogHelper.showDialog("是否保存评价内容？", "是", "否", new ReviewSaveDialogListener(this));
                }
                // The back case returns false without calling super. Other keys fall through to
                // super.onKeyDown.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
