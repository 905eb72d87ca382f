/*
 * Builds and submits a post of text with any of images, a link, a video, a topic and a location.
 * Taps on views and on the image grid open pickers, the camera, a recorder, a crop screen or link
 * dialogs, each with its own request code. onActivityResult turns each result into selectedImages,
 * videoPath, topicId or the location fields, and switches which of the image, video and link areas
 * are visible. publishArticle checks that the post has enough in it, then runs
 * ImagePublishDataRunnable on a pool thread; requestPermissions and uploadVideo handle the video
 * upload token and transfer. selectedImages and cameraFile are kept in instance state so that a
 * capture survives a rebuild.
 */
package com.torriren.sugar.view.sugarfriend;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.aliyun.demo.recorder.activity.AlivcSvideoRecordActivity;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.PicGridAdapter;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleBean;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.FileUtils2;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.huanxin.ExpandGridView;
import com.torriren.sugar.view.otherview.support.friendCircle.AddArticlesLinkDialogFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SugarFriendPublishArticlesActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Paths of the chosen images, in grid order. The lists returned by the selector (request 2)
	 * and the viewer (request 3) replace it whole, the camera (request 1) appends to it, and it is
	 * saved under "images".
	 */
	ArrayList<String> selectedImages;
	private PicGridAdapter imageAdapter;
	/**
	 * File the camera writes its capture into. takePhoto sets it, the "temppath" key keeps it
	 * across a rebuild, and it is set to null once onActivityResult adds or discards the capture.
	 */
	private File cameraFile;
	private RadioGroup typeGroup;
	/**
	 * Article type sent with the post; it starts at 2 and is replaced by an integer resource when
	 * a radio button in typeGroup is checked.
	 */
	int articleType = 2;
	EditText contentEdit;
	SugarFriendPublishArticleBean article;
	/**
	 * Post text checked by publishArticle: fewer than 10 characters is accepted only when an
	 * image, a link or a video is also attached.
	 */
	String content = "";
	ImageView linkImage;
	TextView linkText;
	private ExpandGridView pictureGrid;
	private ImageView tempImage;
	private RelativeLayout videoEntryLayout;
	private ImageView videoNewIcon;
	RelativeLayout showVideoLayout;
	private ImageView videoCoverView;
	private PopupHelper popupHelper;
	/**
	 * True when the activity was rebuilt from saved state, false on a fresh start.
	 */
	private boolean restored = false;
	Bitmap videoCover;
	String userId = "";
	private TextView locationText;
	private TextView topicText;
	String topicName; // 选择的话题名称
	private RelativeLayout locationLayout;
	private RelativeLayout topicLayout;
	int topicId = -1;//话题ID
	/**
	 * Path of the video to preview and upload, filled from "crop_path" (request 6) or "file_path"
	 * (request 7).
	 */
	private String videoPath = "";//视频路径
	String videoId = "";
	String locationName = "";//定位
	String locationCity = "";//城市
	/**
	 * Set when the launching intent carried a non-empty topicId, that is, when a topic was already
	 * chosen as the screen opened.
	 */
	boolean hasTopic = false;//是否进入时有话题
	/**
	 * Passed to the link dialogs opened in onViewClicked.
	 */
	Handler handler = new PublishArticlesHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate==="+SugarFriendPublishArticlesActivity.class.getSimpleName());
		// On recreation the selection and user id come back from the bundle. A pending camera
		// capture is added only if its file has content and is not already listed, so an empty
		// file from an abandoned capture is not shown.
		if (savedInstanceState != null) {
			selectedImages = savedInstanceState.getStringArrayList("images");
			String tempPath = savedInstanceState.getString("temppath");
			userId = savedInstanceState.getString("tyhId");
			restored = true;
			if (tempPath != null) {
				cameraFile = new File(tempPath);
			}
			if (tempPath != null && cameraFile.length() > 0 && !selectedImages.contains(tempPath)) {
				selectedImages.add(tempPath);
			}
			// Built here so the grid shows the restored list; initListeners calls getCount on
			// imageAdapter, so an adapter must exist before it runs.
			imageAdapter = new PicGridAdapter(this, selectedImages);
		} else {
			restored = false;
		}
		// 设置主页面布局
		setContentLayout(R.layout.activity_sugar_friend_publish_articles_layout);
		// Binds views and listeners right after the layout is set; it reads topicName and
		// imageAdapter, which initViews fills.
		initListeners();
	}

	@Override
	protected void initViews() {
		popupHelper = new PopupHelper(activity);
		// Starts with an empty list; the launching intent supplies the user id and an optional
		// preselected topic.
		selectedImages = new ArrayList<>();
		userId = getIntent().getStringExtra("tyhId");
		// 获取我的话题名称
		topicName = getIntent().getStringExtra("topicName");
		String top = getIntent().getStringExtra("topicId");
		if (!TextUtils.isEmpty(top)) {
			// The topicId extra arrives as a string and is parsed to an int; a non-numeric value
			// throws NumberFormatException here.
			topicId = Integer.valueOf(top + "");
			hasTopic = true;
		}
		article = new SugarFriendPublishArticleBean();
		imageAdapter = new PicGridAdapter(this, selectedImages);
	}

	@Override
	protected void initData() {
		// Sets the title and makes the right-hand title action the publish button, whose taps go
		// to PublishClickListener.
		setTitleText(getString(R.string.sugar_friend_publish_articles_title));
		// 设置右侧按钮为"发表"
		setSubRightText(true, 
				getResources().getString(R.string.sugar_friend_publish_articles_publish), 
				getResources().getColor(R.color.tabtext_color), new PublishClickListener(this));
	}

	@Override
	protected void initListeners() {
		contentEdit = (EditText) findViewById(R.id.activity_sugar_friend_publish_articles_edt_content);
		pictureGrid = (ExpandGridView) findViewById(R.id.activity_sugar_friend_publish_articles_egv_pictures);
		typeGroup = (RadioGroup) findViewById(R.id.activity_sugar_friend_publish_articles_rg);
		videoEntryLayout = (RelativeLayout) findViewById(R.id.rl_video_container);
		tempImage = (ImageView) findViewById(R.id.activity_sugar_friend_publish_articles_lv_temp);
		videoNewIcon = (ImageView) findViewById(R.id.iv_sf_video_new);
		locationText = (TextView) findViewById(R.id.sf_publish_location_name);
		topicText = (TextView) findViewById(R.id.sf_publish_topic_name);
		linkImage = (ImageView) findViewById(R.id.activity_sugar_friend_publish_articles_lv_link);
		videoCoverView = (ImageView) findViewById(R.id.activity_sugar_friend_publish_articles_iv_video_cover);
		showVideoLayout = (RelativeLayout) findViewById(R.id.rl_show_video_container);
		linkText = (TextView) findViewById(R.id.activity_sf_publish_articles_txt_link);
		locationLayout = (RelativeLayout) findViewById(R.id.sugar_friend_publish_location);
		topicLayout = (RelativeLayout) findViewById(R.id.sugar_friend_select_topic);
		// A topic passed in at launch is shown at once in the selected colour and icon, the same
		// way as a topic returned with request 4.
		if (!TextUtils.isEmpty(topicName)) {
			topicText.setText(topicName);
			topicText.setTextColor(getResources().getColor(R.color.mycenter_balance_add));
			Drawable drawable = activity.getResources().getDrawable(R.drawable.topic_selecte);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			topicText.setCompoundDrawables(drawable, null, null, null);
		}
		// A one-cell adapter shows only the standalone add image, with the video entry still
		// reachable. With more cells the grid takes over and the video entry is hidden, so a post
		// with images offers no video entry.
		if (imageAdapter.getCount() == 1) {
			tempImage.setVisibility(View.VISIBLE);
			pictureGrid.setVisibility(View.GONE);
		} else {
			tempImage.setVisibility(View.GONE);
			videoEntryLayout.setVisibility(View.GONE);
			pictureGrid.setVisibility(View.VISIBLE);
		}

		// "isFirst" becomes true once a video is picked or recorded, so the new badge on the video
		// entry shows only until the first video.
		if (PreferenceHelper.getInstance(this).getBoolean(
				"isFirst", false)) {

			videoNewIcon.setVisibility(View.GONE);
		} else {
			videoNewIcon.setVisibility(View.VISIBLE);
		}

		contentEdit.addTextChangedListener(new PublishTextLengthWatcher(this));
		pictureGrid.setAdapter(imageAdapter);
		pictureGrid.setOnItemClickListener(this);
		typeGroup.setOnCheckedChangeListener(this);
		// These taps reach onViewClicked, keyed by view id.
		tempImage.setOnClickListener(this);
		showVideoLayout.setOnClickListener(this);
		videoEntryLayout.setOnClickListener(this);
		linkImage.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		topicLayout.setOnClickListener(this);
		findViewById(R.id.activity_sf_publish_articles_lv_updatelink).setOnClickListener(this);
	}

	/**
	 * Builds the recording parameters and opens the recorder, whose result returns as request 7.
	 */
	final void initTitleBar() {
		// Stored in seconds, default 15; it is multiplied by 1000 below, so the default caps both
		// max durations at 15000 ms.
		int videoMaxDuration = PreferenceHelper.getInstance(activity).getInt(
				"video_record_duration",
				15);
		AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
				.setResolutionMode(3)
				.setRatioMode(2)
				.setRecordMode(2)
				.setBeautyLevel(80)
				.setBeautyStatus(false)
				.setCameraType(Config.Record.DEFAULT_CAMERA_TYPE)
				.setFlashType(Config.Record.DEFAULT_LIGHT_TYPE)
				.setNeedClip(true)
				.setMaxDuration(videoMaxDuration * 1000)
				.setMinDuration(0)
				.setVideoQuality(Config.Record.DEFAULT_VIDEO_QUALITY)
				.setGop(5)
				.setVideoCodec(Config.Record.DEFAULT_VIDEO_CODEC)
				.setMinVideoDuration(4000)
				.setMaxVideoDuration(videoMaxDuration * 1000)
				.setMinCropDuration(29000)
				.setFrameRate(25)
				.setCropMode(Config.Crop.DEFAULT_CROP_MODE)
				.build();
		startVideoRecord(SugarFriendPublishArticlesActivity.this,
				recordParam,
				"svideo");
	}

	/**
	 * 开始录制视频，AliyunSnapVideoParam需要自己设置
	 *
	 * @param context
	 * @param recordParam      录制需要的参数
	 * @param recordEntrance   录制入口
	 */
	public void startVideoRecord(Context context, AliyunSnapVideoParam recordParam, String recordEntrance) {
		// Each recording parameter is copied into a named extra for the recorder activity.
		Intent intent = new Intent(context, AlivcSvideoRecordActivity.class);
		//视频分辨率：360P 480P 540P 720P
		intent.putExtra("video_resolution", recordParam.getResolutionMode());
		intent.putExtra("video_ratio", recordParam.getRatioMode());
		intent.putExtra("record_mode", recordParam.getRecordMode());
		intent.putExtra("filter_list", recordParam.getFilterList());
		///美颜（磨皮）等级
		intent.putExtra("beauty_level", recordParam.getBeautyLevel());
		intent.putExtra("beauty_status", recordParam.getBeautyStatus());
		//前后摄像头
		intent.putExtra("camera_type", recordParam.getCameraType());
		//闪光灯类型
		intent.putExtra("falsh_type", recordParam.getFlashType());
		//是否需要裁剪， true- 支持裁剪。
		intent.putExtra("need_clip", recordParam.isNeedClip());
		intent.putExtra("max_duration", recordParam.getMaxDuration());
		intent.putExtra("min_duration", recordParam.getMinDuration());
		intent.putExtra("video_quality", recordParam.getVideoQuality());
		intent.putExtra("video_gop", recordParam.getGop());
		intent.putExtra("video_bitrate", recordParam.getVideoBitrate());
		intent.putExtra("sort_mode", recordParam.getSortMode());
		intent.putExtra("video_codec", recordParam.getVideoCodec());
		intent.putExtra("video_framerate", recordParam.getFrameRate());

		// The "crop_mode" extra is filled from the parameters' scale mode.
		intent.putExtra("crop_mode", recordParam.getScaleMode());
		intent.putExtra("min_crop_duration", recordParam.getMinCropDuration());

		intent.putExtra("min_video_duration", recordParam.getMinVideoDuration());
		intent.putExtra("max_video_duration", recordParam.getMaxVideoDuration());
		intent.putExtra("sort_mode", recordParam.getSortMode());
		intent.putExtra("entrance", recordEntrance);
		// With request 7, onActivityResult reads "file_path", grabs a cover frame and switches to
		// the video preview.
		startActivityForResult(intent, 7);
	}

	@Override
	protected void onViewClicked(int v) {
		// Each case is keyed by the clicked view id. The video preview, location and topic taps
		// return early while isLoading() is true, so repeat taps during a load are ignored.
		switch (v) {
		// The edit dialog is seeded with the current link text and is handed handler, as is the
		// add dialog below.
		case R.id.activity_sf_publish_articles_lv_updatelink:
			// 更新文章链接
			AddArticlesLinkDialogFragment updateLink = new AddArticlesLinkDialogFragment(
					handler,
					"删除链接",
					linkText.getText().toString());
			updateLink.show(getSupportFragmentManager(), "custom");
			break;
		case R.id.activity_sugar_friend_publish_articles_lv_link:
			// 添加文章链接
			AddArticlesLinkDialogFragment addLink = new AddArticlesLinkDialogFragment(
					handler,
					"添加链接",
					"");
			addLink.show(getSupportFragmentManager(), "custom");
			break;
		case R.id.activity_sugar_friend_publish_articles_lv_temp:
			PermissionUtils.hideSoftInput(activity,
					findViewById(R.id.activity_sugar_friend_publish_articles_lv_temp).getWindowToken());
			// The picker's choice is delivered to ArticleImagePermissionListener.
			popupHelper.showDoctorPhotoPicker(getWindow().getDecorView(), new ArticleImagePermissionListener(this));
			break;
		case R.id.rl_show_video_container:
			if (isLoading())
				return;
			//显示视频编辑界面
			Intent intent = new Intent();
			// Opens the crop screen by class name in play mode on the current videoPath. A
			// RESULT_OK from it (request 8) removes the preview and brings back the image, video
			// and link entries.
			intent.setClassName(this, "com.aliyun.snap.crop.AliyunVideoCropActivity");
			intent.putExtra("video_path", videoPath);
			intent.putExtra("is_play", true);
			intent.putExtra("video_resolution", 3);
			intent.putExtra("crop_mode", VideoDisplayMode.SCALE);
			intent.putExtra("video_quality", VideoQuality.HD);
			intent.putExtra("video_gop", 250);
			intent.putExtra("video_bitrate", 0);
			intent.putExtra("video_framerate", 30);
			intent.putExtra("video_ratio", 2);
			intent.putExtra("min_crop_duration", 3000);
			intent.putExtra("action", 0 );
			intent.putExtra("video_codec", VideoCodecs.H264_HARDWARE);
			// The GPU flag is passed on from this activity's own launching intent and defaults to
			// false.
			boolean useGPU = getIntent().getBooleanExtra("crop_use_gpu", false);
			intent.putExtra("crop_use_gpu", useGPU);
			startActivityForResult(intent, 8);
			break;
		case R.id.rl_video_container:
			PermissionUtils.hideSoftInput(activity,
					findViewById(R.id.activity_sugar_friend_publish_articles_lv_temp).getWindowToken());
			popupHelper.showCameraPicker(this.getWindow().getDecorView(), new ArticleVideoPermissionListener(this));
			break;
		case R.id.sugar_friend_publish_location:// 选择定位信息
			// 防止多次连续触发
			if (isLoading())
				return;
			// The picker opens only if coarse or fine location is already granted; with neither
			// granted, the tap does nothing.
			if (PermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
					|| PermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
				Intent locationIntent = new Intent(this, SelectLocationActivity.class);
				startActivityForResult(locationIntent, 5);
			}
			break;
		case R.id.sugar_friend_select_topic:
			// 防止多次连续触发
			if (isLoading())
				return;
			Intent topicIntent = new Intent(SugarFriendPublishArticlesActivity.this, SugarTopicActivity.class);
			// Request 4 returns "topic_title" and "topic_id".
			startActivityForResult(topicIntent, 4);
			break;
		default:
			break;
		}
	}

	/**
	 * 发表文章
	 */
	final void publishArticle() {
		// Both title controls are disabled first so that a second tap cannot start a second
		// publish; they are enabled again here only on the rejection path.
		getRightTextView().setEnabled(false);
		getRightLayout().setEnabled(false);
		// The post is rejected only when all four hold: fewer than 10 characters, no images, empty
		// link text and no visible video. For example, "hello" with one image passes, while
		// "hello" alone is rejected.
		if (content.length() < 10 &&
				selectedImages.size() == 0 &&
				TextUtils.isEmpty(linkText.getText().toString()) &&
				showVideoLayout.getVisibility() != View.VISIBLE) {
			ToastUtil.getInstance().showShort("纯文字消息需大于10个字符");
			getRightTextView().setEnabled(true);
			getRightLayout().setEnabled(true);
		} else {
			showLoading();
			// Publishing runs off the main thread; the runnable holds a reference to this
			// activity.
			ThreadPool.executor.execute(new ImagePublishDataRunnable(this));
		}

	}

	/**
	 * 上传视频
	 */
	public void requestPermissions(){
		// Asks ApiClient for a video upload token, which is delivered to UploadAuthCallback.
		ApiClient.getInstance().createVideoUploadToken(activity, new UploadAuthCallback(this));
	}
	
	/**
	 * 上传视频
	 * @param accessKeyId
	 * @param accessKeySecret
	 * @param securityToken
	 * @param expireTime
	 */
	public void uploadVideo(String accessKeyId, String accessKeySecret, String securityToken, String expireTime, String path){
		// Creates a new upload client on each call; VodUploadListener is given the client and the
		// key pair.
		VODUploadClient client = new VODUploadClientImpl(getApplicationContext());
		// 点播服务接入点
		client.setRegion("cn-shanghai");
		// 开启断点续传的进度通知
		client.setRecordUploadProgressEnabled(true);
		// 初始化上传
		client.init(new VodUploadListener(this, client, accessKeyId, accessKeySecret));
		// Parts of 1048576 bytes (1 MiB), so a 5 MiB video goes up in five parts.
		client.setPartSize(1048576L);
        // The queued file is the one in videoPath, set by request 6 or 7.
        String filePath = videoPath;
		client.addFile(filePath, null);
		client.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The photo picker opens for a one-cell adapter or for a tap at index
		// selectedImages.size(), one past the last image. For example, with three images, position
		// 3 opens the picker and positions 0 to 2 open the viewer.
		if (imageAdapter.getCount() == 1 || position == selectedImages.size()) {
			PermissionUtils.hideSoftInput(activity, view.getWindowToken());
			popupHelper.showDoctorPhotoPicker(getWindow().getDecorView(), new ArticleCameraPermissionListener(this));
		} else {
			ToastUtil.getInstance().showShort("显示大图");
			Intent intent = new Intent(SugarFriendPublishArticlesActivity.this,
					SugarFriendPublishArticlesBigImageActivity.class);
			intent.putExtra("position", position);
			intent.putStringArrayListExtra("images", selectedImages);
			startActivityForResult(intent, 3);
			//添加切换画面过渡效果
			ActivityTransition.applySlideInTransition(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("com.torriren.sugar", "publish-articles-onActivity");
		// Request codes: 1 camera, 2 image selector, 3 image viewer, 4 topic, 5 location, 6 video
		// selector, 7 recorder, 8 crop screen.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// The returned list is a different object, so refreshImageGrid binds a new adapter
				// to it.
				selectedImages = data.getStringArrayListExtra("select_result");
				tempImage.setVisibility(View.GONE);
				videoEntryLayout.setVisibility(View.GONE);
				pictureGrid.setVisibility(View.VISIBLE);
				refreshImageGrid(selectedImages, pictureGrid);
			}
		} else if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// 相机返回，隐藏原来的添加图片按钮，显示表格布局
				tempImage.setVisibility(View.GONE);
				videoEntryLayout.setVisibility(View.GONE);
				pictureGrid.setVisibility(View.VISIBLE);
				if (cameraFile != null) {
					// The path is added only once, so a capture already restored from saved state
					// is not listed twice.
					if (!selectedImages.contains(cameraFile.getAbsolutePath().toString())) {
						selectedImages.add(cameraFile.getAbsolutePath());
					}
					imageAdapter = new PicGridAdapter(this, selectedImages);
					pictureGrid.setAdapter(imageAdapter);
					cameraFile = null;
				}
			} else {
				// On cancel, the file created for the capture is deleted.
				if (cameraFile != null && cameraFile.exists()) {
					cameraFile.delete();
				}
				cameraFile = null;
			}
			if (imageAdapter != null) {
				// 刷新图片列表
				imageAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				selectedImages = data.getStringArrayListExtra("images");
				tempImage.setVisibility(View.GONE);
				videoEntryLayout.setVisibility(View.GONE);
				pictureGrid.setVisibility(View.VISIBLE);
				refreshImageGrid(selectedImages, pictureGrid);
			}
		} else if (requestCode == 6) {
			if (resultCode == RESULT_OK && data != null) {
				// Both video results take a cover frame with getFrameAtTime(), hide the image,
				// video and link entries, show the preview and set "isFirst" so the new badge
				// stays hidden.
				videoPath = data.getStringExtra("crop_path");
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(videoPath);
				videoCover = retriever.getFrameAtTime();
				try { retriever.release(); } catch (IOException e) { e.printStackTrace(); } // release() declares IOException since API 29
				tempImage.setVisibility(View.GONE);
				videoEntryLayout.setVisibility(View.GONE);
				linkImage.setVisibility(View.GONE);
				showVideoLayout.setVisibility(View.VISIBLE);
				videoCoverView.setImageBitmap(videoCover);
				PreferenceHelper.getInstance(this)
						.putBoolean2(
								"isFirst",
								true);

				videoNewIcon.setVisibility(View.GONE);
			}
		} else if (requestCode == 7) {
			if (resultCode == RESULT_OK && data != null) {
				// Same steps as request 6, but the path comes from "file_path".
				videoPath = data.getStringExtra("file_path");
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(videoPath);
				videoCover = retriever.getFrameAtTime();
				try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
				tempImage.setVisibility(View.GONE);
				videoEntryLayout.setVisibility(View.GONE);
				linkImage.setVisibility(View.GONE);
				showVideoLayout.setVisibility(View.VISIBLE);
				videoCoverView.setImageBitmap(videoCover);
				PreferenceHelper.getInstance(this)
						.putBoolean2(
								"isFirst",
								true);

				videoNewIcon.setVisibility(View.GONE);
			}
		} else if (requestCode == 8) {
			// A RESULT_OK from the crop screen takes the post back out of video mode: the entries
			// reappear and the preview hides.
			if (resultCode == RESULT_OK) {
				tempImage.setVisibility(View.VISIBLE);
				videoEntryLayout.setVisibility(View.VISIBLE);
				linkImage.setVisibility(View.VISIBLE);
				showVideoLayout.setVisibility(View.GONE);
			}
		} else if (requestCode == 4) {// 话题
			if (resultCode == RESULT_OK) {
				String topic = data.getStringExtra("topic_title");
				// A missing id sets topicId to -1.
				topicId = data.getIntExtra("topic_id", -1);
				topicText.setText(topic);
				topicText.setTextColor(getResources().getColor(R.color.mycenter_balance_add));
				Drawable drawable = activity.getResources().getDrawable(R.drawable.topic_selecte);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				topicText.setCompoundDrawables(drawable, null, null, null);
			}
		} else if (requestCode == 5) {
			if (resultCode == RESULT_OK) {
				locationName = data.getStringExtra("location_name");
				locationCity = data.getStringExtra("location_city");
				// A name with a city shows "city · name", for example city "A" and name "B" give
				// "A · B". A city alone shows just the city. With neither, the placeholder text,
				// grey colour and default icon return.
				if (!TextUtils.isEmpty(locationName)) {
					locationText.setText(locationCity + " · " + locationName);
					locationText.setTextColor(getResources().getColor(R.color.mycenter_balance_add));
					Drawable drawable = activity.getResources().getDrawable(R.drawable.location_selected);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					locationText.setCompoundDrawables(drawable, null, null, null);
				} else if (!TextUtils.isEmpty(locationCity)) {
					locationText.setText(locationCity);
					locationText.setTextColor(getResources().getColor(R.color.mycenter_balance_add));
					Drawable drawable = activity.getResources().getDrawable(R.drawable.location_selected);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					locationText.setCompoundDrawables(drawable, null, null, null);
				} else {
					locationText.setText(" 所在位置");
					locationText.setTextColor(getResources().getColor(R.color.text_color_505050));
					Drawable drawable = activity.getResources().getDrawable(R.drawable.location_icon);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					locationText.setCompoundDrawables(drawable, null, null, null);
				}

			}
		}
	}

	/**
	 * 刷新图片列表
	 *
	 * @param selectedImages 图片集合
	 * @param pictureGrid    图片列表
	 */
	private void refreshImageGrid(ArrayList<String> selectedImages, GridView pictureGrid) {
		// Always binds a fresh adapter over the given list, because the activity's list may have
		// been replaced by a returned one.
		imageAdapter = new PicGridAdapter(this, selectedImages);
		pictureGrid.setAdapter(imageAdapter);
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * 跳转到拍照页面
	 */
	final void takePhoto() {
		try {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With no camera app the intent cannot resolve, and a toast is shown instead.
			if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
				cameraFile = FileUtils2.createImageFile(this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Uri uri = FileProvider.getUriForFile(activity, "com.torriren.sugar.fileprovider", cameraFile);
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				} else {
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(cameraFile));
				}
				// The result arrives as request 1, and the photo path is read from cameraFile, not
				// from the returned intent.
				startActivityForResult(takePictureIntent, 1);
			} else {
				showToastRes(R.string.msg_no_camera);
			}
		} catch (Exception e) {
			// Failures, such as being unable to create the file, are only printed; the user sees
			// nothing.
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到选择图片页面
	 */
	final void selectImages() {
		Intent intent = new Intent(SugarFriendPublishArticlesActivity.this,
				SugarFriendImageSelectorActivity.class);
		intent.putExtra("show_camera", false);
		// Allows up to 9 images; the current selection goes in as "default_list" when it is not
		// empty.
		intent.putExtra("max_select_count", 9);
		intent.putExtra("SELECT_TYPE", 0);
		intent.putExtra("select_count_mode",
				1);
		if (selectedImages != null && selectedImages.size() > 0) {
			intent.putExtra("default_list",
					selectedImages);
		}
		startActivityForResult(intent, 2);
	}

	/**
	 * Opens the same selector with SELECT_TYPE 1 and count mode 0; its request 6 result carries
	 * "crop_path".
	 */
	final void selectVideo() {
		Intent intent = new Intent(SugarFriendPublishArticlesActivity.this,
				SugarFriendImageSelectorActivity.class);
		intent.putExtra("show_camera", false);
		intent.putExtra("max_select_count", 9);
		intent.putExtra("SELECT_TYPE", 1);
		intent.putExtra("select_count_mode",
				0);
		if (selectedImages != null && selectedImages.size() > 0) {
			intent.putExtra("default_list",
					selectedImages);
		}
		startActivityForResult(intent, 6);
	}

	@Override
	protected void retryLoad() {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each radio button maps to an integer resource; an unmatched id leaves articleType
		// unchanged.
		switch (checkedId) {
		case R.id.activity_sugar_friend_publish_articles_rb_ask:
			articleType = getResources().getInteger(R.integer.sugar_friend_publish_article_type_ask);
			break;
		case R.id.activity_sugar_friend_publish_articles_rb_events:
			articleType = getResources().getInteger(R.integer.sugar_friend_publish_article_type_events);
			break;
		case R.id.activity_sugar_friend_publish_articles_rb_talks:
			articleType = getResources().getInteger(R.integer.sugar_friend_publish_article_type_talks);
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		System.out.println("onRestoreInstanceState=="+SugarFriendPublishArticlesActivity.class.getSimpleName());
		// Uses the same recovery rule as onCreate: a saved capture path is added only if its file
		// has content and is not listed yet.
		if (savedInstanceState != null) {
			// 回复state对象
			selectedImages = savedInstanceState.getStringArrayList("images");
			String tempPath = savedInstanceState.getString("temppath");
			userId = savedInstanceState.getString("tyhId");
			restored = true;
			// new File(tempPath).length() is 0 for a missing file, so a capture that never
			// finished is skipped.
			if (tempPath != null && new File(tempPath).length() > 0 && !selectedImages.contains(tempPath)) {
				selectedImages.add(tempPath);
			}
		} else {
			restored = false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		System.out.println("onSaveInstanceState=="+SugarFriendPublishArticlesActivity.class.getSimpleName());
		// Stored so that a rebuild, for example after the process is killed while the camera app
		// is in front, restores the selection and the user id.
		outState.putStringArrayList("images", selectedImages);
		outState.putString("tyhId", userId);
		// The capture path is saved only while a capture is pending, since cameraFile is set to
		// null once its result is handled.
		if (cameraFile != null) {
			System.out.println("保存拍照地址");
			outState.putString("temppath", cameraFile.getAbsolutePath());
		}
	}

	@Override
	protected void onDestroy() {
		System.out.println("发表界面销毁");
		super.onDestroy();
	}
}
