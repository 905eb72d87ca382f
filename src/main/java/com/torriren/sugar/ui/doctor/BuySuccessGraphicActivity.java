/*
 * Shows the detail of a picture-and-text consultation service bought from a doctor and lets the
 * user write a question and attach one cropped photo. It then posts the consultation and opens the
 * chat screen. Intent extras supply the doctor and the entry mode. onCreate fetches the detail
 * with request code 1, the confirm button posts with request code 2, and handleJson handles each
 * response by its code. Picking a photo runs a popup, then the camera or gallery, then the crop
 * activity, and finally setPicToView. That last step stores the bitmap and sets photoFlag to 2,
 * which buyService reads. The static Constants.imgUrl holds the chosen photo URI across these
 * steps and is cleared in onDestroy.
 */
package com.torriren.sugar.ui.doctor;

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
import com.torriren.sugar.bean.doctor.BuyServiceDetailBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicDoctor;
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

public class BuySuccessGraphicActivity extends BaseActivity{

	/* 用来标识请求照相功能的activity */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	/* 用来标识请求gallery的activity */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/* 用来标识请求裁剪图片后的activity */
	private static final int PHOTO_REQUEST_CUT = 3;
	private UserSharedData userShare;
	private int docId;
	private String docName;
	private String docPhone;
	private String docImgUrl;
	private TextView tvTitle;
	private TextView tvPirce;
	private TextView tvClass;
	private TextView tvVip;
	private TextView tvStartTime;
	private TextView tvEndTime;
	private TextView tvTimes;
	private TextView tvUpload; //上传按钮
	private ImageView imgUpload;//上传图片
	private LinearLayout llPhoto;
	private EditText etDescription;
	private Button btSure;
	private SelectPicPopupWindow popWindow;
	/**
	 * The camera's output target. Its name is built once in initVariable, so repeated captures on
	 * this screen overwrite the same file.
	 */
	private File tempFile;
	private Drawable drawable;
	private Bitmap bitmap;
	/**
	 * Entry mode: 1 is from bought services, 2 from the health expert page, 3 from the case expert
	 * page. It is later forwarded as the "service" extra of the buy_success broadcast.
	 */
	private int intoFlag = 1; //将要进行的身份1:我买的  2：临床
	/**
	 * 1 means no photo is attached and 2 means a cropped bitmap is held. It decides whether
	 * tapping the photo area opens the picker or removes the photo, and whether buyService sends
	 * an image.
	 */
	private int photoFlag = 1;//选择照片的类型  1：添加照片 2：删除照片
	private int questionId; //图文咨询的id
	/**
	 * Stays null until the request 1 response arrives, which is why the request 2 handling checks
	 * it.
	 */
	private BuyServiceDetailBean bean;
	/**
	 * List position from the caller, echoed back in the buy_success broadcast.
	 */
	private int position;
	private String TAG = "BuySuccessGraphicActivity";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_buy_success_graphic_layout);
		setViews();
		getServiceDetail();
		
	}

	@Override
	protected void initVariable() {
		// If the extra is absent the mode becomes 2, not the field's initial 1.
		intoFlag = getIntent().getIntExtra("intoFlag", 2);
		docName = getIntent().getStringExtra("docName");
		docImgUrl = getIntent().getStringExtra("docImgUrl");
		docPhone = getIntent().getStringExtra("docPhone");
		position = getIntent().getIntExtra("position",0);
		// Entering from bought services at once tells listeners of "refresh_clinic" to reload.
		if (intoFlag == 1) { //当前是从我买的服务出入
			Intent intent = new Intent();
			intent.setAction("refresh_clinic");
			sendBroadcast(intent);
		}
		// Defaults to doctor id 1 when the extra is missing.
		docId = getIntent().getIntExtra("docId", 1);
		userShare = UserSharedData.getInstance(getApplicationContext());
		// The file sits in the external storage root and is named from the current time by
		// getPhotoFileName.
		tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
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
		
		// Only mode 1 shows the title; modes 2 and 3 hide it. Any other value keeps the layout's
		// default visibility.
		if (intoFlag == 1) { //从我买的服务进入
			tvTitle.setVisibility(View.VISIBLE);
		}else if (intoFlag == 2) {//从健康专家主页进入
			tvTitle.setVisibility(View.GONE);
		}else if (intoFlag == 3) {//从病例专家主页进入
			tvTitle.setVisibility(View.GONE);
		}
		
		
		
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_buy_success_graphic_ll_upload_photo:
			// The same area toggles. Without a photo it opens the picker popup anchored at the
			// bottom of the main layout; with one it drops the drawable and resets the icon and
			// label.
			if (photoFlag == 1) {
				popWindow =  new SelectPicPopupWindow(BuySuccessGraphicActivity.this, itemsOnClick);
				popWindow.showAtLocation(findViewById(R.id.activity_buy_success_graphic_ll_main), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
			}else {
				photoFlag = 1;
				drawable = null;
				imgUpload.setImageResource(R.drawable.ic_doctor_main_photo);
				tvUpload.setText("上传照片");
			}
			break;
		case R.id.activity_buy_success_graphic_bt_sure:
			
			// Either text or a photo is required. A photo counts as soon as startPhotoZoom has
			// stored its URI in Constants.imgUrl.
			if (TextUtils.isEmpty(etDescription.getText().toString().trim()) && Constants.imgUrl == null) {
				showToast("请输入问题相关描述或图片");
			}else {
				
				// Posting happens only while the chat login flag is set. setResult(102) is set as
				// soon as the request is sent, before any response. Otherwise a chat login is
				// requested by broadcast and the user must tap again.
				if (Constants.isLogin) {
					buyService();
					setResult(102);
				}else {
					showToast("正在连接聊天服务器");
					Intent intent = new Intent("START_LOGIN_HUAN_XIN");
					sendBroadcast(intent);
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取咨询详情
	 * */
	public void getServiceDetail() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("clientBuyInfo.doctorId", "" + docId);
		params.put("clientBuyInfo.clientId", "" + userShare.getUserID());
		params.put("clientBuyInfo.serviceId", "2");
		// The response comes back through handleJson with request code 1.
		requestGet("http://doc.example/bsk_doctor/client!getMyBuyedServiceInfo.action", params, 1);
		Log.e(TAG, "" + params);
	}
	
	/**
	 * 
	 * 服务购买接口
	 * */
	public void buyService() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", "" + userShare.getUserID());
		params.put("pictureConsultingInfo.doctorId", "" + docId);
		params.put("pictureConsultingInfo.clientId", "" + userShare.getUserID());
		params.put("pictureConsultingInfo.topic", "" + etDescription.getText().toString().trim());
		// Without a photo an empty picture field is sent. Otherwise the held bitmap is compressed
		// to PNG bytes and Base64-encoded.
		if (photoFlag == 1) {
			params.put("pictureConsultingInfo.picture", "");	
		}else {
			params.put("pictureConsultingInfo.picture", Base64.encode(Bitmap2Bytes(bitmap)));
		}
		
		// The response comes back through handleJson with request code 2.
		requestPost("http://doc.example/bsk_doctor/pictureConsulting!addPictureConsultingInfo.action", params, 2);
		
	}
	
	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		Intent broadIntent = null;
		switch (reqeustCode) {
		case 1://获取服务详情
			bean = LogicDoctor.parseBuyServiceDetail(jsonString);
			tvPirce.setText("￥"+bean.getPrice());
			// The VIP price is 90% of the price, shown as a double; a price of 50 displays
			// "VIP价:￥45.0".
			tvVip.setText("VIP价:￥"+bean.getPrice()*0.9);
			tvStartTime.setText(bean.getBuyTime()+"");
			tvEndTime.setText(bean.getEndDate()+"");
			tvTimes.setText(bean.getResidualTimes()+"次");
			setServiceClass(bean.getPeriodUnits(), tvClass, bean.getTimeLength());
			break;
		case 2://购买服务
			showToast("图文咨询预约成功");
			Intent intentClinic = new Intent();
			intentClinic.setAction("refresh_clinic");
			sendBroadcast(intentClinic);
			try {
				JSONObject obj = new JSONObject(jsonString);
				// optInt yields 0 if the key is missing or not numeric. The value goes to the chat
				// screen as "requestId".
				questionId = obj.optInt("pictureConsultingId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The remaining-uses count comes from the earlier detail fetch, so a value of 1 means
			// this booking used the last one. Listeners of "buy_success" then get the position, a
			// time length of 0 and the entry mode.
			if (bean != null && bean.getResidualTimes() == 1) {
				broadIntent = new Intent("buy_success");
				broadIntent.putExtra("position", position);
				broadIntent.putExtra("timeLength", 0);
				broadIntent.putExtra("service", intoFlag);
				sendBroadcast(broadIntent);
			}
			// If logged in, it opens ChatActivity with the doctor's phone as the chat username and
			// the description in two extras, then closes this screen. Otherwise it only triggers a
			// chat login.
			if (Constants.isLogin) { //进入聊天界面
				Intent intent = new Intent(BuySuccessGraphicActivity.this, ChatActivity.class);
				intent.putExtra("docName", docName);
				intent.putExtra("docImgUrl", docImgUrl);
				intent.putExtra("docId", docId);
				intent.putExtra("toChatUsername", docPhone);
				intent.putExtra("questionDescription", etDescription.getText().toString().trim());
				intent.putExtra("question", etDescription.getText().toString().trim());
				intent.putExtra("quesFlag", 0);
				intent.putExtra("requestId", questionId);
				intent.putExtra("fromBuy", 1);
				startActivity(intent);
				AnimUtil.pushLeftInAndOut(this);
				finish();
			}else {
				showToast("正在为您连接聊天服务器");
				Intent intent = new Intent("START_LOGIN_HUAN_XIN");
				sendBroadcast(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		// Error code 2 is reported as no network; every other code gets a generic connection
		// message.
		if (errorCode == 2) {
			showToast("请连接网络");
		}else {
			showToast("网络连接错误");
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static so the next screen to check it does not see this screen's
		// photo.
		Constants.imgUrl = null;
	}

	/**
	 * 设置服务的时间单位
	 * @flag 含义为1:次;2:周;3:月;4:季度
	 * @tv 需要设置的textView
	 * @time 需要设置的值       1.一次   其他：3次    3月 
	 * */
	public void setServiceClass(int flag, TextView tv, int time) {
		// Builds the label from a unit flag and a count. For example, flag 3 with time 6 gives
		// "6月", while time 1 uses the written form, such as "一月". An unknown flag leaves the
		// TextView unchanged.
		switch (flag) {
		case 1: //次
			if (time == 1) {
				tv.setText("一次");
			}else if (time != 1) {
				tv.setText(time + "次");
			}
			break;
		case 2: //周
			if (time == 1) {
				tv.setText("一周");
			}else if (time != 1) {
				tv.setText(time+"周");
			}
			break;
		case 3: //月
			if (time == 1) {
				tv.setText("一月");
			}else if (time != 1) {
				tv.setText(time+"月");
			}
			break;
		case 4: //季度
			if (time == 1) {
				tv.setText("一季度");
			}else if (time != 1) {
				tv.setText(time+"季度");
			}
			break;
		default:
			break;
		}
	}
	
	
	private View.OnClickListener itemsOnClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// The popup closes on any tap. Only the take and pick items start an activity.
			popWindow.dismiss();
			switch (v.getId()) {
			case R.id.pop_doctor_ll_take:
				Intent i2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full image into tempFile, so the camera result branch
				// reads that file rather than the returned intent.
				i2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				startActivityForResult(i2, PHOTO_REQUEST_TAKEPHOTO);
				break;
			case R.id.pop_doctor_ll_pick:
				Intent i1 = new Intent(Intent.ACTION_PICK, null);
				i1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(i1, PHOTO_REQUEST_GALLERY);
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.e(TAG,requestCode+"  "+intent);
		// Results are routed by requestCode alone; resultCode is not consulted.
		switch (requestCode) {
		
		/** 拍摄图片开始*/
		case PHOTO_REQUEST_TAKEPHOTO:
			// Both sources go to a 150-pixel square crop.
			startPhotoZoom(Uri.fromFile(tempFile), 150);
			break;
			
		/** 从相册挑选图片*/
		case PHOTO_REQUEST_GALLERY:
			if (intent != null)
				startPhotoZoom(intent.getData(), 150);
			break;
			
		/** 获取裁剪图片*/
		case PHOTO_REQUEST_CUT:
			if (intent != null)
				setPicToView(intent);
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri, int size) {
		
		// Records the source URI in the shared static before cropping. The confirm button's check
		// reads it.
		Constants.imgUrl = uri;
		
		// Asks the system crop action for a 1:1 crop of size by size pixels. With "return-data"
		// true, the cropped bitmap comes back in the "data" extra that setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		
		if (extras != null) {
			
			// Switches the photo area to delete mode and makes buyService send this bitmap.
			photoFlag = 2;
			
			bitmap = extras.getParcelable("data");
			drawable = new BitmapDrawable(bitmap);
			
			imgUpload.setImageDrawable(drawable);
			tvUpload.setText("删除照片");
			// The bytes are converted here only for the log line that follows.
			byte[] bs = Bitmap2Bytes(bitmap);
			Log.e(TAG, "" + bs);
		}
	}

	/**
	 * 生成以当前时间命名的照片文件名
	 * 
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text, so names look like IMG_yyyyMMdd_HHmmss.jpg.
		// java.sql.Date is a java.util.Date subclass, so it formats with the time of day.
		SimpleDateFormat dateformat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateformat.format(date) + ".jpg";
	}
	
	/**
	 * Bitmap转成Bytes
	 * @param bm
	 * @return
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

}
