/*
 * Lets the signed-in user view and edit profile fields and the avatar, uploading each change on
 * its own. On every resume, showData copies stored values from UserSharedData into the text views
 * and a working PersonalInfoBean, and works out the starting index for each wheel picker. Tapping
 * a field opens a sex, height or weight wheel popup or a date picker. Confirming writes the value
 * into the bean and posts it with upload. Only after the server replies does saveTemp write the
 * bean back to storage. Avatar changes go camera or gallery, then crop, then saveAvatar, and the
 * server reply is stored as the new head portrait.
 */
package com.torriren.sugar.ui.mycenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.personalcenter.BirthDayDate;
import com.torriren.sugar.bean.personalcenter.PersonalInfoBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.alipay.Base64;
import com.torriren.sugar.utils.DeviceUtil;
import com.torriren.sugar.utils.FileUtils;
import com.torriren.sugar.utils.ImageUtil;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.SelectDateUtil;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;
import com.torriren.sugar.view.SelectPicPopupWindow;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MyCenterEditActivity extends BaseActivity{

	/**
	 * onActivityResult uses these codes to tell the camera, gallery and crop results apart; the
	 * crop step follows either of the first two.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int PHOTO_REQUEST_CUT = 3;
	
	/**
	 * Holds the cropped avatar so the upload reply handler can show it once the server has
	 * answered.
	 */
	private Bitmap mIconBitmap;
	/**
	 * Target for camera captures. Its name is fixed once in initVariable, so every capture in one
	 * activity instance writes to the same file.
	 */
	private File mTempFile;
	/**
	 * Records which wheel popup is open: 1 height, 2 weight, 3 sex. The OK button reads it to
	 * choose which field to save and which upload type to send.
	 */
	private int mDataType = 0;
	private ImageView mIcon;
	private SelectPicPopupWindow mSelectPicPopupWindow;
	private PopupWindow mSelectPopupWindow;
	private View mSelectView;
	private ScrollerNumberPicker mWv_data, mWv_dot;
	private ArrayList<String> mSexList = new ArrayList<String>();
	private ArrayList<String> mHeightList = new ArrayList<String>();
	private ArrayList<String> mWeightList = new ArrayList<String>();
	private ArrayList<String> mWeightDotList = new ArrayList<String>();
	private PopupWindow mIconPopupWindow;
	
	private UserSharedData mUserSharedData;
	/**
	 * Working copy of the profile. Edits land here first and reach UserSharedData only through
	 * saveTemp after a data upload reply, or directly for the avatar.
	 */
	private PersonalInfoBean mPersonalInfoBean= new PersonalInfoBean();
    private SelectDateUtil mSelectDateUtil;
    private BirthDayDate mDate;
    private Calendar mCalendar;

	/**
	 * Starting indices for the wheels. Each index is the stored value minus the list's first
	 * entry, so a height of 170 cm opens at index 120.
	 */
	private int mDefaultHeightPos , mDefaultWeightPos, mDefaultWeightDosPos, mDefaultSexPos;

	/**
	 * requestPost request codes; handleJson matches them to choose the success action.
	 */
	private static final int UPLOAD_DATA = 1;

	private static final int UPLOAD_AVATAR = 2;
	
	/**
	 * The photo-source popup is dismissed first. The camera then writes its image into mTempFile,
	 * or the gallery picker returns a content Uri; both come back through onActivityResult.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mSelectPicPopupWindow.dismiss();
			switch (v.getId()) {
			case R.id.pop_doctor_ll_take:
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //调用照相机
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				break;
			case R.id.pop_doctor_ll_pick:
				Intent intent2 = new Intent(Intent.ACTION_PICK, null);
				intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent2, PHOTO_REQUEST_GALLERY);
				break;
			default:
				break;
			}
		}

	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_mycenter_data_edit_layout);
		// setViews wires the click listeners, and init then builds the date helper and
		// photo-source popup those clicks rely on.
		setViews();
		init();
	}

	private void init() {
		mSelectDateUtil = new SelectDateUtil(mContext);
		mCalendar = Calendar.getInstance();
		// This GMT+8 calendar only supplies today's date as the birthday picker's start when no
		// stored birthday could be parsed.
		mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		mDate = new BirthDayDate();
		mSelectPicPopupWindow = new SelectPicPopupWindow(this, itemsOnClick);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so stored values changed while another screen was on top show up
		// here again.
		showData();
	}

	/**
	 * Relies on mUserSharedData, which is assigned in initVariable.
	 */
	private void showData() {
		
		((TextView)findViewById(R.id.tv_name)).setText(mUserSharedData.getName());
		((TextView)findViewById(R.id.tv_sex)).setText(mUserSharedData.getSex()==0?getString(R.string.mycenter_male):getString(R.string.mycenter_female));
		
		// The address is shown only when both the district and the detail are non-empty; otherwise
		// the view keeps its layout text.
		if(!TextUtils.isEmpty(mUserSharedData.getDistrict())&&!TextUtils.isEmpty(mUserSharedData.getReceiverAddress())){
			((TextView)findViewById(R.id.tv_address)).setText(mUserSharedData.getDistrict()+" "+mUserSharedData.getReceiverAddress());
		}

		((TextView)findViewById(R.id.tv_age)).setText(mUserSharedData.getBirthDay());
		
		((TextView)findViewById(R.id.tv_phone)).setText(mUserSharedData.getPhone());
		
		((TextView)findViewById(R.id.tv_height)).setText(mUserSharedData.getHeight());
		
		((TextView)findViewById(R.id.tv_weight)).setText(mUserSharedData.getWeight());
		
		showIcon((ImageView)findViewById(R.id.iv_icon));

		// The bean is reloaded from storage so later uploads and saveTemp start from the stored
		// values, not from older edits.
		mPersonalInfoBean.setName(mUserSharedData.getName());
		mPersonalInfoBean.setGender(mUserSharedData.getSex());
		mPersonalInfoBean.setAddress(mUserSharedData.getDistrict());
		mPersonalInfoBean.setAddress_detial(mUserSharedData.getReceiverAddress());
		mPersonalInfoBean.setMphone(mUserSharedData.getPhone());
		mPersonalInfoBean.setHeight(mUserSharedData.getHeight());
		mPersonalInfoBean.setWeight(mUserSharedData.getWeight());
		String day = mUserSharedData.getBirthDay();
		mPersonalInfoBean.setBirthDay(day);
		// A birthday such as "1990-05-12" splits into year 1990, month 5 and day 12. Any other
		// shape leaves mDate unchanged. A parse error, or a missing birthday, is printed and
		// skipped.
		try {
			String days[] = day.split("-");
			if(days.length==3){
				mDate.setYear(Integer.valueOf(days[0]));
				mDate.setMonth(Integer.valueOf(days[1]));
				mDate.setDay(Integer.valueOf(days[2]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Gender 0 is shown as male and 1 as female, the same order as mSexList, so the gender
		// value is itself the wheel index.
		mDefaultSexPos = mPersonalInfoBean.getGender();
		// Worked example: height "170" gives index 120 in the 50–240 list. Weight "65.5" gives 45
		// in the 20–149 list, and its decimal index is 655 - 650 = 5, the position of "5" in the
		// digit list.
		mDefaultHeightPos = (int) (Float.parseFloat(mPersonalInfoBean.getHeight()) - 50);
		mDefaultWeightPos = (int) (Float.parseFloat(mPersonalInfoBean.getWeight()) - 20);
		mDefaultWeightDosPos = (int) (Float.parseFloat(mPersonalInfoBean.getWeight()) * 10 - 
				(int)Float.parseFloat(mPersonalInfoBean.getWeight()) * 10);
	
	}

	private void showIcon(ImageView icon) {
		// Constants.drawable, set by setPicToView from a freshly cropped image, takes priority.
		// Otherwise the stored head-portrait string is loaded, with the default avatar as
		// placeholder.
		if(Constants.drawable!=null){
			icon.setImageDrawable(Constants.drawable);
		}else{
			LogUtil.e("头像", ""+mUserSharedData.getHeadPortrait());
			ImageUtil.getFinalBitmap(mContext).display(icon,
					mUserSharedData.getHeadPortrait(), R.drawable.ic_personal_center_avatar_normal);
		}
	}

	@Override
	protected void initVariable() {
		setFinishOnClickBack(true);
		// Clears the FinalBitmapManager for this context before any avatar is displayed here.
		FinalBitmapManager.getFinalBitmapManager(this).clearFinalBitmapManager();
		mUserSharedData=UserSharedData.getInstance(this);
		// The file name is computed once per activity instance from the current time.
		mTempFile = new File(Environment.getExternalStorageDirectory(),
				getPhotoFileName());
		initSexs();
		initHeights();
		initWeights();
		initWeightsDot();
		// These are zeroed here; showData recomputes them from stored values on every resume.
		mDefaultHeightPos = 0;
		mDefaultWeightPos = 0;
		mDefaultWeightDosPos = 0;
	}


	@Override
	protected void setTitleViews() {
		titleText.setText(getString(R.string.mycenter_edit));
		titleIvRight.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setViews() {
		// The personal-data row opens the photo-source popup and the avatar opens the enlarged
		// view. Every registered click is handled in doClickAction.
		findViewById(R.id.activity_personal_center_lv_personal_data).setOnClickListener(this);
		findViewById(R.id.iv_icon).setOnClickListener(this);
		
		findViewById(R.id.tv_age).setOnClickListener(this);
		findViewById(R.id.layout_name).setOnClickListener(this);
		findViewById(R.id.layout_address).setOnClickListener(this);
		findViewById(R.id.tv_sex).setOnClickListener(this);
		findViewById(R.id.tv_age).setOnClickListener(this);
		findViewById(R.id.tv_height).setOnClickListener(this);
		findViewById(R.id.tv_weight).setOnClickListener(this);
	}

	/**
	 * type  1 手机号       3 性别  4 年龄 5 身高 6 体重
	 * @param type
	 */
	private void upload(int type){
		// Sends the user id and phone as identifiers, plus one field from the working bean under
		// "data", picked by type. A type outside the switch sends no "data" value. The reply is
		// routed by UPLOAD_DATA.
		showLoading();
		HttpParams params=new HttpParams();
		params.put("cid", mUserSharedData.getUserID()+"");
		params.put("mobile", mUserSharedData.getPhone());
		params.put("type", type+"");
		switch (type) {
		case 1:
			params.put("data", mPersonalInfoBean.getMphone()+"");
			break;
		case 3:
			params.put("data", mPersonalInfoBean.getGender()+"");
			break;
		case 4:
			params.put("data", mPersonalInfoBean.getBirthDay());
			break;
		case 5:
			params.put("data", mPersonalInfoBean.getHeight());
			break;
		case 6:
			params.put("data", mPersonalInfoBean.getWeight());
			break;
		default:
			break;
		}
		
		
		requestPost("http://service.example/clientArchive_updateClientInfo.do", params, UPLOAD_DATA);
	}
		
	
	private void saveAvatar(byte[] bytes) {
		// The image bytes are sent Base64-encoded in "image", with a file name made from the phone
		// number and ".jpg".
		showLoading();
		HttpParams params=new HttpParams();
		params.put("cid", mUserSharedData.getUserID()+"");
		params.put("mobile", mUserSharedData.getPhone());
		params.put("m_area", Constants.m_area+"");
		params.put("imageFileName", mUserSharedData.getPhone()+".jpg");
		params.put("soft", "1");
		params.put("image",Base64.encode(bytes));
	
		requestPost("http://service.example/hpUP_headPortraitUpload.do", params, UPLOAD_AVATAR);
		
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		dismissLoading();
		
		switch (reqeustCode) {
		// The edited fields are persisted to UserSharedData only here, once the server has
		// replied.
		case UPLOAD_DATA:
			showToast("保存个人信息成功");
			saveTemp();
			break;
		// The reply body itself is stored as the new head portrait. isChange and the
		// "refresh_mycenter" broadcast announce the change beyond this screen.
		case UPLOAD_AVATAR:
			showToast("头像修改成功！");
			((ImageView) findViewById(R.id.iv_icon)).setImageBitmap(mIconBitmap);
			Constants.isChange = true;
			mPersonalInfoBean.setHeadPortrait(jsonString);
			mUserSharedData.saveHeadPortrait(jsonString);
			showIcon((ImageView)findViewById(R.id.iv_icon));
			sendBroadcast(new Intent("refresh_mycenter"));		
			break;
		default:
			break;
		}
	}

	private void saveTemp() {
		// Copies only the avatar, birthday, sex, height and weight from the bean; name, address
		// and phone are not written here.
		mUserSharedData.saveHeadPortrait(mPersonalInfoBean.getHeadPortrait());	
		mUserSharedData.saveBirthDay(mPersonalInfoBean.getBirthDay());
		mUserSharedData.saveSex(mPersonalInfoBean.getGender());
		mUserSharedData.saveHeight(mPersonalInfoBean.getHeight());
		mUserSharedData.saveWeight(mPersonalInfoBean.getWeight());
	}

	
	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		// Error code 2 gets the check-network message; any other code gets the generic failure
		// message.
		if (errorCode == 2) {
			showToast("请检查网络");
		} else {
			showToast("请求失败");
		}
	}

	@Override
	protected void doClickAction(int viewId) {

		switch (viewId) {
		case R.id.activity_personal_center_lv_personal_data:
			DeviceUtil.closeKeyboard(mContext, findViewById(R.id.iv_icon)
					.getWindowToken());
			// The photo-source popup is centred over the whole window, once the keyboard has been
			// closed.
			mSelectPicPopupWindow.showAtLocation(
					this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			break;
			
		case R.id.iv_icon:
			System.out.println("popWindow中的图片：：：："+mUserSharedData.getHeadPortrait());
			showLargeTouxiangPopWindow();
			break;
			
		case R.id.layout_name:
			Intent intent = new Intent(this, MyCenterEditNameActivity.class);
			intent.putExtra("data", mPersonalInfoBean);
			startActivityWithAnim(intent);
			break;
		case R.id.layout_address:
			startActivityWithAnim(new Intent(this, MyCenterEditAddressActivity.class));
			break;
		case R.id.tv_sex:
			DeviceUtil.closeKeyboard(mContext, findViewById(R.id.tv_sex).getWindowToken());
			showSelectorPopWindow(3);
			break;
		case R.id.tv_age:
			DeviceUtil.closeKeyboard(mContext, findViewById(R.id.tv_age).getWindowToken());
			// With no parsed birthday (year 0), the picker opens on today's date. Calendar.MONTH
			// counts from zero, hence the +1.
			if (mDate.getYear() == 0) {
				mDate.setYear(mCalendar.get(Calendar.YEAR));
				mDate.setMonth(mCalendar.get(Calendar.MONTH) + 1);
				mDate.setDay(mCalendar.get(Calendar.DATE));
			}
			// The helper is given tv_age and a callback. The callback reads tv_age's text as the
			// new birthday and uploads it as type 4.
			mSelectDateUtil.dateWheelView(getWindow().getDecorView(), 
					mDate.getYear(), mDate.getMonth(), mDate.getDay(), (TextView)findViewById(R.id.tv_age), new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mPersonalInfoBean.setBirthDay(((TextView)findViewById(R.id.tv_age)).getText().toString());
							upload(4);
						}
					});
			break;
		case R.id.tv_height:
			DeviceUtil.closeKeyboard(mContext, findViewById(R.id.tv_height).getWindowToken());
			showSelectorPopWindow(1);
			break;
		case R.id.tv_weight:
			DeviceUtil.closeKeyboard(mContext, findViewById(R.id.tv_weight).getWindowToken());
			showSelectorPopWindow(2);
			break;
		case R.id.activity_personal_center_edit_data_pop_iv:
			if (mIconPopupWindow != null) {
				mIconPopupWindow.dismiss();
			}
			break;
		// This is the wheel popup's OK button; mDataType, set by showSelectorPopWindow, decides
		// which field is saved.
		case R.id.activity_personal_edit_data_tv_ok:
			mSelectPopupWindow.dismiss();
			switch (mDataType) {
			case 1:
				mPersonalInfoBean.setHeight(mWv_data.getSelectedText());
				((TextView)findViewById(R.id.tv_height)).setText(mPersonalInfoBean.getHeight());
				// A chosen height of "170" maps back to index 120, so the wheel reopens on it.
				mDefaultHeightPos = Integer.parseInt(mPersonalInfoBean.getHeight()) - 50;
				upload(5);
				break;
			case 2:
				// The whole and decimal wheels are joined, so "65" and "5" give "65.5". The
				// default indices are then recomputed the same way as in showData.
				mPersonalInfoBean.setWeight(mWv_data.getSelectedText() + "." + mWv_dot.getSelectedText());
				((TextView)findViewById(R.id.tv_weight)).setText(mPersonalInfoBean.getWeight());
				mDefaultWeightPos = (int) (Float.parseFloat(mPersonalInfoBean.getWeight()) - 20);
				mDefaultWeightDosPos = (int) (Float.parseFloat(mPersonalInfoBean.getWeight()) * 10 -
						(int)Float.parseFloat(mPersonalInfoBean.getWeight()) * 10);
				upload(6);
				break;
			case 3:
				String sex = mWv_data.getSelectedText();
				// The selected index, 0 or 1, is stored directly as the gender.
				mDefaultSexPos = mWv_data.getSelected();
				mPersonalInfoBean.setGender(mDefaultSexPos);
				((TextView)findViewById(R.id.tv_sex)).setText(sex);
				upload(3);
				break;
			default:
				break;
			}
			break;
		case R.id.activity_personal_edit_data_tv_cancel:
			mSelectPopupWindow.dismiss();
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera branch reads mTempFile rather than the returned intent, because the capture
		// was told to write there. The gallery and crop branches need a non-null intent.
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:
			startPhotoZoom(Uri.fromFile(mTempFile), 150);
			break;
		case PHOTO_REQUEST_GALLERY:
			if (data != null) {
				startPhotoZoom(data.getData(), 150);
			}
			break;
		case PHOTO_REQUEST_CUT:
			if (data != null) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startPhotoZoom(Uri uri, int size) {
		// Asks for a square crop of size by size pixels, 150 here. return-data puts the bitmap
		// inline in the "data" extra, which setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			// The cropped bitmap becomes the shared drawable, so showIcon displays it from now on;
			// its bytes are then uploaded.
			mIconBitmap= (Bitmap) bundle.getParcelable("data");
			Constants.drawable=new BitmapDrawable(mIconBitmap);
			byte[] bis =  FileUtils.bitmap2Bytes(mIconBitmap, 100);
			saveAvatar(bis);
		}else{
			showToast("setpictoview"+"取消了图片");
		}
	}

	private void showLargeTouxiangPopWindow() {
		// The popup is built once on first use and then reused. Tapping the image inside it
		// dismisses it through doClickAction.
		if(mIconPopupWindow==null){
			LayoutInflater layoutInflater = LayoutInflater
					.from(MyCenterEditActivity.this);
			View view = layoutInflater.inflate(
					R.layout.pop_personal_center_touxiang_layout, null);
			
			mIcon = (ImageView) view.findViewById(R.id.activity_personal_center_edit_data_pop_iv);
			mIconPopupWindow = new PopupWindow(view,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			mIcon.setOnClickListener(this);
			// 设置是否能获得焦点
			mIconPopupWindow.setFocusable(true);
			// 设置点击PopupWindow外是否消失
			mIconPopupWindow.setOutsideTouchable(true);
			// 设置它的背影
			mIconPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mIconPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		}
		// The image is refreshed on every show, so a newly uploaded avatar appears.
		showIcon(mIcon);
		mIconPopupWindow.showAtLocation(mIcon, Gravity.CENTER,
				500, 500);

	}
	
	private void showSelectorPopWindow(int type) {
		mDataType = type;
		// The popup and its two wheels are built once; each later call only reloads the data and
		// default index for the chosen type.
		if (mSelectPopupWindow == null) {
			mSelectView = LayoutInflater.from(MyCenterEditActivity.this)
					.inflate(R.layout.wheelview_personal_edit_data, null);
			mSelectView.setPadding(10, 0, 10, 0);
			mSelectPopupWindow = new PopupWindow(mSelectView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			mSelectPopupWindow.setFocusable(true);
			mSelectPopupWindow.setOutsideTouchable(true);
			mSelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mWv_data = (ScrollerNumberPicker) mSelectView.findViewById(R.id.activity_personal_edit_data_wv);
			mWv_dot = (ScrollerNumberPicker) mSelectView.findViewById(R.id.activity_personal_edit_data_wv_dot);
			mSelectView.findViewById(R.id.activity_personal_edit_data_tv_ok).setOnClickListener(this);
			mSelectView.findViewById(R.id.activity_personal_edit_data_tv_cancel).setOnClickListener(this);
		}
		// The decimal wheel is shown only for weight (type 2).
		if(mDataType == 2){
			mWv_dot.setVisibility(View.VISIBLE);
			mWv_dot.setData(mWeightDotList);
			mWv_dot.setDefault(mDefaultWeightDosPos);
		}else{
			mWv_dot.setVisibility(View.GONE);
		}
		switch (mDataType) {
		case 1:
			mWv_data.setData(mHeightList);
			mWv_data.setDefault(mDefaultHeightPos);
			if(mSelectView!=null){
				((TextView)mSelectView.findViewById(R.id.activity_personal_edit_data_tv_danwei)).setText(getString(R.string.mycenter_cm));
			}
			break;
		case 2:
			mWv_data.setData(mWeightList);
			mWv_data.setDefault(mDefaultWeightPos);
			if(mSelectView!=null){
				((TextView)mSelectView.findViewById(R.id.activity_personal_edit_data_tv_danwei)).setText(getString(R.string.mycenter_kg));
			}
			break;
		case 3:
			mWv_data.setData(mSexList);
			mWv_data.setDefault(mDefaultSexPos);
			if(mSelectView!=null){
				((TextView)mSelectView.findViewById(R.id.activity_personal_edit_data_tv_danwei)).setText("");
			}
			break;
		default:
			break;
		}
		mSelectPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	private void initSexs() {
		mSexList.clear();
		mSexList.add(getString(R.string.mycenter_male));
		mSexList.add(getString(R.string.mycenter_female));
	}

	private void initHeights() {
		mHeightList.clear();
		// Heights from 50 to 240 cm, 191 entries, so index equals cm minus 50.
		for (int i = 50; i < 241; i++) {
			mHeightList.add(i + "");
		}
	}

	private void initWeights() {
		mWeightList.clear();
		// Weights from 20 to 149 kg, so index equals kg minus 20.
		for (int i = 20; i < 150; i++) {
			mWeightList.add(i + "");
		}
	}

	private void initWeightsDot() {
		mWeightDotList.clear();
		// The digits 0 to 9, used for weight's single decimal place.
		for(int i = 0;i < 10 ;i++){
			mWeightDotList.add(i + "");
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quotes make IMG literal, followed by the date and the time down to the second.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
}
