/*
 * Activity where a user who has bought a picture consultation with a doctor sees the purchased
 * service and submits a question with an optional cropped photo. onCreate loads the layout and
 * views, then fetches the service detail as HTTP request 1, which handleJson shows on screen.
 * Tapping the photo area opens a popup; camera or gallery results go through a crop step, and
 * setPicToView stores the cropped bitmap and sets photoFlag to 2. Submitting posts the text and
 * Base64 photo as request 2; on success it broadcasts refreshes and opens ChatActivity, or asks
 * for a chat login. The static Constants.imgUrl links cropping, the submit check and onDestroy.
 */
package com.torriren.sugar.ui.lookdoctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DBuyServiceDetailBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicLookDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.alipay.Base64;
import com.torriren.sugar.ui.huanxin.ChatActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.view.SelectPicPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BaseActivity's hooks (initVariable, setTitleViews, setViews, doClickAction,
 * handleJson, handleNetErr); request codes 1 and 2 come back through handleJson.
 */
public class DBuySuccessGraphicActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvPirce;
    private TextView tvClass;
    private TextView tvVip;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvTimes;
    private TextView tvUpload;
    private ImageView imgUpload;
    private LinearLayout llPhoto;
    private EditText etDescription;
    private Button btSure;
    private String TAG = "BuySuccessGraphicActivity";
    /**
     * Holds 1, 2 or 3 from the intent. Value 1 shows the title row and sends a refresh_clinic
     * broadcast on entry. The value is also sent as "service" in the buy_success broadcast.
     */
    private int intoFlag = 1;
    private DBuyServiceDetailBean bean;
    private UserSharedData userShare;
    private SelectPicPopupWindow popWindow;
    private String docName;
    private String docImgUrl;
    private String docPhone;
    /**
     * Sent as doctorId in both requests and passed on to ChatActivity.
     */
    private int docId;
    private Drawable drawable;
    /**
     * Set to 2 only in setPicToView; tapping the photo area while it is 2 clears the photo and
     * sets it back to 1.
     */
    private int photoFlag = 1;//1:否，2：是
    /**
     * Cropped image from the crop result; buyService encodes it only when photoFlag is 2.
     */
    private Bitmap bitmap;
    /**
     * Read from the submit response's pictureConsultingId; optInt gives 0 if the key is missing.
     */
    private int questionId;
    /**
     * List position from the intent, echoed back in the buy_success broadcast.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_buy_success_d_graphic_layout);
        setViews();
        // Fires request 1; the detail views stay empty until handleJson receives its response.
        getServiceDetail();
    }

    @Override
    protected void initVariable() {
        // Missing extra falls back to 2, not the field's initial 1.
        intoFlag = getIntent().getIntExtra("intoFlag", 2);
        docName = getIntent().getStringExtra("docName");
        docImgUrl = getIntent().getStringExtra("docImgUrl");
        docPhone = getIntent().getStringExtra("docPhone");
        position = getIntent().getIntExtra("position",0);
        if (intoFlag == 1) {
            Intent intent = new Intent();
            intent.setAction("refresh_clinic");
            sendBroadcast(intent);
        }
        docId = getIntent().getIntExtra("docId", 1);
        userShare = UserSharedData.getInstance(getApplicationContext());
        // Fixed path the camera writes to; the camera branch of onActivityResult crops this same
        // file.
        tempFile = new File(Environment.getExternalStorageDirectory(),
                getPhotoFileName());
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("图文咨询预约");
    }

    @Override
    protected void setViews() {
        tvTitle = (TextView) findViewById(R.id.activity_buy_success_graphic_tv_title);
        tvPirce = (TextView) findViewById(R.id.activity_buy_success_graphic_tv_price);
        tvClass = (TextView) findViewById(R.id.activity_buy_success_graphic_tv_class);
        tvVip = (TextView) findViewById(R.id.activity_buy_success_graphic_tv_vip);
        tvStartTime = (TextView) findViewById(R.id.activity_buy_success_graphic_tv_starttime);
        tvEndTime = (TextView) findViewById(R.id.activity_buy_success_graphic_tv_endtime);
        tvTimes = (TextView) findViewById(R.id.activity_buy_success_graphic_tv_times);
        tvUpload = (TextView) findViewById(R.id.activity_buy_success_graphic_tv_upload_photo);
        imgUpload = (ImageView) findViewById(R.id.activity_buy_success_graphic_img_upload_photo);
        llPhoto = (LinearLayout) findViewById(R.id.activity_buy_success_graphic_ll_upload_photo);
        llPhoto.setOnClickListener(this);
        etDescription = (EditText) findViewById(R.id.activity_buy_success_graphic_et_description);
        btSure = (Button) findViewById(R.id.activity_buy_success_graphic_bt_sure);
        btSure.setOnClickListener(this);
        if (intoFlag == 1) {
            tvTitle.setVisibility(View.VISIBLE);

        } else if (intoFlag == 2) {
            tvTitle.setVisibility(View.GONE);
        } else if (intoFlag == 3) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.activity_buy_success_graphic_ll_upload_photo:

                // The photo area works as a toggle: pick a photo when none is set, otherwise
                // delete the current one.
                if (photoFlag == 1) {
                    popWindow = new SelectPicPopupWindow(this, itemsOnClick);
                    popWindow
                            .showAtLocation(
                                    findViewById(R.id.activity_buy_success_graphic_ll_main),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    // Drops the local photo so buyService sends an empty picture field.
                    photoFlag = 1;
                    drawable = null;
                    imgUpload.setImageResource(R.drawable.ic_doctor_main_photo);
                    tvUpload.setText("上传照片");
                }
                break;
            case R.id.activity_buy_success_graphic_bt_sure:
                // Blocks submit only when the trimmed text is empty and no image URI was recorded
                // by startPhotoZoom. Example: blank text and no crop ever started shows the toast.
                if (TextUtils.isEmpty(etDescription.getText().toString().trim()) && Constants.imgUrl == null) {
                    showToast("请输入问题相关描述或图片");
                } else {
                    buyService();
                    // Result 102 is set when the request is sent, before the server answers.
                    setResult(102);
                }
                break;
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            default:
                break;
        }

    }

    public void getServiceDetail() {
        showLoading();
        HttpParams params = new HttpParams();
        // Query for the buy record of this doctor, user and serviceId 2.
        params.put("clientBuyInfo.doctorId", "" + docId);
        params.put("clientBuyInfo.clientId", "" + userShare.getUserID());
        params.put("clientBuyInfo.serviceId", "2");
        requestGet("http://doc.clinic.example/doctor_api/client!getMyBuyedServiceInfo.action", params, 1);
        Log.e(TAG, "" + params);
    }

    public void buyService() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("pictureConsultingInfo.doctorId", "" + docId);
        params.put("pictureConsultingInfo.clientId", "" + userShare.getUserID());
        // Sends the trimmed description; it may be empty if only an image was chosen.
        params.put("pictureConsultingInfo.topic", "" + etDescription.getText().toString().trim());
        if (photoFlag == 1) {
            params.put("pictureConsultingInfo.picture", "");
        } else {
            // The bitmap is compressed to PNG, and its bytes are Base64 encoded into the form
            // field.
            params.put("pictureConsultingInfo.picture", "" + Base64.encode(Bitmap2Bytes(bitmap)));
        }
        requestPost("http://doc.clinic.example/doctor_api/pictureConsulting!addPictureConsultingInfo.action", params, 2);
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        switch (reqeustCode) {
            case 1:
                // Kept in a field because the request 2 handler later reads its residual count.
                bean = LogicLookDoctor.parseBuyServiceDetail(jsonString);
                tvPirce.setText("￥" + bean.getPrice());
                // Shows 90% of the price as the VIP price; for example, a price of 100 is shown as
                // VIP价:￥90.0.
                tvVip.setText("VIP价:￥" + (bean.getPrice() * 0.9));
                tvStartTime.setText("" + bean.getBuyTime());
                tvEndTime.setText("" + bean.getEndDate());
                tvTimes.setText(bean.getResidualTimes() + "次");
                // Period unit and length are turned into text such as "3月" by setServiceClass.
                setServiceClass(bean.getPeriodUnits(), tvClass, bean.getTimeLength());
                break;
            case 2:
                showToast("图文咨询预约成功");
                Intent intentClinic = new Intent();
                intentClinic.setAction("refresh_clinic");
                // Asks other screens to reload their clinic data after a successful submit.
                sendBroadcast(intentClinic);
                try {
                    JSONObject object = new JSONObject(jsonString);
                    questionId = object.optInt("pictureConsultingId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // bean is null if the detail response never arrived. A residual count of 1 means
                // this question used the last one, so listeners get buy_success with timeLength 0.
                if (bean != null && bean.getResidualTimes() == 1) {
                    Intent broadIntent = new Intent("buy_success");
                    broadIntent.putExtra("position",position);
                    broadIntent.putExtra("timeLength",0);
                    broadIntent.putExtra("service",intoFlag);
                    sendBroadcast(broadIntent);
                }
                // If already logged in to chat, the user goes straight to the doctor's chat; the
                // text is passed both as questionDescription and as question.
                if (Constants.isLogin) {
                    Intent intent1 = new Intent(DBuySuccessGraphicActivity.this, ChatActivity.class);
                    intent1.putExtra("docName", docName);
                    intent1.putExtra("docImgUrl", docImgUrl);
                    intent1.putExtra("docId", docId);
                    intent1.putExtra("toChatUsername", docPhone);
                    intent1.putExtra("questionDescription", etDescription.getText().toString().trim());
                    intent1.putExtra("question", etDescription.getText().toString().trim());
                    intent1.putExtra("quesFlag", 0);
                    intent1.putExtra("requestId", questionId);
                    intent1.putExtra("fromBuy", 1);
                    startActivity(intent1);
                    AnimUtil.pushLeftInAndOut(DBuySuccessGraphicActivity.this);
                    // Closed only in the logged-in case; otherwise the screen stays open after the
                    // login broadcast.
                    finish();
                } else {
                    showToast("正在为您连接聊天服务器");
                    sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                }
                break;
        }
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        // Error code 2 gets a "please connect" toast; every other code gets a generic network
        // error toast.
        if (errorCode == 2) {
            showToast("请连接网络");
        } else {
            showToast("网络连接错误");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared URI so the next screen does not pass its submit check on an old image.
        Constants.imgUrl = null;
    }

    /**
     * Turns a period unit into label text: flag 1 counts, 2 weeks, 3 months, 4 quarters. A length
     * of 1 uses the word 一, any other length its number. Examples: flag 2 with 1 gives "一周"; flag
     * 3 with 6 gives "6月". Other flags leave tv unchanged.
     */
    public void setServiceClass(int flag, TextView tv, int times) {
        switch (flag) {
            case 1:
                if (times != 1) {
                    tv.setText(times + "次");
                } else if (times == 1) {
                    tv.setText("一次");
                }
                break;
            case 2:
                if (times != 1) {
                    tv.setText(times + "周");
                } else if (times == 1) {
                    tv.setText("一周");
                }
                break;
            case 3:
                if (times != 1) {
                    tv.setText(times + "月");
                } else if (times == 1) {
                    tv.setText("一月");
                }
                break;
            case 4:
                if (times != 1) {
                    tv.setText(times + "季度");
                } else if (times == 1) {
                    tv.setText("一季度");
                }
                break;
        }
    }

    /* 请求识别码 */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    /**
     * Activity result codes, separate from the HTTP request codes 1 and 2 that handleJson
     * receives.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪
    /* 拍照临时文件 */
    private File tempFile;

    // 选择图片弹窗的点击事件
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before either branch, so it closes even for other view ids.
            popWindow.dismiss();
            switch (v.getId()) {
                case R.id.pop_doctor_ll_take:
                    // With EXTRA_OUTPUT, the photo is written to tempFile rather than returned in
                    // the result intent.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 指定调用相机拍照后照片的储存路径
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(tempFile));
                    startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                    break;
                case R.id.pop_doctor_ll_pick:
                    // Picks from the external image store; the chosen URI comes back in
                    // data.getData().
                    Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                    intent1.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent1, PHOTO_REQUEST_GALLERY);
                    break;
            }
        }

    };

    /**
     * 拍照、相册选择及裁剪的返回结果
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        Log.e(TAG, requestCode + "  " + data);
        // Branches are chosen by requestCode alone, without reading resultCode.
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                // The camera leaves no data intent content to use, so the crop reads tempFile.
                startPhotoZoom(Uri.fromFile(tempFile), 150);
                break;
            case PHOTO_REQUEST_GALLERY:
                if (data != null)
                    startPhotoZoom(data.getData(), 150);
                break;
            case PHOTO_REQUEST_CUT:
                if (data != null)
                    setPicToView(data);
                break;
            default:

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /* 照片的剪裁 */
    private void startPhotoZoom(Uri uri, int size) {
        // Recorded as soon as cropping starts, so the submit check treats a photo as present even
        // before a crop result arrives.
        Constants.imgUrl = uri;
        // Asks for a 1:1 crop of size by size pixels, with return-data so the bitmap comes back in
        // the extras under "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);//输出图片大小
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    // 显示裁剪后的图片
    private void setPicToView(Intent picdata) {
        // Without extras nothing changes and photoFlag stays as it was.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            photoFlag = 2;
            Bitmap photo = bundle.getParcelable("data");
            bitmap = photo;
            drawable = new BitmapDrawable(photo);
            imgUpload.setImageDrawable(drawable);
            tvUpload.setText("删除照片");
            // The bytes are only logged here; buyService encodes the bitmap again when submitting.
            byte[] bytes = Bitmap2Bytes(photo);
            Log.e(TAG, "" + bytes);
        }
    }

    /* 照片的名字 */
    private String getPhotoFileName() {
        // java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it; the quoted 'IMG'
        // is literal text, giving names like IMG_yyyyMMdd_HHmmss.jpg.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    //Bitmap转换成Bytes
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the whole bitmap is buffered in
        // memory.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

}
