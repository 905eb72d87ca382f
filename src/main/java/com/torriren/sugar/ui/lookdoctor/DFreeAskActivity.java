/*
 * Lets the user write a free question to a doctor, optionally attach a photo from the camera or
 * the gallery, and submit it as a new question or as a resubmission of an existing one.
 * initVariable reads the launch extras into type, from and related fields, and setViews, which
 * reads those fields, fills the question box from them. doClickAction routes clicks.
 * onActivityResult decodes, downsizes and EXIF-rotates the chosen picture into the shared bitmap
 * field. The submit methods send that bitmap as Base64 PNG. handleJson then broadcasts an
 * "addFree" intent and either closes the screen or opens the question detail screen.
 */
package com.torriren.sugar.ui.lookdoctor;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.FreeAskDBHelper;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.alipay.Base64;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.DialogUtil;
import com.torriren.sugar.utils.KeyBoard;
import com.torriren.sugar.utils.PhotoUtil;
import com.torriren.sugar.utils.SelectPictureUtil;
import com.torriren.sugar.view.PullToRefreshView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher so the activity itself can be registered on the question box and enforce
 * the 140-character limit and counter.
 */
public class DFreeAskActivity extends BaseActivity implements
		TextWatcher {
	// 弹出选择图片框
	private PopupWindow popupWindow;
	// 手机拍照
	private final static int PHOTO_REQUEST_TAKEPHOTO = 1;
	// 从相册中选图
	private final static int PHOTO_REQUEST_GALLERY = 2;
	// 裁剪图片
	private final static int PHOTO_REQUEST_CUT = 3;
	// 调用相机拍照
	private final static int PROVE_REQUEST_TAKEPHOTO = 4;
	// 相册选择图片
	private final static int PROVE_REQUEST_GALLERY = 5;
	// 提问描述
	private EditText etQuestion;
	// 字数统计
	private TextView tvNumber;
	// 拍图
	private ImageView imgSelect;
	// 选择图片按钮
	private Button btnPicture;
	// 提交按钮
	private Button btnAsk;
	// 调用相机拍照路徑
	private String tempPath;
	// 提问图片
	private Bitmap bitmap;
	// 相册返回的图片Uri
	private Uri photoUri;
	// sd卡图片路径
	private File tempFile;

	/**
	 * Wrapper for the bitmap returned by the crop flow; set only in setPicToView.
	 */
	private Drawable drawable;
	// 选取图片功能
	private SelectPictureUtil selectPic;
	// 提问时间
	private String createTime;
	// 用户信息
	private UserSharedData userShare;
	// 问题ID
	private int productId;
	// 问题图片路径
	private String pictureUrl;
	// 广播
	private Intent broadIntent;
	// 数据库
	private FreeAskDBHelper freeDBHelper;
	// 剩余免费咨询次数
	private int remainTimes;
	/**
	 * Reused to launch the question detail screen after a successful resubmission.
	 */
	private Intent intent;
	// 问题来源，首页或者详情
	private int type;
	// 问题标题
	private String title;
	private String papersUrl;
	// 血糖值的时间
	private String testTime = "";
	// 血糖值
	private double val = 0;
	// 页面来源
	private String from="";
	// 血糖的类型
	private String sugarType="";
	
	/**
	 * setViews runs after the layout is set so that every findViewById call inside it can resolve.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRefreshRes(R.layout.activity_d_free_ask_layout);
		setViews();
	}

	/**
	 * The type == 1 check comes first, so an edit launch ignores any "from" extra. Any launch that
	 * is neither edit mode nor from "main" keeps the defaults (testTime "", val 0, sugarType "").
	 */
	@Override
	protected void initVariable() {
		// 页面类型(1:表示编辑)
		type = getIntent().getIntExtra("type", 0);
		// 编辑提问
		if (type == 1) {
			// 根据页面截取对应值
			title = getIntent().getStringExtra("title");
			// 图片
			bitmap = getIntent().getParcelableExtra("image");
			// 问题id
			productId = getIntent().getIntExtra("productId", 0);
		} else if ("main".equals(getIntent().getStringExtra("from"))) {
			//测试血糖跳转过来
			from = getIntent().getStringExtra("from");
			// 测试的时间
			testTime= getIntent().getStringExtra("testtime");
			// 血糖值
			val = getIntent().getDoubleExtra("val", 0);
			// 血糖值类型
			sugarType=getIntent().getStringExtra("sugartype");
		}
		// The picture helper, user store, popup and DB helper are created here because later click
		// handlers and request builders dereference them.
		selectPic = new SelectPictureUtil(getApplicationContext());
		userShare = UserSharedData.getInstance(getApplicationContext());
		popupWindow = new PopupWindow();
		freeDBHelper = new FreeAskDBHelper(getApplicationContext());
	}

	/**
	 * Hides the right-hand title icon, which this screen does not use.
	 */
	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("免费问");
	}

	/**
	 * Example: testTime "08:00", sugarType "fasting", val 7 gives text containing "（08:00）",
	 * "（fasting）" and "（7.0mmol）", since a double always prints with a decimal.
	 */
	@Override
	protected void setViews() {
		// 提问描述
		etQuestion = (EditText) findViewById(R.id.activity_free_ask_et_question);
		// 字数统计
		tvNumber = (TextView) findViewById(R.id.activity_free_ask_tv_number);
		// 拍图
		imgSelect = (ImageView) findViewById(R.id.activity_free_ask_img);
		// 选择图片
		btnPicture = (Button) findViewById(R.id.activity_free_ask_btn_pictrue);
		// 提交
		btnAsk = (Button) findViewById(R.id.activity_free_ask_btn_ask);
		// 进行判断 是首页免费问 还是编辑
		if (type == 0 && "main".equals(from)) {
			// 首页显示的文字
			etQuestion.setText("医生您好，我在（"+testTime+"）测量了一次（"+sugarType+"）血糖，测量结果为（"+val+"mmol）。您怎么看？");
		}else {
			// These setText calls run before the listener is attached on the following lines, so
			// the counter is not updated by them.
			etQuestion.setText("");
		}
		btnPicture.setOnClickListener(this);
		btnAsk.setOnClickListener(this);
		imgSelect.setOnClickListener(this);
		etQuestion.addTextChangedListener(this);
		// In edit mode the bitmap came from the "image" extra; in the other modes it stays empty
		// until a photo is picked.
		if (bitmap != null) {
			imgSelect.setImageBitmap(bitmap);
		}
		// This runs after the TextWatcher is attached, so the counter immediately reflects the
		// title's length.
		if (type == 1) {
			etQuestion.setText(title);
		}
	}

	// 监听EditText
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Calling setText here re-enters afterTextChanged with the cut text, and that second pass
		// takes the else branch. Example: pasting 150 characters keeps the first 140 and shows
		// "140/140".
		if (s.toString().length() > 140) {
			etQuestion.setText(s.toString().substring(0, 140));
			tvNumber.setText("140/140");
		} else {
			tvNumber.setText(s.toString().length() + "/140");
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	}

	/**
	 * There is no paging on this screen, so a footer pull is finished at once.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		// The keyboard is hidden first so the picture popup is not covered by it.
		case R.id.activity_free_ask_btn_pictrue:
			// demiss keyboard when click other
			KeyBoard.demissKeyBoard(this, etQuestion);
			selectPic.showSelectPictureView(getWindow().getDecorView(), this,
					popupWindow);
			break;
		// 删除选择的图片
		case R.id.activity_free_ask_img:
			bitmap = null;
			imgSelect.setImageBitmap(null);
			break;
		case R.id.activity_free_ask_btn_ask:
			// Both checks use trimmed text, but the request sends the untrimmed text. Example: "
			// hi   " trims to 2 characters and is rejected with the under-10 message.
			if (TextUtils.isEmpty(etQuestion.getText().toString().trim())) {
				showToast("请输入问题描述");
			} else if (etQuestion.getText().toString().trim().length() < 10) {
				showToast("问题描述不得小于10个字符");
			} else if (type == 1) {
				sendFreeRequestAgain();
			} else {
				sendFreeRequest();
			}
			break;
		// The title back arrow behaves like the hardware back key in onKeyDown: edit mode asks for
		// confirmation first.
		case R.id.title_iv_left:
			// 编辑时 提示是否返回
			if (type == 1) {
				DialogUtil.showDialog(DFreeAskActivity.this,
						"退出编辑将浪费此次免费咨询资格，是否退出?", "确定退出", "继续编辑",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Only the dialog's OK button closes the screen; the other button
								// just dismisses the prompt.
								if (v.getId() == R.id.dialog_prompt_btn_ok) {
									DFreeAskActivity.this.finish();
									AnimUtil.pushRightInAndOut(DFreeAskActivity.this);
								}
							}
						});
			} else {
				finish();
				AnimUtil.pushRightInAndOut(this);
			}
			break;
		// Each popup option dismisses the popup before starting the camera or the picker.
		case R.id.pop_doctor_ll_take:
			// 拍照
			popupWindow.dismiss();
			startCamera();
			break;
		case R.id.pop_doctor_ll_pick:
			// 本地选择
			popupWindow.dismiss();
			selectPictrue();
			break;
		case R.id.pop_doctor_ll_cancel:
			popupWindow.dismiss();
			break;

		default:
			break;
		}
	}

	// 免费咨询[第一次]
	private void sendFreeRequest() {
		// Uses request code 0, which handleJson matches to its first-submission branch.
		showLoading();
		HttpParams params = new HttpParams();
		// 用户ID
		params.put("freeProductInfo.clientId", userShare.getUserID()+"");
		// 问题描述
		params.put("freeProductInfo.topic", etQuestion.getText().toString()+"");
		System.out.println("lalaala:"+etQuestion.getText().toString());
		params.put("freeProductInfo.clientName", userShare.getName());
		if (bitmap == null) {
			params.put("freeProductInfo.pictureUrl", "");
		} else {
			// Despite the key name, the image itself is sent as Base64 of lossless PNG bytes, not
			// as a URL.
			params.put("freeProductInfo.pictureUrl", Base64.encode(Bitmap2Bytes(bitmap)));
		}
		requestPost("http://doctor.example/doctor/pictureConsulting!createFreeProductInfo.action", params, 0);
	}
	// 获取可以提问的次数
	private void getFreeTimes() {
		// Uses request code 1; handleJson stores the returned "count" in remainTimes and relabels
		// the submit button.
		showLoading();
		HttpParams params=new HttpParams();
		// 客户端Id
		params.put("pictureConsultingInfo.clientId", userShare.getUserID()+"");
		// 手机号码
		params.put("mobile", userShare.getPhone());
		requestGet("http://doctor.example/doctor/pictureConsulting!queryFreeQuestionCount.action", params, 1);
	}
	// 重新提问
	private void sendFreeRequestAgain() {
		// Uses request code 2. It sends the productId taken from the edit-mode intent so the
		// existing question is replaced.
		showLoading();
		HttpParams params=new HttpParams();
		// 问题id
		params.put("pictureConsultingInfo.id", productId+"");
		// 客户端id
		params.put("pictureConsultingInfo.clientId", userShare.getUserID()+"");
		// 问题描述
		params.put("pictureConsultingInfo.topic", etQuestion.getText().toString()+"");
		if (bitmap==null) {
			params.put("pictureConsultingInfo.picture", "");
		}else {
			params.put("pictureConsultingInfo.picture", Base64.encode(Bitmap2Bytes(bitmap)));
		}
		requestPost("http://doctor.example/doctor/pictureConsulting!resubmitQuestion.action", params, 2);
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		// Both refresh indicators are stopped for every response. An empty response string skips
		// the matching case entirely, so the screen stays open.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();

		JSONObject obj=null;
		switch (reqeustCode) {
		case 0:
			if (!TextUtils.isEmpty(jsonString)) {
				try {
					obj=new JSONObject(jsonString);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 问题提交时间
				createTime = obj.optString("createTime");
				// 问题id
				productId = obj.optInt("productId");
				// 问题图片路径
				pictureUrl = obj.optString("pictureUrl");
				// 发送广播用于列表刷新
				broadIntent = new Intent("addFree");
				// The server-assigned id, the question text, the stored picture URL and the
				// creation time are broadcast as "addFree" with finishState 0, so any registered
				// list can insert the question as unanswered.
				broadIntent.putExtra("pictureId", productId);
				broadIntent.putExtra("topic", etQuestion.getText().toString()
						+ "");
				broadIntent.putExtra("pictureUrl", pictureUrl);
				broadIntent.putExtra("conTime", createTime);
				// 未回答
				broadIntent.putExtra("finishState", 0);
				sendBroadcast(broadIntent);
				// 退出当前页面
				AnimUtil.pushRightInAndOut(this);
				finish();
			}
			break;
		// 获取可以提问的次数
		case 1:
			if (!TextUtils.isEmpty(jsonString)) {
				try {
					obj=new JSONObject(jsonString);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Stores the remaining free-question count returned by the server.
				remainTimes = obj.optInt("count");
				btnAsk.setText("提交免费咨询");
			}
			break;
		case 2:
			if (!TextUtils.isEmpty(jsonString)) {
				try {
					obj=new JSONObject(jsonString);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// After a resubmission the list is notified with the same extras as a new
				// question, and the detail screen is opened rather than going back.
				showToast("重新提交成功");
				createTime = obj.optString("createTime");
				// 传参跳转到当前问题下展示
				broadIntent = new Intent("addFree");
				broadIntent.putExtra("pictureId", productId);
				broadIntent.putExtra("topic", etQuestion.getText().toString()
						+ "");
				broadIntent.putExtra("pictureUrl", pictureUrl);
				broadIntent.putExtra("conTime", createTime);
				// 未回答
				broadIntent.putExtra("finishState", 0);
				sendBroadcast(broadIntent);
				// The detail screen receives the bitmap as a parcelable extra, together with the
				// time, the id and the current text.
				intent = new Intent(this, DFreeQuestionDetailActivity.class);
				intent.putExtra("questionTime", createTime);
				intent.putExtra("productId", productId);
				intent.putExtra("title", etQuestion.getText().toString() + "");
				intent.putExtra("image", bitmap);
				startActivity(intent);
				AnimUtil.pushLeftInAndOut(this);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		// After base error handling, only the header spinner is stopped here.
		super.handleNetErr(requestCode, errorCode);
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	// 处理裁剪、拍照、相册选择的返回数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch is chosen by requestCode alone; resultCode is only forwarded to super.
		switch (requestCode) {
		case PHOTO_REQUEST_CUT:
			if (data != null) {
				setPicToView(data);
			}
			break;
		case PROVE_REQUEST_TAKEPHOTO:
			// tempFile is set by startCamera. A null value means no capture is pending, for
			// example after the activity was recreated.
			if (tempFile == null) {
				showToast("操作失败,请重试...");
				return;
			}
			tempPath = tempFile.getPath();

			// Cleared so a later camera result without a new startCamera call fails the null check
			// above.
			tempFile = null;
			// 获取图片旋转角度
			int degree = getBitmapDegree(tempPath);
			// A null result from the sized decode leaves the current preview and attachment as
			// they were.
			bitmap = PhotoUtil.getSizedBitmap(480,
					320, tempPath);
			if (bitmap == null) {
				return;
			}
			// 处理旋转后的图片
			bitmap = rotateBitmapByDegree(bitmap, degree);
			if (bitmap != null) {
				imgSelect.setImageBitmap(bitmap);
			}
			break;
		case PROVE_REQUEST_GALLERY:
			setImageProve(data);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// ===============================调用照相机,相册等相关事宜=======
	// 调用照相机
	private void startCamera() {
		// The photo is written to DCIM/Camera under a timestamp name, and the file is kept in
		// tempFile for onActivityResult. "hh" is the 12-hour field, so 14:05:09 formats as 020509.
		try {
			String status = Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				File dataDir = Environment.getExternalStorageDirectory();
				File myDir = new File(dataDir, "/DCIM/Camera");

				myDir.mkdirs();

				String mDirectoryName = dataDir.toString() + "/DCIM/Camera";
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_hhmmss",
						Locale.SIMPLIFIED_CHINESE);
				// 以当前时间作为照片名称
				tempFile = new File(mDirectoryName, sdf.format(new Date())
						+ ".jpg");

				// Removes a same-named file so the camera writes a fresh image.
				if (tempFile.isFile()) {
					tempFile.delete();
				}
				Uri imageFile = Uri.fromFile(tempFile);
				Intent cameraintent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT the camera writes the full image to the file, which is why the
				// result branch reads tempFile instead of the returned intent.
				cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageFile);
				startActivityForResult(cameraintent, PROVE_REQUEST_TAKEPHOTO);
			} else {
				showToast("请插入存储卡");
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast("拍照程序启动失败!");
		}
	}

	// 选择图片文件
	private void selectPictrue() {
		// Opens any openable image source; its result arrives under PROVE_REQUEST_GALLERY and is
		// handled by setImageProve.
		try {
			Intent pictureintent = new Intent(Intent.ACTION_GET_CONTENT);
			pictureintent.setType("image/*");
			pictureintent.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(pictureintent, PROVE_REQUEST_GALLERY);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("图片文件查看程序启动失败!");
		}
	}

	// 设置照片数据到imageview
	private void setPicToView(Intent picdata) {
		// The cropped image arrives as the "data" parcelable extra; without extras the attachment
		// is left unchanged.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			bitmap = photo;
			drawable = new BitmapDrawable(photo);
			imgSelect.setImageDrawable(drawable);
			Bitmap2Bytes(photo);
		}

	}

	// 选择图片文件处理
	private void setImageProve(Intent data) {
		// The MIME type must exist and pass PhotoUtil.isImageFormat before any decoding. The file
		// path comes from the DATA column and falls back to "" when that column cannot be read.
		if (data == null) {
			showToast("操作失败,请重试...");
			return;
		}
		photoUri = data.getData();
		try {
			ContentResolver cr = this.getContentResolver();
			if (cr.getType(photoUri) == null
					|| !PhotoUtil.isImageFormat(cr.getType(photoUri))) {
				showToast("操作失败,请重试...");
				return;
			}
			Cursor actualimagecursor = this.getContentResolver().query(photoUri,
					null, null, null, null);
			actualimagecursor.moveToFirst();
			String img_path;
			try {
				img_path = actualimagecursor.getString(actualimagecursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			} catch (Exception e) {
				img_path = "";
			}
			actualimagecursor.close();
			if (PhotoUtil.isImageFormat(cr.getType(photoUri))) {
			} else {
				cr.openInputStream(photoUri);
			}

			// 获取图片旋转角度
			int degree = getBitmapDegree(img_path);
			bitmap = PhotoUtil.getSizedBitmap(480,
					320, img_path);
			if (bitmap == null) {
				return;
			}
			// 处理旋转后的图片
			bitmap = rotateBitmapByDegree(bitmap, degree);
			imgSelect.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("操作失败,请重试...");
			return;
		}

		// After the preview is set, tempPath is worked out from the URI. Example:
		// "/external/images/media/42" has no image extension and no "/mnt/" prefix, so it is
		// resolved through the media store, while "/mnt/sdcard/a.jpg" is kept as it is.
		tempPath = photoUri.getPath();
		Log.e("tempPath", tempPath);
		if (tempPath == null) {
			showToast("操作失败,请重试...");
			return;
		}

		// 非图片文件路径时通过媒体库查询实际路径
		if (!tempPath.endsWith(".jpg") && !tempPath.endsWith(".png")
				&& !tempPath.endsWith(".jpeg") && !tempPath.startsWith("/mnt/")) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor1 = managedQuery(photoUri, proj, null,
					null, null);

			if (actualimagecursor1 != null) {
				int actual_image_column_index1 = actualimagecursor1
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				actualimagecursor1.moveToFirst();
				tempPath = actualimagecursor1
						.getString(actual_image_column_index1);
				Log.e("tempPath", tempPath);
			} else {
				showToast("操作失败,请重试...");
			}
		}

	}

	/**
	 * The quality value is ignored for PNG, which is lossless, so large photos give large payloads
	 * before Base64 encoding.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		event.getAction();
		// 接管返回键，显示确认退出窗。
		if (keyCode == KeyEvent.KEYCODE_BACK && type == 1) {
			DialogUtil.showDialog(DFreeAskActivity.this,
					"退出编辑将浪费此次免费咨询资格，是否退出?", "确定退出", "继续编辑",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.dialog_prompt_btn_ok) {
								DFreeAskActivity.this.finish();
								AnimUtil.pushRightInAndOut(DFreeAskActivity.this);
							}
						}
					});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	private int getBitmapDegree(String path) {
		// Only the 90, 180 and 270 rotation tags map to a degree. Normal, flipped or missing tags,
		// and read failures, all give 0.
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/*
	 * 旋转图片
	 * 
	 * @param bm
	 * 
	 * @param degree
	 * 
	 * @return Bitmap
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		// On OutOfMemoryError the original bitmap is returned unrotated. When a new bitmap was
		// produced, the source is recycled, so callers must keep only the returned one. Example:
		// 90° turns a 480x320 bitmap into 320x480.
		Bitmap returnBm = null;

		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		if (returnBm == null) {
			returnBm = bm;
		}
		if (bm != returnBm) {
			bm.recycle();
		}
		return returnBm;
	}
}
