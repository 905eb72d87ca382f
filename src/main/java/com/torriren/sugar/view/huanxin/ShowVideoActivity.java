/*
 * Plays a chat video in an external viewer, downloading it first when needed. onCreate opens the
 * local file at once if it exists. Otherwise, if the remote path is usable, downloadVideo derives
 * a local path when none was given, then either plays a file already downloaded or shows the
 * loading layout and starts an SDK download whose callback gets this activity. If neither path is
 * usable, the full-screen activity stays open with nothing started.
 */
package com.torriren.sugar.view.huanxin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.torriren.sugar.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowVideoActivity extends Activity {
    VideoView videoView;
    /**
     * Set from the intent, or derived from the remote path in downloadVideo; the download writes
     * its file here.
     */
    String localPath;
    ProgressBar progressBar;
    RelativeLayout loadingLayout;
    private String TAG = "ShowVideoActivity";
    int progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.showvideo_activity);
        videoView = (VideoView)findViewById(R.id.videoView);
        loadingLayout = (RelativeLayout)findViewById(R.id.loading_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        localPath = getIntent().getStringExtra("localpath");
        String remotepath = getIntent().getStringExtra("remotepath");
        String secret = getIntent().getStringExtra("secret");

        EMLog.d(TAG, "show video view file:" + localPath + " remotepath:" + remotepath);
        // play the local file if present, else download it
        if (localPath != null && new File(localPath).exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(localPath)), "video/mp4");
            startActivity(intent);
            finish();
        }
        else if(!TextUtils.isEmpty(remotepath) && !remotepath.equals("null")) {
            EMLog.d(TAG, "download remote video file");
            Map<String, String> maps = new HashMap<String, String>();
            // The share secret is sent as a header only when it is present.
            if(!TextUtils.isEmpty(secret)){
                maps.put("share-secret", secret);
            }

            downloadVideo(remotepath, maps);
        }
    }

    /**
     * 获取本地地址
     */
    public  String getLocalVideoPath(String remote) {
        // Keeps the part after the last slash and adds .mp4 under the SDK video folder. For
        // example, chat/files/ab12 becomes <videoDir>/ab12.mp4, and ab12 with no slash gives the
        // same result.
        return remote.contains("/") ? PathUtil.getInstance().getVideoPath().getAbsolutePath()
                                        + "/" + remote.substring(remote.lastIndexOf("/") + 1) + ".mp4"
                : PathUtil.getInstance().getVideoPath().getAbsolutePath() + "/" + remote + ".mp4";
    }

    /**
     * Hands the file to any activity that can view video/mp4 and closes this screen. It is not
     * private, so the download callback can call it.
     */
    final void playVideo(String videoPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(videoPath)), "video/mp4");
        startActivity(intent);
        finish();
    }

    /**
     * 下载视频
     */
    private void downloadVideo(final String remotePath, Map<String, String> header) {
        if(TextUtils.isEmpty(localPath)){
            localPath = getLocalVideoPath(remotePath);
        }
        File file = new File(localPath);

        if(file.exists()){
            // file exist, directly play
            playVideo(localPath);
            return;
        }
        // The loading layout is shown only when a real download starts; the callback gets this
        // activity so it can report the result.
        loadingLayout.setVisibility(View.VISIBLE);

        VideoDownloadCallback callback = new VideoDownloadCallback(this);

        EMClient.getInstance().chatManager().downloadFile(remotePath, localPath, header, callback);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
