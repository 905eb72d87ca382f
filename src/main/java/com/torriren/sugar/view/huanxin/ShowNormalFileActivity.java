/*
 * Downloads the file of a chat file message to the local path stored in its message body. The body
 * arrives as the "msgbody" parcelable extra. The share secret, if any, goes into the request
 * headers, and FileDownloadCallback, which is given this activity, handles the outcome.
 */
package com.torriren.sugar.view.huanxin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.torriren.sugar.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends Activity {
    /**
     * Package-private, so same-package code that holds this activity, such as its download
     * callback, can reach the target file and the progress bar.
     */
    File localFile;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_file);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        EMFileMessageBody fileMessageBody = (EMFileMessageBody) getIntent().getParcelableExtra("msgbody");

        localFile = new File(fileMessageBody.getLocalUrl());

        Map<String, String> maps = new HashMap<>();
        if (!TextUtils.isEmpty(fileMessageBody.getSecret())) {
            maps.put("share-secret", fileMessageBody.getSecret());
        }

        FileDownloadCallback callback = new FileDownloadCallback(this);


        EMClient.getInstance().chatManager().downloadFile(fileMessageBody.getRemoteUrl(),fileMessageBody.getLocalUrl(),maps, callback);

    }

}
