/*
 * Records a short video with the Aliyun recorder and returns the result to the caller.
 * initListeners, called from onCreate, binds the views, configures and starts the preview, and
 * registers the callbacks. The record button then cycles through start, pause and resume, and its
 * current drawable is the state. SendVideoRecordCallback and SendVideoProgressTask write into the
 * shared fields isRecording, recording, isPaused, pendingProgress and filePath, which the click
 * handlers and lifecycle methods read. Pinching zooms, a single tap focuses, and the complete
 * button puts the cover and file path into the result and finishes.
 */
package com.torriren.sugar.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectImage;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.aliyun.vod.common.utils.CommonUtil;
import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.helper.SessionUtils;

import java.io.File;

public class SendVideoActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    SurfaceView previewView;
    int maxZoomSteps = 1;
    /**
     * Scale factor from the previous scale event, which onScale uses to turn each new factor into
     * a zoom delta.
     */
    private float lastScale;
    /**
     * Current zoom passed to the recorder, kept between 0 and 1 by onScale.
     */
    float zoomLevel;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * True while the recorder is capturing. It is set by the record and resume clicks and cleared
     * by onPause and by the record callback on complete, error or finish.
     */
    boolean isRecording;
    private FlashType flashType = FlashType.OFF;
    private CameraType cameraType = CameraType.FRONT;
    AliyunIRecorder recorder;
    ImageView recordButton;
    ProgressBar progressBar;
    ImageView switchCameraButton;
    ImageView closeButton;
    ImageView deleteButton;
    ImageView completeButton;
    /**
     * Read by SendVideoProgressTask to decide whether to remember pendingProgress or add it.
     */
    boolean isPaused = false;
    /**
     * Set only by the record callback's onFinish. Once it is true, stopAndCheckFlash no longer
     * calls stopRecording.
     */
    boolean recording;
    /**
     * Output path reported by onFinish, returned to the caller under file_path.
     */
    String filePath;
    Bitmap coverBitmap;
    /**
     * Whole seconds remembered while paused, read and cleared by SendVideoProgressTask.
     */
    int pendingProgress = 0;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_video);
        initListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = true;
        for (int g : grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
    }

    /**
     * Asks the media scanner to index the file as video/mp4 so other apps can find it. No
     * completion callback is given.
     */
    void scanMediaFile(String newFilePath) {
        String mimeType = "video/mp4";
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{newFilePath},
                new String[]{mimeType}, null);
    }


    /**
     * Creates the recorder, so it must run before any click, touch or lifecycle method uses
     * recorder or the views. onCreate calls it right after setContentView.
     */
    @Override
    protected void initListeners() {

        final MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setVideoWidth(720);
        // Height follows the screen aspect ratio at a fixed width of 720. A ratio of 2.0 gives
        // 1440, and the cast drops any fraction.
        mediaInfo.setVideoHeight((int) (SessionUtils.getScreenAspectRatio(this) * 720.0));
        mediaInfo.setVideoCodec(VideoCodecs.H264_HARDWARE);
        mediaInfo.setCrf(25);
        previewView = (SurfaceView) findViewById(R.id.video_preview_view);
        recordButton = (ImageView) findViewById(R.id.iv_record_button);
        completeButton = (ImageView) findViewById(R.id.iv_record_complete);
        deleteButton = (ImageView) findViewById(R.id.iv_record_delete);
        closeButton = (ImageView) findViewById(R.id.iv_close_video_record);
        progressBar = (ProgressBar) findViewById(R.id.record_video_progressBar);
        switchCameraButton = (ImageView) findViewById(R.id.iv_switch_camera);
        gestureDetector = new GestureDetector(this, this);
        scaleGestureDetector = new ScaleGestureDetector(this, this);
        // Touches on the preview go to onTouch, which feeds the zoom and tap detectors.
        previewView.setOnTouchListener(this);

        recordButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);


        recorder = AliyunRecorderCreator.getRecorderInstance(this);
        AliyunIClipManager clipManager = recorder.getClipManager();
        recorder.setMediaInfo(mediaInfo);
        recorder.setVideoQuality(VideoQuality.SSD);

        // Each session writes to a new file in the DCIM folder of external storage, named by the
        // current time in milliseconds. The folder is created first if it does not exist.
        String outputPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + System.currentTimeMillis() + ".mp4";
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM );
        if(!file.exists()){
            file.mkdirs();
        }
        recorder.setOutputPath(outputPath);
        recorder.setDisplayView(previewView);
        recorder.setGop(1000);

        // With a single camera the back camera is used; otherwise the front one is.
        cameraType = (recorder.getCameraCount() == 1 ? CameraType.BACK : CameraType.FRONT);
        recorder.setCamera(cameraType);
        // Limit in seconds, default 15. The clip manager gets it in milliseconds and the progress
        // bar uses it as its maximum, so 15 gives 15000 and a bar of 15 steps.
        int maxDuration = PreferenceHelper.getInstance(activity).getInt("video_record_duration",15);
        //设置视频码率
        recorder.setVideoBitrate(500);
        clipManager.setMaxDuration(maxDuration * 1000);
        Bitmap map = BitmapFactory.decodeResource(getResources(), R.drawable.icon_hotview_hot);
        EffectImage image = new EffectImage(map);
        progressBar.setMax(maxDuration);
        recorder.startPreview();

        // The callbacks are registered after the preview starts. Recording events reach
        // SendVideoRecordCallback, which updates this activity's fields.
        recorder.setOnFrameCallback(new SearchClickListener(this));
        recorder.setOnTextureIdCallback(new SendVideoTextureCallback(this));
        recorder.setRecordCallBack(new SendVideoRecordCallback(this));
    }

    @Override
    public void onBackPressed() {
        // While recording, back does not finish the screen and the clips are kept.
        if (!isRecording) {
            finish();
        }
        // When not recording, the recorded parts are deleted as the screen closes.
        if (!isRecording && recorder != null) {
            recorder.getClipManager().deleteAllPart();
        }
    }

    /**
     * Returns true so the preview takes the whole gesture. Both detectors see every event, and
     * their own return values are ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A single tap focuses at the tapped point.
        setFocusAt(e.getX(), e.getY());
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Turns view coordinates into fractions of the preview size. A tap at (360, 640) on a 720 by
     * 1280 preview focuses at (0.5, 0.5).
     */
    private void setFocusAt(float x, float y) {
        recorder.setFocus((x / previewView.getWidth()), (y / previewView.getHeight()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        //只当取消录制
        if (isRecording) {
            // Leaving the screen mid-recording cancels that recording instead of finishing it.
            recorder.cancelRecording();
            isRecording = false;
        }
        recorder.stopPreview();
        // The preview surface is hidden while the preview is stopped.
        previewView.setVisibility(View.INVISIBLE);
        // Only the stored flash setting is reset, for the back camera in torch mode. No call
        // reaches the recorder here.
        if (cameraType == CameraType.BACK && flashType == FlashType.TORCH) {
            flashType = FlashType.OFF;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is restarted only when hidden, which onPause does after stopping it, so a
        // preview that onPause did not stop is left alone.
        if (previewView != null && previewView.getVisibility() != View.VISIBLE) {
            previewView.setVisibility(View.VISIBLE);
            recorder.startPreview();
        }
    }

    /**
     * Turns the recorder light off when the flash setting is ON and the back camera is active.
     * Otherwise it does nothing.
     */
    private void requestPermissions() {
        if (flashType == FlashType.ON && cameraType == CameraType.BACK) {
            recorder.setLight(FlashType.OFF);
        }
    }

    /**
     * Resets the screen to its pre-recording state and restarts the preview with a fresh 720-wide
     * media info. That state is the stop icon (which the record click reads as not started), a
     * hidden complete button, an empty bar and no recorded parts.
     */
    private void initTitleBar() {
        recorder.stopPreview();
        recordButton.setImageResource(R.drawable.alivc_svideo_bg_record_storp);
        completeButton.setVisibility(View.GONE);
        progressBar.setProgress(0);
        recorder.getClipManager().deleteAllPart();
        recorder.cancelRecording();
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setVideoWidth(720);
        mediaInfo.setVideoHeight((int) (SessionUtils.getScreenAspectRatio(this) * 720.0));
        recorder.setMediaInfo(mediaInfo);
        recorder.startPreview();
    }

    /**
     * Stops the current recording unless onFinish has already run, then applies the flash check in
     * requestPermissions.
     */
    private void stopAndCheckFlash() {
        if (!recording) {
            recorder.stopRecording();
        }
        requestPermissions();
    }

    /**
     * Handles clicks on the five buttons registered in initListeners, chosen by view id.
     */
    @Override
    protected void onViewClicked(int viewId) {
        AliyunIClipManager clipManager = recorder.getClipManager();
        switch (viewId) {
            case R.id.iv_record_button:
                // The record button's drawable is the state: stop means not started, start means
                // recording and pause means paused. Each branch swaps the icon to move to the next
                // state.
                if (recordButton.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.alivc_svideo_bg_record_storp).getConstantState()) {
                    boolean audioPermission = PermissionUtils.checkPermission(activity, Manifest.permission.RECORD_AUDIO);
                    // Without audio permission the storage check is skipped by short-circuit and
                    // nothing happens. With too little space, a toast appears and recording does
                    // not start.
                    if (audioPermission && checkStorageSpace()) {
                        //初始状态
                        completeButton.setVisibility(View.VISIBLE);
                        isRecording = true;
                        isPaused = false;
                        recordButton.setImageResource(R.drawable.alivc_svideo_bg_record_start);
                        recorder.startRecording();
                    }
                } else if (recordButton.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.alivc_svideo_bg_record_start).getConstantState()) {
                    //录制中状态下 点击暂停
                    isPaused = true;
                    stopAndCheckFlash();
                    recordButton.setImageResource(R.drawable.alivc_svideo_bg_record_pause);
                } else if (recordButton.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.alivc_svideo_bg_record_pause).getConstantState()) {
                    //暂停状态点击继续录制
                    if (checkStorageSpace()){
                        isPaused = false;
                        isRecording = true;
                        recorder.startRecording();
                        recordButton.setImageResource(R.drawable.alivc_svideo_bg_record_start);
                    }

                }
                break;
            case R.id.iv_record_complete:
                // Stops and finishes the recording, then returns the cover and path to the caller
                // with RESULT_OK and closes.
                stopAndCheckFlash();
                recorder.finishRecording();
                Intent intent = new Intent();
                intent.putExtra("video_cover", coverBitmap);
                intent.putExtra("file_path", filePath);
                setResult(Activity.RESULT_OK, intent);
                finish();
                ToastUtil.getInstance().showShort("录制成功");
                break;
            case R.id.iv_record_delete:
                clipManager.deleteAllPart();
                initTitleBar();
                break;
            case R.id.iv_close_video_record:
                // Closing deletes the parts and finishes without setting a result.
                clipManager.deleteAllPart();
                finish();
                break;
            case R.id.iv_switch_camera:
                // Switching camera also finishes the recording and deletes every recorded part, so
                // clips taken before the switch are dropped.
                recorder.switchCamera();
                recorder.finishRecording();
                clipManager.deleteAllPart();
                break;
        }
    }

    private boolean checkStorageSpace() {
        // Refuses when SDFreeSize reports less than 50,000,000, and the toast tells the user
        // storage is short.
        if (CommonUtil.SDFreeSize() < 50000000L) {
            Toast.makeText(this, "存储空间不足", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Zoom moves by the change in scale factor since the last event: going from 1.0 to 1.2
        // adds 0.2. The sum is clamped to 0..1 before it reaches the recorder.
        float x = detector.getScaleFactor() - lastScale;
        zoomLevel += x;
        lastScale = detector.getScaleFactor();
        if (zoomLevel < 0) {
            zoomLevel = 0.0f;
        }
        if (zoomLevel > 1) {
            zoomLevel = 1f;
        }
        recorder.setZoom(zoomLevel);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Starting each pinch from the current factor keeps the first onScale delta near zero, so
        // zoom continues from its previous level.
        lastScale = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder when the screen is destroyed.
        recorder.destroy();
    }
}
