/*
 * Shows one submitted free question (its time, title and picture) and lets the user either
 * withdraw it to edit again or go on to the doctor list. Intent extras fill the fields, and
 * setViews puts them on screen. The edit button leads through a confirm dialog to cancelQuestion,
 * whose reply arrives in handleJson under request code 0; that reply broadcasts the removal and
 * reopens the ask screen with the same question data. A receiver for the closeFree action lets
 * other screens close this one: it is registered when the variables are loaded and removed in
 * onDestroy.
 */
package com.torriren.sugar.ui.lookdoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.DialogUtil;
import com.torriren.sugar.view.lookdoctor.DFreeAskActivity;
import com.torriren.sugar.view.lookdoctor.DLookDoctorActivity;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

public class DFreeQuestionDetailActivity extends BaseActivity {
    private TextView tvTitle, tvEdit, tvTime,tvLookDoctor;
    private String createTime,pictureUrl,title;
    private Intent intent;
    private int productId;
    private ImageView ivImage;
    private FinalBitmap finalBitmap;
    private Bitmap image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_d_free_question_detail_layout);
        setViews();
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void initVariable() {
    	// The picture arrives either as a bitmap extra or as a relative URL, and setViews uses the
    	// bitmap whenever one is present.
    	image=getIntent().getParcelableExtra("image");
        pictureUrl=getIntent().getStringExtra("pictureUrl");
        createTime=getIntent().getStringExtra("createTime");
        // A missing productId falls back to 0, which is then sent as the id to close and forwarded
        // to the ask screen.
        productId = getIntent().getIntExtra("productId", 0);
        title=getIntent().getStringExtra("title");
        finalBitmap = FinalBitmapManager.getFinalBitmapManager(this).getFinalBitmap("img_big");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closeFree");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.GONE);
        titleText.setText("我的问题");
    }

    /**
     * Reads createTime, title, image and finalBitmap, so it depends on initVariable having filled
     * them before it runs.
     */
    @SuppressWarnings("deprecation")
	@Override
    protected void setViews() {
        tvTime = (TextView) findViewById(R.id.activity_free_question_detail_tv_time);
        tvTitle = (TextView) findViewById(R.id.activity_free_question_detail_tv_title);
        tvEdit = (TextView) findViewById(R.id.activity_free_question_detail_tv_edit);
        tvLookDoctor=(TextView)findViewById(R.id.activity_free_question_detail_tv_look_doctor);
        ivImage=(ImageView)findViewById(R.id.activity_free_question_detail_iv_image);
        tvEdit.setOnClickListener(this);
        tvLookDoctor.setOnClickListener(this);
        tvTime.setText(createTime);
        tvTitle.setText(""+title);
        if (image!=null){
        	ivImage.setImageBitmap(image);
        	// widen landscape images so they keep their aspect ratio at a 100dp base
        	if (image.getWidth()>image.getHeight()){
        		// Example: a 300 by 200 bitmap gives a scale of 1.5, so the view becomes 150dp
        		// wide, converted to pixels; square and portrait bitmaps keep the layout's width.
        		float scale=(float) image.getWidth()/(float) image.getHeight();
        		ivImage.getLayoutParams().width=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100*scale, getResources().getDisplayMetrics());
        	}
        }else {
        	 // With no bitmap extra, the loader fetches the image asynchronously from pictureUrl
        	 // appended to the server base path.
        	 finalBitmap.display(ivImage, "http://203.0.113.10:8082/"+pictureUrl);
		}
    }
    /**
     * Starts the close request for this question. The result comes back to handleJson as request
     * code 0, and only that response moves the user on.
     */
    public void cancelQuestion() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("pictureConsultingInfo.id", "" + productId);
        requestGet("http://doc.example/bsk_doctor/pictureConsulting!closeQuestionState.action", params, 0);
    }
    @Override
    protected void doClickAction(int actionId) {
        switch (actionId) {
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_free_question_detail_tv_edit:
                DialogUtil.showDialog(this, "为避免重复回答，重新编辑会撤回您当前提交的问题。", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm button withdraws the question; any other button does
                        // nothing here.
                        if (v.getId() == R.id.dialog_prompt_btn_ok) {
                            cancelQuestion();
                        }
                    }
                });
                break;
            case R.id.activity_free_question_detail_tv_look_doctor:
                intent=new Intent(this, DLookDoctorActivity.class);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                // Finishing after starting the doctor list keeps this screen out of the back
                // stack.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        switch (reqeustCode) {
            case 0:
                // Listeners for deleteFree receive the closed question's id under the pictureId
                // key.
                Intent intent_broad = new Intent("deleteFree");
                intent_broad.putExtra("pictureId", productId);
                sendBroadcast(intent_broad);
                intent = new Intent(this, DFreeAskActivity.class);
                // The ask screen receives type 1 along with the same title, image and id that this
                // screen was opened with.
                intent.putExtra("type", 1);
                intent.putExtra("title", title);
                intent.putExtra("image", image);
                intent.putExtra("productId", productId);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                finish();
                break;
            default:
                break;
        }
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any screen that broadcasts closeFree ends this one, using the same right-slide exit
            // animation as the back button.
            if ("closeFree".equals(intent.getAction())) {
                finish();
                AnimUtil.pushRightInAndOut(DFreeQuestionDetailActivity.this);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made when the screen is created.
        unregisterReceiver(receiver);
    }
}
