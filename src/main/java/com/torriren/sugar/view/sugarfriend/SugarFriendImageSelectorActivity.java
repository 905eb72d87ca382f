package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.aliyun.common.utils.BitmapUtil;
import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.Video;
import com.torriren.sugar.helper.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Multi image selector
 */
public class SugarFriendImageSelectorActivity extends BaseActivity implements CropCallback,
        MultiImageSelectorFragment.Callback, SingleVideoSelectorFragment.VideoSelectCallback {
    // Max image size，int，default 9
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    // select_mode
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    // Whether show camera，Boolean, default false
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    // Result data set，ArrayList<String>
    public static final String EXTRA_RESULT = "select_result";
    // Original data set
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    private static final int REQ_EDIT_VIDEO = 1;

    ArrayList<String> selectedPaths = new ArrayList<>();
    private int maxSelectCount;
    int selectType;
    private String thumbnailPath;
    private Bitmap thumbnailBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_multiimager_selector_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        selectType = intent.getIntExtra("SELECT_TYPE", 0);
        int mode = intent.getIntExtra(EXTRA_SELECT_MODE, 1);
        boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        if (mode == 1 && intent.hasExtra(EXTRA_DEFAULT_SELECTED_LIST)) {
            selectedPaths = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        }

        Bundle bundle = new Bundle();
        if (selectType == 0) {
            bundle.putInt("max_select_count", maxSelectCount);
            bundle.putInt("select_count_mode", mode);
            bundle.putBoolean("show_camera", isShow);
            bundle.putInt("max_select_count", maxSelectCount);
            bundle.putStringArrayList("default_result", selectedPaths);
            getSupportFragmentManager().beginTransaction().add(R.id.image_grid, Fragment.instantiate(SugarFriendImageSelectorActivity.this, MultiImageSelectorFragment.class.getName(), bundle)).commit();
        } else {
            try {
                AliyunCropCreator.createCropInstance(SugarFriendImageSelectorActivity.this).setCropCallback(this);

                bundle.putInt("max_select_count", 1);
                bundle.putInt("select_count_mode", mode);
                bundle.putBoolean("show_camera", isShow);
                bundle.putInt("max_select_count", 1);
                bundle.putStringArrayList("default_result", selectedPaths);
                getSupportFragmentManager().beginTransaction().add(R.id.image_grid, Fragment.instantiate(SugarFriendImageSelectorActivity.this, SingleVideoSelectorFragment.class.getName(), bundle)).commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancelComplete() {

    }

    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onComplete(long l) {

    }

    @Override
    public void onError(int i) {

    }

    @Override
    protected void initData() {
        setTitleText("相册胶卷");
        setRightTextWithListener(true, "完成", new ImageSelectorConfirmListener(this));

        if (selectedPaths != null && selectedPaths.size() > 0) {
            getRightTextView().setEnabled(true);
            setRightTextWithListener(true, "完成(" + selectedPaths.size() + "/" + maxSelectCount + ")", null);
        } else {
            getRightTextView().setEnabled(false);
            setRightTextWithListener(true, "完成", null);
        }
        setLeftIconWithListener(true, new ImageSelectorCancelListener(this));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void retryLoad() {

    }

    @Override
    public void onSingleImageSelected(String path) {
        Intent data = new Intent();
        selectedPaths.add(path);
        data.putStringArrayListExtra(EXTRA_RESULT, selectedPaths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onImageSelected(String path) {
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
        if (selectedPaths.size() > 0) {
            setRightTextWithListener(true, "完成(" + selectedPaths.size() + "/" + maxSelectCount + ")", null);
            if (!getRightTextView().isEnabled()) {
                getRightTextView().setEnabled(true);
            }
        }
    }

    @Override
    public void onImageUnselected(String path) {
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        }
        setRightTextWithListener(true, "完成(" + selectedPaths.size() + "/" + maxSelectCount + ")", null);
        if (selectedPaths.size() == 0) {
            setRightTextWithListener(true, "完成", null);
            getRightTextView().setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_EDIT_VIDEO && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("crop_path", data.getStringExtra("crop_path"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCameraImageTaken(File imageFile) {
        if (imageFile != null) {
            Intent data = new Intent();
            selectedPaths.add(imageFile.getAbsolutePath());
            data.putStringArrayListExtra(EXTRA_RESULT, selectedPaths);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onVideoSelected(Video video) {

        thumbnailPath = video.thumbImagePath;
        thumbnailBitmap = BitmapUtil.safeDecodeFile(video.thumbImagePath, null);

        Intent intent = new Intent();

        intent.setClassName(SugarFriendImageSelectorActivity.this, "com.aliyun.snap.crop.AliyunVideoCropActivity");
        int videoMaxDuration = PreferenceHelper.getInstance(activity).getInt("video_record_duration", 15);
        int filterVideoDuration = PreferenceHelper.getInstance(activity).getInt("filter_video_duration", 15);
        intent.putExtra("video_path", video.path);
        intent.putExtra("video_resolution", 3);
        intent.putExtra("crop_mode", VideoDisplayMode.SCALE);
        intent.putExtra("video_quality", VideoQuality.HD);
        intent.putExtra("video_duration", videoMaxDuration);
        intent.putExtra("filterVideoDuration", filterVideoDuration * 1000);
        intent.putExtra("video_gop", 250); // 250帧一个关键帧
        intent.putExtra("video_bitrate", 0); // 视频码率
        intent.putExtra("video_framerate", 30); // 视频帧率
        intent.putExtra("video_ratio", 2);// 画面比例
        intent.putExtra("min_crop_duration", 3000);
        intent.putExtra("action", 0);
        intent.putExtra("video_codec", VideoCodecs.H264_HARDWARE);
        intent.putExtra("crop_use_gpu", getIntent().getBooleanExtra("crop_use_gpu", false));
        startActivityForResult(intent, REQ_EDIT_VIDEO);
    }

    @Override
    protected void onViewClicked(int v) {

    }
}
