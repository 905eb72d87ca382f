// Stand-in for the Aliyun short-video demo recorder screen
// (com.aliyun.demo.recorder.activity.AlivcSvideoRecordActivity). This machine has no camera: the
// screen closes at once without a recording (RESULT_CANCELED).
package com.aliyun.demo.recorder.activity;

import android.app.Activity;
import android.os.Bundle;

public class AlivcSvideoRecordActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
